/*
 * Scene object that walks toward its target cell one step per update when attrs[3] is 100, and
 * otherwise stands still. It never reports a collision, a block or completion. Its facing comes
 * from attrs[16] when present, or else from flag 1, which initState turns into attrs[16].
 */
import javax.microedition.lcdui.Graphics;

public final class StageSprite extends GameObject {

	/**
	 * The row for attrs[3] holds the action id; mode 100 uses row 1.
	 */
	public static final short[][] stageIndex = {
		{ 0 }, { 1 }, { 0 }, { 3 }, { 4 }, { 5 }, { 6 }, { 7 }, { 8 }, { 10 }, { 11 }, { 12 }, { 13 }, { 14 }, { 15 }
	};
	public byte direction = 0;

	public final void renderSprite(Graphics g, int cx, int cy) {
		SpriteSheet s = getSpriteSheet();
		if (s == null) {
			return;
		}
		// attrs[16] equal to 0 means flipped; initState sets it from flag 1, so both sources agree
		// at the start.
		boolean flip = (attrs.length > 16) ? attrs[16] == 0 : hasFlag(1);
		s.drawFrame(g, attrs[7], frames[0], cx, cy, flip);
		if (!hasFlag(8192)) {
			drawOverlay(g, cx, cy - 50);
		}
	}

	public final boolean onCollide(GameObject obj, int collisionType) {
		return false;
	}

	public final boolean updateState() {
		// A changed delay is copied into timers[1] before the busy check, so it applies even while
		// busy; the method always returns false.
		if (isDelayChanged() && getChangedDelay() != 0) {
			timers[1] = (short) getChangedDelay();
		}
		if (isBusy()) {
			return false;
		}
		switch (attrs[3]) {
			default:
				break;
			case 100:
				updateDirection();
				break;
		}
		return false;
	}

	public final void applyFrame() {
		if (attrs[3] == 100) {
			super.setAction(stageIndex[1][0]);
		} else {
			super.setAction(stageIndex[attrs[3]][0]);
		}
	}

	// Steps towards the target cell; gives up after four blocked moves.
	public final void updateDirection() {
		// X is settled before Y; directions 0 to 3 are left, right, up, down in the order tryMove uses
		// them.
		direction = 1;
		// The default of 1 stays when the sprite already sits on the target.
		if (attrs[8] < targetX) {
			direction = 1;
		} else if (attrs[8] > targetX) {
			direction = 0;
		} else if (attrs[9] < targetY) {
			direction = 3;
		} else if (attrs[9] > targetY) {
			direction = 2;
		}
		if (direction != attrs[15]) {
			setDirection(direction);
		}
		animation = getAnimation(direction);
		restartAnimation();
		timers[1] = 8;
		// Each failed move adds to blockedSteps; four of them end the walk below.
		if (!tryMove(attrs[15], 0, 0)) {
			blockedSteps++;
		}
		switch (attrs[15]) {
			default:
				break;
			// If the pixel position has passed the target along the current direction, the cell
			// coordinate is snapped to the target; for example, moving left with pixelX below
			// targetX.
			case 0:
				if (pixelX < targetX) {
					attrs[8] = targetX;
				}
				break;
			case 1:
				if (pixelX > targetX) {
					attrs[8] = targetX;
				}
				break;
			case 2:
				if (pixelY < targetY) {
					attrs[9] = targetY;
				}
				break;
			case 3:
				if (pixelY > targetY) {
					attrs[9] = targetY;
				}
				break;
		}
		// On arrival or after four blocked moves, the sprite returns to state 0 and its default
		// facing; flag 2048 is cleared and pendingCount lowered once.
		if (blockedSteps >= 4 || (attrs[8] == targetX && attrs[9] == targetY)) {
			setState((short) 0);
			setDirection(defaultDirection);
			animation = getAnimation(defaultDirection);
			restartAnimation();
			if (hasFlag(2048)) {
				clearFlag(2048);
				pendingCount--;
			}
		}
	}

	public final boolean isFinished() {
		return false;
	}

	public final void initState() {
		// Fourteen timer slots; slot 1 holds the step delay.
		timers = new short[14];
		timers[1] = (short) getDefaultDelay();
		if (attrs.length > 16) {
			if (hasFlag(1)) {
				attrs[16] = 0;
			} else {
				attrs[16] = 1;
			}
		}
	}

	public final boolean isBlocked() {
		return false;
	}

	public final byte[][] getLayers() {
		return null;
	}

}
