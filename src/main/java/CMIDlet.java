/*
 * Entry point of the MIDlet: startApp builds the one shared GameCanvas on first start and shows
 * it, and destroyApp sets screen 100, which ends the canvas's frame loop.
 */
import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

public class CMIDlet extends MIDlet {

	public static CMIDlet instance;
	public static GameCanvas canvas;

	protected void startApp() {
		// A resumed MIDlet shows the same canvas again.
		if (canvas == null) {
			instance = this;
			canvas = new GameCanvas();
		}
		Display.getDisplay(this).setCurrent(canvas);
	}

	protected void pauseApp() {
	}

	protected void destroyApp(boolean unconditional) {
		GameCanvas.setState((byte) 100);
	}
}
