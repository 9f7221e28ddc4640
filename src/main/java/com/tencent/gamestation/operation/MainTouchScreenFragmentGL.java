/*
 * Full-screen landscape fragment that shows a GL video surface and passes touches on it to the
 * input listener given at construction. Lifecycle callbacks drive a per-view display thread:
 * onCreateView starts it and may post message 0 to open the stream, and onDestroyView posts
 * message 3 to close the view and quit the thread. onHiddenChanged closes or reopens the view
 * directly. Helper listener classes in the package read its package-private fields to run the
 * scan-line and shake-tips animations and to forward touches. A preference under KEY keeps the
 * shake tips from showing again, and a second stored int decides whether the menu bar shows.
 */
package com.tencent.gamestation.operation;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.HandlerThread;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;

import com.tencent.gamestation.GameStationApplication;
import com.tencent.gamestation.MainProjectionManager;
import com.tencent.gamestation.R;
import com.tencent.gamestation.common.preferences.SharedPreferencesUtil;
import com.tencent.gamestation.common.widgets.BaseFragment;
import com.tencent.gamestation.common.widgets.trackpad.TouchScreenMenuBar;
import com.tencent.gamestation.operation.airplayer.view.GLVideoSurfaceView;

public class MainTouchScreenFragmentGL extends BaseFragment implements View.OnClickListener,
		CompoundButton.OnCheckedChangeListener, MainFragmentInterface,
		MainTouchScreenFragmentInterface {
	public static final String TAG = "MainTouchScreenFragmentGL";
	/**
	 * Orientation the activity had requested before attach; onDetach restores it after the
	 * fragment has forced landscape.
	 */
	private int mOrientation;
	GLVideoSurfaceView mGlDisplayView;
	private TouchScreenMenuBar mMenuBar;
	private CheckBox mShakeTipsCheckBox;
	private Button mShakeTipsBtn;
	View mShakeTipsView;
	/**
	 * Receives attach and detach notices and every touch event. It stays null with the no-argument
	 * constructor, and each use of it is null-checked.
	 */
	OnInputEventListener mInputEventListener = null;
	private Activity mActivity;
	/**
	 * Package-private so the display handler can compare its own looper with the fragment's
	 * current thread before closing. onCreateView replaces it each time a view is created.
	 */
	HandlerThread mHandlerThreadDisplay;
	private MainTouchScreenFragmentGLDisplayHandler mHandlerDisplay;
	/**
	 * Mirrors the shake-tips checkbox and is read only when the dismiss button is clicked.
	 */
	private boolean isCheckedIKnow = false;
	private View newsLayout;
	private View mTouchBg;
	private Button mBackBtn;
	private View mMenuBarBg;
	/**
	 * Preference key that holds 1 once the tips were dismissed with the checkbox ticked. Any other
	 * stored value lets the tips show again.
	 */
	private final static String KEY = "shake_tips_done";
	private Animation animOn, animOff, animShowShakeTips, animHideShakeTips;
	ImageView tv_line;

	private View.OnTouchListener mTouchListener = new MainTouchScreenFragmentGLTouchListener(this);

	public MainTouchScreenFragmentGL() {

	}

	public MainTouchScreenFragmentGL(String ipAddress, OnInputEventListener listener) {
		mIpAddress = ipAddress;
		mInputEventListener = listener;
	}

	/**
	 * Address passed to every Open call on the GL view, both from the display handler and from
	 * onHiddenChanged.
	 */
	String mIpAddress;

	@Override
	public String getFragmentTag() {
		return TAG;
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);

		Log.d("onAttach");
		mActivity = activity;

		// Read before the landscape request, so onDetach can put the activity back; onDetach also
		// depends on mActivity being set here.
		mOrientation = mActivity.getRequestedOrientation();
		mActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);

		if (null != mInputEventListener) {
			mInputEventListener.onFragmentAttached(TAG);
		}

	}

	@Override
	public void onDetach() {
		super.onDetach();

		Log.d("onDetach");
		mActivity.setRequestedOrientation(mOrientation);
		if (mInputEventListener != null) {
			mInputEventListener.onFragmentDetached(TAG);
		}

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		Log.d("onCreateView");
		newsLayout = inflater.inflate(R.layout.layout_main_touch_screen_gl, container, false);
		mGlDisplayView = (GLVideoSurfaceView) newsLayout.findViewById(R.id.main_view_finder_gl);
		mGlDisplayView.setOnTouchListener(mTouchListener);

		// A new low-priority display thread is created for each view, so open and close calls on
		// the GL view run off the UI thread.
		mHandlerThreadDisplay = new HandlerThread("UI-Demo[Main Displayer]");
		mHandlerThreadDisplay.setPriority(Thread.MIN_PRIORITY);
		mHandlerThreadDisplay.start();

		mHandlerDisplay = new MainTouchScreenFragmentGLDisplayHandler(this, mHandlerThreadDisplay.getLooper());

		// Opening is requested only when display is enabled and this device is the main
		// controller; otherwise nothing here opens the view.
		if (GameStationApplication.mIsOpenDisplay && GameStationApplication.mIsMainController)
			mHandlerDisplay.sendEmptyMessage(0);
		

		// initView needs newsLayout, assigned above, and its animations load with the mActivity
		// set in onAttach.
		initView();
		return newsLayout;
	}
	
	@Override
	public void onDestroyView() {
		super.onDestroyView();
		Log.d("onDestroyView");
		// The view is hidden at once on the UI thread. The close itself runs later on the display
		// thread through message 3, which also quits that thread.
		mGlDisplayView.setVisibility(View.INVISIBLE);
		mHandlerDisplay.sendEmptyMessage(3);
	}

	/**
	 * initAnim must run before showShakeTips, which starts animShowShakeTips, and each view must
	 * be found before its listener is set.
	 */
	private void initView() {
		mTouchBg = newsLayout.findViewById(R.id.frag_main_touch_screen_bg);
		mMenuBar = (TouchScreenMenuBar) newsLayout.findViewById(R.id.frag_main_touch_screen_gl_menubar);
		mMenuBar.setScreenFragment(this);
		
		initAnim(newsLayout);

		mShakeTipsView = newsLayout.findViewById(R.id.frag_main_touch_shake_layout);
		mShakeTipsCheckBox = (CheckBox) newsLayout.findViewById(R.id.frag_main_touch_shake_check);
		mShakeTipsBtn = (Button) newsLayout.findViewById(R.id.frag_main_touch_shake_btn);
		mMenuBarBg = newsLayout.findViewById(R.id.frag_main_touch_screen_menubar_bg);
		mMenuBarBg.setOnClickListener(this);
		mShakeTipsCheckBox.setOnCheckedChangeListener(this);
		mShakeTipsBtn.setOnClickListener(this);
		showShakeTips();
		// Devices that are not the main controller show the touch background from the start; on
		// the main controller, the scan-line animation listeners show it.
		if (!GameStationApplication.mIsMainController)
			showTouchBg();
		getMenuBarState();
	}

	/**
	 * Loads the four animations with their listeners. The on and off animations both show the
	 * touch background when they start, but only the on animation hides it again at the end.
	 */
	private void initAnim(View v) {
		tv_line = (ImageView) v.findViewById(R.id.tv_line);
		animOff = AnimationUtils.loadAnimation(mActivity, R.anim.gamestation_off);
		animOff.setAnimationListener(new MainTouchScreenFragmentGLLineOffAnimationListener(this));
		animOn = AnimationUtils.loadAnimation(mActivity, R.anim.gamestation_on);
		animOn.setAnimationListener(new MainTouchScreenFragmentGLLineOnAnimationListener(this));
		animShowShakeTips = AnimationUtils.loadAnimation(mActivity, R.anim.anim_shake_show);
		animShowShakeTips.setAnimationListener(new MainTouchScreenFragmentGLShakeTipsShowAnimationListener(this));
		animHideShakeTips = AnimationUtils.loadAnimation(mActivity, R.anim.anim_shake_out);
		animHideShakeTips.setAnimationListener(new MainTouchScreenFragmentGLShakeTipsHideAnimationListener(this));
	}

	public void showTouchBg() {
		mTouchBg.setVisibility(View.VISIBLE);
	}

	public void hideTouchBg() {
		mTouchBg.setVisibility(View.GONE);
	}

	/**
	 * Keeps only the latest checked state; nothing is written until the button is clicked.
	 */
	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		if (isChecked) {
			isCheckedIKnow = true;
		} else {
			isCheckedIKnow = false;
		}
	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		// The tips are hidden whether or not the box is ticked, and only a ticked box stores 1 so
		// that they stay off on later shows.
		case R.id.frag_main_touch_shake_btn:
			if (isCheckedIKnow)
				SharedPreferencesUtil.write(mActivity, KEY, 1);
			hideShakeTips();
			break;
		// A tap on the background behind the open menu bar hides that background and closes the
		// bar.
		case R.id.frag_main_touch_screen_menubar_bg:
			hideMenuBarBg();
			break;
		default:
			break;
		}
	}

	/**
	 * Shows the tips only on the main controller and only while the stored flag is not 1; the show
	 * listener makes the view visible as the animation starts. Example: after a dismissal with the
	 * box ticked, getInt returns 1 and nothing runs.
	 */
	private void showShakeTips() {
		if (GameStationApplication.mIsMainController
				&& SharedPreferencesUtil.getInt(mActivity, KEY) != 1) {
			mShakeTipsView.startAnimation(animShowShakeTips);
		}
	}

	/**
	 * Hides the tips at once, with no animation, and then starts the menu bar's heartbeat
	 * animation.
	 */
	private void hideShakeTips() {
		mShakeTipsView.setVisibility(View.GONE);
		mMenuBar.startHeartBeatAnim();
	}
	
	/**
	 * The menu bar shows only on the main controller with a nonzero stored switch: a stored 1
	 * shows it and a stored 0 hides it. The third-party menu call runs in both cases.
	 */
	private void getMenuBarState(){
		int sw = SharedPreferencesUtil.getInt(mActivity, "menu_bar_switch");
		if(GameStationApplication.mIsMainController && sw != 0){
			mMenuBar.setVisibility(View.VISIBLE);
			mMenuBar.transparentView(0);
		}else{
			mMenuBar.setVisibility(View.GONE);
		}
		mMenuBar.showThirdPartyMenu();
	}
	/**
	 * Does nothing until initView has found the menu bar.
	 */
	@Override
	public void showThirdPartyMenu() {
		if(mMenuBar != null)
			mMenuBar.showThirdPartyMenu();
	}
	
	/**
	 * Paired with hideMenuBarBg, which runs when this background is tapped.
	 */
	@Override
	public void showMenuBarBg() {
		mMenuBarBg.setVisibility(View.VISIBLE);
	}

	public void hideMenuBarBg() {

		mMenuBarBg.setVisibility(View.GONE);
		mMenuBar.closeMenuBar();
	}

	/**
	 * Plays the on animation: the line and the touch background appear at its start, and both hide
	 * at its end.
	 */
	@Override
	public void startDisplay() {
		tv_line.startAnimation(animOn);
	}

	/**
	 * Plays the off animation: the line and the touch background appear, and only the line hides
	 * at the end, which leaves the touch background up.
	 */
	@Override
	public void stopDisplay() {
		tv_line.startAnimation(animOff);
	}

	@Override
	public void doBack() {
		MainProjectionManager.getInstance().sendBackKey();
	}

	@Override
	public void doHome() {
		MainProjectionManager.getInstance().sendHomeKey();
	}

	/**
	 * Hiding closes the GL view directly on the UI thread. Showing reopens it with the same
	 * arguments that message 0 uses and re-applies the shake tips and menu bar state from the
	 * stored preferences.
	 */
	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
		Log.d("onHiddenChanged hidden = " + hidden);
		if (hidden) {
			if (null != mGlDisplayView) {
				mGlDisplayView.Close();
			}

		} else {
			if (null != mGlDisplayView) {
				mGlDisplayView.Open(mIpAddress, 1, 0);
			}

			showShakeTips();
			getMenuBarState();
			mMenuBar.openDisplay();
		}
	}
}
