/*
 * Draws one entry of a Menu, with a filled bar behind it when it holds TextRenderer's focus.
 */
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

public final class MenuItem extends Label {

	private Menu menu;

	public MenuItem(Menu menu, int maxLen, String txt, Font font) {
		super(0, txt, font);
		this.menu = menu;
	}

	/**
	 * Text is centred in the menu's left half: with menu.width 200, x is 6 + (100 - 6) / 2 = 53.
	 * When focused and highlighted, it draws on a coloured bar in white and returns early;
	 * otherwise the text is black.
	 */
	public final void paintItem(Graphics g) {
		if (TextRenderer.getFocused() == this) {
			if (TextRenderer.highlighted) {
				g.setColor(0x3296D4);
				g.fillRect(menu.width / 50 + 2, top + 1, width, height - 1);
				g.setColor(0xffffff);
				g.drawString(text, menu.width / 50 + 2 + (menu.width / 2 - menu.width / 50 - 2) / 2, top + ((height - g.getFont().getHeight()) >> 1), Graphics.TOP | Graphics.HCENTER);
				return;
			} else {
				g.setColor(0xffffff);
				g.fillRect(menu.width / 50 + 2, top + 1, width, height - 1);
			}
		}
		g.setColor(0x000000);
		g.drawString(text, menu.width / 50 + 2 + (menu.width / 2 - menu.width / 50 - 2) / 2, top + ((height - g.getFont().getHeight()) >> 1), Graphics.TOP | Graphics.HCENTER);
	}

	public final void paintExtra(Graphics g, int focused) {
	}
}
