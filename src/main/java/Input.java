/**
 * Keys pressed since the last frame, as bits: 1 up, 2 down, 4 left, 8 right, 16 fire, 65536 the
 * left soft key, 131072 the right soft key and 262144 the centre select key.
 */
public final class Input {

	public static int keys;

	public static final boolean isPressed(int mask) {
		return (keys & mask) != 0;
	}

	public static final boolean anyPressed() {
		return keys != 0;
	}

	public static final void consume() {
		// Clears every key, including any pressed after the frame began.
		keys = 0;
	}
}
