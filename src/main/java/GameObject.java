import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * An object on the stage. attrs: 3 the mode (100 walking), 4 the action, 7 the sprite sheet row,
 * 8 and 9 the position in pixels, 15 the direction (0 left, 1 right, 2 up, 3 down), 16 the cached
 * facing. frames: 0 the frame drawn, 1 its place in animation. timers: 1 the ticks until the next
 * step.
 */
public abstract class GameObject {

	/**
	 * Order follows the direction codes in attrs 15; reordering moves walkers the wrong way.
	 */
	private static final int[] STEP_X = { -1, 1, 0, 0 };
	private static final int[] STEP_Y = { 0, 0, -1, 1 };
	private static SpriteSheet sheet;
	/**
	 * The walkers still on their way.
	 */
	public static int pendingCount;
	public short[] attrs;
	public short[] frames = new short[2];
	public short[] timers = new short[14];
	public short[] animation;
	public short targetX;
	public short targetY;
	public int pixelX;
	public int pixelY;
	public int blockedSteps;
	public short defaultDirection;
	public int flags;
	/**
	 * A new delay for timer 1, taken once by getChangedDelay; -1 for none.
	 */
	public short newDelay = -1;

	public abstract boolean updateState();

	public abstract void renderSprite(Graphics g, int cx, int cy);

	public abstract void initState();

	public abstract void applyFrame();

	// One frame: timer 1 counts down and the animation steps.
	public final void tick() {
		if (timers[1] > 0) {
			// Stops at 0, so isBusy turns false and stays false until the timer is set again.
			timers[1]--;
		}
		// Wraps at the animation's length; animation must be set before the first tick.
		frames[1] = (short) ((frames[1] + 1) % animation.length);
		frames[0] = animation[frames[1]];
	}

	public final boolean isBusy() {
		return timers[1] > 0;
	}

	public final boolean hasFlag(int flag) {
		return (flags & flag) != 0;
	}

	public final void clearFlag(int flag) {
		flags &= ~flag;
	}

	public final void setState(short mode) {
		attrs[3] = mode;
	}

	public final void setDirection(short direction) {
		attrs[15] = direction;
	}

	public final void setAction(short action) {
		attrs[4] = action;
	}

	// Two frames a direction, in the direction's order along the sheet row.
	public final short[] getAnimation(short direction) {
		// Direction 3 gives frames 6 and 7.
		return new short[] { (short) (direction * 2), (short) (direction * 2 + 1) };
	}

	public final void restartAnimation() {
		frames[1] = 0;
		frames[0] = animation[0];
	}

	/**
	 * One tile in direction, shifted by dx and dy; false when that leaves the stage or enters a
	 * blocked tile. pixelX and pixelY are where the object stands after the try.
	 */
	public final boolean tryMove(int direction, int dx, int dy) {
		int x = attrs[8] + STEP_X[direction] * GameData.TILE + dx;
		int y = attrs[9] + STEP_Y[direction] * GameData.TILE + dy;
		byte[] stage = GameData.stages[GameCanvas.level];
		// Bounds are in pixels: level 0 is 240 by 224.
		boolean free = x >= 0 && y >= 0 && x < stage[0] * GameData.TILE && y < stage[1] * GameData.TILE;
		// Starts at 2 to skip the width and height; stops at the first blocked tile matched.
		for (int i = 2; free && i < stage.length; i += 2) {
			free = x / GameData.TILE != stage[i] || y / GameData.TILE != stage[i + 1];
		}
		if (free) {
			attrs[8] = (short) x;
			attrs[9] = (short) y;
		}
		// Set either way, so a failed try reports the unchanged position.
		pixelX = attrs[8];
		pixelY = attrs[9];
		return free;
	}

	public final boolean isDelayChanged() {
		return newDelay >= 0;
	}

	public final int getChangedDelay() {
		int delay = newDelay;
		// Cleared so each new delay is taken once.
		newDelay = -1;
		return delay;
	}

	public final int getDefaultDelay() {
		return 8;
	}

	// A marker over a walker still on its way.
	public final void drawOverlay(Graphics g, int x, int y) {
		if (hasFlag(2048)) {
			g.setColor(0xFFFF00);
			// Points down to x, y: 8 pixels wide, 6 tall.
			g.fillTriangle(x - 4, y - 6, x + 4, y - 6, x, y);
		}
	}

	public final SpriteSheet getSpriteSheet() {
		if (sheet == null) {
			Image image = Gfx.loadImage("sprite", null);
			// Shared by every object in 24x40 cells. A missing image leaves it null, and loading
			// is tried again on every call.
			sheet = image == null ? null : new SpriteSheet(image, 24, 40);
		}
		return sheet;
	}
}
