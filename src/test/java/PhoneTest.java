import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.media.Player;

import org.junit.BeforeClass;

/**
 * Starts the game in MicroEmulator's headless phone, stops its frame loop and steps the frames by
 * hand: update, paint, then the keys are forgotten, as GameCanvas.run does. Each test class runs in
 * a JVM of its own (see pom.xml), since the game keeps its state in statics.
 */
public abstract class PhoneTest {

	static GameCanvas canvas;
	static Graphics g;

	@BeforeClass
	public static void startPhone() throws Exception {
		// Here "".getClass() can't read /bin/music.bin, so no clip loads: sound stays off and the
		// players are left empty, as on a phone whose clips all failed.
		Game.soundEnabled = false;
		org.microemu.app.Headless.main(new String[] { "--usesystemclassloader", "--rms", "memory", "CMIDlet" });
		canvas = CMIDlet.canvas;
		// The pause lets the frame-loop thread act on state 100 before the menu state 2 is set.
		// From then on, frames advance only through frame().
		GameCanvas.setState((byte) 100);
		Thread.sleep(300);
		GameCanvas.setState((byte) 2);
		SoundPlayer.players = new Player[13];
		// Frames paint into this off-screen 240x320 image, not onto the emulator's display.
		g = Image.createImage(240, 320).getGraphics();
	}

	static void frame() {
		GameCanvas.update();
		canvas.paint(g);
		Input.consume();
	}

	static void press(int keyCode) {
		canvas.keyPressed(keyCode);
		frame();
	}

	static void pressAction(int gameAction) {
		// The game action goes through the device's own key code, so tests don't depend on the
		// keypad layout.
		press(canvas.getKeyCode(gameAction));
	}

	// Back on the menu past the title prompt, selects an entry.
	static void choose(int entry) {
		// These fields are forced to the menu, so choose works whatever screen the previous test
		// left.
		GameCanvas.setState((byte) 2);
		MainScreen.screenState = 0;
		MainScreen.loaded = true;
		MainScreen.selectedIndex = entry;
		press(GameCanvas.selectKey);
	}
}
