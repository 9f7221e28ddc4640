package stubs.box;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The "Message" pipe (common/pipe/TcpMasterPipe*, common/protocol): each frame, both ways, is
 * byte 0x00, int length (big-endian), then a ConnTaskItemBase frame.
 *   10105 LoginModeRequest (int mode, str uuid, str payUuid, str md5, str name) -> 10106 (int err,
 *         int sensorHandle, str action): mode 0 guest always; 1 admin when md5 matches the box's
 *         (md5("admin") until an account is added); 2 adds the account (name, md5)
 *   10127 keep-alive -> 10128 (long receiveTime, long sendTime); none after "keepalive off"
 */
class MessagePipe extends Thread {
	static final String SENSOR_OPENED = "android.intent.action.SENSOR_OPENED";

	final Box mBox;
	final ServerSocket mServer;
	final int mPort;
	final List<Socket> mClients = new CopyOnWriteArrayList<Socket>();
	// command "keepalive off": 10127 gets no answer (the phone counts misses)
	volatile boolean mKeepAlive = true;

	MessagePipe(Box box, int port) throws IOException {
		super("box-message");
		mBox = box;
		mServer = new ServerSocket(port, 50, InetAddress.getByName(Box.HOST));
		mPort = mServer.getLocalPort();
		setDaemon(true);
		start();
	}

	public void run() {
		while (!mServer.isClosed()) {
			try {
				final Socket s = mServer.accept();
				s.setTcpNoDelay(true);
				mClients.add(s);
				Box.log("message", "client " + s.getRemoteSocketAddress());
				Thread t = new Thread("box-message-client") {
					public void run() {
						serve(s);
					}
				};
				t.setDaemon(true);
				t.start();
			} catch (IOException e) {
				if (!mServer.isClosed()) {
					Box.log("message", "error " + e);
				}
			}
		}
	}

	void serve(Socket s) {
		try {
			DataInputStream in = new DataInputStream(s.getInputStream());
			DataOutputStream out = new DataOutputStream(s.getOutputStream());
			while (true) {
				in.readByte();
				byte[] frame = new byte[in.readInt()];
				in.readFully(frame);
				Item item = new Item(frame, frame.length);
				byte[] reply = null;
				if (item.mType == 10105) {
					int mode = item.i();
					String uuid = item.s();
					item.s();
					String md5 = item.s();
					String name = item.s();
					Box.log("message", "<- " + s.getRemoteSocketAddress() + " 10105 LoginMode " + mode + " uuid " + uuid
							+ " md5 " + md5 + " name '" + name + "'");
					int err = 0;
					if (mode == 1 && !mBox.mAdminMd5.equals(md5)) {
						err = 1;
					} else if (mode == 2) {
						mBox.mAccountName = name;
						mBox.mAdminMd5 = md5;
					}
					reply = Item.build(10106, err, 1, SENSOR_OPENED);
					Box.log("message", "-> 10106 err " + err + " sensor 1 " + SENSOR_OPENED);
				} else if (item.mType == 10127) {
					if (!Box.sQuiet) {
						Box.log("message", "<- " + s.getRemoteSocketAddress() + " 10127 keep-alive" + (mKeepAlive ? ", -> 10128" : ", no answer"));
					}
					if (mKeepAlive) {
						reply = Item.build(10128, System.currentTimeMillis(), item.mPayload.remaining() >= 8 ? item.l() : 0L);
					}
				} else {
					Box.log("message", "<- " + s.getRemoteSocketAddress() + " item " + item.mType + " (" + frame.length
							+ " bytes), not served yet");
				}
				if (reply != null) {
					synchronized (out) {
						out.writeByte(0);
						out.writeInt(reply.length);
						out.write(reply);
						out.flush();
					}
				}
			}
		} catch (Exception e) {
			Box.log("message", "client " + s.getRemoteSocketAddress() + " closed: " + e);
		}
		mClients.remove(s);
		try {
			s.close();
		} catch (IOException e) {
		}
	}

	String status() {
		return "message clients " + mClients.size() + "\n";
	}

	void close() {
		try {
			mServer.close();
			for (Socket s : mClients) {
				s.close();
			}
		} catch (IOException e) {
		}
	}
}
