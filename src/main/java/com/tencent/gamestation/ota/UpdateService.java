package com.tencent.gamestation.ota;

import android.app.Activity;
import android.app.Application;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.tencent.gamestation.R;
import com.tencent.gamestation.setting.ui.AboutAppActivity;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.security.MessageDigest;

/**
 * The app's self-update. Each start runs one upgrade check (UpdateChecker). The check's result
 * (BROADCAST_CHECKEDUPGRADE / _ERROR from OTAWupManager) is stored in the preferences the screens
 * read; BROADCAST_UPGRADE_NOW downloads the package, BROADCAST_CANCEL_DOWNLOAD stops it and
 * BROADCAST_CHOOSEINSTALL offers the downloaded package for install. A package is offered only
 * when its MD5 matches PREF_UPGRADE_MD5. An offer that OTAWupManager marked NEW_VERSION_REMIND=1
 * (newer than the last one offered; UpdateRemindDialog's "later" stores -1) shows
 * UpdateRemindDialog over the activity in front, or over the next one to come to the front.
 */
public class UpdateService extends Service {

	private static final String TAG = "UpdateService";

	/**
	 * True while a download runs. AboutAppActivity reads it when it is created and is told of the
	 * end through AboutAppActivity.setDownloading(false).
	 */
	public static boolean isDownloading = false;

	/** 1 = a new version is offered, -1 = the last check offered none. */
	private static final String NEW_VERSION_WAITTING = "NEW_VERSION_WAITTING";
	private static final String PREF_UPGRADE_URL = "PREF_UPGRADE_URL";
	private static final String PREF_UPGRADE_PATH = "PREF_UPGRADE_PATH";
	private static final String PREF_UPGRADE_MD5 = "PREF_UPGRADE_MD5";
	private static final String PREF_UPGRADE_VERSION = "PREF_UPGRADE_VERSION";
	private static final String PREF_UPGRADE_CHANGELOG = "PREF_UPGRADE_CHANGELOG";
	private static final String NEW_VERSION_REMIND = "NEW_VERSION_REMIND";

	private static final String APK_MIME_TYPE = "application/vnd.android.package-archive";

	private final Handler mHandler = new Handler(Looper.getMainLooper());

	/**
	 * Advanced by each start and each cancel; a download whose number is no longer current stops.
	 */
	private volatile int mDownloadId = 0;

	/** The activity in front, and whether UpdateRemindDialog waits for one. */
	private static Activity sResumed;
	private static boolean sRemindPending;

	/** Registered by GameStationApplication, so that the activity in front is known. */
	public static final Application.ActivityLifecycleCallbacks ACTIVITIES = new Application.ActivityLifecycleCallbacks() {
		public void onActivityResumed(Activity activity) {
			sResumed = activity;
			remind();
		}

		public void onActivityPaused(Activity activity) {
			if (sResumed == activity) {
				sResumed = null;
			}
		}

		public void onActivityCreated(Activity activity, Bundle state) {
		}

		public void onActivityStarted(Activity activity) {
		}

		public void onActivityStopped(Activity activity) {
		}

		public void onActivitySaveInstanceState(Activity activity, Bundle state) {
		}

		public void onActivityDestroyed(Activity activity) {
		}
	};

	private final BroadcastReceiver mReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			Log.i(TAG, "onReceive " + action);
			if ("BROADCAST_CHECKEDUPGRADE".equals(action)) {
				onCheckedUpgrade(intent);
			} else if ("BROADCAST_CHECKEDUPGRADE_ERROR".equals(action)) {
				PreferencesUtils.putLong(context, NEW_VERSION_WAITTING, -1L);
			} else if ("BROADCAST_UPGRADE_NOW".equals(action)) {
				startDownload();
			} else if ("BROADCAST_CANCEL_DOWNLOAD".equals(action)) {
				mDownloadId++;
				isDownloading = false;
			} else if ("BROADCAST_CHOOSEINSTALL".equals(action)) {
				if (!installIfValid()) {
					Toast.makeText(context, R.string.upgrade_package_invalid, Toast.LENGTH_SHORT).show();
				}
			}
		}
	};

	@Override
	public void onCreate() {
		super.onCreate();
		IntentFilter filter = new IntentFilter();
		filter.addAction("BROADCAST_CHECKEDUPGRADE");
		filter.addAction("BROADCAST_CHECKEDUPGRADE_ERROR");
		filter.addAction("BROADCAST_UPGRADE_NOW");
		filter.addAction("BROADCAST_CANCEL_DOWNLOAD");
		filter.addAction("BROADCAST_CHOOSEINSTALL");
		registerReceiver(mReceiver, filter);
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// The request goes out on the WUP client's own thread.
		UpdateChecker.getInstance(getApplicationContext()).startCheck();
		return START_NOT_STICKY;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		unregisterReceiver(mReceiver);
		mDownloadId++;
		isDownloading = false;
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	/**
	 * Extras as OTAWupManager sends them: version (long), url, md5, changelog. The version text the
	 * about screen shows is the second "_" field of the url.
	 */
	private void onCheckedUpgrade(Intent intent) {
		String url = intent.getStringExtra("url");
		String md5 = intent.getStringExtra("md5");
		long version = intent.getLongExtra("version", 0);
		Log.i(TAG, "new version " + version + " url=" + url + " md5=" + md5);
		PreferencesUtils.putString(this, PREF_UPGRADE_URL, url);
		PreferencesUtils.putString(this, PREF_UPGRADE_MD5, md5 == null ? "" : md5);
		PreferencesUtils.putLong(this, PREF_UPGRADE_VERSION, version);
		PreferencesUtils.putString(this, PREF_UPGRADE_CHANGELOG, intent.getStringExtra("changelog"));
		PreferencesUtils.putLong(this, NEW_VERSION_WAITTING, 1L);
		sRemindPending = PreferencesUtils.getLong(this, NEW_VERSION_REMIND) == 1;
		remind();
	}

	private static void remind() {
		if (sRemindPending && sResumed != null) {
			sRemindPending = false;
			new UpdateRemindDialog(sResumed).show();
		}
	}

	private void startDownload() {
		if (isDownloading) {
			return;
		}
		// A package already downloaded and intact is offered straight away.
		if (installIfValid()) {
			AboutAppActivity.setDownloading(false);
			return;
		}
		final String url = PreferencesUtils.getString(this, PREF_UPGRADE_URL);
		final String md5 = PreferencesUtils.getString(this, PREF_UPGRADE_MD5);
		if (TextUtils.isEmpty(url)) {
			Log.w(TAG, "no upgrade url");
			AboutAppActivity.setDownloading(false);
			return;
		}
		isDownloading = true;
		final int id = ++mDownloadId;
		new Thread(new Runnable() {
			@Override
			public void run() {
				final int result = download(id, url, md5);
				mHandler.post(new Runnable() {
					@Override
					public void run() {
						if (id != mDownloadId) {
							return;
						}
						isDownloading = false;
						AboutAppActivity.setDownloading(false);
						if (result == 0) {
							installIfValid();
						} else {
							Toast.makeText(UpdateService.this, result == 1 ? R.string.upgrade_download_failed
									: R.string.upgrade_package_invalid, Toast.LENGTH_SHORT).show();
						}
					}
				});
			}
		}, TAG).start();
	}

	/**
	 * Downloads into a part file and keeps it only when its MD5 matches. Returns 0 when the
	 * package is stored (PREF_UPGRADE_PATH), 1 on a network or file error or a cancel, 2 on an MD5
	 * mismatch.
	 */
	private int download(int id, String url, String md5) {
		File dir = getExternalFilesDir(null);
		if (dir == null) {
			dir = getFilesDir();
		}
		String name = Uri.parse(url).getLastPathSegment();
		if (TextUtils.isEmpty(name)) {
			name = "update.apk";
		}
		File file = new File(dir, name);
		File part = new File(dir, name + "." + id + ".part");
		HttpURLConnection conn = null;
		try {
			conn = (HttpURLConnection) new URL(url).openConnection();
			conn.setConnectTimeout(10 * 1000);
			conn.setReadTimeout(30 * 1000);
			if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
				Log.w(TAG, "download http " + conn.getResponseCode());
				return 1;
			}
			long total = conn.getContentLength();
			long done = 0;
			int lastPercent = -1;
			InputStream in = conn.getInputStream();
			OutputStream out = new FileOutputStream(part);
			try {
				byte[] buffer = new byte[64 * 1024];
				int len;
				while ((len = in.read(buffer)) > 0) {
					if (id != mDownloadId) {
						Log.i(TAG, "download cancelled");
						return 1;
					}
					out.write(buffer, 0, len);
					done += len;
					int percent = total > 0 ? (int) (done * 100 / total) : -1;
					if (percent != lastPercent) {
						lastPercent = percent;
						Log.i(TAG, "download " + percent + "% (" + done + "/" + total + ")");
						final int shown = percent;
						mHandler.post(new Runnable() {
							@Override
							public void run() {
								if (id == mDownloadId) {
									AboutAppActivity.setDownloadProgress(shown);
								}
							}
						});
					}
				}
			} finally {
				out.close();
				in.close();
			}
			if (!fileMd5(part).equalsIgnoreCase(md5)) {
				Log.w(TAG, "md5 mismatch, expected " + md5);
				return 2;
			}
			if ((file.exists() && !file.delete()) || !part.renameTo(file)) {
				return 1;
			}
			PreferencesUtils.putString(this, PREF_UPGRADE_PATH, file.getPath());
			return 0;
		} catch (IOException e) {
			Log.w(TAG, "download failed: " + e);
			return 1;
		} finally {
			part.delete();
			if (conn != null) {
				conn.disconnect();
			}
		}
	}

	/**
	 * Offers the package at PREF_UPGRADE_PATH for install, only if it exists and its MD5 matches
	 * PREF_UPGRADE_MD5.
	 */
	private boolean installIfValid() {
		String path = PreferencesUtils.getString(this, PREF_UPGRADE_PATH);
		String md5 = PreferencesUtils.getString(this, PREF_UPGRADE_MD5);
		File file = new File(path);
		if (TextUtils.isEmpty(path) || !file.isFile()) {
			return false;
		}
		try {
			if (!fileMd5(file).equalsIgnoreCase(md5)) {
				Log.w(TAG, "stored package does not match md5 " + md5);
				return false;
			}
		} catch (IOException e) {
			Log.w(TAG, "cannot read " + path + ": " + e);
			return false;
		}
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setDataAndType(Uri.fromFile(file), APK_MIME_TYPE);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		try {
			startActivity(intent);
		} catch (RuntimeException e) {
			// No installer, or (API 24 and later) a file:// uri refused.
			Log.w(TAG, "install failed: " + e);
		}
		return true;
	}

	/** Lowercase hex MD5 of the file's bytes. */
	private static String fileMd5(File file) throws IOException {
		try {
			MessageDigest digest = MessageDigest.getInstance("MD5");
			InputStream in = new FileInputStream(file);
			try {
				byte[] buffer = new byte[64 * 1024];
				int len;
				while ((len = in.read(buffer)) > 0) {
					digest.update(buffer, 0, len);
				}
			} finally {
				in.close();
			}
			StringBuilder sb = new StringBuilder();
			for (byte b : digest.digest()) {
				sb.append(String.format("%02x", b & 0xff));
			}
			return sb.toString();
		} catch (java.security.NoSuchAlgorithmException e) {
			throw new IOException(e);
		}
	}
}
