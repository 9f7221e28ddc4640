package stubs.box;

import TRom.AppFullInfo;
import TRom.AppFullInfoRsp;
import TRom.UserInfo;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Service "APPSTORE" (appstore/main/RemoteMessageProxy, appstore/local/LocalAppManagerImpl): the
 * phone sends what -13, arg1 = action, data = the bare JCE bytes of a TRom.AppFullInfo (none for 1
 * and 2); the box sends what -14, arg1 = action, data = bare JCE bytes.
 *   1 app list, 6 update list -> 1 AppFullInfoRsp{vSuggestApp = the installed apps, stAppFullInfo =
 *                    the box's store app}; each app's clientmap: key_app_status "8",
 *                    key_install_progress "100", key_app_canupdate, key_app_installed,
 *                    key_app_pre_installed ("true"/"false")
 *   2 QUA            -> 2 UserInfo{sGuid (32 hex digits), sQua}
 *   3 install (also resume and update): 103 status 2 at +10 % every STEP ms, then 4 for a STEP,
 *                    then 103 status 8 and 104 added (106 updated, the new version, for an update)
 *   4 remove         -> 103 status 1, 105 removed (a pre-installed app is refused)
 *   5 start          -> the app on top (heartbeat replies)
 *   7 cancel         -> 103 status 1 (8 for an update)
 *   8 pause          -> 103 status 64; 3 resumes it
 * 103 is an AppFullInfo with key_app_status, key_install_progress, key_app_canupdate in its
 * clientmap. Events go to every phone whose owner "APPSTORE" is bound.
 */
class Appstore implements Messenger.Service {
	static final String NAME = "APPSTORE";
	static final String COMMANDS = " apps appupdate appfail ";
	static final String HELP = "apps (the box's games and downloads) | appupdate <package> (a newer version of an installed game)\n"
			+ "appfail <package> (its download fails)";
	static final int STEP = 300;

	final Box mBox;
	final Timer mTimer = new Timer("box-appstore", true);
	// installed apps in the box's order, and downloads or installs under way, by package
	final ArrayList<AppFullInfo> mApps = new ArrayList<AppFullInfo>();
	final Map<String, AppFullInfo> mJobs = new LinkedHashMap<String, AppFullInfo>();

	Appstore(Box box) {
		mBox = box;
		mApps.add(app("com.example.racing", 1, "Racing", 3, true, false));
		mApps.add(app("com.example.puzzle", 2, "Puzzle", 1, false, true));
		mTimer.schedule(new TimerTask() {
			public void run() {
				tick();
			}
		}, STEP, STEP);
	}

	static AppFullInfo app(String pkg, int id, String name, int version, boolean pre, boolean canUpdate) {
		AppFullInfo a = new AppFullInfo();
		a.sPkgName = pkg;
		a.iAppId = id;
		a.sAppName = name;
		a.iVersionCode = version;
		a.sVersionName = version + ".0";
		a.clientmap = new HashMap<String, String>();
		a.clientmap.put("key_app_pre_installed", String.valueOf(pre));
		a.clientmap.put("key_app_installed", "true");
		return status(a, 8, 100, canUpdate);
	}

	static AppFullInfo status(AppFullInfo a, int status, int progress, boolean canUpdate) {
		a.clientmap.put("key_app_status", String.valueOf(status));
		a.clientmap.put("key_install_progress", String.valueOf(progress));
		a.clientmap.put("key_app_canupdate", String.valueOf(canUpdate));
		return a;
	}

	public synchronized void receive(Messenger.Link link, Messenger.Frame f) throws IOException {
		int action = f.mArg1;
		if (action == 2) {
			UserInfo u = new UserInfo();
			u.sGuid = "0123456789abcdef0123456789abcdef";
			u.sQua = "QV=1&PL=BOX&VN=1.0.0&CO=STANDIN";
			Box.log(NAME, "2 user info -> guid " + u.sGuid);
			link.reply(f, NAME, 0, bytes(u));
			return;
		} else if (action == 1 || action == 6) {
			AppFullInfo store = app("com.box.appstore", 0, "Game store", 1, true, false);
			Box.log(NAME, action + " app list -> " + mApps.size() + " apps");
			link.send(f.mTo.substring(0, Math.max(0, f.mTo.lastIndexOf(':'))), f.mFrom, NAME, 1, 0,
					bytes(new AppFullInfoRsp(0, store, mApps)));
			return;
		}
		AppFullInfo a = new AppFullInfo();
		a.readFrom(new JceInputStream(f.mData));
		a.clientmap = new HashMap<String, String>();
		String pkg = a.sPkgName;
		AppFullInfo installed = find(pkg), job = mJobs.get(pkg);
		boolean canUpdate = installed != null && "true".equals(installed.clientmap.get("key_app_canupdate"));
		Box.log(NAME, action + " " + new String[] { "", "", "", "install", "remove", "start", "", "cancel", "pause" }[action] + " " + pkg);
		if (action == 3 && job != null && job.clientmap.get("key_app_status").matches("64|128")) {
			send(103, status(job, 2, progress(job), canUpdate));
		} else if (action == 3 && job == null && (installed == null || canUpdate)) {
			a.clientmap.put("key_app_pre_installed", installed == null ? "false" : installed.clientmap.get("key_app_pre_installed"));
			a.clientmap.put("key_app_installed", "true");
			mJobs.put(pkg, a);
			send(103, status(a, 2, 0, canUpdate));
		} else if (action == 4 && installed != null && !"true".equals(installed.clientmap.get("key_app_pre_installed"))) {
			mApps.remove(installed);
			mJobs.remove(pkg);
			send(103, status(a, 1, 0, false));
			send(105, installed);
		} else if (action == 5 && installed != null) {
			mBox.mTopName = pkg;
			mBox.mTopMode = mBox.mTopType = 1;
			mBox.mTopId++;
		} else if (action == 7 && job != null) {
			mJobs.remove(pkg);
			send(103, installed != null ? installed : status(a, 1, 0, false));
		} else if (action == 8 && job != null && "2".equals(job.clientmap.get("key_app_status"))) {
			send(103, status(job, 64, progress(job), canUpdate));
		} else {
			Box.log(NAME, "nothing to do for " + pkg);
		}
	}

	// one STEP of every download and install
	synchronized void tick() {
		for (AppFullInfo job : new ArrayList<AppFullInfo>(mJobs.values())) {
			String status = job.clientmap.get("key_app_status");
			AppFullInfo installed = find(job.sPkgName);
			boolean update = installed != null;
			int p = progress(job);
			if ("2".equals(status)) {
				send(103, p < 90 ? status(job, 2, p + 10, update) : status(job, 4, 100, update));
			} else if ("4".equals(status)) {
				mJobs.remove(job.sPkgName);
				if (update) {
					job.iVersionCode = Math.max(job.iVersionCode, installed.iVersionCode + 1);
					mApps.set(mApps.indexOf(installed), job);
				} else {
					mApps.add(job);
				}
				send(103, status(job, 8, 100, false));
				send(update ? 106 : 104, job);
			}
		}
	}

	static int progress(AppFullInfo a) {
		return Integer.parseInt(a.clientmap.get("key_install_progress"));
	}

	AppFullInfo find(String pkg) {
		for (AppFullInfo a : mApps) {
			if (a.sPkgName.equals(pkg)) {
				return a;
			}
		}
		return null;
	}

	static byte[] bytes(JceStruct s) {
		JceOutputStream out = new JceOutputStream();
		s.writeTo(out);
		return out.toByteArray();
	}

	void send(int action, AppFullInfo a) {
		Map<String, String> m = a.clientmap;
		Box.log(NAME, action + " " + a.sPkgName + " v" + a.iVersionCode + " status " + m.get("key_app_status") + " "
				+ m.get("key_install_progress") + "% canupdate " + m.get("key_app_canupdate"));
		for (Messenger.Link l : mBox.mMessenger.mLinks) {
			if (l.mOwners.contains(NAME)) {
				try {
					l.send(l.mSocket.getLocalAddress().getHostAddress(), l.peer() + ":" + NAME, NAME, action, 0, bytes(a));
				} catch (IOException e) {
					Box.log(NAME, "send failed " + e);
				}
			}
		}
	}

	synchronized String command(String[] a) {
		if ("apps".equals(a[0])) {
			StringBuilder sb = new StringBuilder();
			for (AppFullInfo app : mApps) {
				sb.append(app.sPkgName).append(" v").append(app.iVersionCode).append(" ").append(app.clientmap).append('\n');
			}
			for (AppFullInfo job : mJobs.values()) {
				sb.append(job.sPkgName).append(" (working) ").append(job.clientmap).append('\n');
			}
			return sb.toString();
		}
		AppFullInfo installed = a.length > 1 ? find(a[1]) : null, job = a.length > 1 ? mJobs.get(a[1]) : null;
		if ("appupdate".equals(a[0]) && installed != null && job == null) {
			send(103, status(installed, 8, 100, true));
			send(106, installed);
			return "newer version of " + a[1] + " offered";
		} else if ("appfail".equals(a[0]) && job != null) {
			send(103, status(job, 128, progress(job), installed != null));
			return "download of " + a[1] + " failed";
		}
		return "no such installed game or download";
	}

	void close() {
		mTimer.cancel();
	}
}
