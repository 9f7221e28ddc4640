/*
 * A two-stage upgrade-check spinner that starts itself as soon as XML inflation finishes. The
 * background circle animation plays first, and its end listener then starts the spinning point and
 * line and shows the text. endLoading stops the spinner and brings in the upgrade box with an
 * animation. The shared flag mLoadingEnded keeps a late end of the background animation from
 * restarting the spinner after endLoading.
 */
package com.tencent.gamestation.common.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.RelativeLayout;

import com.tencent.gamestation.R;

public class UpgradeLoadingView extends RelativeLayout {

	private static final String TAG = "tagckb";

	private Context mContext;

	Animation mCircularLineAnim;

	Animation mCircularPointAnim;

	View mCircularLine;

	View mCircularPoint;

	View mCheckVersionText;

	private Animation mCircularBgAnim;

	private View mCircularBg;

	private View mUpgradeBox;

	private Animation mUpgradeBoxAnim;

	/**
	 * startLoading sets this to false and endLoading sets it to true, and the listener on the
	 * background animation reads it.
	 */
	private boolean mLoadingEnded;

	public UpgradeLoadingView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	public UpgradeLoadingView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public UpgradeLoadingView(Context context) {
		super(context);
		init(context);
	}

	private void init(Context context) {
		mContext = context;
	}

	private void initAnim() {
		mCircularBgAnim = AnimationUtils.loadAnimation(mContext, R.anim.circular_loading);
		mCircularBgAnim.setInterpolator(new LinearInterpolator());
		// once the background circle has appeared, start the rotating point and line
		mCircularBgAnim.setAnimationListener(new Animation.AnimationListener() {

			@Override
			public void onAnimationStart(Animation animation) {
			}

			@Override
			public void onAnimationEnd(Animation animation) {
				// If endLoading runs while the background circle is still animating, this return
				// keeps the spinner and text from appearing over the upgrade box.
				if (mLoadingEnded) {
					return;
				}
				mCircularPoint.setVisibility(View.VISIBLE);
				mCircularLine.setVisibility(View.VISIBLE);
				mCircularPoint.startAnimation(mCircularPointAnim);
				mCircularLine.startAnimation(mCircularLineAnim);
				mCheckVersionText.setVisibility(View.VISIBLE);
			}

			@Override
			public void onAnimationRepeat(Animation animation) {
			}
		});
		// These animations are loaded after the listener is attached. This is safe because the
		// listener reads the fields only when the background animation ends, which happens after
		// initAnim returns.
		mCircularPointAnim = AnimationUtils.loadAnimation(mContext, R.anim.circular_point_loading);
		mCircularPointAnim.setInterpolator(new LinearInterpolator());
		mCircularLineAnim = AnimationUtils.loadAnimation(mContext, R.anim.circular_line_loading);
		mUpgradeBoxAnim = AnimationUtils.loadAnimation(mContext, R.anim.box_show_up);
	}

	private void initView() {
		LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View view = inflater.inflate(R.layout.layout_upgrade_loading, null);
		mCircularBg = view.findViewById(R.id.circular_bg);
		mCircularPoint = view.findViewById(R.id.circular_point);
		mCircularLine = view.findViewById(R.id.circular_line);
		mUpgradeBox = view.findViewById(R.id.upgrade_box);
		mCheckVersionText = view.findViewById(R.id.text);
		addView(view, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
	}

	/**
	 * Only the background animation is started here, and the point and line follow from its end
	 * listener. Calling this again restarts the background.
	 */
	public void startLoading() {
		mLoadingEnded = false;
		mCircularBg.startAnimation(mCircularBgAnim);
	}

	/**
	 * The background animation is not cancelled here. Setting the flag first turns its pending end
	 * listener into a no-op.
	 */
	public void endLoading() {
		mLoadingEnded = true;
		mCircularPoint.clearAnimation();
		mCircularLine.clearAnimation();
		mCircularPointAnim.cancel();
		mCircularLineAnim.cancel();
		mCircularPoint.setVisibility(View.INVISIBLE);
		mCircularLine.setVisibility(View.INVISIBLE);
		mCheckVersionText.setVisibility(View.INVISIBLE);
		mUpgradeBox.setVisibility(View.VISIBLE);
		mUpgradeBox.startAnimation(mUpgradeBoxAnim);
	}

	/**
	 * startLoading runs right after the views and animations exist, so the spinner plays with no
	 * call from outside.
	 */
	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		initView();
		initAnim();
		startLoading();
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
	}

	/**
	 * Stops only the point and line animations. The background animation and mLoadingEnded are
	 * left unchanged.
	 */
	@Override
	protected void onDetachedFromWindow() {
		mCircularPoint.clearAnimation();
		mCircularLine.clearAnimation();
		mCircularPointAnim.cancel();
		mCircularLineAnim.cancel();
		super.onDetachedFromWindow();
	}
}
