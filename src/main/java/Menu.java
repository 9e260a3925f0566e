import javax.microedition.lcdui.Graphics;

/**
 * The skill list: a row per skill of the hero, in the left half of width.
 */
public final class Menu {

	public int width;
	public int focus;
	public MenuItem[] items;

	public Menu(int width, int top) {
		this.width = width;
		// One row per hero skill, so the hero must exist first.
		items = new MenuItem[Game.players[0].skills.length];
		for (int i = 0; i < items.length; i++) {
			items[i] = new MenuItem(this, 8, "", TextConfig.font);
			// Rows stack by their own height, all equal.
			items[i].top = top + i * items[i].height;
			// At width 240 a row is 120 - 4 - 2 = 114 pixels.
			items[i].width = width / 2 - width / 50 - 2;
		}
		refresh((byte) 2);
	}

	// Rewrites the rows from the skills and lets the hero follow.
	public final void refresh(byte what) {
		Skill[] skills = Game.players[0].skills;
		for (int i = 0; i < items.length; i++) {
			items[i].text = skills[i].active ? skills[i].getName() : skills[i].getName() + "(未开)";
		}
		Game.players[0].refresh(what);
	}

	public final void paint(Graphics g) {
		g.setColor(0xC8C8C8);
		// The background starts at x 6 and spans the row width, so 6 to 120 at width 240.
		g.fillRect(width / 50 + 2, items[0].top, items[0].width, items.length * items[0].height + 1);
		for (int i = 0; i < items.length; i++) {
			items[i].paintItem(g);
		}
	}
}
