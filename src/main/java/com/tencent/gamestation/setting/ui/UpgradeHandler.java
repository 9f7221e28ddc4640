/*
 * Turns AboutAppActivity's button messages into broadcasts: 0 asks to upgrade now, 3 cancels the
 * download and 4 asks to install the downloaded file. It is created in a field initializer, so it
 * handles messages on the thread that created the activity. Unknown codes are ignored.
 */
package com.tencent.gamestation.setting.ui;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

/**
 * Send message
 * DOWNLOADSTART : download now
 * DOWNLOADALREADY : already downloaded
 * DOWNLOADCANCEL : cancel download
 */
class UpgradeHandler extends Handler {

	final AboutAppActivity activity;

	UpgradeHandler(AboutAppActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message mesg) {
		super.handleMessage(mesg);
		switch (mesg.what) {
		case 0:
			Intent intent = new Intent("BROADCAST_UPGRADE_NOW");
			activity.sendBroadcast(intent);
			break;
		case 3:
			intent = new Intent("BROADCAST_CANCEL_DOWNLOAD");
			activity.sendBroadcast(intent);
			break;
		case 4:
			intent = new Intent("BROADCAST_CHOOSEINSTALL");
			activity.sendBroadcast(intent);
			break;
		default:
			break;
		}
	}
};
