/*
 * Turns a SweetAlertDialog into a self-dismissing notice with its confirm button hidden. onCreate
 * posts a delayed dismiss message to a handler. Attaching to a window reposts the message only if
 * none is pending, and detaching removes it, so the dialog closes once the delay runs out while it
 * is shown.
 */
package com.tencent.gamestation.setting.ui;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.tencent.gamestation.common.widgets.SweetAlert.SweetAlertDialog;

public class FlashAlert extends SweetAlertDialog implements View.OnClickListener {

	private static final int DISMISS_DIALOG = 0;
	private static final int DEFAULT_DELAY = 1200; // 默认延迟1.2秒

	private int mDelay = 0;

	public FlashAlert(Context context) {
		super(context);
	}

	public FlashAlert(Context context, int alertTpye) {
		super(context, alertTpye);
	}

	public FlashAlert(Context context, int alertTpye, int delay) {
		super(context, alertTpye);
		mDelay = delay;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		showConfirmButton(false);
		// A delay of 0, which the two shorter constructors leave in place, falls back to 1200 ms.
		if (mDelay == 0) {
			mDelay = DEFAULT_DELAY;
		}
		mHandler.sendEmptyMessageDelayed(DISMISS_DIALOG, mDelay);
	}

	@Override
	public void onAttachedToWindow() {
		super.onAttachedToWindow();
		// onCreate usually posts the message already; this check stops a second dismiss from being
		// queued.
		if (!mHandler.hasMessages(DISMISS_DIALOG)) {
			mHandler.sendEmptyMessageDelayed(DISMISS_DIALOG, mDelay);
		}
	}

	@Override
	public void onDetachedFromWindow() {
		// Removing the pending message first means the handler never calls dismiss on a dialog
		// that has already left its window.
		mHandler.removeMessages(DISMISS_DIALOG);
		super.onDetachedFromWindow();
	}

	/**
	 * Built without a Looper argument, so it posts to the looper of the thread that constructs the
	 * dialog.
	 */
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {

			switch (msg.what) {
			case DISMISS_DIALOG:
				dismiss();
				break;
			default:
				break;
			}
		}
	};
}
