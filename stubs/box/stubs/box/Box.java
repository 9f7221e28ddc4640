/*
 * A stand-in for the game box, not the box. A plain Java program that answers the phone app on
 * 127.0.0.1 the way the box would, with the formats the app's own code defines:
 *   Discovery    UDP gamestation.ssdp.port (1900): M-SEARCH -> the box's JSON description
 *   Heartbeat    UDP box.heartbeat.port (19943): RemoteEvent frames 65539/65538/65540
 *   Messenger    TCP xmessenger.port (10999): the XMessenger stand-in's frames, served by name
 *                ("com.tencent.connmgr", "LoginAndPay", "SETTING", "APPSTORE"; more services join Messenger.mServices)
 *   Setting      also HTTP box.http.port (2010): link-quality figures and release notes
 *   MessagePipe  TCP box.message.port (6633): TcpMasterPipe frames (LoginMode, keep-alive)
 * It keeps a little state (phones, main controller, home network, account, top app), prints one
 * line for each message it receives (<-) and sends (->), and reads typed commands on stdin for what
 * the box starts itself. Other properties: box.apName, box.apPassword, box.wifi (the home network
 * it is on at start, default none), box.limit (controllers it accepts, default 4).
 * Start: java -cp <classes> stubs.box.Box; in-process: Box.start() ... stop().
 */
package stubs.box;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class Box {
	static final String HOST = "127.0.0.1";
	static volatile boolean sQuiet;

	final String mApName = System.getProperty("box.apName", "miniStation_0001");
	volatile String mApPassword = System.getProperty("box.apPassword", "12345678");
	// home networks in reach: ssid, mac, security, password
	final String[][] mNetworks = {
			{ "HomeNet", "aa:bb:cc:00:00:01", "2", "password1" },
			{ "Office_5G", "aa:bb:cc:00:00:02", "2", "officepass" },
			{ "OpenCafe", "aa:bb:cc:00:00:03", "0", "" } };
	// installed user apps: id, name, package
	final String[][] mApps = { { "1", "Racing", "com.example.racing" }, { "2", "Puzzle", "com.example.puzzle" } };
	volatile String mWifi = System.getProperty("box.wifi", "");
	volatile boolean mEthernet;
	volatile String mAccountName = "";
	volatile String mAdminMd5 = md5("admin");
	volatile int mLimit = Integer.getInteger("box.limit", 4);
	// top app: id, mode (0 = launcher on top), package, type, appid
	volatile int mTopId, mTopMode, mTopType, mTopAppid;
	volatile String mTopName = "com.box.launcher";

	Discovery mDiscovery;
	Heartbeat mHeartbeat;
	Messenger mMessenger;
	Setting mSetting;
	Appstore mAppstore;
	MessagePipe mPipe;

	public static Box start() throws IOException {
		Box box = new Box();
		box.mHeartbeat = new Heartbeat(box, Integer.getInteger("box.heartbeat.port", 19943));
		box.mMessenger = new Messenger(box, Integer.getInteger("xmessenger.port", 10999));
		box.mPipe = new MessagePipe(box, Integer.getInteger("box.message.port", 6633));
		box.mDiscovery = new Discovery(box, Integer.getInteger("gamestation.ssdp.port", 1900));
		log("box", "up: ssdp " + box.mDiscovery.mPort + ", heartbeat " + box.mHeartbeat.mPort + ", xmessenger "
				+ box.mMessenger.mPort + ", message " + box.mPipe.mPort + " on " + HOST);
		Input.open(); // controller input: UDP 19944, report channel TCP 19943
		return box;
	}

	public void stop() {
		Input.close();
		mDiscovery.close();
		mHeartbeat.close();
		mMessenger.close();
		mSetting.close();
		mAppstore.close();
		mPipe.close();
		// A thread still blocked on a closed socket holds its port until it returns; waiting for
		// the threads frees the ports for the next box.
		for (Thread t : new Thread[] { mDiscovery, mHeartbeat, mMessenger, mPipe }) {
			try {
				t.join(2000);
			} catch (InterruptedException e) {
			}
		}
	}

	/**
	 * Runs until "quit"; without a console (stdin at its end) it runs until killed.
	 */
	public static void main(String[] args) throws Exception {
		Box box = start();
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in, "UTF-8"));
		System.out.println("type help for commands");
		String line;
		while ((line = in.readLine()) != null) {
			if ("quit".equals(line.trim())) {
				box.stop();
				System.exit(0);
			}
			String out = box.command(line);
			if (out.length() > 0) {
				System.out.println(out.replaceAll("\\s+$", ""));
			}
		}
		Thread.currentThread().join();
	}

	/**
	 * Runs one typed command and returns what it prints.
	 */
	public synchronized String command(String line) {
		String[] a = line.trim().split("\\s+");
		String c = a[0];
		try {
			if (c.length() == 0) {
				return "";
			} else if ("help".equals(c)) {
				return "help | status | drop [n] (stop answering phone n, default all) | limit N\n"
						+ "net off | net eth | net <ssid> (the box's home network; reports it to the phones)\n"
						+ "app <package> [mode] [type] | app launcher (the app on top, in heartbeat replies)\n"
						+ "account <name> <password> (the box's account: phones then log in) | keepalive on|off\n"
						+ "update <version>|none (the system version the box offers to install)\n"
						+ "quiet (heartbeat and keep-alive lines on/off) | quit\n" + LoginAndPay.HELP + "\n" + Appstore.HELP;
			} else if ("status".equals(c)) {
				return "ap " + mApName + "/" + mApPassword + ", home wifi '" + mWifi + "', ethernet " + mEthernet
						+ ", account '" + mAccountName + "', limit " + mLimit + ", top " + mTopId + " " + mTopName
						+ " mode " + mTopMode + "\n" + mSetting.status() + mHeartbeat.status() + mMessenger.status() + mPipe.status();
			} else if ("drop".equals(c)) {
				return mHeartbeat.drop(a.length > 1 ? Integer.parseInt(a[1]) : -1);
			} else if ("limit".equals(c)) {
				mLimit = Integer.parseInt(a[1]);
				return "limit " + mLimit;
			} else if ("net".equals(c) && a.length > 1) {
				if ("off".equals(a[1])) {
					mWifi = "";
					mEthernet = false;
				} else if ("eth".equals(a[1])) {
					mEthernet = true;
				} else if (network(a[1]) != null) {
					mWifi = a[1];
				} else {
					return "unknown network " + a[1];
				}
				mMessenger.broadcast("com.tencent.connmgr", 196609, ConnMgr.state(this));
				return "home wifi '" + mWifi + "', ethernet " + mEthernet;
			} else if ("app".equals(c) && a.length > 1) {
				boolean launcher = "launcher".equals(a[1]);
				mTopName = launcher ? "com.box.launcher" : a[1];
				mTopMode = a.length > 2 ? Integer.parseInt(a[2]) : launcher ? 0 : 1;
				mTopType = a.length > 3 ? Integer.parseInt(a[3]) : launcher ? 0 : 1;
				mTopId++;
				return "top " + mTopId + " " + mTopName + " mode " + mTopMode + " type " + mTopType;
			} else if ("account".equals(c) && a.length > 2) {
				mAccountName = a[1];
				mAdminMd5 = md5(a[2]);
				return "account '" + mAccountName + "'";
			} else if ("keepalive".equals(c) && a.length > 1) {
				mPipe.mKeepAlive = "on".equals(a[1]);
				return "keep-alive answers " + (mPipe.mKeepAlive ? "on" : "off");
			} else if ("update".equals(c) && a.length > 1) {
				return mSetting.offer(a[1]);
			} else if (Appstore.COMMANDS.contains(" " + c + " ")) {
				return mAppstore.command(a);
			} else if (LoginAndPay.COMMANDS.contains(" " + c + " ")) {
				return ((LoginAndPay) mMessenger.mServices.get("LoginAndPay")).command(a);
			} else if ("input".equals(c)) {
				return ((RemoteInput) mMessenger.mServices.get("RemoteInput")).command(a);
			} else if ("quiet".equals(c)) {
				sQuiet = !sQuiet;
				return "heartbeat and keep-alive lines " + (sQuiet ? "off" : "on");
			}
		} catch (RuntimeException e) {
			return "bad command: " + e;
		}
		return "unknown command, type help";
	}

	String[] network(String ssid) {
		for (String[] n : mNetworks) {
			if (n[0].equals(ssid)) {
				return n;
			}
		}
		return null;
	}

	List<String> apps() {
		List<String> list = new ArrayList<String>();
		for (String[] app : mApps) {
			list.add("{\"id\":" + Json.q(app[0]) + ",\"name\":" + Json.q(app[1]) + ",\"packagename\":" + Json.q(app[2]) + "}");
		}
		return list;
	}

	static String md5(String s) {
		try {
			StringBuilder sb = new StringBuilder();
			for (byte b : MessageDigest.getInstance("MD5").digest(s.getBytes("UTF-8"))) {
				sb.append(String.format("%02x", b & 0xff));
			}
			return sb.toString();
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

	static synchronized void log(String service, String text) {
		System.out.println(new SimpleDateFormat("HH:mm:ss.SSS").format(new Date()) + " [" + service + "] " + text);
	}
}
