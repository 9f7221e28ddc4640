/*
 * A layout holding the trackpad panel, which it inflates in onFinishInflate and hands to a
 * TouchEventSyncHanddler as its touch listener. The key-handler and sensitivity setters pass
 * straight to that helper, which turns touches into KeyEventHanddler callbacks. While the attached
 * floating actions menu is expanded, touches collapse it instead of reaching the panel. Detaching
 * from the window asks the helper to stop its repeating commands.
 */
package com.tencent.gamestation.common.widgets.trackpad;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

import com.tencent.gamestation.R;

import net.i2p.android.ext.floatingactionbutton.FloatingActionsMenu;

public class TrackpadView extends RelativeLayout {
	private static final String TAG = "tagckb";
	private Handler mHandler = new Handler();
	private Context mContext;
	private View mTrackpad;
	// 保存需要用到的事件响应者
	private TouchEventSyncHanddler mTouchEventHanddler;
	private RelativeLayout mTrackpadLogoTips;
	private RelativeLayout mMotionpadLogoTips;

	// 用于分发触摸事件，浮层展开时先收起
	private FloatingActionsMenu mFloatingActionsMenu;

	public void setFloatingActionsMenu(FloatingActionsMenu mFloatingActionsMenu) {
		this.mFloatingActionsMenu = mFloatingActionsMenu;
	}

	public TrackpadView(Context context) {
		super(context);
		initData(context);
	}

	public TrackpadView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initData(context);
	}

	public TrackpadView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initData(context);
	}

	/**
	 * The helper is created in the constructor so the setters work before inflation. The child
	 * views exist only after onFinishInflate.
	 */
	private void initData(Context context) {
		mContext = context;
		mTouchEventHanddler = new TouchEventSyncHanddler(mContext);
	}

	private void initView() {
		LayoutInflater inflater = (LayoutInflater) mContext
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View convertView = inflater.inflate(R.layout.fragment_trackpad, null);
		mTrackpadLogoTips = (RelativeLayout) convertView
				.findViewById(R.id.rel_trackpadlogo);
		mMotionpadLogoTips = (RelativeLayout) convertView
				.findViewById(R.id.rel_motionpadlogo);
		// Only the panel gets the touch listener, but the helper is given the whole inflated view.
		mTrackpad = (View) convertView.findViewById(R.id.panl_trackpad);
		mTrackpad.setOnTouchListener(mTouchEventHanddler);
		mTouchEventHanddler.setView(convertView);
		addView(convertView, new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT,
				RelativeLayout.LayoutParams.MATCH_PARENT));
	}

	/**
	 * 模式为3时显示motionpad的logo提示
	 * 
	 * @param mode
	 */
	public void setMode(int mode) {
		// Only mode 3 changes the logos; any other value leaves their visibility as it is.
		if (3 == mode) {
			mTrackpadLogoTips.setVisibility(View.GONE);
			mMotionpadLogoTips.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * 浮层展开时先收起浮层，否则正常分发
	 * 
	 * @see android.view.ViewGroup#dispatchTouchEvent(android.view.MotionEvent)
	 */
	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		boolean isSuccess = false;

		// While mFloatingActionsMenu is expanded, each event collapses it and is consumed without
		// reaching the trackpad.
		if (mFloatingActionsMenu != null && mFloatingActionsMenu.isExpanded()) {
			mFloatingActionsMenu.collapse();
			isSuccess = true;
		} else {
			isSuccess = super.dispatchTouchEvent(ev);
		}

		return isSuccess;
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		initView();
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
	}

	/**
	 * Stops the helper's pending velocity command and continuous key so nothing keeps firing after
	 * the view leaves the window.
	 */
	@Override
	protected void onDetachedFromWindow() {
		if (null != mTouchEventHanddler) {
			mTouchEventHanddler.removeVelocityCommand();
			mTouchEventHanddler.stopContinuousKey();
		}
		super.onDetachedFromWindow();
	}

	public void setOnKeyEventHanddler(KeyEventHanddler keyEventHanddler) {
		mTouchEventHanddler.setKeyEventHanddler(keyEventHanddler);
	}

	public void setKeySensitive(int progress) {
		mTouchEventHanddler.setKeySensitive(progress);
	}

	/**
	 * Callbacks that the touch helper invokes for recognised gestures: directions, click, home,
	 * back, pinches and long-press up/down.
	 */
	public interface KeyEventHanddler {
		public void actionDown();

		public void actionKeyDown();

		public void actionKeyUp();

		public void actionKeyLeft();

		public void actionKeyRight();

		public void actionKeyClick();

		public void actionKeyHome();

		public void actionKeyBack();

		public void actionPinchIn();

		public void actionPinchOut();

		public void actionLongPressUp();

		public void actionLongPressDown();
	}

}
