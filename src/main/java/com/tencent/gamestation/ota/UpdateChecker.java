/*
 * A process-wide singleton that starts an OTA version check by calling OTAWupManager.checkVersion.
 * Both getInstance and startCheck lock on the class, so startCheck calls run one at a time and
 * never run during creation.
 */
package com.tencent.gamestation.ota;

import android.content.Context;

public class UpdateChecker {

	private static UpdateChecker mInstance = null;

	private Context mContext = null;
	

	private UpdateChecker(Context context) {
		this.mContext = context;
	}

	/**
	 * Keeps the Context passed on the first call and ignores contexts passed later.
	 */
	public static UpdateChecker getInstance(Context context) {
		synchronized (UpdateChecker.class) {
			if (mInstance == null) {
				mInstance = new UpdateChecker(context);
			}
			return mInstance;
		}
	}
	
	public void startCheck() {
		synchronized (UpdateChecker.class) {
			checkApkAndGetUrlFromNetwork();
		}
	}

	private void checkApkAndGetUrlFromNetwork() {
		OTAWupManager.getInstance().checkVersion();
	}

}
