/*
 * A stand-in for the online community SDK that the game links against, which can't be had here:
 * only the members the game calls. connect() opens a socket to the score server named by the
 * system property netclient.server (host:port; the README starts stubs/ScoreServer on loopback),
 * scores go there as UTF lines and come back as a result code. start and resume show a plain
 * screen in place of the SDK's own, with a way back to the game.
 */
import java.io.DataInputStream;
import java.io.DataOutputStream;

import javax.microedition.io.Connector;
import javax.microedition.io.StreamConnection;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.midlet.MIDlet;

public final class NetClient {

	public static int appId;
	public static String appKey;
	public static String appSecret;
	public static int leftKey;
	public static int rightKey;
	public static boolean active;
	private static DataInputStream in;
	private static DataOutputStream out;

	public static final void verify(int id, String key, String secret) {
		appId = id;
		appKey = key;
		appSecret = secret;
	}

	public static final void sendKey(int left, int right) {
		leftKey = left;
		rightKey = right;
	}

	public static final void setActive(boolean value) {
		active = value;
	}

	public static final synchronized void connect() {
		try {
			StreamConnection connection = (StreamConnection) Connector.open("socket://" + System.getProperty("netclient.server"));
			in = connection.openDataInputStream();
			out = connection.openDataOutputStream();
		} catch (Exception e) {
			System.out.println("NetClient: " + e);
			out = null;
		}
	}

	public static final boolean isConnected() {
		return out != null;
	}

	public static final String[] submitScore(int points, String name) {
		return send("SCORE " + points + " " + name);
	}

	public static final String[] submitScoreOnly(int points) {
		return send("SCORE " + points);
	}

	// The server's result code in [0], "0" for success; a lost connection gives "-1".
	private static synchronized String[] send(String line) {
		try {
			out.writeUTF(line);
			out.flush();
			return new String[] { in.readUTF() };
		} catch (Exception e) {
			out = null;
			return new String[] { "-1" };
		}
	}

	public static final void start(MIDlet midlet) {
		show(midlet, "游戏圈圈");
	}

	public static final void resume(MIDlet midlet) {
		show(midlet, "精品推荐");
	}

	private static void show(MIDlet midlet, String title) {
		final Display display = Display.getDisplay(midlet);
		final Displayable game = display.getCurrent();
		Form form = new Form(title);
		form.append("已联网: " + System.getProperty("netclient.server"));
		form.addCommand(new Command("返回", Command.BACK, 1));
		form.setCommandListener(new CommandListener() {
			public void commandAction(Command c, Displayable d) {
				display.setCurrent(game);
			}
		});
		display.setCurrent(form);
	}
}
