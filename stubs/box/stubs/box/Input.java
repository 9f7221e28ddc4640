package stubs.box;

import java.io.DataOutputStream;
import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.ByteBuffer;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The controller's input (operation/remotecontrol/sdk, sent by stubs/native/inject_sender.c):
 *   UDP 19944  one datagram per event: int magic "RIN1", int type, int seq, the type's ints (see
 *              inject_sender.c); each is printed as one line, e.g. "key down 19 DPAD_UP",
 *              "touch down 1 point(s) index 0 t 0 ms: (960.0,540.0 id 0)" (points on the app's
 *              1920x1080 reference, the pointer id from the point's last slot), "sensor 1 x -0.5
 *              y 0.0 z 9.8", "joystick key down 96 BUTTON_A", "rocker axis 0 x 192 y 128".
 *   TCP 19943  the report channel (RemoteInputReportListener): frames byte 0, int length, int
 *              report; the box reports 0 (sensor on) to each phone that connects.
 * The lines received are kept in LINES for tests.
 */
public class Input extends Thread {
	static final int MAGIC = 0x52494E31;
	static final String[] TYPES = { "init", "key", "touch", "sensor", "joystick key", "rocker", "points", "touch all up", "clean" };
	static final String[] ACTIONS = { "down", "up", "move", "cancel", "outside", "pointer down", "pointer up" };
	static final Map<Integer, String> KEYS = new HashMap<Integer, String>();
	static {
		String[] k = ("3 HOME 4 BACK 19 DPAD_UP 20 DPAD_DOWN 21 DPAD_LEFT 22 DPAD_RIGHT 23 DPAD_CENTER 24 VOLUME_UP "
				+ "25 VOLUME_DOWN 66 ENTER 82 MENU 96 BUTTON_A 97 BUTTON_B 99 BUTTON_X 100 BUTTON_Y 102 BUTTON_L1 "
				+ "103 BUTTON_R1 104 BUTTON_L2 105 BUTTON_R2 108 BUTTON_START 131 F1 168 ZOOM_IN 169 ZOOM_OUT").split(" ");
		for (int i = 0; i < k.length; i += 2) {
			KEYS.put(Integer.valueOf(k[i]), k[i + 1]);
		}
	}
	public static final List<String> LINES = new CopyOnWriteArrayList<String>();
	static Input sInput;

	final DatagramSocket mSocket;
	final ServerSocket mReport;
	final List<Socket> mClients = new CopyOnWriteArrayList<Socket>();
	final Thread mReportThread;

	Input() throws IOException {
		super("box-input");
		InetAddress host = InetAddress.getByName(Box.HOST);
		mSocket = new DatagramSocket(new InetSocketAddress(host, 19944));
		mReport = new ServerSocket(19943, 50, host);
		setDaemon(true);
		start();
		mReportThread = new Thread("box-input-report") {
			public void run() {
				report();
			}
		};
		mReportThread.setDaemon(true);
		mReportThread.start();
	}

	static synchronized void open() throws IOException {
		LINES.clear();
		sInput = new Input();
	}

	static synchronized void close() {
		if (sInput != null) {
			sInput.mSocket.close();
			try {
				sInput.mReport.close();
				for (Socket s : sInput.mClients) {
					s.close();
				}
				// the ports stay held until the threads blocked on them return
				sInput.join(2000);
				sInput.mReportThread.join(2000);
			} catch (IOException | InterruptedException e) {
			}
			sInput = null;
		}
	}

	/**
	 * Waits up to ms for a received line that starts with text; returns it, or null.
	 */
	public static String waitFor(String text, long ms) throws InterruptedException {
		long end = System.currentTimeMillis() + ms;
		do {
			for (String line : LINES) {
				if (line.startsWith(text)) {
					return line;
				}
			}
			Thread.sleep(20);
		} while (System.currentTimeMillis() < end);
		return null;
	}

	public void run() {
		DatagramPacket p = new DatagramPacket(new byte[2048], 2048);
		while (!mSocket.isClosed()) {
			try {
				p.setLength(2048);
				mSocket.receive(p);
				ByteBuffer b = ByteBuffer.wrap(p.getData(), 0, p.getLength());
				if (p.getLength() < 12 || b.getInt() != MAGIC) {
					Box.log("input", "<- " + p.getLength() + " bytes, not an input event");
					continue;
				}
				int type = b.getInt();
				b.getInt();
				String line = type >= 0 && type < TYPES.length ? TYPES[type] + decode(type, b) : "type " + type;
				LINES.add(line);
				if (!(Box.sQuiet && type == 6)) {
					Box.log("input", "<- " + line);
				}
			} catch (Exception e) {
				if (!mSocket.isClosed()) {
					Box.log("input", "error " + e);
				}
			}
		}
	}

	static String decode(int type, ByteBuffer b) {
		switch (type) {
		case 0:
			return " " + b.getInt() + "x" + b.getInt();
		case 1:
		case 4:
			return " " + action(b.getInt()) + key(b.getInt());
		case 2:
			long t = b.getLong();
			int action = b.getInt(), n = b.getInt();
			StringBuilder sb = new StringBuilder(" " + action(action) + " " + n + " point(s) index " + b.getInt() + " t " + t + " ms:");
			for (int i = 0; i < n; i++) {
				int[] v = new int[9];
				b.asIntBuffer().get(v);
				b.position(b.position() + 36);
				sb.append(" (").append(v[1] / 10f).append(',').append(v[2] / 10f).append(" id ").append(v[8]).append(')');
			}
			return sb.toString();
		case 3:
			return " " + b.getInt() + " x " + b.getInt() / 1e4f + " y " + b.getInt() / 1e4f + " z " + b.getInt() / 1e4f
					+ " accuracy " + b.getInt() + " t " + b.getLong();
		case 5:
			return " axis " + b.getInt() + " x " + b.getInt() + " y " + b.getInt();
		case 6:
			return " 0x" + Integer.toHexString(b.getInt());
		default:
			return "";
		}
	}

	static String action(int a) {
		int m = a & 0xff;
		return (m < ACTIONS.length ? ACTIONS[m] : "action " + m) + (a >> 8 != 0 ? "(" + (a >> 8) + ")" : "");
	}

	static String key(int code) {
		return " " + code + (KEYS.containsKey(code) ? " " + KEYS.get(code) : "");
	}

	void report() {
		while (!mReport.isClosed()) {
			try {
				Socket s = mReport.accept();
				mClients.add(s);
				DataOutputStream out = new DataOutputStream(s.getOutputStream());
				out.writeByte(0);
				out.writeInt(4);
				out.writeInt(0);
				out.flush();
				Box.log("input", "report channel " + s.getRemoteSocketAddress() + " -> 0 (sensor on)");
			} catch (IOException e) {
				if (!mReport.isClosed()) {
					Box.log("input", "report error " + e);
				}
			}
		}
	}
}
