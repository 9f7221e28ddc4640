/*
 * Forwards every touch on the GL view to the fragment's input listener, if one is set, and always
 * returns true so the event counts as consumed.
 */
package com.tencent.gamestation.operation;

import android.view.MotionEvent;
import android.view.View;

class MainTouchScreenFragmentGLTouchListener implements View.OnTouchListener {
	final MainTouchScreenFragmentGL fragment;
	MainTouchScreenFragmentGLTouchListener(MainTouchScreenFragmentGL frag){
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
