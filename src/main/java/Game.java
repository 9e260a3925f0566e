import javax.microedition.lcdui.Graphics;

public final class Game {

	public static boolean soundEnabled = true;
	/**
	 * True from the start of a game until it returns to the menu.
	 */
	public static boolean busy;
	public static int totalScore;
	/**
	 * Slot 0 is the hero.
	 */
	public static Hero[] players;
	public static Menu skillTree;
	/**
	 * The screen that goTo left, for the screen it opened to return to.
	 */
	public static byte returnScreen = 2;
	public static byte extraScreen = 2;

	public static final void goTo(byte s) {
		// Only goTo records where to come back to; changeScreen leaves returnScreen as it was.
		returnScreen = GameCanvas.screen;
		GameCanvas.setState(s);
	}

	public static final void changeScreen(byte s) {
		GameCanvas.setState(s);
	}

	public static final void exit(int code) {
		// destroyApp sets screen 100 first, so the canvas thread stops when the MIDlet goes.
		CMIDlet.instance.destroyApp(true);
		CMIDlet.instance.notifyDestroyed();
	}

	public static final void drawBackground(Graphics g, int index) {
		MainScreen.paintBackground(g);
	}

	// The extra page has no screen of its own; the menu stays.
	public static final void showExtra() {
	}
}
