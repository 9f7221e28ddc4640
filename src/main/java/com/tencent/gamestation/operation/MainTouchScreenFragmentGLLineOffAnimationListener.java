/*
 * Listener for the scan-line off animation. At the start it shows the line and the fragment's
 * touch background; at the end it hides only the line, so the touch background stays visible after
 * stopDisplay.
 */
package com.tencent.gamestation.operation;

import android.view.View;
import android.view.animation.Animation;

class MainTouchScreenFragmentGLLineOffAnimationListener implements
		Animation.AnimationListener {
	final MainTouchScreenFragmentGL fragment;

	MainTouchScreenFragmentGLLineOffAnimationListener(MainTouchScreenFragmentGL frag) {
		fragment = frag;
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		fragment.tv_line.setVisibility(View.GONE);
	}

	@Override
	public void onAnimationRepeat(Animation animation) {

	}

	@Override
	public void onAnimationStart(Animation animation) {
		fragment.tv_line.setVisibility(View.VISIBLE);
		fragment.showTouchBg();
	}

}
