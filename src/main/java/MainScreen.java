/*
 * Runs the front-end screens: the title menu, a two-step sound setting, a paged text viewer, a
 * two-image gallery, the hand-off into the game scene and a scrolling intro. update and paint both
 * switch on screenState, and each calls the handler for the active screen. The shared
 * selectedIndex is the cursor for whichever screen is active. When updateMenu enters a sub-screen,
 * it sets returnIndex and screenState and calls that screen's open method, so the screen's data
 * exists before its paint runs. Also holds panel and cursor drawing helpers driven by
 * optionTables, and two card tables keyed by id string.
 */
import java.util.Enumeration;
import java.util.Hashtable;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

public final class MainScreen {
	/**
	 * Positions match the case numbers in updateMenu; moveSelection passes over the empty entry at
	 * position 4.
	 */
	public static String[] menuItems = new String[]{
		"开始游戏", "继续游戏", "游戏圈圈", "精品推荐", "", "设置", "帮助", "关于", "退出"
	};
	/**
	 * 0 is the menu, 1 and 3 the game, 4 settings, 5 and 6 text, 7 the gallery and 8 exit; update
	 * and paint do nothing for any other value.
	 */
	public static byte screenState;
	/**
	 * The menu row, the sound option or the text page, depending on which screen is active.
	 */
	public static int selectedIndex;
	/**
	 * Menu row restored by closeSettings, closeText, returnToMenu and backToMenu.
	 */
	public static int returnIndex;
	public static Image bgImage;
	/**
	 * Current page of wonderPages; a page image is loaded when that page is shown.
	 */
	private static int wonderPage;
	private static Image[] wonderPages = new Image[2];
	/**
	 * True while settings shows the confirmation question instead of the option list.
	 */
	private static boolean settingsConfirm;
	private static String confirmText;
	public static Image titleImage;
	public static Image loadingImage;
	/**
	 * Bottom edge of the title image; the menu label is placed relative to it.
	 */
	private static int titleY = 290;
	/**
	 * Stays false until the first key press on the title, and updateMenu ignores input until then.
	 */
	public static boolean loaded = false;
	/**
	 * A byte that wraps from 127 to -128; since 256 is a multiple of 8, skipping the loading image
	 * when the count divides by 8 still blinks it on one frame in eight after the wrap.
	 */
	public static byte frameCounter = 0;
	private static final String[] soundOptions = {
		"声音开启", "声音关闭"
	};
	/**
	 * Number of six-line pages in the open text.
	 */
	private static int pageCount = 0;
	/**
	 * Set by drawPanel once the panel has reached full height.
	 */
	public static boolean animDone;
	/**
	 * Half the height of the panel now drawn; drawPanel grows it by 16 each call, up to half the
	 * table height.
	 */
	public static int panelHeight = 8;
	public static int panelFill = -485687252;
	public static int panelBorderLight = 0xFFFFFF;
	public static int panelBorderDark = 0x252437;
	/**
	 * Horizontal cursor shift in units of half the cursor row width; setting it to maxOffset makes
	 * paintCursor restart the nudge.
	 */
	public static byte optionOffset = 0;
	public static byte maxOffset = 100;
	/**
	 * Rows per table id from getOptionTable: row 0 is the panel rectangle {_, x, y, width,
	 * height}, row 1 the cursor anchor.
	 */
	private static int[][][] optionTables = {
		{
			{ -1, 8, 258, 224, 60 }, { -1, 2, 240, 103, 16 }
		}, {
			{ -1, 8, 258, 224, 60 }, { -1, 135, 240, 103, 16 }
		}, {
			{ -1, 0, 262, 240, 58 }, { -1, 0, 246, 16, 16 }
		}, {
			{ -1, 14, 120, 212, 80 }
		}
	};

	private static byte introStep;
	private static int introTimer;
	/**
	 * Alpha of the fade layer drawn over the intro; it counts down by 5 per paint.
	 */
	private static short fadeAlpha = 255;
	/**
	 * 1 while the fade runs, -1 once it ends.
	 */
	private static byte fadeState;
	/**
	 * Height of the story text as returned by drawScrollText, used to end the scroll.
	 */
	private static int storyHeight;
	/**
	 * Cards keyed by String.valueOf(card.getId()); addCard merges counts into this table.
	 */
	public static Hashtable cardsById = new Hashtable();
	public static Hashtable savedCards = new Hashtable();

	/**
	 * The array is rebuilt because closeWonder sets it to null; only page one is loaded here.
	 */
	private static void openWonder() {
		wonderPages = new Image[2];
		wonderPage = 0;
		wonderPages[wonderPage] = Gfx.loadImage("wonder" + (wonderPage + 1), wonderPages[wonderPage]);
	}

	/**
	 * Drops every image reference, so the next openWonder has to build the array again.
	 */
	private static void closeWonder() {
		for (int i = 0; i < wonderPages.length; i++) {
			wonderPages[i] = null;
		}
		wonderPages = null;
		screenState = 0;
	}

	private static void updateWonder() {
		// Checked first, so the 65536 key wins over the others and makes this frame do nothing.
		if (Input.isPressed(65536)) {
			return;
		}
		if (Input.isPressed(131072)) {
			closeWonder();
		} else if (Input.isPressed(4)) {
			wonderPage++;
			wonderPage %= wonderPages.length;
			wonderPages[wonderPage] = Gfx.loadImage("wonder" + (wonderPage + 1), wonderPages[wonderPage]);
		} else if (Input.isPressed(8)) {
			wonderPage++;
			wonderPage %= wonderPages.length;
			wonderPages[wonderPage] = Gfx.loadImage("wonder" + (wonderPage + 1), wonderPages[wonderPage]);
		}
	}

	private static void paintWonder(Graphics g) {
		GameCanvas.fillScreen(g, 0);
		g.drawImage(wonderPages[wonderPage], 120, 1, Graphics.TOP | Graphics.HCENTER);
		GameCanvas.drawSoftKeys(g, "下载", "返回", 240895, -1);
		Gfx.drawOutlinedString(g, "<<", 106, 266, Graphics.BOTTOM | Graphics.RIGHT, 8421504, 16777215);
		// The page number is shown 1-based.
		Gfx.drawOutlinedString(g, String.valueOf(wonderPage + 1), 120, 266, Graphics.BOTTOM | Graphics.HCENTER, 8421504, 16777215);
		Gfx.drawOutlinedString(g, ">>", 134, 266, Graphics.BOTTOM | Graphics.LEFT, 8421504, 16777215);
	}

	/**
	 * When sound is enabled, starts clip 0 with loop count -1, which in MMAPI loops without end,
	 * then loads the three title images.
	 */
	public static final void load() {
		if (Game.soundEnabled) {
			GameCanvas.soundOn = true;
			GameCanvas.sound.play(0, -1);
		}
		selectedIndex = 0;
		bgImage = Gfx.loadImage("fengmian", bgImage);
		titleImage = Gfx.loadImage("zibeijing_b", titleImage);
		loadingImage = Gfx.loadImage("renyi", loadingImage);
		System.gc();
	}

	/**
	 * Drops the title images so they can be collected; load must run again before the title
	 * paints.
	 */
	public static final void unload() {
		bgImage = null;
		loadingImage = null;
		titleImage = null;
	}

	/**
	 * Draws the background, then a blinking loading image until any key is pressed, then the title
	 * image with the current menu label on it.
	 */
	private static void paintTitle(Graphics g) {
		g.drawImage(bgImage, 0, 0, Graphics.TOP | Graphics.LEFT);
		if (!loaded) {
			frameCounter++;
			if (frameCounter % 8 != 0) {
				g.drawImage(loadingImage, 120, 315, Graphics.BOTTOM | Graphics.HCENTER);
			}
			// The key press that unlocks the menu is read here in paint, not in updateMenu.
			if (Input.anyPressed()) {
				loaded = true;
			}
		}
		if (loaded) {
			g.drawImage(titleImage, 120, titleY, Graphics.BOTTOM | Graphics.HCENTER);
			int color = 16777215;
			if (selectedIndex == 4) {
				color = 16711680;
			}
			// The label is drawn on the title image's vertical middle plus 6; with titleY 290 and
			// an image 40 high, its bottom edge is at 276.
			TextRenderer.drawText(g, menuItems[selectedIndex], 120, titleY - titleImage.getHeight() / 2 + 6, Graphics.BOTTOM | Graphics.HCENTER, color);
		}
	}

	/**
	 * The cursor starts on the current sound state: row 0 for on, row 1 for off.
	 */
	public static final void openSettings() {
		selectedIndex = GameCanvas.soundOn ? 0 : 1;
	}

	public static final void closeSettings() {
		selectedIndex = returnIndex;
		screenState = 0;
	}

	/**
	 * Moving the cursor changes the sound flags at once; only the confirm step starts or stops
	 * playback, so backing out of the first step keeps the new flag without changing what is
	 * playing.
	 */
	public static final void updateSettings() {
		if (!settingsConfirm) {
			selectedIndex = moveSelection(soundOptions, selectedIndex);
			GameCanvas.soundOn = selectedIndex == 0;
			Game.soundEnabled = GameCanvas.soundOn;
			if (Input.isPressed(327680)) {
				settingsConfirm = true;
				return;
			} else if (Input.isPressed(131072)) {
				closeSettings();
				return;
			}
		} else if (Input.isPressed(327680)) {
			if (GameCanvas.soundOn) {
				GameCanvas.sound.play(0, -1);
			} else {
				SoundPlayer.stopAll();
			}
			closeSettings();
			settingsConfirm = false;
		} else if (Input.isPressed(131072)) {
			// Back returns to the option list and keeps the chosen flag.
			settingsConfirm = false;
		}
	}

	public static final void paintSettings(Graphics g) {
		GameCanvas.fillScreen(g, 0);
		if (!settingsConfirm) {
			TextRenderer.drawText(g, "设置", 120, 100, Graphics.TOP | Graphics.HCENTER, 16777215);
			for (int i = 0; i < soundOptions.length; i++) {
				if (i == selectedIndex) {
					// y is 160 + (i - 1) * 30, so the two options sit at 130 and 160.
					TextRenderer.drawText(g, soundOptions[i], 120, 160 + (i - 1) * 30, Graphics.TOP | Graphics.HCENTER, 16711680);
				} else {
					TextRenderer.drawText(g, soundOptions[i], 120, 160 + (i - 1) * 30, Graphics.TOP | Graphics.HCENTER, 16777215);
				}
			}
		} else {
			if (selectedIndex == 0) {
				confirmText = "确认开启音乐?";
			} else {
				confirmText = "确认关闭音乐?";
			}
			TextRenderer.drawText(g, confirmText, 120, 100, Graphics.TOP | Graphics.HCENTER, 16777215);
		}
		GameCanvas.drawSoftKeys(g, "确定", "返回", 240895, -1);
	}

	/**
	 * Wraps the text to 220 pixels; pageCount rounds up to whole six-line pages: 13 lines give 12
	 * / 6 + 1 = 3 pages, and 0 lines give 1 because integer division of -1 by 6 truncates to 0.
	 */
	public static final void openText(String text) {
		GameCanvas.textLines = null;
		GameCanvas.textLines = Gfx.wrapText(text, TextConfig.font, 220);
		pageCount = (GameCanvas.textLines.length - 1) / 6 + 1;
		selectedIndex = 0;
	}

	public static final void closeText() {
		// When the text was opened from a scene, only the flag and the lines are cleared, and
		// screenState is left alone.
		if (Scene.openedFromScene) {
			Scene.openedFromScene = false;
			GameCanvas.textLines = null;
			return;
		}
		screenState = 0;
		GameCanvas.textLines = null;
		selectedIndex = returnIndex;
	}

	public static final void updateText() {
		if (Input.isPressed(131072)) {
			closeText();
		}
		// The 8 key pages forward and the 4 key back, kept within 0 to pageCount - 1.
		if (Input.isPressed(8)) {
			if (selectedIndex < pageCount - 1) {
				selectedIndex++;
			}
		} else if (Input.isPressed(4) && selectedIndex > 0) {
			selectedIndex--;
		}
	}

	public static final void paintText(Graphics g) {
		GameCanvas.fillScreen(g, 0);
		// Wraps an out-of-range page back into range: with 3 pages, 3 becomes 0 and -1 becomes 2.
		if (selectedIndex >= pageCount || selectedIndex < 0) {
			selectedIndex = (selectedIndex + pageCount) % pageCount;
		}
		int x = selectedIndex * 6;
		// Stops early on a last page that has fewer than six lines.
		for (int i = 0; i < 6 && x + i < GameCanvas.textLines.length; i++) {
			Gfx.drawOutlinedString(g, GameCanvas.textLines[x + i], 120, 90 + 23 * i, Graphics.BOTTOM | Graphics.HCENTER, 16777215, -1);
		}
		// The back arrow is hidden on the first page, and the forward arrow on the last.
		if (selectedIndex != 0) {
			Gfx.drawOutlinedString(g, "<<", 106, 266, Graphics.BOTTOM | Graphics.RIGHT, 8421504, 16777215);
		}
		if (selectedIndex != pageCount - 1) {
			Gfx.drawOutlinedString(g, ">>", 134, 266, Graphics.BOTTOM | Graphics.LEFT, 8421504, 16777215);
		}
		TextRenderer.drawText(g, "返回", 240, 320, Graphics.BOTTOM | Graphics.RIGHT, 16777215);
	}

	public static final void returnToMenu() {
		screenState = 0;
		selectedIndex = returnIndex;
	}

	public static final void update() {
		switch (screenState) {
			case 0:
				updateMenu();
				break;
			case 1:
			case 3:
				updateGame();
				break;
			case 4:
				updateSettings();
				break;
			case 5:
			case 6:
				updateText();
				break;
			case 7:
				updateWonder();
				break;
			// The exit state runs for one update: it calls Game.exit, resets the menu cursor and
			// hands the canvas to state 100.
			case 8:
				Game.exit(0);
				returnToMenu();
				GameCanvas.setState((byte) 100);
				break;
		}
	}

	public static final void paint(Graphics g) {
		switch (screenState) {
			default:
				break;
			case 0:
				paintMenu(g);
				break;
			case 1:
			case 3:
				paintGame(g);
				break;
			case 4:
				paintSettings(g);
				break;
			case 5:
			case 6:
				paintText(g);
				break;
			case 7:
				paintWonder(g);
				break;
		}
	}

	// Moves the cursor with the navigation keys, skipping empty entries.
	public static final int moveSelection(String[] menuItems, int selectedIndex) {
		if (Input.isPressed(10)) {
			selectedIndex++;
			selectedIndex %= menuItems.length;
			// Needs at least one entry that is neither null nor empty, otherwise this loop never
			// ends; for example, going forward from 3 skips the empty 4 and lands on 5.
			while (menuItems[selectedIndex] == null || menuItems[selectedIndex].equals("")) {
				selectedIndex++;
				selectedIndex %= menuItems.length;
			}
		} else if (Input.isPressed(5)) {
			// Going back wraps from 0 to the last entry, then keeps stepping back past empty
			// entries.
			selectedIndex--;
			if (selectedIndex < 0) {
				selectedIndex = menuItems.length - 1;
			}
			while (menuItems[selectedIndex] == null || menuItems[selectedIndex].equals("")) {
				selectedIndex--;
				if (selectedIndex > menuItems.length - 1) {
					selectedIndex = 0;
				}
			}
		}
		return selectedIndex;
	}

	public static final void startGame() {
		GameCanvas.prepareGame();
		Scene.load();
	}

	public static final void backToMenu() {
		selectedIndex = returnIndex;
		screenState = 0;
	}

	public static final void updateGame() {
		Scene.update();
	}

	/**
	 * Draws the title background, covers it with a translucent fill, then lets the scene draw on
	 * top.
	 */
	public static final void paintGame(Graphics g) {
		GameCanvas.fillScreen(g, 0);
		paintBackground(g);
		Gfx.fillTranslucent(g, 0, 0, 240, 320, 0x80000000);
		Scene.paint(g);
	}

	public static final void updateMenu() {
		if (!loaded) {
			return;
		}
		selectedIndex = moveSelection(menuItems, selectedIndex);
		// The 327680 key acts on the row under the cursor; every sub-screen entry records
		// returnIndex so that leaving it puts the cursor back.
		if (Input.isPressed(327680)) {
			switch (selectedIndex) {
				case 0:
					// When checkDevice is set and an emulator is found, only a message is printed
					// and the menu stays.
					if (GameCanvas.checkDevice && GameCanvas.isEmulator()) {
						System.out.println("请在真机上运行！");
					} else {
						Scene.mode = 0;
						returnIndex = 0;
						screenState = 1;
						startGame();
					}
					break;
				case 1:
					if (GameCanvas.checkDevice && GameCanvas.isEmulator()) {
						System.out.println("请在真机上运行！");
					} else {
						Scene.mode = 1;
						returnIndex = 1;
						screenState = 3;
						startGame();
					}
					break;
				case 2:
					// The online entries hand over to OnlineScreen and leave screenState
					// unchanged.
					OnlineScreen.startSession(CMIDlet.instance);
					break;
				case 3:
					OnlineScreen.resumeSession(CMIDlet.instance);
					break;
				case 4:
					Game.showExtra();
					// Replaces the canvas screen, so this class stops receiving calls until it is
					// set back.
					GameCanvas.screen = Game.extraScreen;
					break;
				case 5:
					returnIndex = 5;
					screenState = 4;
					openSettings();
					break;
				case 6:
					returnIndex = 6;
					screenState = 5;
					openText(GameCanvas.helpText[0]);
					break;
				case 7:
					returnIndex = 7;
					screenState = 6;
					openText(GameCanvas.aboutText[0]);
					break;
				case 8:
					returnIndex = 8;
					// Only sets the exit state; update runs the exit on its next call.
					screenState = 8;
					break;
				case 9:
					returnIndex = 9;
					screenState = 7;
					openWonder();
					break;
			}
		}
	}

	public static final void paintMenu(Graphics g) {
		GameCanvas.fillScreen(g, 0);
		paintTitle(g);
	}

	public static final void paintBackground(Graphics g) {
		g.drawImage(bgImage, 0, 0, Graphics.TOP | Graphics.LEFT);
	}

	/**
	 * Uses row 0 of the table, the panel rectangle.
	 */
	public static final void paintPanel(Graphics g, int tableId) {
		int[][] options = getOptionTable(tableId);
		drawPanel(g, options[0]);
	}

	/**
	 * Only the first three tables have a cursor row. After maxOffset, table 327680 nudges the
	 * offset to -2 and counts it back up to 0, while 327681 starts at 2 and counts down to 0. With
	 * row {-1, 2, 240, 103, 16}, scale is 51 and the offset is 0, so the cursor image's
	 * bottom-left corner is at (2, 256) and the label is centred at x 53.
	 */
	public static final void paintCursor(Graphics g, int tableId) {
		int[] options = getOptionTable(tableId)[1];
		switch (tableId) {
			case 327680:
				if (optionOffset == maxOffset) {
					optionOffset = -2;
				} else {
					optionOffset++;
					optionOffset = optionOffset >= 0 ? 0 : optionOffset;
				}
				break;
			case 327681:
				if (optionOffset == maxOffset) {
					optionOffset = 2;
				} else {
					optionOffset--;
					optionOffset = optionOffset <= 0 ? 0 : optionOffset;
				}
				break;
		}
		int scale = options[3] >> 1;
		g.drawImage(GameCanvas.cursorImage,
			options[1] + optionOffset * scale,
			options[2] + options[4],
			Graphics.BOTTOM | Graphics.LEFT);
		TextRenderer.drawText(g, GameCanvas.cursorLabel,
			options[1] + scale + optionOffset * scale,
			options[2],
			17,
			GameCanvas.cursorLabelColor);
	}

	/**
	 * Any id other than these four returns null.
	 */
	public static final int[][] getOptionTable(int tableId) {
		switch (tableId) {
			case 327680:
				return optionTables[0];
			case 327681:
				return optionTables[1];
			case 327682:
				return optionTables[2];
			case 327683:
				return optionTables[3];
			default:
				return null;
		}
	}

	// Grows the panel each frame until it reaches its full height.
	public static final void drawPanel(Graphics g, int[] options) {
		// Filled box centred on the row's vertical middle, 4 px wider on each side and 2 px higher
		// than centred; for {8, 258, 224, 60} with panelHeight 8 it is x 4, y 278, width 232,
		// height 16.
		Gfx.fillTranslucent(g,
			options[1] - 4,
			options[2] + options[4] / 2 - panelHeight - 2,
			options[3] + 8,
			panelHeight << 1,
			panelFill);
		g.setColor(panelBorderLight);
		// The light border lies one pixel outside the fill and the dark one just inside it.
		g.drawRect(options[1] - 4 - 1,
			options[2] + options[4] / 2 - panelHeight - 2 - 1,
			options[3] + 8 + 1,
			(panelHeight << 1) + 1);
		g.setColor(panelBorderDark);
		g.drawRect(options[1] - 4,
			options[2] + options[4] / 2 - panelHeight - 2,
			options[3] + 8 - 1,
			(panelHeight << 1) - 1);
		// Grows after drawing, so a new size shows on the next frame; for a height of 60 it goes
		// 8, 24, 30, then sets animDone.
		if (panelHeight < options[4] >> 1) {
			panelHeight += 16;
			panelHeight = panelHeight < options[4] >> 1 ? panelHeight : options[4] >> 1;
		} else {
			animDone = true;
		}
	}

	/**
	 * Resets only the step, not the timer or the fade.
	 */
	public static final void resetIntro() {
		introStep = 0;
	}

	public static final void loadIntro() {
		GameCanvas.dialogCoverImage = Gfx.loadImage("dialogCover", GameCanvas.dialogCoverImage);
	}

	public static final void updateIntro() {
		// The 16 key skips the story: it restarts the fade and advances the step, so the level is
		// entered at once.
		if (Input.isPressed(16)) {
			fadeAlpha = 255;
			fadeState = 1;
			introTimer = 0;
			introStep++;
		}
		if (introStep >= 1) {
			GameCanvas.enterLevel(0);
		}
	}

	public static final void paintIntro(Graphics g) {
		GameCanvas.fillScreen(g, 0);
		switch (introStep) {
			case 0:
				// The text starts at y 200 and rises one pixel per paint, because introTimer is
				// incremented inside the argument.
				storyHeight = Gfx.drawScrollText(g, "魔神被击败之后一直伺机侵占人间。而我们的小王子维尔也在成为英雄的道路上努力磨练自己.依仗赛菲尔对人类的背叛，魔神提前将黑暗再次降临。正义之战在伊洛镇悄然展开。面对艰巨的困境和无数的阴谋，维尔踏上了消灭魔神的坎坷道路。", 200 - ++introTimer, new short[]{ -1, 20, 20, 200, 290 }, Graphics.TOP | Graphics.HCENTER, 16764536);
				// Cover art drawn at the top and, rotated 180 degrees, at the bottom, framing the
				// scrolling text.
				g.drawImage(GameCanvas.dialogCoverImage, 120, 20, Graphics.TOP | Graphics.HCENTER);
				g.drawRegion(GameCanvas.dialogCoverImage, 0, 0, GameCanvas.dialogCoverImage.getWidth(), GameCanvas.dialogCoverImage.getHeight(), Sprite.TRANS_ROT180, 120, 310, Graphics.BOTTOM | Graphics.HCENTER);
				// The scroll ends 40 frames after the text has moved up by its own height; a
				// 300-pixel story ends at introTimer 340.
				if (introTimer - 40 >= storyHeight) {
					introTimer = 0;
					introStep = 1;
					fadeState = 1;
				}
				break;
			case 1:
				GameCanvas.enterLevel(0);
				break;
		}
		switch (fadeState) {
			default:
				break;
			case 1:
				// Alpha is reduced before drawing, so it draws at 250, 245 down to 0 (51 frames),
				// then goes to -5 and the fade stops.
				fadeAlpha -= 5;
				if (fadeAlpha >= 0) {
					// Shifting the alpha into the top byte gives an ARGB colour with a zero RGB
					// part.
					Gfx.fillTranslucent(g, 0, 0, 240, 320,
						fadeAlpha << 24);
				} else {
					fadeState = -1;
				}
		}
	}

	public static final boolean addCard(Card card, int count) {
		// Linear search over all stored cards; the first one Card.isSame matches gets count added
		// to data[2], which as a short wraps on overflow.
		Enumeration e = cardsById.keys();
		while (e.hasMoreElements()) {
			String key = (String) e.nextElement();
			Card s = (Card) cardsById.get(key);
			if (Card.isSame(s, card)) {
				s.data[2] += count;
				return true;
			}
		}
		// A new card stores count as its quantity; if its id string is already a key, put replaces
		// that entry. Both paths return true.
		card.data[2] = (short) count;
		cardsById.put(String.valueOf(card.getId()), card);
		return true;
	}

	public static final boolean saveCard(Card card) {
		// Replaces any saved card with the same id string and always returns true.
		savedCards.put(String.valueOf(card.getId()), card);
		return true;
	}
}
