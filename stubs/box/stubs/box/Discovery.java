package stubs.box;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.InetSocketAddress;

/**
 * Answers the phone's search (discovery/ssdp/MulticastDiscoverMethod): an M-SEARCH for the
 * miniStation search target gets one datagram back to its source, SSDP headers and the box's
 * JSON description (WifiApSsdpJason's fields).
 */
class Discovery extends Thread {
	static final String TARGET = "urn:schemas-gamestation:device:miniStation:1";

	final Box mBox;
	final DatagramSocket mSocket;
	final int mPort;

	Discovery(Box box, int port) throws IOException {
		super("box-ssdp");
		mBox = box;
		mSocket = new DatagramSocket(null);
		mSocket.setReuseAddress(true);
		mSocket.bind(new InetSocketAddress(InetAddress.getByName(Box.HOST), port));
		mPort = mSocket.getLocalPort();
		setDaemon(true);
		start();
	}

	String description() {
		return "{\"heartaddr\":" + mBox.mHeartbeat.mPort + ",\"clientaddr\":[" + mBox.mPipe.mPort
				+ "],\"mode\":\"rk3288\",\"version\":\"1.0.0\",\"buildnum\":\"100\",\"serialnum\":\"SN0001\","
				+ "\"brand\":\"box\",\"producer\":\"box\",\"protocolnum\":\"1\",\"apName\":" + Json.q(mBox.mApName)
				+ ",\"apPassword\":" + Json.q(mBox.mApPassword) + ",\"type\":0,\"uiver\":\"0100\","
				+ "\"uuid\":\"AA:BB:CC:DD:EE:FF11:22:33:44:55:66rk3288\"}";
	}

	public void run() {
		DatagramPacket packet = new DatagramPacket(new byte[4096], 4096);
		while (!mSocket.isClosed()) {
			try {
				packet.setLength(4096);
				mSocket.receive(packet);
				String text = new String(packet.getData(), 0, packet.getLength(), "UTF-8");
				String first = text.split("\r?\n", 2)[0];
				Box.log("ssdp", "<- " + packet.getSocketAddress() + " " + first + (text.contains(TARGET) ? " ST " + TARGET : ""));
				if (!text.startsWith("M-SEARCH") || !(text.contains(TARGET) || text.contains("ssdp:all"))) {
					continue;
				}
				String json = description();
				byte[] reply = ("HTTP/1.1 200 OK\r\nCACHE-CONTROL: max-age=1800\r\nST: " + TARGET
						+ "\r\nUSN: uuid:box-SN0001::" + TARGET + "\r\n\r\n" + json).getBytes("UTF-8");
				mSocket.send(new DatagramPacket(reply, reply.length, packet.getSocketAddress()));
				Box.log("ssdp", "-> " + packet.getSocketAddress() + " " + json);
			} catch (IOException e) {
				if (!mSocket.isClosed()) {
					Box.log("ssdp", "error " + e);
				}
			}
		}
	}

	void close() {
		mSocket.close();
	}
}
