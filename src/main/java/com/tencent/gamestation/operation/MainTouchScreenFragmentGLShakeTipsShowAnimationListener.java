/*
 * Listener for the shake-tips show animation. It makes the tips view visible as the animation
 * starts and leaves it visible afterwards, since the end and repeat callbacks do nothing.
 */
package com.tencent.gamestation.operation;

import android.view.View;
import android.view.animation.Animation;

class MainTouchScreenFragmentGLShakeTipsShowAnimationListener implements
		Animation.AnimationListener {
	final MainTouchScreenFragmentGL fragment;
	MainTouchScreenFragmentGLShakeTipsShowAnimationListener(MainTouchScreenFragmentGL fragmentGL){
		fragment = fragmentGL;
	}

	@Override
	public void onAnimationEnd(Animation animation) {

	}

	@Override
	public void onAnimationRepeat(Animation animation) {

	}

	@Override
	public void onAnimationStart(Animation animation) {
		fragment.mShakeTipsView.setVisibility(View.VISIBLE);
	}

}
