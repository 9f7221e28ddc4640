/*
 * Listener for the scan-line on animation. At the start it shows the line and the touch
 * background, and at the end it hides both, so startDisplay leaves neither on screen once it
 * finishes.
 */
package com.tencent.gamestation.operation;

import android.view.View;
import android.view.animation.Animation;

class MainTouchScreenFragmentGLLineOnAnimationListener implements
        Animation.AnimationListener {

	final MainTouchScreenFragmentGL fragment;
	
	
	MainTouchScreenFragmentGLLineOnAnimationListener(MainTouchScreenFragmentGL fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		
		fragment.tv_line.setVisibility(View.GONE);
		fragment.hideTouchBg();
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
