/*
 * A simpler upgrade-loading view whose layout holds a ProgressBar in place of the hand-driven
 * spinner animations. startLoading and endLoading only switch the whole view between VISIBLE and
 * GONE. The progress bar itself is shown when the view is attached to a window and hidden when it
 * is detached. As in the other widgets, the child views exist only after onFinishInflate has run.
 */
package com.tencent.gamestation.common.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.tencent.gamestation.R;

public class UpgradeLoadingViewNew extends RelativeLayout {

	private static final String TAG = "tagckb";

	private Context mContext;
	private View mCheckVersionText;
	private View mUpgradeBox;
	private Animation mUpgradeBoxAnim;

	private ProgressBar mProgressBar;

	public UpgradeLoadingViewNew(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	public UpgradeLoadingViewNew(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public UpgradeLoadingViewNew(Context context) {
		super(context);
		init(context);
	}

	private void init(Context context) {
		mContext = context;
	}

	private void initAnim() {
		mUpgradeBoxAnim = AnimationUtils.loadAnimation(mContext, R.anim.box_show_up);
	}

	/**
	 * Inflated with a null parent, so the WRAP_CONTENT params passed to addView replace the root
	 * attributes of the layout.
	 */
	private void initView() {
		LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View view = inflater.inflate(R.layout.layout_upgrade_loading_new, null);
		mUpgradeBox = view.findViewById(R.id.upgrade_box);
		mCheckVersionText = view.findViewById(R.id.text);
		mProgressBar = (ProgressBar) view.findViewById(R.id.progressBar);

		addView(view, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
	}

	public void startLoading() {
		setVisibility(View.VISIBLE);
	}

	/**
	 * GONE also gives up the view's layout space, and startLoading gets it back.
	 */
	public void endLoading() {
		setVisibility(View.GONE);
	}

	/**
	 * Calling startLoading here makes the view visible as soon as it has been inflated.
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
		// mProgressBar is still null when this view was built in code and never inflated, because
		// onFinishInflate never runs in that case.
		if (mProgressBar != null) {
			mProgressBar.setVisibility(VISIBLE);
		}
	}

	@Override
	protected void onDetachedFromWindow() {
		// Pairs with onAttachedToWindow, which shows the bar again on the next attach.
		mProgressBar.setVisibility(INVISIBLE);
		super.onDetachedFromWindow();
	}
}
