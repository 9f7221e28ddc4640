package stubs.box;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CopyOnWriteArraySet;

/**
 * The box end of the XMessenger stand-in's transport (stubs/java/com/tencent/xmessenger/XMessenger):
 * frames int len, int what, int arg1, int arg2, UTF to, UTF from, int dataLen (-1 none), data.
 * The phone sends what -13 with arg2 = Integer.reverseBytes(cmd) and to "<ip>:<service>", and
 * what -20 to announce an owner (arg1 1 bound, 0 unbound). Each frame goes to the service named
 * after the last ':' of "to"; answers go back with what -14, arg2 byte-swapped, to = the request's
 * "from", from = the service, and always a data array.
 */
class Messenger extends Thread {
	interface Service {
		void receive(Link link, Frame frame) throws IOException;
	}

	static class Frame {
		int mWhat, mArg1, mCmd;
		String mTo, mFrom;
		byte[] mData;
	}

	class Link extends Thread {
		final Socket mSocket;
		final DataOutputStream mOut;
		final Set<String> mOwners = new CopyOnWriteArraySet<String>();

		Link(Socket s) throws IOException {
			super("box-xmessenger-link");
			mSocket = s;
			mOut = new DataOutputStream(s.getOutputStream());
			setDaemon(true);
		}

		String peer() {
			return mSocket.getInetAddress().getHostAddress();
		}

		public void run() {
			try {
				DataInputStream in = new DataInputStream(mSocket.getInputStream());
				while (true) {
					byte[] buf = new byte[in.readInt()];
					in.readFully(buf);
					DataInputStream d = new DataInputStream(new ByteArrayInputStream(buf));
					Frame f = new Frame();
					f.mWhat = d.readInt();
					f.mArg1 = d.readInt();
					f.mCmd = Integer.reverseBytes(d.readInt());
					f.mTo = d.readUTF();
					f.mFrom = d.readUTF();
					int n = d.readInt();
					if (n >= 0) {
						f.mData = new byte[n];
						d.readFully(f.mData);
					}
					String service = f.mTo.substring(f.mTo.lastIndexOf(':') + 1);
					if (f.mWhat == -20) {
						String owner = f.mFrom.substring(f.mFrom.lastIndexOf(':') + 1);
						if (f.mArg1 == 1) {
							mOwners.add(owner);
						} else {
							mOwners.remove(owner);
						}
						Box.log("xmessenger", "<- " + f.mFrom + " owner " + (f.mArg1 == 1 ? "bound" : "unbound"));
						continue;
					}
					Box.log(service, "<- " + f.mFrom + " what " + f.mWhat + " cmd " + f.mCmd + " " + show(f.mData));
					Service s = mServices.get(service);
					if (s == null) {
						Box.log(service, "no such service on the box, no answer");
					} else {
						try {
							s.receive(this, f);
						} catch (RuntimeException e) {
							Box.log(service, "bad message, no answer: " + e);
						}
					}
				}
			} catch (IOException e) {
				Box.log("xmessenger", "link " + mSocket.getRemoteSocketAddress() + " closed: " + e);
			}
			mLinks.remove(this);
			try {
				mSocket.close();
			} catch (IOException e) {
			}
		}

		void reply(Frame req, String service, int cmd, byte[] data) throws IOException {
			send(req.mTo.substring(0, Math.max(0, req.mTo.lastIndexOf(':'))), req.mFrom, service, req.mArg1, cmd, data);
		}

		synchronized void send(String box, String to, String service, int arg1, int cmd, byte[] data) throws IOException {
			ByteArrayOutputStream bytes = new ByteArrayOutputStream();
			DataOutputStream d = new DataOutputStream(bytes);
			d.writeInt(-14);
			d.writeInt(arg1);
			d.writeInt(Integer.reverseBytes(cmd));
			d.writeUTF(to);
			d.writeUTF(box + ":" + service);
			d.writeInt(data.length);
			d.write(data);
			mOut.writeInt(bytes.size());
			bytes.writeTo(mOut);
			mOut.flush();
			Box.log(service, "-> " + to + " what -14 cmd " + cmd + " " + show(data));
		}
	}

	final Box mBox;
	final ServerSocket mServer;
	final int mPort;
	final List<Link> mLinks = new CopyOnWriteArrayList<Link>();
	final Map<String, Service> mServices = new HashMap<String, Service>();

	Messenger(Box box, int port) throws IOException {
		super("box-xmessenger");
		mBox = box;
		mServer = new ServerSocket(port, 50, InetAddress.getByName(Box.HOST));
		mPort = mServer.getLocalPort();
		mServices.put("com.tencent.connmgr", new ConnMgr(box));
		mServices.put("LoginAndPay", new LoginAndPay(box));
		mServices.put("RemoteInput", new RemoteInput(box));
		mServices.put(Setting.NAME, box.mSetting = new Setting(box));
		mServices.put(Appstore.NAME, box.mAppstore = new Appstore(box));
		setDaemon(true);
		start();
	}

	public void run() {
		while (!mServer.isClosed()) {
			try {
				Socket s = mServer.accept();
				s.setTcpNoDelay(true);
				Link l = new Link(s);
				mLinks.add(l);
				Box.log("xmessenger", "link from " + s.getRemoteSocketAddress());
				l.start();
			} catch (IOException e) {
				if (!mServer.isClosed()) {
					Box.log("xmessenger", "error " + e);
				}
			}
		}
	}

	/**
	 * Sends cmd from the service of the same name to every link whose phone bound owner.
	 */
	void broadcast(String owner, int cmd, byte[] data) {
		for (Link l : mLinks) {
			if (l.mOwners.contains(owner)) {
				try {
					l.send(l.mSocket.getLocalAddress().getHostAddress(), l.peer() + ":" + owner, owner, 0, cmd, data);
				} catch (IOException e) {
					Box.log(owner, "send failed " + e);
				}
			}
		}
	}

	// text as text, binary frames as their ConnTaskItemBase type and size
	static String show(byte[] data) {
		if (data == null) {
			return "(no data)";
		}
		if (data.length > 0 && (data[0] == '{' || data[0] == '[' || Character.isLetter(data[0]))) {
			return new String(data, Item.UTF8);
		}
		// other binary (APPSTORE's JCE) is not an item: its length field would be any number
		int n = data.length >= 16 ? java.nio.ByteBuffer.wrap(data).getInt(12) : -1;
		if (data.length == 12 || n >= 0 && n <= data.length - 16) {
			return "item " + new Item(data, data.length).mType + " (" + data.length + " bytes)";
		}
		return data.length + " bytes";
	}

	String status() {
		StringBuilder sb = new StringBuilder("xmessenger links " + mLinks.size() + ":\n");
		for (Link l : mLinks) {
			sb.append("  ").append(l.mSocket.getRemoteSocketAddress()).append(" owners ").append(l.mOwners).append('\n');
		}
		return sb.toString();
	}

	void close() {
		try {
			mServer.close();
			for (Link l : mLinks) {
				l.mSocket.close();
			}
		} catch (IOException e) {
		}
	}
}
