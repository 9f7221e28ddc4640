package com.tencent.gamestation.operation.remotedisplay.ui;

class RemoteDisplayDemoActivity$2 implements Runnable {
	final RemoteDisplayDemoActivity activity;

	RemoteDisplayDemoActivity$2(RemoteDisplayDemoActivity paramRemoteDisplayDemoActivity) {
		this.activity = paramRemoteDisplayDemoActivity;
	}

	public void run() {
		if (this.activity.mProgressDialog != null)
			this.activity.mProgressDialog.dismiss();
	}
}
