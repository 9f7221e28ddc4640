package com.tencent.xmessenger;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.RemoteException;
import android.util.Log;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/*
 * Stand-in for the XMessenger client library, which carries android.os.Message objects between
 * named services ("owners") on the phone and on the box. This one has a transport of its own:
 *
 * Links: one process-wide TCP link per peer IP, from the phone to <ip>:<port>. The port is the
 * system property "xmessenger.port" (default 10999). If "xmessenger.host" is set, every link
 * connects to that host instead (the peer IP still names the link). A link opens on the first
 * send to its IP, or when setRetryIP(ip) is called; a dropped link is closed and opens again on
 * the next send. Each link has a reader thread.
 *
 * Frame (both ways, java.io.DataOutputStream, big-endian):
 *   int    len      number of bytes that follow in this frame
 *   int    what     Message.what, as set by the sender (the phone sends -13, the box sends -14)
 *   int    arg1     Message.arg1, as set (no byte-order conversion here)
 *   int    arg2     Message.arg2, as set
 *   UTF    to       writeUTF: u16 length + modified UTF-8; the Bundle's "__TO__" ("" if none)
 *   UTF    from     writeUTF; the Bundle's "__FROM__" ("" if none)
 *   int    dataLen  length of the Bundle's "data" byte[], or -1 when there is none
 *   byte[] data     dataLen bytes (absent when dataLen is -1 or 0)
 *
 * Phone -> box: "to" is what the caller put in "__TO__": "<ip>:<service>" or
 * "broadcast:<service>"; "from" is "<phone's local ip on the link>:<owner>".
 * Announce (phone -> box): what = -20, arg1 = 1 (owner bound) or 0 (owner unbound), arg2 = 0,
 * to = "", from = "<local ip>:<owner>", dataLen = -1. On connect the phone sends one for every
 * owner bound in this process; a bindService()/unbindService() later sends one on every open link.
 * Box -> phone: "to" = "<phone ip or anything>:<owner>", "from" = "<service>" or "<x>:<service>".
 * The frame goes to the Handler of every bound XMessenger whose owner is the part of "to" after
 * its last ':', as a Message with what, arg1, arg2 and a Bundle: "__FROM__" = "<peer ip>:<service>",
 * "__TO__" = to, "data" = data (left out when dataLen is -1). Frames with what -20 are ignored.
 * The callers expect what = -14 and always read "data", so the box should always send data.
 */
public class XMessenger {
	private static final String TAG = "XMessenger";
	static final int ANNOUNCE = -20;

	static final List<XMessenger> sBound = new CopyOnWriteArrayList<XMessenger>();
	static final Map<String, Link> sLinks = new HashMap<String, Link>();
	static String sRetryIP;

	final Context mContext;
	final Handler mHandler;
	final String mOwner;
	private boolean mBound;

	public XMessenger(Context context, Handler handler, String owner) {
		mContext = context;
		mHandler = handler;
		mOwner = owner;
	}

	public synchronized void bindService() {
		if (!mBound) {
			mBound = true;
			sBound.add(this);
			announce(1);
		}
	}

	public synchronized void unbindService() {
		if (mBound) {
			mBound = false;
			sBound.remove(this);
			announce(0);
		}
	}

	/**
	 * Opens the link to ip in the background, so the box can send first, and makes ip the target
	 * of broadcasts while no link is open.
	 */
	public void setRetryIP(final String ip) {
		if (!valid(ip)) {
			return;
		}
		sRetryIP = ip;
		new Thread("XMessenger-open") {
			public void run() {
				link(ip).open();
			}
		}.start();
	}

	/**
	 * Returns 0 when the frame was written to a link (at least one, for a broadcast), -1 otherwise.
	 */
	public int send(Message msg) throws RemoteException {
		Bundle b = msg.getData();
		String to = b.getString("__TO__");
		if (to == null) {
			return -1;
		}
		int i = to.lastIndexOf(':');
		String host = i < 0 ? "" : to.substring(0, i);
		byte[] data = b.getByteArray("data");
		List<Link> links = new ArrayList<Link>();
		if ("broadcast".equals(host)) {
			synchronized (sLinks) {
				for (Link l : sLinks.values()) {
					if (l.isOpen()) {
						links.add(l);
					}
				}
			}
			if (links.isEmpty() && sRetryIP != null) {
				links.add(link(sRetryIP));
			}
		} else if (valid(host)) {
			links.add(link(host));
		}
		int res = -1;
		for (Link l : links) {
			if (l.write(msg.what, msg.arg1, msg.arg2, to, mOwner, data)) {
				res = 0;
			}
		}
		return res;
	}

	private void announce(int bound) {
		List<Link> links;
		synchronized (sLinks) {
			links = new ArrayList<Link>(sLinks.values());
		}
		for (Link l : links) {
			if (l.isOpen()) {
				l.write(ANNOUNCE, bound, 0, "", mOwner, null);
			}
		}
	}

	// callers may build "null:<service>" before they know the box address
	private static boolean valid(String host) {
		return host != null && host.length() > 0 && !"null".equals(host);
	}

	static Link link(String ip) {
		synchronized (sLinks) {
			Link l = sLinks.get(ip);
			if (l == null) {
				l = new Link(ip);
				sLinks.put(ip, l);
			}
			return l;
		}
	}

	static class Link {
		final String mIP;
		Socket mSocket;
		DataOutputStream mOut;
		String mLocalIP = "";

		Link(String ip) {
			mIP = ip;
		}

		synchronized boolean isOpen() {
			return mSocket != null;
		}

		synchronized boolean open() {
			if (mSocket != null) {
				return true;
			}
			int port = Integer.getInteger("xmessenger.port", 10999);
			String host = System.getProperty("xmessenger.host", mIP);
			Socket s = new Socket();
			try {
				s.setTcpNoDelay(true);
				s.connect(new InetSocketAddress(host, port), 3000);
				mSocket = s;
				mOut = new DataOutputStream(s.getOutputStream());
				mLocalIP = s.getLocalAddress().getHostAddress();
				Log.i(TAG, "link to " + mIP + " open (" + host + ":" + port + ")");
				List<String> owners = new ArrayList<String>();
				for (XMessenger x : sBound) {
					if (!owners.contains(x.mOwner)) {
						owners.add(x.mOwner);
						frame(ANNOUNCE, 1, 0, "", x.mOwner, null);
					}
				}
				final DataInputStream in = new DataInputStream(s.getInputStream());
				final Socket rs = s;
				new Thread("XMessenger-" + mIP) {
					public void run() {
						read(rs, in);
					}
				}.start();
				return true;
			} catch (IOException e) {
				Log.w(TAG, "link to " + mIP + " (" + host + ":" + port + "): " + e);
				close(s);
				return false;
			}
		}

		synchronized void close(Socket s) {
			try {
				s.close();
			} catch (IOException e) {
			}
			if (mSocket == s) {
				mSocket = null;
				mOut = null;
			}
		}

		synchronized boolean write(int what, int arg1, int arg2, String to, String owner, byte[] data) {
			// a link that was open may have died unnoticed: then close it and connect once more
			for (int t = 0; t < 2; t++) {
				boolean wasOpen = mSocket != null;
				if (!open()) {
					return false;
				}
				Socket s = mSocket;
				try {
					frame(what, arg1, arg2, to, owner, data);
					return true;
				} catch (IOException e) {
					Log.w(TAG, "link to " + mIP + " dropped: " + e);
					close(s);
					if (!wasOpen) {
						return false;
					}
				}
			}
			return false;
		}

		private void frame(int what, int arg1, int arg2, String to, String owner, byte[] data) throws IOException {
			ByteArrayOutputStream bytes = new ByteArrayOutputStream();
			DataOutputStream d = new DataOutputStream(bytes);
			d.writeInt(what);
			d.writeInt(arg1);
			d.writeInt(arg2);
			d.writeUTF(to == null ? "" : to);
			d.writeUTF(mLocalIP + ":" + owner);
			if (data == null) {
				d.writeInt(-1);
			} else {
				d.writeInt(data.length);
				d.write(data);
			}
			mOut.writeInt(bytes.size());
			bytes.writeTo(mOut);
			mOut.flush();
		}

		void read(Socket s, DataInputStream in) {
			try {
				while (true) {
					int len = in.readInt();
					if (len < 20 || len > (64 << 20)) {
						throw new IOException("bad frame length " + len);
					}
					byte[] buf = new byte[len];
					in.readFully(buf);
					DataInputStream d = new DataInputStream(new ByteArrayInputStream(buf));
					int what = d.readInt();
					int arg1 = d.readInt();
					int arg2 = d.readInt();
					String to = d.readUTF();
					String from = d.readUTF();
					int n = d.readInt();
					byte[] data = null;
					if (n >= 0) {
						data = new byte[n];
						d.readFully(data);
					}
					if (what != ANNOUNCE) {
						deliver(what, arg1, arg2, to, mIP + ":" + from.substring(from.lastIndexOf(':') + 1), data);
					}
				}
			} catch (IOException e) {
				Log.i(TAG, "link to " + mIP + " closed: " + e);
			}
			close(s);
		}
	}

	static void deliver(int what, int arg1, int arg2, String to, String from, byte[] data) {
		String owner = to.substring(to.lastIndexOf(':') + 1);
		boolean found = false;
		for (XMessenger x : sBound) {
			if (owner.equals(x.mOwner) && x.mHandler != null) {
				found = true;
				Message m = Message.obtain(x.mHandler, what, arg1, arg2);
				Bundle b = new Bundle();
				b.putString("__FROM__", from);
				b.putString("__TO__", to);
				if (data != null) {
					b.putByteArray("data", data);
				}
				m.setData(b);
				m.sendToTarget();
			}
		}
		if (!found) {
			Log.w(TAG, "no bound owner for " + to + " from " + from);
		}
	}
}
