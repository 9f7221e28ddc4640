package com.tencent.gamestation.operation;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.tencent.gamestation.common.widgets.BaseFragment.Log;

/**
 * Runs display commands on the fragment's display thread: 0 opens, 1 pauses, 2 resumes, 3 closes
 * and quits the thread.
 * Each handled message is logged first.
 */
final class MainTouchScreenSinkFragmentDisplayHandler extends Handler {
	private int autoSequence = 0;
	final MainTouchScreenSinkFragment fragment;

	public MainTouchScreenSinkFragmentDisplayHandler(MainTouchScreenSinkFragment frag, Looper looper) {
		super(looper);
		fragment = frag;
	}

	/**
	 * handle the messages.
	 */
	@Override
	public final void handleMessage(Message msg) {
		Log.i("Handle message " + msg.what);
		switch (msg.what) {
		case 0:
			// Open is given the address together with the surface taken from the view's own
			// holder.
			fragment.mRemoteView.Open(fragment.mIpAddress, fragment.mRemoteView.getHolder().getSurface());
			break;
		case 1:
			fragment.mRemoteView.pause();
			break;
		case 2:
			fragment.mRemoteView.resume();
			break;
		case 3:
			fragment.mRemoteView.Close();
			// Each view has its own display thread, so the close ends it.
			getLooper().quit();
			break;
		}
	}
}
