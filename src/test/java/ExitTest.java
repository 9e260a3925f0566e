/*
 * Choosing menu entry 8 and running one frame ends the program: screen becomes 100 and the MIDlet
 * is no longer the current one.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;

import org.junit.Test;
import org.microemu.MIDletBridge;

public class ExitTest extends PhoneTest {

	@Test
	public void exitEndsTheMidlet() {
		choose(8);
		frame();
		assertEquals(100, GameCanvas.screen);
		assertEquals(0, MainScreen.screenState);
		assertNotSame(CMIDlet.instance, MIDletBridge.getCurrentMIDlet());
	}
}
