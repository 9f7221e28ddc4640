/*
 * Forwards every touch on the remote-display view to the fragment's input listener when one is
 * set, and always returns true so the view consumes the event.
 */
package com.tencent.gamestation.operation;

import android.view.MotionEvent;
import android.view.View;

class MainTouchScreenSinkFragmentTouchListener implements View.OnTouchListener {
	
	final MainTouchScreenSinkFragment fragment;
	
	MainTouchScreenSinkFragmentTouchListener(MainTouchScreenSinkFragment frag) {
		fragment = frag;
	}
	
	@Override
	public boolean onTouch(View view, MotionEvent event) {
		if (null != fragment.mInputEventListener) {
			fragment.mInputEventListener.onMontionEvent(event);
		}
		return true;
	}

}
