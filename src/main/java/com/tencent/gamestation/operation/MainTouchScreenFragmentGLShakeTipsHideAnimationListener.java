/*
 * Listener for the shake-tips hide animation. It makes the tips view visible as the animation
 * starts, so the view is on screen while it plays, then sets the view to GONE when it ends.
 */
package com.tencent.gamestation.operation;

import android.view.View;
import android.view.animation.Animation;

class MainTouchScreenFragmentGLShakeTipsHideAnimationListener implements
		Animation.AnimationListener {
	final MainTouchScreenFragmentGL fragment;
	MainTouchScreenFragmentGLShakeTipsHideAnimationListener(MainTouchScreenFragmentGL fragmentGL) {
		fragment = fragmentGL;
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		fragment.mShakeTipsView.setVisibility(View.GONE);
	}

	@Override
	public void onAnimationRepeat(Animation animation) {

	}

	@Override
	public void onAnimationStart(Animation animation) {
		fragment.mShakeTipsView.setVisibility(View.VISIBLE);
	}

}
