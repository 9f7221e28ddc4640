/*
 * Runs GL view commands on the fragment's display thread by message number: 0 opens the stream, 1
 * pauses, 2 resumes, and 3 closes the view and quits the thread.
 */
package com.tencent.gamestation.operation;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

final class MainTouchScreenFragmentGLDisplayHandler extends Handler {
	private int autoSequence = 0;
	final MainTouchScreenFragmentGL fragment;

	public MainTouchScreenFragmentGLDisplayHandler(MainTouchScreenFragmentGL frag, Looper looper) {
		super(looper);
		fragment = frag;
	}

	/**
	 * handle the messages.
	 */
	@Override
	public final void handleMessage(Message msg) {
		switch (msg.what) {
		case 0:
			fragment.mGlDisplayView.Open(fragment.mIpAddress,
                    1, 0);
			break;
		case 1:
			fragment.mGlDisplayView.pause();
			break;
		case 2:
			fragment.mGlDisplayView.resume();
			break;
		case 3:
			// If a newer view has replaced the thread field, this late close leaves that view and
			// the field alone and only ends its own thread.
			boolean current = fragment.mHandlerThreadDisplay != null
					&& fragment.mHandlerThreadDisplay.getLooper() == getLooper();
			if (current) {
				fragment.mGlDisplayView.Close();
			}
			getLooper().quit();
			if (current) {
				fragment.mHandlerThreadDisplay = null;
			}
			break;
		}
	}
}
