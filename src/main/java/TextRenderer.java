import javax.microedition.lcdui.Graphics;

public final class TextRenderer {

	/**
	 * Whether the focused row of the open list is drawn highlighted.
	 */
	public static boolean highlighted = true;

	public static final void drawText(Graphics g, String s, int x, int y, int anchor, int color) {
		g.setColor(color);
		g.drawString(s, x, y, anchor);
	}

	// The skill list is the one list the game opens.
	public static final Label getFocused() {
		// Null until a game builds the skill list.
		return Game.skillTree == null ? null : Game.skillTree.items[Game.skillTree.focus];
	}
}
