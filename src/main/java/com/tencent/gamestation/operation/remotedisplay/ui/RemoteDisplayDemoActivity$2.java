/*
 * Runs on the UI thread to dismiss the activity's progress dialog, and does nothing if none has
 * been shown.
 */
package com.tencent.gamestation.operation.remotedisplay.ui;

class RemoteDisplayDemoActivity$2 implements Runnable {
	final RemoteDisplayDemoActivity activity;

	RemoteDisplayDemoActivity$2(RemoteDisplayDemoActivity activity) {
		this.activity = activity;
	}

	public void run() {
		if (this.activity.mProgressDialog != null)
			this.activity.mProgressDialog.dismiss();
	}
}
