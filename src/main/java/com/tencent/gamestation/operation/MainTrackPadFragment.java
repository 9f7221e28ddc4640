/*
 * Hosts a trackpad view and turns its gestures into key events for the listener passed to the
 * constructor. onCreateView inflates the layout, gives the trackpad view the gesture handler and
 * the floating actions menu, and then sets the visibility of the menu_to_screen view.
 * onHiddenChanged sets that visibility again whenever the fragment is shown. onResume reads the
 * stored sensitivity and hands it to the trackpad view, so onCreateView must already have set
 * mTrackpadView, and onAttach must have set mActivity.
 */
package com.tencent.gamestation.operation;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.tencent.gamestation.MenuDrawerActivity;
import com.tencent.gamestation.R;
import com.tencent.gamestation.common.preferences.SharedPreferencesUtil;
import com.tencent.gamestation.common.widgets.BaseFragment;
import com.tencent.gamestation.common.widgets.trackpad.TrackpadView;

import net.i2p.android.ext.floatingactionbutton.FloatingActionsMenu;

/**
 * The lint check is suppressed because of the constructor that takes a listener. The listener is
 * not put into the fragment arguments, so a copy the system rebuilds with the no-argument
 * constructor has a null listener and sends no key events.
 */
@SuppressLint("ValidFragment")
public class MainTrackPadFragment extends BaseFragment implements
		MainFragmentInterface {

	public static final String TAG = "MainTouchScreenFragment";
	private Activity mActivity;
	private TrackpadView mTrackpadView;
	/**
	 * Null when the no-argument constructor is used, so every handler method checks it before
	 * forwarding.
	 */
	BaseFragment.OnInputEventListener mInputEventListener = null;

	private FloatingActionsMenu mFloatingActionsMenu;
	/**
	 * Preference key for the sensitivity, the same key TrackPadSettingDialog reads and writes.
	 */
	private static final String KEY = "track_sensitive";
	/**
	 * Stays null until onCreateView finds it, which is why showThirdPartyMenu checks it first.
	 */
	private View mMenuToScreen;

	public MainTrackPadFragment() {
		super();
	}

	// 有回调的构造函数
	public MainTrackPadFragment(BaseFragment.OnInputEventListener listener) {
		super();
		this.mInputEventListener = listener;
	}

	@Override
	public String getFragmentTag() {
		return TAG;
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		Log.d("MainTrackPadFragment --- onAttach");
		mActivity = activity;
	}

	/**
	 * Each gesture maps to one key code and is forwarded as a single ACTION_DOWN. For example, a
	 * right swipe sends DPAD_RIGHT and a click sends DPAD_CENTER. Only the long-press pair also
	 * sends an ACTION_UP.
	 */
	private TrackpadView.KeyEventHanddler mkeyEventhandler = new TrackpadView.KeyEventHanddler() {

		@Override
		public void actionKeyUp() {
			Log.w("------actionKeyUp");
			if (mInputEventListener != null) {
				mInputEventListener.onKeyEvent(KeyEvent.ACTION_DOWN,
						KeyEvent.KEYCODE_DPAD_UP);
			}
		}

		@Override
		public void actionKeyRight() {
			Log.w("------actionKeyRight");
			if (mInputEventListener != null) {
				mInputEventListener.onKeyEvent(KeyEvent.ACTION_DOWN,
						KeyEvent.KEYCODE_DPAD_RIGHT);
			}
		}

		@Override
		public void actionKeyLeft() {
			Log.w("------actionKeyLeft");
			if (mInputEventListener != null) {
				mInputEventListener.onKeyEvent(KeyEvent.ACTION_DOWN,
						KeyEvent.KEYCODE_DPAD_LEFT);
			}
		}

		@Override
		public void actionKeyDown() {
			Log.w("------actionKeyDown");
			if (mInputEventListener != null) {
				mInputEventListener.onKeyEvent(KeyEvent.ACTION_DOWN,
						KeyEvent.KEYCODE_DPAD_DOWN);
			}
		}

		@Override
		public void actionKeyClick() {
			Log.w("------actionKeyClick");
			if (mInputEventListener != null) {
				mInputEventListener.onKeyEvent(KeyEvent.ACTION_DOWN,
						KeyEvent.KEYCODE_DPAD_CENTER);
			}
		}

		@Override
		public void actionKeyHome() {
			Log.w("------actionKeyHome");
			if (mInputEventListener != null) {
				mInputEventListener.onKeyEvent(KeyEvent.ACTION_DOWN,
						KeyEvent.KEYCODE_HOME);
			}
		}

		@Override
		public void actionKeyBack() {
			Log.w("------actionKeyBack");
			if (mInputEventListener != null) {
				mInputEventListener.onKeyEvent(KeyEvent.ACTION_DOWN,
						KeyEvent.KEYCODE_BACK);
			}
		}

		// 二指放大 KEYCODE_ZOOM_IN
		@Override
		public void actionPinchIn() {
			Log.w("------actionPinchIn");
			if (mInputEventListener != null) {
				mInputEventListener.onKeyEvent(KeyEvent.ACTION_DOWN,
						KeyEvent.KEYCODE_ZOOM_IN);
			}
		}

		// 二指缩小 KEYCODE_ZOOM_OUT
		@Override
		public void actionPinchOut() {
			Log.w("------actionPinchOut");
			if (mInputEventListener != null) {
				mInputEventListener.onKeyEvent(KeyEvent.ACTION_DOWN,
						KeyEvent.KEYCODE_ZOOM_OUT);
			}
		}

		// A plain touch-down is only logged and nothing is forwarded.
		@Override
		public void actionDown() {
			Log.e("------actionDown  1111");
		}

		// 长按：按下 ENTER，抬起时释放
		@Override
		public void actionLongPressDown() {
			Log.w("------actionLongPressDown");
			if (mInputEventListener != null) {
				mInputEventListener.onKeyEvent(KeyEvent.ACTION_DOWN,
						KeyEvent.KEYCODE_ENTER);
			}
		}

		// Releases the ENTER key that actionLongPressDown pressed, so the listener sees a matching
		// down and up for a long press.
		@Override
		public void actionLongPressUp() {
			Log.w("------actionLongPressUp");
			if (mInputEventListener != null) {
				mInputEventListener.onKeyEvent(KeyEvent.ACTION_UP,
						KeyEvent.KEYCODE_ENTER);
			}
		}

	};

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		Log.d("MainTrackPadFragment --- onCreateView");
		View view = inflater.inflate(R.layout.fragment_main_trackpad,
				container, false);
		// onResume uses this reference, so it has to be set here before the fragment resumes.
		mTrackpadView = (TrackpadView) view.findViewById(R.id.track_pad);
		mTrackpadView.setOnKeyEventHanddler(mkeyEventhandler);

		mFloatingActionsMenu = (FloatingActionsMenu) view
				.findViewById(R.id.multiple_actions);
		mMenuToScreen = view.findViewById(R.id.menu_to_screen);
		mTrackpadView.setFloatingActionsMenu(mFloatingActionsMenu);
		// The menu view has only just been found, so visibility is applied here for the first
		// time. Later updates come from onHiddenChanged.
		showThirdPartyMenu();
		return view;
	}

	@Override
	public void showThirdPartyMenu() {

		// This method can also be called through MainFragmentInterface before the view exists, and
		// then it does nothing.
		if (mMenuToScreen != null) {
			if (MenuDrawerActivity.isThirdPartyApp()) {
				mMenuToScreen.setVisibility(View.VISIBLE);
			} else {
				mMenuToScreen.setVisibility(View.GONE);
			}
		}
	}

	@Override
	public void onStart() {
		Log.d("MainTrackPadFragment --- onStart");

		super.onStart();
	}

	@Override
	public void onResume() {
		super.onResume();
		// Read on every resume, so a value set in TrackPadSettingDialog meanwhile applies. Only
		// negative values fall back to 400; any non-negative stored value, including 0, goes to
		// the view unchanged.
		int mSensibility = SharedPreferencesUtil.getInt(mActivity, KEY);

		if (mSensibility < 0) {
			mSensibility = 400;
		}
		mTrackpadView.setKeySensitive(mSensibility);
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void onStop() {
		Log.d("MainTrackPadFragment --- onStop");
		super.onStop();
	}

	@Override
	public void onDetach() {
		super.onDetach();
		Log.d("MainTrackPadFragment --- onDetach");
	}

	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
		Log.d("onHiddenChanged hidden = " + hidden);
		// Runs only when the fragment becomes visible, so the menu reflects the third-party state
		// at the moment it is shown again.
		if (hidden == false) {
			showThirdPartyMenu();
		}

	}
}
