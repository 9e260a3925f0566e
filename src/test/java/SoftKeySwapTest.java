/*
 * Checks that soft key codes -21 and -22 reach NetClient as 21 and 22 and swap the online prompt's
 * answers, so the left key declines back to the menu and the right one starts a login.
 */
import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class SoftKeySwapTest extends PhoneTest {

	@Test
	public void softKeyCodesOf21SwapTheAnswers() throws Exception {
		assertEquals(6, NetClient.leftKey);
		OnlineScreen.init(-21, -22);
		assertEquals(21, NetClient.leftKey);
		assertEquals(22, NetClient.rightKey);
		System.setProperty("netclient.server", "");
		// The left soft key now declines and the right one logs in.
		Game.goTo((byte) 111);
		press(GameCanvas.leftSoftKey);
		assertEquals(2, GameCanvas.screen);
		Game.goTo((byte) 111);
		press(GameCanvas.rightSoftKey);
		Thread.sleep(2000);
		frame();
		assertEquals(111, GameCanvas.screen);
		press(GameCanvas.leftSoftKey);
		assertEquals(2, GameCanvas.screen);
	}
}
