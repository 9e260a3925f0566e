/*
 * Exercises the login prompt against a loopback score server: first with the listener closed so
 * the login fails, then with one that answers, after which menu entries 2 and 3 open the
 * platform's screens. listen points the game at the server through the netclient.server system
 * property.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.Vector;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Form;

import org.junit.Test;

public class OnlineTest extends PhoneTest {

	static final Vector received = new Vector();

	// A loopback listener that answers each score with "0", as the score server does.
	static ServerSocket listen() throws Exception {
		// Port 0 takes any free port; the backlog is 5, and the socket is bound to loopback only.
		final ServerSocket server = new ServerSocket(0, 5, InetAddress.getLoopbackAddress());
		new Thread() {
			public void run() {
				try {
					Socket socket = server.accept();
					DataInputStream in = new DataInputStream(socket.getInputStream());
					DataOutputStream out = new DataOutputStream(socket.getOutputStream());
					// Echoes until the client closes; the exception that follows ends the thread.
					while (true) {
						received.addElement(in.readUTF());
						out.writeUTF("0");
					}
				} catch (Exception e) {
				}
			}
		}.start();
		System.setProperty("netclient.server", "localhost:" + server.getLocalPort());
		return server;
	}

	// 是 on the prompt, then the login's one-second wait.
	static void login() throws Exception {
		press(GameCanvas.leftSoftKey);
		// Waits 2 s, twice the login's wait, before one frame shows the result.
		Thread.sleep(2000);
		frame();
	}

	// The phone changes screens on its own event thread.
	static Form shown() throws Exception {
		Thread.sleep(300);
		return (Form) Display.getDisplay(CMIDlet.instance).getCurrent();
	}

	@Test
	public void loginFailsOfflineThenSucceedsAndOpensTheSdkScreen() throws Exception {
		// Opened and closed at once, so the property names a port where nothing listens.
		listen().close();
		choose(2);
		assertEquals(111, GameCanvas.screen);
		login();
		assertFalse(NetClient.isConnected());
		press(GameCanvas.rightSoftKey);
		assertEquals(2, GameCanvas.screen);
		assertEquals(2, MainScreen.selectedIndex);

		listen();
		choose(2);
		login();
		assertTrue(NetClient.isConnected());
		press(GameCanvas.rightSoftKey);
		assertEquals(2, GameCanvas.screen);
		choose(2);
		assertEquals("游戏圈圈", shown().getTitle());
		choose(3);
		// Entry 3 sets NetClient.active as well as opening its screen.
		assertTrue(NetClient.active);
		assertEquals("精品推荐", shown().getTitle());
	}

	@Test
	public void noAnswersTheLoginPromptWithoutConnecting() {
		System.setProperty("netclient.server", "");
		Game.goTo((byte) 111);
		press(GameCanvas.rightSoftKey);
		assertEquals(2, GameCanvas.screen);
	}
}
