package com.tencent.gamestation.appstore.local;

import TRom.AppBaseInfo;
import TRom.AppFullInfo;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.tencent.gamestation.appstore.main.AppStoreState;
import com.tencent.gamestation.appstore.main.AppstoreConstants;
import com.tencent.gamestation.appstore.utils.AppStoreUtil;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;

import qrom.component.wup.QRomWupDataBuilder;

/**
 * The apps installed on the box, kept from the box's messages (RemoteMessageProxy hands them
 * over: 1 list, 103 progress, 104 added, 105 removed, 106 updated). Commands go to the box with the
 * JCE bytes of the AppFullInfo: 3 install, 4 remove, 5 start, 7 cancel, 8 pause; 1 (no payload)
 * asks for the list. Callbacks are posted to the main thread.
 */
public class LocalAppManagerImpl extends LocalAppManager {
	private static final String TAG = "LocalAppManager";
	/**
	 * How long the callers of getLocalApp wait for the box's list before they are told it failed.
	 */
	private static final long LIST_TIMEOUT = 10 * 1000;

	Context mContext;
	Handler mHandler = new Handler(Looper.getMainLooper());
	/**
	 * The installed apps, in the box's order.
	 */
	ArrayList<AppFullInfo> mApps = new ArrayList<AppFullInfo>();
	/**
	 * The last progress message (103) of each package still being worked on, by package name.
	 */
	HashMap<String, AppFullInfo> mStatus = new HashMap<String, AppFullInfo>();
	/**
	 * True until the box's list arrives, and again after a box connects.
	 */
	boolean mDirty = true;
	ArrayList<LocalAppResultCallback> mWaiting = new ArrayList<LocalAppResultCallback>();

	Runnable mListTimeout = new Runnable() {
		@Override
		public void run() {
			Log.i(TAG, "no app list from the box, waiting:" + mWaiting.size());
			for (LocalAppResultCallback cb : takeWaiting()) {
				cb.onGetLocalAppFailed();
			}
		}
	};

	public LocalAppManagerImpl(Context context) {
		mContext = context;
	}

	@Override
	public void init() {
		mDirty = true;
	}

	@Override
	public void terminate() {
		mHandler.removeCallbacksAndMessages(null);
		mWaiting.clear();
		mCallbackRefs.clear();
	}

	/**
	 * A box has connected: its list is fetched again and old progress is dropped.
	 */
	public void setDataDirty() {
		mDirty = true;
		mStatus.clear();
		requestList();
	}

	@Override
	public void getLocalApp(final LocalAppResultCallback callback) {
		if (mDirty) {
			if (callback != null && !mWaiting.contains(callback)) {
				mWaiting.add(callback);
			}
			requestList();
		} else if (callback != null) {
			final ArrayList<AppFullInfo> apps = new ArrayList<AppFullInfo>(mApps);
			mHandler.post(() -> callback.onGetLocalAppSucceeded(apps));
		}
	}

	/**
	 * Before the list is known the callback is registered, and the list's arrival answers it.
	 */
	@Override
	public void getUpdateAppList(final LocalAppResultCallback callback) {
		if (mDirty) {
			addCallback(callback);
			requestList();
		} else if (callback != null) {
			final ArrayList<AppFullInfo> apps = getUpdateList();
			mHandler.post(() -> callback.onAppUpdateList(apps));
		}
	}

	@Override
	public ArrayList<AppBaseInfo> getLocalAppSync() {
		ArrayList<AppBaseInfo> list = new ArrayList<AppBaseInfo>();
		for (AppFullInfo app : mApps) {
			list.add(new AppBaseInfo(app.sPkgName, app.sAppName, app.iVersionCode, app.iAppId));
		}
		return list;
	}

	@Override
	public boolean isInstalled(AppFullInfo app) {
		return find(app) != null;
	}

	@Override
	public boolean isPreinstallApp(AppFullInfo app) {
		AppFullInfo installed = find(app);
		return installed != null && "true".equals(AppStoreUtil.getClientMapData(installed, "key_app_pre_installed"));
	}

	/**
	 * From the last progress message of the package, else from the list; without a status there
	 * it is 8 (installed) for a listed app and 1 (not installed) for the others.
	 */
	@Override
	public AppStatus getAppStatus(AppFullInfo app) {
		AppFullInfo from = (app == null) ? null : mStatus.get(app.sPkgName);
		if (from == null) {
			from = find(app);
		}
		AppStatus status = (from == null) ? new AppStatus() : AppStoreUtil.getAppInstallingStatus(from);
		if (status.status == 0) {
			boolean installed = isInstalled(app);
			status.status = installed ? 8 : 1;
			status.progress = installed ? 100 : 0;
		}
		return status;
	}

	@Override
	public void installApp(AppFullInfo app) {
		send(AppstoreConstants.MESSAGE_REQUEST_INSTALL_PACKAGE, app);
	}

	@Override
	public void uninstallApp(AppFullInfo app) {
		send(AppstoreConstants.MESSAGE_REQUEST_REMOVE_PACKAGE, app);
	}

	@Override
	public void startApp(AppFullInfo app) {
		send(AppstoreConstants.MESSAGE_REQUEST_START_PACKAGE, app);
	}

	@Override
	public void cancelInstalling(AppFullInfo app) {
		send(AppstoreConstants.MESSAGE_REQUEST_CANCEL_DOWNLOADING, app);
	}

	@Override
	public void pauseInstalling(AppFullInfo app) {
		send(AppstoreConstants.MESSAGE_REQUEST_PAUSE_DOWNLOADING, app);
	}

	/**
	 * Message 1 from the box: its installed apps, and its own store app (only logged).
	 */
	public void PackageListUpdate(int action, ArrayList<AppFullInfo> apps, AppFullInfo gameStationApp) {
		Log.i(TAG, "PackageListUpdate " + action + " apps:" + (apps == null ? 0 : apps.size())
				+ " store:" + (gameStationApp == null ? null : gameStationApp.sVersionName));
		mApps = (apps == null) ? new ArrayList<AppFullInfo>() : new ArrayList<AppFullInfo>(apps);
		mDirty = false;
		mHandler.removeCallbacks(mListTimeout);
		final ArrayList<LocalAppResultCallback> waiting = takeWaiting();
		final ArrayList<AppFullInfo> list = new ArrayList<AppFullInfo>(mApps);
		final ArrayList<AppFullInfo> updates = getUpdateList();
		mHandler.post(() -> {
			for (LocalAppResultCallback cb : waiting) {
				cb.onGetLocalAppSucceeded(list);
			}
			for (LocalAppResultCallback cb : callbacks()) {
				cb.onAppUpdateList(updates);
			}
		});
	}

	public void onRemotePackageAdded(final AppFullInfo app) {
		remove(app);
		mApps.add(app);
		final ArrayList<AppFullInfo> updates = getUpdateList();
		mHandler.post(() -> {
			for (LocalAppResultCallback cb : callbacks()) {
				cb.onAppAdded(app);
				cb.onAppUpdateList(updates);
			}
		});
	}

	public void onRemotePackageRemoved(final AppFullInfo app) {
		remove(app);
		final ArrayList<AppFullInfo> updates = getUpdateList();
		mHandler.post(() -> {
			for (LocalAppResultCallback cb : callbacks()) {
				cb.onAppRemoved(app);
				cb.onAppUpdateList(updates);
			}
		});
	}

	public void onRemotePackageUpdated(final AppFullInfo app) {
		int index = mApps.indexOf(find(app));
		remove(app);
		mApps.add(index < 0 ? mApps.size() : index, app);
		final ArrayList<AppFullInfo> updates = getUpdateList();
		mHandler.post(() -> {
			for (LocalAppResultCallback cb : callbacks()) {
				cb.onAppUpdated(app);
				cb.onAppUpdateList(updates);
			}
		});
	}

	/**
	 * Message 103: the state of one download or install, in the app's client map.
	 */
	public void onRemoteAppStatusChanged(final AppFullInfo app) {
		mStatus.put(app.sPkgName, app);
		final AppStatus status = getAppStatus(app);
		mHandler.post(() -> {
			for (LocalAppResultCallback cb : callbacks()) {
				cb.onAppInstallingProgress(app, status.status, status.progress, status.canupate);
			}
		});
	}

	private void requestList() {
		send(AppstoreConstants.MESSAGE_REQUEST_APP_STATUS_LIST, null);
		mHandler.removeCallbacks(mListTimeout);
		mHandler.postDelayed(mListTimeout, LIST_TIMEOUT);
	}

	private void send(int action, AppFullInfo app) {
		Log.i(TAG, "send " + action + " " + (app == null ? "" : app.sPkgName));
		AppStoreState.getInstance().getRemoteMessage().sendmessage(action,
				app == null ? null : QRomWupDataBuilder.parseJceStructToBytes(app));
	}

	private ArrayList<LocalAppResultCallback> takeWaiting() {
		ArrayList<LocalAppResultCallback> waiting = mWaiting;
		mWaiting = new ArrayList<LocalAppResultCallback>();
		return waiting;
	}

	private ArrayList<LocalAppResultCallback> callbacks() {
		ArrayList<LocalAppResultCallback> list = new ArrayList<LocalAppResultCallback>();
		for (WeakReference<LocalAppResultCallback> ref : mCallbackRefs.values()) {
			LocalAppResultCallback cb = ref.get();
			if (cb != null) {
				list.add(cb);
			}
		}
		return list;
	}

	private ArrayList<AppFullInfo> getUpdateList() {
		ArrayList<AppFullInfo> list = new ArrayList<AppFullInfo>();
		for (AppFullInfo app : mApps) {
			if (getAppStatus(app).canupate) {
				list.add(app);
			}
		}
		return list;
	}

	/**
	 * The listed app with the same package name, or null.
	 */
	private AppFullInfo find(AppFullInfo app) {
		for (AppFullInfo info : mApps) {
			if (app != null && app.sPkgName != null && app.sPkgName.equals(info.sPkgName)) {
				return info;
			}
		}
		return null;
	}

	/**
	 * Drops the package from the list and its progress: the box has finished with it.
	 */
	private void remove(AppFullInfo app) {
		mApps.remove(find(app));
		mStatus.remove(app.sPkgName);
	}
}
