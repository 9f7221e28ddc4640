package com.tencent.gamestation.appstore.local;

import TRom.AppBaseInfo;
import TRom.AppFullInfo;

import com.tencent.gamestation.appstore.main.BaseCallBack;
import com.tencent.gamestation.appstore.main.DataResultCallbackBase;

import java.util.ArrayList;

/**
 * The apps on the box and the commands that change them. Results and box events reach the
 * registered LocalAppResultCallbacks on the main thread.
 */
public abstract class LocalAppManager extends BaseCallBack<LocalAppManager.LocalAppResultCallback> {

	/**
	 * Install state of one app: status is one of 1 not installed, 2 downloading, 4 installing,
	 * 8 installed, 64 paused, 128/256 failed; progress is in percent.
	 */
	public static class AppStatus {
		public int status;
		public int progress;
		public boolean canupate;
	}

	/**
	 * Every method is empty, so a subclass overrides only the events it handles.
	 */
	public static abstract class LocalAppResultCallback extends DataResultCallbackBase {
		public void onGetLocalAppSucceeded(ArrayList<AppFullInfo> apps) {
		}

		public void onGetLocalAppFailed() {
		}

		public void onAppAdded(AppFullInfo app) {
		}

		public void onAppUpdated(AppFullInfo app) {
		}

		public void onAppRemoved(AppFullInfo app) {
		}

		/**
		 * The installed apps that have a newer version.
		 */
		public void onAppUpdateList(ArrayList<AppFullInfo> apps) {
		}

		public void onAppInstallingProgress(AppFullInfo app, int status, int progress, boolean canupdate) {
		}
	}

	/**
	 * A failed install keeps the percent it reached; the box sends -1 when it is unknown.
	 */
	public static int getErrorProgress(int progress) {
		return Math.max(0, Math.min(progress, 100));
	}

	public abstract void init();

	public abstract void terminate();

	/**
	 * Answers with onGetLocalAppSucceeded, or onGetLocalAppFailed when the box does not reply.
	 */
	public abstract void getLocalApp(LocalAppResultCallback callback);

	/**
	 * Answers with onAppUpdateList.
	 */
	public abstract void getUpdateAppList(LocalAppResultCallback callback);

	/**
	 * The installed apps as known now, for the online requests.
	 */
	public abstract ArrayList<AppBaseInfo> getLocalAppSync();

	public abstract boolean isInstalled(AppFullInfo app);

	public abstract boolean isPreinstallApp(AppFullInfo app);

	public abstract AppStatus getAppStatus(AppFullInfo app);

	/**
	 * Also resumes a paused download and installs an update.
	 */
	public abstract void installApp(AppFullInfo app);

	public abstract void uninstallApp(AppFullInfo app);

	public abstract void startApp(AppFullInfo app);

	public abstract void pauseInstalling(AppFullInfo app);

	public abstract void cancelInstalling(AppFullInfo app);
}
