/*
 * Owns the single canvas and its frame loop. A thread runs update and then a synchronous paint,
 * each frame padded to at least 66 ms, and both dispatch on the static screen byte to the menu,
 * game, upload or login code. keyPressed runs on the UI thread and ORs key bits into Input.keys,
 * and the loop clears only the bits it saw when its frame began. prepareGame resets the hero,
 * skill list, score and cards for a new game, and enterLevel builds the level's walker sprites
 * from GameData.
 */
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class GameCanvas extends Canvas implements Runnable {

	public static final byte UPLOAD = 4;
	public static final int leftSoftKey = -6;
	public static final int rightSoftKey = -7;
	public static final int selectKey = -5;
	/**
	 * The top-level screen: 2 the menu, 3 the game, UPLOAD the score prompt, 111 the login
	 * prompt, 100 the end.
	 */
	public static byte screen;
	public static SoundPlayer sound;
	public static boolean soundOn;
	public static String[] textLines;
	public static final String[] helpText = {
		"方向键或2、4、6、8键选择菜单，5键或中间键确定，右软键返回。进入关卡后，勇士们会自己走向目的地，每到达一位得100分，被障碍挡住四次的勇士会停在原地。所有勇士停下后本关结束，获得一个技能点和一张卡片，并可以上传成绩。关卡中按5键查看帮助，左软键打开技能列表，右软键返回主菜单。技能列表中用上下键选择技能，5键或左软键开启或升级技能。"
	};
	public static final String[] aboutText = {
		"版本 1.0&适用于MIDP2.0手机，屏幕240x320。"
	};
	public static boolean checkDevice = false;
	public static Image dialogCoverImage;
	public static Image cursorImage;
	public static String cursorLabel = "";
	public static int cursorLabelColor = 0xFFFF00;
	public static int level;
	public static StageSprite[] sprites;

	public GameCanvas() {
		setFullScreenMode(true);
		sound = new SoundPlayer();
		OnlineScreen.init(leftSoftKey, rightSoftKey);
		MainScreen.load();
		cursorImage = Gfx.loadImage("cursor", cursorImage);
		// Set before the thread starts, so the first frame updates the menu.
		screen = 2;
		new Thread(this).start();
	}

	public static final void setState(byte s) {
		screen = s;
	}

	public final void run() {
		// The loop ends once screen is 100, which destroyApp sets through setState.
		while (screen != 100) {
			long start = System.currentTimeMillis();
			int keys = Input.keys;
			update();
			repaint();
			serviceRepaints();
			// Forgets this frame's keys; one pressed meanwhile is left for the next frame.
			Input.keys &= ~keys;
			// Pads each frame to 66 ms: a frame that took 20 ms sleeps 46, and a frame over 66 ms
			// still sleeps 1 ms.
			long left = 66 - (System.currentTimeMillis() - start);
			try {
				Thread.sleep(left > 0 ? left : 1);
			} catch (InterruptedException e) {
			}
		}
	}

	public static final void update() {
		switch (screen) {
			case 2:
				MainScreen.update();
				break;
			case 3:
				MainScreen.updateGame();
				break;
			case UPLOAD:
				// The upload prompt reads the points and the last-level flag that Scene.endLevel
				// stored.
				OnlineScreen.updateUpload(Scene.points, Scene.endOfGame);
				break;
			case 111:
				OnlineScreen.updateLogin();
				break;
		}
	}

	protected final void paint(Graphics g) {
		g.setFont(TextConfig.font);
		switch (screen) {
			case 2:
				MainScreen.paint(g);
				break;
			case 3:
				MainScreen.paintGame(g);
				break;
			case UPLOAD:
				// 240 by 320 is the fixed screen size used across the drawing code.
				OnlineScreen.drawUpload(g, Scene.points, 240, 320);
				break;
			case 111:
				OnlineScreen.drawLogin(g, 240, 320);
				break;
		}
	}

	protected final void keyPressed(int keyCode) {
		int bits = 0;
		// The soft keys are matched by raw code and skip the game action lookup, giving only bit
		// 65536 or 131072.
		if (keyCode == leftSoftKey) {
			bits = 65536;
		} else if (keyCode == rightSoftKey) {
			bits = 131072;
		} else {
			// The select key can also map to FIRE, which gives 262144 | 16.
			if (keyCode == selectKey) {
				bits = 262144;
			}
			switch (getGameAction(keyCode)) {
				case UP:
					bits |= 1;
					break;
				case DOWN:
					bits |= 2;
					break;
				case LEFT:
					bits |= 4;
					break;
				case RIGHT:
					bits |= 8;
					break;
				case FIRE:
					bits |= 16;
					break;
			}
		}
		// ORed in, so several presses in one frame add up until the loop clears them.
		Input.keys |= bits;
	}

	public static final void fillScreen(Graphics g, int color) {
		g.setColor(color);
		g.fillRect(0, 0, 240, 320);
	}

	public static final void drawSoftKeys(Graphics g, String left, String right, int color, int outline) {
		// Anchored to the bottom corners of the screen; an outline below 0 draws no outline.
		Gfx.drawOutlinedString(g, left, 0, 320, Graphics.BOTTOM | Graphics.LEFT, color, outline);
		Gfx.drawOutlinedString(g, right, 240, 320, Graphics.BOTTOM | Graphics.RIGHT, color, outline);
	}

	public static final boolean isEmulator() {
		String platform = System.getProperty("microedition.platform");
		// A missing platform property also counts as an emulator.
		return platform == null || platform.toLowerCase().indexOf("emulator") >= 0;
	}

	// A fresh game: the hero, the skill list, the score and the cards.
	public static final void prepareGame() {
		Game.busy = true;
		// The hero must exist before the Menu below, because its constructor sizes the rows from
		// Game.players[0].skills.
		Game.players = new Hero[] { new Hero() };
		Game.players[0].refresh((byte) 2);
		Game.skillTree = new Menu(240, 70);
		Game.totalScore = 0;
		OnlineScreen.score = 0;
		MainScreen.cardsById.clear();
		MainScreen.savedCards.clear();
	}

	public static final void enterLevel(int n) {
		level = n;
		Scene.state = 1;
		OnlineScreen.score = 0;
		// Counted up again once per walker below; Scene ends the level when it reads 0.
		GameObject.pendingCount = 0;
		// A walker is: sheet row, start column and row, target column and row, default direction.
		byte[][] walkers = GameData.walkers[n];
		sprites = new StageSprite[walkers.length];
		for (int i = 0; i < walkers.length; i++) {
			StageSprite s = sprites[i] = new StageSprite();
			s.attrs = new short[17];
			s.attrs[7] = walkers[i][0];
			// Tiles become pixels here: column 12 gives 12 * 16 = 192.
			s.attrs[8] = (short) (walkers[i][1] * GameData.TILE);
			s.attrs[9] = (short) (walkers[i][2] * GameData.TILE);
			s.targetX = (short) (walkers[i][3] * GameData.TILE);
			s.targetY = (short) (walkers[i][4] * GameData.TILE);
			s.defaultDirection = walkers[i][5];
			// Mode 100 is walking, and flag 2048 marks a walker still on its way, as drawOverlay
			// and Scene read it.
			s.attrs[3] = 100;
			s.flags |= 2048;
			GameObject.pendingCount++;
			s.initState();
			s.applyFrame();
			s.animation = s.getAnimation(s.defaultDirection);
			// Must follow the animation assignment, because it reads animation[0].
			s.restartAnimation();
		}
	}
}
