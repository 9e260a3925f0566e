/*
 * Runs the in-game screen. load either starts the intro for a new game or restores progress from
 * the record store, and then the per-frame update and paint dispatch on state, with open help text
 * taking priority. On the stage each walker is ticked, 100 points go to each one that stops on its
 * target, and when none remain endLevel saves progress, prepares the next level or the menu, and
 * opens the upload prompt. save and load write and read the same fields in the same order in one
 * record, so they must change together.
 */
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.util.Enumeration;

import javax.microedition.lcdui.Graphics;
import javax.microedition.rms.RecordStore;

/**
 * The game under the menu: the intro, the stage, the skill list and the return-to-menu prompt
 * (state 0 to 3), with the help text over any of them while GameCanvas.textLines is set.
 */
public final class Scene {

	/**
	 * 0 a new game, 1 continue.
	 */
	public static byte mode;
	public static boolean openedFromScene;
	public static byte state;
	/**
	 * The last level's points and whether it was the last, for the upload prompt.
	 */
	public static int points;
	public static boolean endOfGame;
	private static String message;
	private static int choice;

	public static final void load() {
		if (mode == 0) {
			MainScreen.resetIntro();
			MainScreen.loadIntro();
			state = 0;
			return;
		}
		int level = 0;
		try {
			// Created if absent; record 1 is the one record that save writes.
			RecordStore rs = RecordStore.openRecordStore("progress", true);
			if (rs.getNumRecords() > 0) {
				DataInputStream in = new DataInputStream(new ByteArrayInputStream(rs.getRecord(1)));
				// Read in exactly the order save writes: level, total score, the 12 resources,
				// then each skill's level, steps, active and spent, then a card count followed by
				// id and count pairs.
				level = in.readInt();
				Game.totalScore = in.readInt();
				Hero hero = Game.players[0];
				for (int i = 0; i < hero.resources.length; i++) {
					hero.resources[i] = in.readInt();
				}
				for (int i = 0; i < hero.skills.length; i++) {
					hero.skills[i].level = in.readInt();
					hero.skills[i].steps = in.readInt();
					hero.skills[i].active = in.readBoolean();
					hero.skills[i].spent = in.readInt();
				}
				// Counts down from the stored card count; each card is added back with its stored
				// count and passed to saveCard.
				for (int i = in.readInt(); i > 0; i--) {
					Card card = new Card(in.readShort());
					MainScreen.addCard(card, in.readShort());
					MainScreen.saveCard(card);
				}
			}
			rs.closeRecordStore();
		} catch (Exception e) {
			e.printStackTrace();
		}
		// The skill rows and hero stats are rebuilt from the restored skills before the level is
		// entered.
		Game.skillTree.refresh((byte) 2);
		GameCanvas.enterLevel(level);
	}

	// Saves the level to continue from, the total score, the hero, the skills and the cards.
	public static final void save(int level) {
		try {
			ByteArrayOutputStream bytes = new ByteArrayOutputStream();
			DataOutputStream out = new DataOutputStream(bytes);
			out.writeInt(level);
			out.writeInt(Game.totalScore);
			Hero hero = Game.players[0];
			for (int i = 0; i < hero.resources.length; i++) {
				out.writeInt(hero.resources[i]);
			}
			for (int i = 0; i < hero.skills.length; i++) {
				out.writeInt(hero.skills[i].level);
				out.writeInt(hero.skills[i].steps);
				out.writeBoolean(hero.skills[i].active);
				out.writeInt(hero.skills[i].spent);
			}
			// The count goes first so load knows how many id and count pairs follow.
			out.writeInt(MainScreen.cardsById.size());
			for (Enumeration e = MainScreen.cardsById.elements(); e.hasMoreElements();) {
				Card card = (Card) e.nextElement();
				MainScreen.saveCard(card);
				out.writeShort(card.getId());
				out.writeShort(card.data[2]);
			}
			byte[] record = bytes.toByteArray();
			RecordStore rs = RecordStore.openRecordStore("progress", true);
			// The first save adds the record, which gets id 1 in a fresh store; later saves
			// overwrite record 1.
			if (rs.getNumRecords() == 0) {
				rs.addRecord(record, 0, record.length);
			} else {
				rs.setRecord(1, record, 0, record.length);
			}
			rs.closeRecordStore();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public static final void update() {
		// While help text is open it takes all input, and the stage does not move.
		if (GameCanvas.textLines != null) {
			MainScreen.updateText();
			return;
		}
		switch (state) {
			case 0:
				MainScreen.updateIntro();
				break;
			case 1:
				updateStage();
				break;
			case 2:
				updateSkills();
				break;
			case 3:
				updateReturn();
				break;
		}
	}

	public static final void paint(Graphics g) {
		if (GameCanvas.textLines != null) {
			MainScreen.paintText(g);
			return;
		}
		switch (state) {
			case 0:
				MainScreen.paintIntro(g);
				break;
			case 1:
				paintStage(g);
				break;
			case 2:
				paintSkills(g);
				break;
			case 3:
				paintStage(g);
				MainScreen.paintPanel(g, 327680);
				TextRenderer.drawText(g, "是否保存并返回主菜单?", 120, 280, Graphics.TOP | Graphics.HCENTER, 0xFFFFFF);
				TextRenderer.drawText(g, "是", 53, 240, Graphics.TOP | Graphics.HCENTER, 0xFFFFFF);
				TextRenderer.drawText(g, "否", 186, 240, Graphics.TOP | Graphics.HCENTER, 0xFFFFFF);
				GameCanvas.cursorLabel = choice == 0 ? "是" : "否";
				MainScreen.paintCursor(g, 327680 + choice);
				break;
		}
	}

	private static void updateStage() {
		// One key acts per frame, in this order: help, then skills, then the return prompt;
		// walkers do not step on such a frame.
		if (Input.isPressed(16)) {
			openedFromScene = true;
			MainScreen.openText(GameCanvas.helpText[0]);
			return;
		}
		if (Input.isPressed(65536)) {
			message = null;
			state = 2;
			return;
		}
		if (Input.isPressed(131072)) {
			choice = 0;
			MainScreen.optionOffset = MainScreen.maxOffset;
			MainScreen.panelHeight = 8;
			state = 3;
			return;
		}
		StageSprite[] sprites = GameCanvas.sprites;
		for (int i = 0; i < sprites.length; i++) {
			StageSprite s = sprites[i];
			// Read before the tick, so a score happens only on the frame a walker stops; for
			// example, a target of column 12, row 3 must be at exactly (192, 48).
			boolean walking = s.hasFlag(2048);
			s.tick();
			s.updateState();
			// A walker that stops on its target scores.
			if (walking && !s.hasFlag(2048) && s.attrs[8] == s.targetX && s.attrs[9] == s.targetY) {
				OnlineScreen.score += 100;
			}
		}
		// Checked after every sprite has had its turn this frame.
		if (GameObject.pendingCount == 0) {
			endLevel();
		}
	}

	// The level's score counts, the hero gains a skill point and the level's card, progress is
	// saved and the upload prompt opens; the next level waits behind it, or the menu after the last.
	private static void endLevel() {
		int level = GameCanvas.level;
		// Two walkers that both reached their targets give 200 points here.
		points = OnlineScreen.score;
		Game.totalScore += points;
		Game.players[0].resources[11]++;
		MainScreen.addCard(new Card(GameData.cards[level]), 1);
		// With two levels, level 0 saves 1 and goes on, while level 1 is the last and saves 1
		// again, so continuing replays it.
		endOfGame = level + 1 >= GameData.walkers.length;
		save(endOfGame ? level : level + 1);
		if (endOfGame) {
			MainScreen.backToMenu();
		} else {
			GameCanvas.enterLevel(level + 1);
		}
		// goTo stores the screen current at this point as returnScreen; the next level is already
		// entered behind the prompt.
		Game.goTo(GameCanvas.UPLOAD);
	}

	private static void paintStage(Graphics g) {
		byte[] stage = GameData.stages[GameCanvas.level];
		g.setColor(0x808080);
		// The stage box starts 80 px down; 15 by 14 tiles make a 240 by 224 px box.
		g.drawRect(0, 80, stage[0] * GameData.TILE - 1, stage[1] * GameData.TILE - 1);
		for (int i = 2; i < stage.length; i += 2) {
			g.fillRect(stage[i] * GameData.TILE, 80 + stage[i + 1] * GameData.TILE, GameData.TILE, GameData.TILE);
		}
		StageSprite[] sprites = GameCanvas.sprites;
		for (int i = 0; i < sprites.length; i++) {
			// Each sprite is anchored at the bottom centre of its tile: x + 8 and y + 80 + 16,
			// matching the bottom-centre anchor of SpriteSheet.
			sprites[i].renderSprite(g, sprites[i].attrs[8] + GameData.TILE / 2, 80 + sprites[i].attrs[9] + GameData.TILE);
		}
		OnlineScreen.drawScore(g);
		GameCanvas.drawSoftKeys(g, "技能", "菜单", 0xFFFFFF, -1);
	}

	private static void updateSkills() {
		Menu menu = Game.skillTree;
		// While a message is shown, any key only dismisses it.
		if (message != null) {
			if (Input.anyPressed()) {
				message = null;
			}
		} else if (Input.isPressed(131072)) {
			state = 1;
		} else if (Input.isPressed(1)) {
			// Adding the length before subtracting 1 keeps the result non-negative: focus 0 of 2
			// wraps to 1.
			menu.focus = (menu.focus + menu.items.length - 1) % menu.items.length;
		} else if (Input.isPressed(2)) {
			menu.focus = (menu.focus + 1) % menu.items.length;
		} else if (Input.isPressed(65536 | 16)) {
			Skill skill = Game.players[0].skills[menu.focus];
			// For an active skill, upgrade's result picks the message; for an inactive one, enable
			// returning true picks message 0 and false picks 1.
			message = Skill.MESSAGES[skill.active ? skill.upgrade() : skill.enable() ? 0 : 1];
			MainScreen.panelHeight = 8;
			// Relabels the rows and recomputes the hero's stats from the changed skill.
			menu.refresh((byte) 2);
		}
	}

	private static void paintSkills(Graphics g) {
		Menu menu = Game.skillTree;
		Hero hero = Game.players[0];
		// The focused row is highlighted only while no message covers the list.
		TextRenderer.highlighted = message == null;
		TextRenderer.drawText(g, "技能点: " + hero.resources[11], 120, 20, Graphics.TOP | Graphics.HCENTER, 0xFFFF00);
		TextRenderer.drawText(g, Hero.STAT_NAMES[0] + hero.stats[0] + "  " + Hero.STAT_NAMES[1] + hero.stats[1], 120, 42, Graphics.TOP | Graphics.HCENTER, 0xFFFFFF);
		menu.paint(g);
		// The description is wrapped to 110 px and drawn from x = 126, to the right of the list.
		String[] lines = Gfx.wrapText(hero.skills[menu.focus].getDescription(), TextConfig.font, 110);
		for (int i = 0; i < lines.length; i++) {
			TextRenderer.drawText(g, lines[i], 126, 72 + i * (TextConfig.font.getHeight() + 4), Graphics.TOP | Graphics.LEFT, 0xFFFFFF);
		}
		GameCanvas.drawSoftKeys(g, "确定", "返回", 0xFFFFFF, -1);
		if (message != null) {
			MainScreen.paintPanel(g, 327683);
			TextRenderer.drawText(g, message, 120, 152, Graphics.TOP | Graphics.HCENTER, 0xFFFFFF);
		}
	}

	private static void updateReturn() {
		// Left selects 0 (是) and right selects 1 (否).
		if (Input.isPressed(4 | 8)) {
			choice = Input.isPressed(4) ? 0 : 1;
			MainScreen.optionOffset = MainScreen.maxOffset;
		} else if (Input.isPressed(131072)) {
			state = 1;
		} else if (Input.isPressed(327680 | 16)) {
			if (choice == 1) {
				state = 1;
				return;
			}
			// Saves the current level, so continuing returns to this level.
			save(GameCanvas.level);
			Game.busy = false;
			MainScreen.backToMenu();
			Game.changeScreen((byte) 2);
		}
	}
}
