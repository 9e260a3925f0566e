/*
 * A stand-in for the game's score server: run it on loopback (see README) and point the game at
 * it with -Dnetclient.server. It answers NetClient's UTF lines "SCORE points [name]" with "0",
 * anything else with "1", and keeps and prints every score it was sent.
 */
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.Vector;

public final class ScoreServer {

	public static final Vector scores = new Vector();

	public static void main(String[] args) throws Exception {
		ServerSocket server = new ServerSocket(Integer.parseInt(args[0]), 5, InetAddress.getLoopbackAddress());
		System.out.println("score server on " + server.getLocalSocketAddress());
		while (true) {
			final Socket socket = server.accept();
			new Thread() {
				public void run() {
					serve(socket);
				}
			}.start();
		}
	}

	static void serve(Socket socket) {
		try {
			DataInputStream in = new DataInputStream(socket.getInputStream());
			DataOutputStream out = new DataOutputStream(socket.getOutputStream());
			while (true) {
				String line = in.readUTF();
				boolean score = line.startsWith("SCORE ");
				if (score) {
					scores.addElement(line.substring(6));
					System.out.println("score: " + line.substring(6));
				}
				out.writeUTF(score ? "0" : "1");
				out.flush();
			}
		} catch (Exception e) {
			// The game closed the connection.
		}
	}
}
