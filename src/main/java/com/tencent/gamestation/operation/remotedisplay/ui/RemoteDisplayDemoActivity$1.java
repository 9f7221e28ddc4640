/*
 * Runs on the UI thread to replace the activity's progress dialog with a new indeterminate,
 * cancelable one showing the given title and text.
 */
package com.tencent.gamestation.operation.remotedisplay.ui;

import android.app.ProgressDialog;

class RemoteDisplayDemoActivity$1 implements Runnable {
	final RemoteDisplayDemoActivity activity;
	final String title;
	final String text;

	RemoteDisplayDemoActivity$1(RemoteDisplayDemoActivity remoteDisplayDemoActivity, String title, String text) {
		this.activity = remoteDisplayDemoActivity;
		this.title = title;
		this.text = text;
	}
	@Override
	public void run() {
	    // Dismissing the old dialog first keeps repeated calls from stacking dialogs.
	    if (this.activity.mProgressDialog != null)
	        this.activity.mProgressDialog.dismiss();
	      this.activity.mProgressDialog = ProgressDialog.show(this.activity.mContext, title, text, true, true);
	}

}
