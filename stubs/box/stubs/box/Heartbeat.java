package stubs.box;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.SocketAddress;
import java.net.SocketTimeoutException;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;

/**
 * The UDP heartbeat (discovery/heartbeat, proctrol/event/RemoteEvent*). Frames are big-endian:
 * int 0x5A5AA5A5, int version 1, int sequence, int command, int length, payload. The phone sends
 * long session + PhoneInformationJson (65539 connect) or + RemoteEventJson (65538 heartbeat,
 * 65540 disconnect); the box answers 131075/131074/131076 with length 16 + json, long rnum (the
 * session echoed), long workingMode (0 launcher on top, 1 an app) and UTF-8
 * {"host","auth","appInfor"}. host 0 is the main controller, 1..limit-1 the others, 8 over limit.
 * A phone is known by its source address; one silent for 15 s is forgotten.
 */
class Heartbeat extends Thread {
	static final int MAGIC = 0x5A5AA5A5;
	static final int OVER_LIMIT = 8;

	static class Phone {
		SocketAddress mAddress;
		String mInfo;
		int mHost;
		boolean mDropped;
		long mLast;
	}

	final Box mBox;
	final DatagramSocket mSocket;
	final int mPort;
	final List<Phone> mPhones = new ArrayList<Phone>();
	private int mSequence;

	Heartbeat(Box box, int port) throws IOException {
		super("box-heartbeat");
		mBox = box;
		mSocket = new DatagramSocket(new InetSocketAddress(InetAddress.getByName(Box.HOST), port));
		mSocket.setSoTimeout(1000);
		mPort = mSocket.getLocalPort();
		setDaemon(true);
		start();
	}

	public void run() {
		DatagramPacket packet = new DatagramPacket(new byte[4096], 4096);
		while (!mSocket.isClosed()) {
			try {
				packet.setLength(4096);
				mSocket.receive(packet);
				receive(packet.getSocketAddress(), ByteBuffer.wrap(packet.getData(), 0, packet.getLength()));
			} catch (SocketTimeoutException e) {
			} catch (Exception e) {
				if (!mSocket.isClosed()) {
					Box.log("heartbeat", "error " + e);
				}
			}
			forget();
		}
	}

	synchronized void receive(SocketAddress from, ByteBuffer bb) throws IOException {
		if (bb.remaining() < 20 || bb.getInt() != MAGIC) {
			Box.log("heartbeat", "<- " + from + " not a RemoteEvent frame (" + bb.limit() + " bytes)");
			return;
		}
		bb.getInt();
		bb.getInt();
		int cmd = bb.getInt();
		int len = bb.getInt();
		long session = len >= 8 ? bb.getLong() : 0;
		String json = new String(bb.array(), bb.position(), bb.remaining(), "UTF-8");
		Phone phone = find(from);
		boolean quiet = Box.sQuiet && cmd == 65538;
		if (!quiet) {
			Box.log("heartbeat", "<- " + from + " " + cmd + " " + name(cmd) + " session " + session + " " + json
					+ (phone != null && phone.mDropped ? " (dropped: no answer)" : ""));
		}
		if (phone != null) {
			phone.mLast = System.currentTimeMillis();
			if (phone.mDropped) {
				if (cmd == 65540) {
					mPhones.remove(phone);
				}
				return;
			}
		}
		int reply;
		if (cmd == 65539 || cmd == 65538) {
			reply = cmd == 65539 ? 131075 : 131074;
			if (phone == null) {
				phone = add(from, cmd == 65539 ? json : null);
			}
		} else if (cmd == 65540) {
			reply = 131076;
			mPhones.remove(phone);
		} else {
			return;
		}
		int host = phone == null ? OVER_LIMIT : phone.mHost;
		String out = "{\"host\":" + host + ",\"auth\":0,\"appInfor\":{\"id\":" + mBox.mTopId + ",\"mode\":"
				+ mBox.mTopMode + ",\"name\":" + Json.q(mBox.mTopName) + ",\"type\":" + mBox.mTopType + ",\"appid\":"
				+ mBox.mTopAppid + "}}";
		byte[] body = out.getBytes("UTF-8");
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		DataOutputStream d = new DataOutputStream(bytes);
		d.writeInt(MAGIC);
		d.writeInt(1);
		d.writeInt(mSequence++);
		d.writeInt(reply);
		d.writeInt(16 + body.length);
		d.writeLong(session);
		d.writeLong(mBox.mTopMode == 0 ? 0 : 1);
		d.write(body);
		mSocket.send(new DatagramPacket(bytes.toByteArray(), bytes.size(), from));
		if (!quiet) {
			Box.log("heartbeat", "-> " + from + " " + reply + " " + name(reply) + " rnum " + session + " mode "
					+ (mBox.mTopMode == 0 ? 0 : 1) + " " + out + (host >= OVER_LIMIT ? " (over limit)" : ""));
		}
	}

	private Phone find(SocketAddress from) {
		for (Phone p : mPhones) {
			if (p.mAddress.equals(from)) {
				return p;
			}
		}
		return null;
	}

	// the first free host index, 0 (main controller) first; null past the limit
	private Phone add(SocketAddress from, String info) {
		if (mPhones.size() >= mBox.mLimit) {
			return null;
		}
		Phone p = new Phone();
		p.mAddress = from;
		p.mInfo = info;
		p.mLast = System.currentTimeMillis();
		while (true) {
			boolean used = false;
			for (Phone q : mPhones) {
				used |= q.mHost == p.mHost;
			}
			if (!used) {
				break;
			}
			p.mHost++;
		}
		mPhones.add(p);
		Box.log("heartbeat", "phone " + from + " connected, host " + p.mHost + (p.mHost == 0 ? " (main controller)" : ""));
		return p;
	}

	private synchronized void forget() {
		long now = System.currentTimeMillis();
		for (Phone p : new ArrayList<Phone>(mPhones)) {
			if (now - p.mLast > 15000) {
				mPhones.remove(p);
				Box.log("heartbeat", "phone " + p.mAddress + " silent for 15 s, forgotten");
			}
		}
	}

	synchronized String drop(int n) {
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < mPhones.size(); i++) {
			if (n < 0 || n == i) {
				mPhones.get(i).mDropped = true;
				sb.append("dropped ").append(i).append(' ').append(mPhones.get(i).mAddress).append('\n');
			}
		}
		return sb.length() == 0 ? "no such phone" : sb.toString().trim();
	}

	synchronized String status() {
		StringBuilder sb = new StringBuilder("heartbeat phones " + mPhones.size() + ":\n");
		for (int i = 0; i < mPhones.size(); i++) {
			Phone p = mPhones.get(i);
			sb.append("  ").append(i).append(' ').append(p.mAddress).append(" host ").append(p.mHost)
					.append(p.mHost == 0 ? " main" : "").append(p.mDropped ? " DROPPED" : "").append(' ')
					.append(p.mInfo == null ? "" : p.mInfo).append('\n');
		}
		return sb.toString();
	}

	static String name(int cmd) {
		switch (cmd) {
		case 65538: return "HEARTBEAT";
		case 65539: return "CONNECT";
		case 65540: return "DISCONNECT";
		case 131074: return "HEARTBEAT_RESP";
		case 131075: return "CONNECT_RESP";
		case 131076: return "DISCONNECT_RESP";
		default: return "?";
		}
	}

	void close() {
		mSocket.close();
	}
}
