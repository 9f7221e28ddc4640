/*
 * Settings requests arrive through receive, which parses the query into a map, answers with
 * answer() and, for the two polling methods, schedules a repeat keyed by the link's identity hash
 * plus the action name. A single daemon Timer drives every delayed effect: the download tick each
 * STEP, the repeated answers, the bond finishing after three STEPs and the install after five.
 * answer, tick, bonded and install all synchronize on this object, so timer callbacks and phone
 * requests never change settings at the same time; mRepeats is guarded separately by its own lock.
 */
package stubs.box;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Service "SETTING" (setting/message, common/utils/network) and the box's HTTP port. The phone sends
 * what -13, arg1 = its request id, data "Action?method=m&k=v..." (values URL-encoded); the answer goes
 * back on the same arg1 as JSON {"ret","retInfo","retInt",...}: ret 0 done, -1 refused (a value out
 * of range, an unknown network or device, an unknown method). What the phone sets is kept and read
 * back:
 *   AboutAction      getSystemInfo {model, product, external_storage, external_available_storage,
 *                    androidVersion, systemVersion, serial}; restoreFactory (settings to their start)
 *   UpdateAction     checkUpdate {version ("" none), size, checkResult 0}; startDownload (+10 % every
 *                    STEP ms), stopDownload; getDownloadResult, getDownloadState {retInt -1 none or
 *                    0..100, version, size}; startRecovery (at 100 % only: the box restarts into the
 *                    new version after 5 STEPs); getReleaseDoc (retInfo: the notes' URL)
 *   ZoomAction       isAutoZoomSelected (retInt 1 auto), setAutoZoom, getCurrentZoom, setZoom&zoom=80..100
 *   ResolutionAction getResolution (retInt 1: 2160p offered, retInfo the mode), setResolution&index=0..4
 *   VolumeAction     getCurrentVolume (retInt, retInfo the max), setVolume&volume=0..15, upVolume, downVolume
 *   LanguageAction   getCurrentLanguage (retInt 0 zh-CN, 1 zh-TW, 2 en), setLanguageChinese/Taiwan/English
 *   WifiAction       startScan; getScanResult {wifiState 3, isEthernet, wifiApList[{position, ssid,
 *                    networkId, security, level, connectState, IsConfig}]} over Box.mNetworks;
 *                    connectNetwork&position[&password] (a wrong password leaves it saved, state 3);
 *                    forgetNetwork&position; modifyPairPassword&password (8 characters)&reboot
 *   BluetoothAction  isOpen, openBluetooth, closeBluetooth, getBondedDevices, startDiscovery (runs
 *                    10 STEPs), stopDiscovery, getSearchDevices {bluetoothDeviceList, searchState,
 *                    createBondState, createBondAddress}; createBond (bonded after 3 STEPs),
 *                    removeBond, connect, disconnect &address; setAlias&address&alias (1..16)
 *   SleepAction sleep (until the next message), ClearUpAction clearUp
 * getDownloadState and getSearchDevices answer again every STEP ms on the same id until
 * stopRequestAgain of that action, or the next request of that method, ends them. The system
 * offered starts as box.update (default 1.0.1); the typed command "update <version>|none" changes it.
 * HTTP on box.http.port (2010): "/" the link-quality figures DebugActivity reads ("label:value"
 * lines; only the count of input datagrams received is kept, the delays read 0), "/delay.txt" a CSV
 * line per datagram (index, 0, 0, 0, its kind), "/release.html" the release notes.
 */
class Setting implements Messenger.Service {
	static final String NAME = "SETTING";
	static final int STEP = 300;
	static final long SIZE = 52428800;
	static final String[] MODES = { "1920x1080p-60", "1920x1080p-50", "1280x720p-60", "1280x720p-50", "3840x2160p-30" };
	static final String[] LANGUAGES = { "setLanguageChinese", "setLanguageTaiwan", "setLanguageEnglish" };

	static class Device {
		String mName;
		final String mAddress;
		final int mType;
		boolean mBonded, mConnected;

		Device(String name, String address, int type, boolean bonded) {
			mName = name;
			mAddress = address;
			mType = type;
			mBonded = mConnected = bonded;
		}
	}

	final Box mBox;
	final HttpServer mHttp;
	final Timer mTimer = new Timer("box-setting", true);
	final Map<String, TimerTask> mRepeats = new HashMap<String, TimerTask>();
	int mVolume, mLanguage, mResolution, mZoom, mProgress, mCleanups, mRestores;
	boolean mAutoZoom, mBluetooth, mAsleep;
	String mSystem = "1.0.0", mOffer = System.getProperty("box.update", "1.0.1"), mBonding;
	long mSearchUntil;
	final List<Device> mDevices = new ArrayList<Device>();
	// home networks the box keeps (ssid -> password given) and those whose password was wrong
	final Map<String, String> mSaved = new HashMap<String, String>();
	final Set<String> mWrong = new HashSet<String>();

	Setting(Box box) throws IOException {
		mBox = box;
		reset();
		mHttp = HttpServer.create(new InetSocketAddress(Box.HOST, Integer.getInteger("box.http.port", 2010)), 0);
		mHttp.createContext("/", new HttpHandler() {
			public void handle(HttpExchange x) throws IOException {
				String path = x.getRequestURI().getPath();
				String body = "/".equals(path) ? figures() : "/delay.txt".equals(path) ? delays()
						: "/release.html".equals(path) ? release() : null;
				Box.log("http", "<- GET " + path + (body == null ? " (none)" : ""));
				byte[] b = (body == null ? "not found" : body).getBytes(Item.UTF8);
				x.getResponseHeaders().set("Content-Type", path.endsWith(".html") ? "text/html; charset=utf-8" : "text/plain");
				x.sendResponseHeaders(body == null ? 404 : 200, b.length);
				OutputStream out = x.getResponseBody();
				out.write(b);
				out.close();
			}
		});
		mHttp.start();
		mTimer.schedule(new TimerTask() {
			public void run() {
				tick();
			}
		}, STEP, STEP);
	}

	synchronized void reset() {
		mVolume = 7;
		mLanguage = mResolution = 0;
		mZoom = 100;
		mAutoZoom = mBluetooth = true;
		mProgress = -1;
		mDevices.clear();
		mDevices.add(new Device("Gamepad", "00:1A:7D:00:00:01", 6, true));
		mDevices.add(new Device("Headset", "00:1A:7D:00:00:02", 3, false));
		mDevices.add(new Device("Keyboard", "00:1A:7D:00:00:03", 4, false));
		mBonding = null;
	}

	public void receive(Messenger.Link link, Messenger.Frame f) throws IOException {
		String text = f.mData == null ? "" : new String(f.mData, Item.UTF8);
		int q = text.indexOf('?');
		String action = q < 0 ? text : text.substring(0, q);
		Map<String, String> p = new HashMap<String, String>();
		for (String kv : text.substring(q + 1).split("&")) {
			int e = kv.indexOf('=');
			if (e > 0) {
				p.put(kv.substring(0, e), URLDecoder.decode(kv.substring(e + 1), "UTF-8"));
			}
		}
		String m = p.get("method");
		String key = System.identityHashCode(link) + action;
		if ("stopRequestAgain".equals(m) || "getDownloadState".equals(m) || "getSearchDevices".equals(m)) {
			synchronized (mRepeats) {
				TimerTask t = mRepeats.remove(key);
				if (t != null) {
					t.cancel();
				}
			}
		}
		link.reply(f, NAME, 0, answer(link, action, m, p).getBytes(Item.UTF8));
		if ("getDownloadState".equals(m) || "getSearchDevices".equals(m)) {
			repeat(key, link, f, action, m, p);
		}
	}

	private void repeat(final String key, final Messenger.Link link, final Messenger.Frame f, final String action,
			final String m, final Map<String, String> p) {
		TimerTask t = new TimerTask() {
			public void run() {
				try {
					link.reply(f, NAME, 0, answer(link, action, m, p).getBytes(Item.UTF8));
				} catch (IOException e) {
					cancel();
				}
			}
		};
		synchronized (mRepeats) {
			mRepeats.put(key, t);
		}
		mTimer.schedule(t, STEP, STEP);
	}

	static String base(int ret, int retInt, String retInfo, String more) {
		return "{\"ret\":" + ret + ",\"retInfo\":" + Json.q(retInfo) + ",\"retInt\":" + retInt
				+ (more == null ? "" : "," + more) + "}";
	}

	static String ok(boolean done) {
		return base(done ? 0 : -1, 0, "", null);
	}

	static int num(Map<String, String> p, String key) {
		try {
			return Integer.parseInt(p.get(key));
		} catch (NumberFormatException e) {
			return Integer.MIN_VALUE;
		}
	}

	synchronized String answer(Messenger.Link link, String action, String m, Map<String, String> p) {
		if (!"sleep".equals(m) && mAsleep) {
			mAsleep = false;
			Box.log(NAME, "the box wakes up");
		}
		if ("AboutAction".equals(action)) {
			if ("getSystemInfo".equals(m)) {
				return base(0, 0, "", "\"model\":\"G2001\",\"product\":\"miniStation\",\"external_storage\":\"8 GB\","
						+ "\"external_available_storage\":\"5.6 GB\",\"androidVersion\":\"4.4.2\",\"systemVersion\":"
						+ Json.q(mSystem) + ",\"serial\":\"SN0001\"");
			} else if ("restoreFactory".equals(m)) {
				reset();
				mRestores++;
				Box.log(NAME, "factory settings restored");
				return ok(true);
			}
		} else if ("UpdateAction".equals(action)) {
			if ("checkUpdate".equals(m)) {
				return base(0, 0, "", "\"version\":" + Json.q(mOffer) + ",\"size\":" + SIZE + ",\"checkResult\":0");
			} else if ("getDownloadResult".equals(m) || "getDownloadState".equals(m)) {
				return base(0, mProgress, "", "\"version\":" + Json.q(mProgress < 0 ? "" : mOffer) + ",\"size\":" + SIZE);
			} else if ("startDownload".equals(m)) {
				if (mOffer.length() > 0 && mProgress < 0) {
					mProgress = 0;
				}
				return ok(mProgress >= 0);
			} else if ("stopDownload".equals(m)) {
				mProgress = -1;
				return ok(true);
			} else if ("startRecovery".equals(m)) {
				if (mProgress == 100) {
					Box.log(NAME, "restarting to install system " + mOffer);
					mTimer.schedule(new TimerTask() {
						public void run() {
							install();
						}
					}, 5 * STEP);
				}
				return ok(mProgress == 100);
			} else if ("getReleaseDoc".equals(m)) {
				return base(0, 0, "http://" + link.mSocket.getLocalAddress().getHostAddress() + ":"
						+ mHttp.getAddress().getPort() + "/release.html", null);
			} else if ("stopRequestAgain".equals(m)) {
				return ok(true);
			}
		} else if ("ZoomAction".equals(action)) {
			int zoom = num(p, "zoom");
			if ("isAutoZoomSelected".equals(m) || "getCurrentZoom".equals(m)) {
				return base(0, "getCurrentZoom".equals(m) ? mZoom : mAutoZoom ? 1 : 0, "", null);
			} else if ("setAutoZoom".equals(m)) {
				mAutoZoom = true;
				return ok(true);
			} else if ("setZoom".equals(m) && zoom >= 80 && zoom <= 100) {
				mZoom = zoom;
				mAutoZoom = false;
				return ok(true);
			}
		} else if ("ResolutionAction".equals(action)) {
			int index = num(p, "index");
			if ("getResolution".equals(m)) {
				return base(0, 1, MODES[mResolution], null);
			} else if ("setResolution".equals(m) && index >= 0 && index < MODES.length) {
				mResolution = index;
				return ok(true);
			}
		} else if ("VolumeAction".equals(action)) {
			int volume = "upVolume".equals(m) ? mVolume + 1 : "downVolume".equals(m) ? mVolume - 1 : num(p, "volume");
			if ("getCurrentVolume".equals(m)) {
				return base(0, mVolume, "15", null);
			} else if (m != null && m.endsWith("Volume") && volume >= 0 && volume <= 15) {
				mVolume = volume;
				return ok(true);
			}
		} else if ("LanguageAction".equals(action)) {
			if ("getCurrentLanguage".equals(m)) {
				return base(0, mLanguage, "", null);
			}
			for (int i = 0; i < LANGUAGES.length; i++) {
				if (LANGUAGES[i].equals(m)) {
					mLanguage = i;
					return ok(true);
				}
			}
		} else if ("WifiAction".equals(action)) {
			return wifi(m, p);
		} else if ("BluetoothAction".equals(action)) {
			return bluetooth(m, p);
		} else if ("SleepAction".equals(action) && "sleep".equals(m)) {
			mAsleep = true;
			Box.log(NAME, "the box goes to sleep");
			return ok(true);
		} else if ("ClearUpAction".equals(action) && "clearUp".equals(m)) {
			mCleanups++;
			Box.log(NAME, "memory cleaned up");
			return ok(true);
		}
		Box.log(NAME, action + " " + m + " " + p + " refused");
		return ok(false);
	}

	private String wifi(String m, Map<String, String> p) {
		int pos = num(p, "position");
		String[] n = pos >= 0 && pos < mBox.mNetworks.length ? mBox.mNetworks[pos] : null;
		if ("startScan".equals(m)) {
			return ok(true);
		} else if ("getScanResult".equals(m)) {
			StringBuilder list = new StringBuilder();
			for (int i = 0; i < mBox.mNetworks.length; i++) {
				String ssid = mBox.mNetworks[i][0];
				boolean saved = saved(mBox.mNetworks[i]) != null;
				int state = ssid.equals(mBox.mWifi) ? 1 : mWrong.contains(ssid) ? 3 : saved ? 0 : -1;
				list.append(i > 0 ? "," : "").append("{\"position\":").append(i).append(",\"ssid\":").append(Json.q(ssid))
						.append(",\"networkId\":").append(saved ? i : -1).append(",\"security\":").append(mBox.mNetworks[i][2])
						.append(",\"level\":").append(3 - i).append(",\"connectState\":").append(state)
						.append(",\"IsConfig\":").append(saved).append('}');
			}
			return base(0, 0, "", "\"wifiState\":3,\"isEthernet\":" + (mBox.mEthernet ? 1 : 0) + ",\"wifiApList\":[" + list + "]");
		} else if ("connectNetwork".equals(m) && n != null) {
			String password = p.containsKey("password") ? p.get("password") : "0".equals(n[2]) ? "" : saved(n);
			if (password == null) {
				return ok(false);
			}
			mSaved.put(n[0], password);
			if ("0".equals(n[2]) || n[3].equals(password)) {
				mWrong.remove(n[0]);
				mBox.mWifi = n[0];
				Box.log(NAME, "box joins home network " + n[0]);
			} else {
				mWrong.add(n[0]);
				Box.log(NAME, "wrong password for " + n[0]);
			}
			return ok(true);
		} else if ("forgetNetwork".equals(m) && n != null) {
			mSaved.remove(n[0]);
			mWrong.remove(n[0]);
			if (n[0].equals(mBox.mWifi)) {
				mBox.mWifi = "";
			}
			return ok(true);
		} else if ("modifyPairPassword".equals(m) && p.get("password") != null && p.get("password").length() == 8) {
			mBox.mApPassword = p.get("password");
			Box.log(NAME, "hotspot " + mBox.mApName + " restarts with password " + mBox.mApPassword);
			return ok(true);
		}
		Box.log(NAME, "WifiAction " + m + " " + p + " refused");
		return ok(false);
	}

	// the password the box keeps for a network: given by the phone, or the one it is on
	private String saved(String[] n) {
		return mSaved.containsKey(n[0]) ? mSaved.get(n[0]) : n[0].equals(mBox.mWifi) ? n[3] : null;
	}

	private String bluetooth(String m, Map<String, String> p) {
		Device d = null;
		for (Device x : mDevices) {
			if (x.mAddress.equals(p.get("address"))) {
				d = x;
			}
		}
		boolean bonded = d != null && d.mBonded && mBluetooth;
		if ("isOpen".equals(m)) {
			return base(0, mBluetooth ? 1 : 0, "", null);
		} else if ("openBluetooth".equals(m) || "closeBluetooth".equals(m)) {
			mBluetooth = "openBluetooth".equals(m);
			return ok(true);
		} else if ("getBondedDevices".equals(m) || "getSearchDevices".equals(m)) {
			boolean search = "getSearchDevices".equals(m);
			List<String> list = new ArrayList<String>();
			for (Device x : mDevices) {
				if (mBluetooth && x.mBonded != search) {
					int state = search ? x.mAddress.equals(mBonding) ? 11 : 10 : x.mConnected ? 2 : 0;
					list.add("{\"name\":" + Json.q(x.mName) + ",\"address\":" + Json.q(x.mAddress) + ",\"state\":" + state
							+ ",\"type\":" + x.mType + "}");
				}
			}
			return base(0, 0, "", "\"bluetoothDeviceList\":" + Json.array(list) + ",\"searchState\":"
					+ (System.currentTimeMillis() < mSearchUntil ? 0 : -1) + ",\"createBondState\":"
					+ (mBonding != null ? 0 : -1) + ",\"createBondAddress\":" + Json.q(mBonding == null ? "" : mBonding));
		} else if ("startDiscovery".equals(m) && mBluetooth) {
			mSearchUntil = System.currentTimeMillis() + 10 * STEP;
			return ok(true);
		} else if ("stopDiscovery".equals(m)) {
			mSearchUntil = 0;
			return ok(true);
		} else if ("stopRequestAgain".equals(m)) {
			return ok(true);
		} else if ("createBond".equals(m) && d != null && !d.mBonded && mBluetooth && mBonding == null) {
			mBonding = d.mAddress;
			final Device bond = d;
			mTimer.schedule(new TimerTask() {
				public void run() {
					bonded(bond);
				}
			}, 3 * STEP);
			return ok(true);
		} else if ("removeBond".equals(m) && bonded) {
			d.mBonded = d.mConnected = false;
			return ok(true);
		} else if (("connect".equals(m) || "disconnect".equals(m)) && bonded) {
			d.mConnected = "connect".equals(m);
			return ok(true);
		} else if ("setAlias".equals(m) && bonded && p.get("alias") != null && p.get("alias").trim().length() > 0
				&& p.get("alias").length() <= 16) {
			d.mName = p.get("alias");
			return ok(true);
		}
		Box.log(NAME, "BluetoothAction " + m + " " + p + " refused");
		return ok(false);
	}

	synchronized void bonded(Device d) {
		d.mBonded = true;
		mBonding = null;
		Box.log(NAME, "bluetooth " + d.mName + " bonded");
	}

	synchronized void install() {
		mSystem = mOffer;
		mOffer = "";
		mProgress = -1;
		Box.log(NAME, "system " + mSystem + " installed");
	}

	synchronized void tick() {
		if (mProgress >= 0 && mProgress < 100) {
			mProgress = Math.min(100, mProgress + 10);
		}
	}

	/**
	 * The typed command "update": offers a new system version ("none" for none).
	 */
	synchronized String offer(String version) {
		mOffer = "none".equals(version) ? "" : version;
		mProgress = -1;
		return "system " + mSystem + ", offered '" + mOffer + "'";
	}

	// the input datagrams the box received (Input.LINES): their count; delays are not measured
	static String figures() {
		return "average delay (ms):0\ndelay deviation (ms):0\naverage jitter (ms):0\njitter deviation (ms):0\n"
				+ "received packets:" + Input.LINES.size() + "\n";
	}

	static String delays() {
		StringBuilder sb = new StringBuilder();
		int i = 0;
		for (String line : Input.LINES) {
			sb.append(++i).append(", 0, 0, 0, ").append(line.split(" ")[0]).append('\n');
		}
		return sb.toString();
	}

	synchronized String release() {
		String v = mOffer.length() > 0 ? mOffer : mSystem;
		return "<html><body><h1>System " + v + "</h1><ul><li>Faster start of games.</li>"
				+ "<li>Steadier Wi-Fi and Bluetooth connections.</li></ul></body></html>";
	}

	synchronized String status() {
		StringBuilder bt = new StringBuilder();
		for (Device d : mDevices) {
			bt.append(d.mBonded ? " " + d.mName + (d.mConnected ? " (connected)" : "") : "");
		}
		return "settings: volume " + mVolume + "/15, language " + mLanguage + ", " + MODES[mResolution] + ", zoom "
				+ (mAutoZoom ? "auto" : mZoom + "%") + ", system " + mSystem + " (offered '" + mOffer + "', download "
				+ mProgress + "), bluetooth " + (mBluetooth ? "on" : "off") + ", bonded" + bt + (mAsleep ? ", asleep" : "")
				+ ", cleaned up " + mCleanups + ", restored " + mRestores + "\n";
	}

	void close() {
		mTimer.cancel();
		mHttp.stop(0);
	}
}
