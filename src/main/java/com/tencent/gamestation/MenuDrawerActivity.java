package com.tencent.gamestation;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

import com.tencent.gamestation.appstore.ui.activity.InstalledAppActivity;
import com.tencent.gamestation.appstore.ui.activity.MainAppStoreActivity;
import com.tencent.gamestation.common.pipe.Constant;
import com.tencent.gamestation.common.preferences.SharedPreferencesUtil;
import com.tencent.gamestation.common.utils.ActivityUtil;
import com.tencent.gamestation.common.widgets.BaseActivity;
import com.tencent.gamestation.common.widgets.SweetAlert.SweetAlertDialog;
import com.tencent.gamestation.device.GameDevice;
import com.tencent.gamestation.discovery.ssdp.MulticastDiscoverMethod;
import com.tencent.gamestation.discovery.ui.MainDeviceActivity;
import com.tencent.gamestation.setting.ui.MainSettingActivity;

/**
 * The controller screen that every connection path ends in. MainProjectionManager puts the
 * controller fragments (trackpad, touch screen, joystick, motion) into
 * main_projection_content_layout; the side menu switches between them and opens the sub-screens,
 * which ActivityUtil.startActivity also opens through pushSubView.
 * Extra "mode": the controller to show first (-1 or missing: the device's launcher mode).
 */
public class MenuDrawerActivity extends BaseActivity {

	private MainProjectionManager mProjectionManager;
	private View mMenuDrawer;
	private int mShowMode = MainProjectionManager.SHOW_MODE_TRACK_PAD;

	/**
	 * The box's top app changed (sent by the heartbeat): show the controller it asks for and the
	 * third-party buttons.
	 */
	private BroadcastReceiver mModeReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			int mode = intent.getIntExtra("mode", -1);
			Log.d("MenuDrawerActivity mode = " + mode + ", type = " + intent.getIntExtra("type", 0) + ", package = " + intent.getStringExtra("package"));
			if (mode >= MainProjectionManager.SHOW_MODE_TRACK_PAD && mode <= MainProjectionManager.SHOW_MODE_MOTION_PAD) {
				showMode(mode);
			}
			mProjectionManager.showThirdPartyMenu();
		}
	};

	private SweetAlertDialog mDisconnectedDialog;

	/**
	 * The heartbeat or the keep-alive lost the box: say so, and offer to find it again.
	 */
	private BroadcastReceiver mDisconnectReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			if (isFinishing() || (mDisconnectedDialog != null && mDisconnectedDialog.isShowing())) {
				return;
			}
			mDisconnectedDialog = new SweetAlertDialog(MenuDrawerActivity.this, SweetAlertDialog.WARNING_TYPE)
					.setTitleText(getString(R.string.menu_drawer_disconnected))
					.setConfirmText(getString(R.string.menu_drawer_change_ministation))
					.setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
						@Override
						public void onClick(SweetAlertDialog dialog) {
							dialog.dismiss();
							onClickChangeMiniStation(null);
						}
					});
			mDisconnectedDialog.show();
		}
	};

	/**
	 * A third-party app (top app type of the heartbeat != 0) has no controller mode of its own, so
	 * the trackpad and touch screen offer a button to each other.
	 */
	public static boolean isThirdPartyApp() {
		GameDevice device = GameStationApplication.getInstance() == null ? null : GameStationApplication.getInstance().getRemoteDevice();
		return device != null && device.getLauncherAppType() != 0;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_menu_drawer);
		mMenuDrawer = findViewById(R.id.menu_drawer);

		ActivityUtil.setInstance(this);
		// MainService brings this task back after a login on the phone; BoxConfigurationActivity
		// only finishes while it is set.
		GameStationApplication.getInstance().setMainActivityTaskID(getTaskId());

		mProjectionManager = MainProjectionManager.getInstance();
		mProjectionManager.init(this);

		int mode = getIntent().getIntExtra("mode", -1);
		GameDevice device = GameStationApplication.getInstance().getRemoteDevice();
		if (mode < 0 && device != null) {
			mode = device.getLauncherMode();
		}
		showMode(mode);

		registerReceiver(mModeReceiver, new IntentFilter(Constant.ACTION_LAUNCHER_MODE_CHANGE));
		registerReceiver(mDisconnectReceiver, new IntentFilter(Constant.STRING_DEVICE_DISCONNECTED));
	}

	@Override
	protected void onStart() {
		super.onStart();
		if (isProjectionOwner()) {
			mProjectionManager.onStart();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The trackpad orientation may have changed in TrackPadSettingActivity.
		if (mShowMode == MainProjectionManager.SHOW_MODE_TRACK_PAD) {
			setTrackpadOrientation();
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		if (isProjectionOwner()) {
			mProjectionManager.onPause();
		}
	}

	@Override
	protected void onStop() {
		super.onStop();
		if (isProjectionOwner()) {
			mProjectionManager.onStop();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		try {
			unregisterReceiver(mModeReceiver);
			unregisterReceiver(mDisconnectReceiver);
		} catch (Exception e) {
		}
		if (mDisconnectedDialog != null && mDisconnectedDialog.isShowing()) {
			mDisconnectedDialog.dismiss();
		}
		if (isProjectionOwner()) {
			mProjectionManager.onDestroy();
			GameStationApplication.getInstance().setMainActivityTaskID(-1);
		}
	}

	/**
	 * A newer instance may already have taken the singleton (its onCreate runs before this one's
	 * onStop); this one then leaves the manager alone.
	 */
	private boolean isProjectionOwner() {
		return mProjectionManager.mActivity == this;
	}

	/**
	 * Opens a sub-screen over the controller (ActivityUtil.startActivity).
	 */
	public void pushSubView(Intent intent) {
		setMenuVisible(false);
		startActivity(intent);
	}

	/**
	 * 0 trackpad, 1 touch screen, 2 joystick, 3 motion; anything else shows the trackpad.
	 */
	private void showMode(int mode) {
		if (mode < MainProjectionManager.SHOW_MODE_TRACK_PAD || mode > MainProjectionManager.SHOW_MODE_MOTION_PAD) {
			mode = MainProjectionManager.SHOW_MODE_TRACK_PAD;
		}
		mShowMode = mode;
		// showFramgment stores the mode on the remote device, so it needs one.
		if (GameStationApplication.getInstance().getRemoteDevice() != null) {
			mProjectionManager.showFramgment(mode);
		} else {
			mProjectionManager.switchFramgment(mode);
		}
		if (mode == MainProjectionManager.SHOW_MODE_TRACK_PAD) {
			setTrackpadOrientation();
		}
		setMenuVisible(false);
	}

	/** Pref "track_display" of TrackPadSettingActivity: 1 landscape, otherwise portrait. */
	private void setTrackpadOrientation() {
		mProjectionManager.setRequestedOrientationExt(SharedPreferencesUtil.getInt(this, "track_display") == 1
				? ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE : ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
	}

	private void setMenuVisible(boolean visible) {
		mMenuDrawer.setVisibility(visible ? View.VISIBLE : View.GONE);
	}

	@Override
	public void onBackPressed() {
		// Back closes the menu; otherwise the controller stays connected in the background.
		if (mMenuDrawer.getVisibility() == View.VISIBLE) {
			setMenuVisible(false);
		} else {
			moveTaskToBack(true);
		}
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_MENU) {
			setMenuVisible(mMenuDrawer.getVisibility() != View.VISIBLE);
			return true;
		}
		return super.onKeyUp(keyCode, event);
	}

	public void onClickOpenMenu(View view) {
		setMenuVisible(true);
	}

	public void onClickCloseMenu(View view) {
		setMenuVisible(false);
	}

	public void onClickTrackpad(View view) {
		showMode(MainProjectionManager.SHOW_MODE_TRACK_PAD);
	}

	public void onClickTouchScreen(View view) {
		showMode(MainProjectionManager.SHOW_MODE_TOUCH_SCREEN);
	}

	public void onClickJoystick(View view) {
		showMode(MainProjectionManager.SHOW_MODE_JOYSTICK);
	}

	public void onClickMotion(View view) {
		showMode(MainProjectionManager.SHOW_MODE_MOTION_PAD);
	}

	public void onClickSetting(View view) {
		pushSubView(new Intent(this, MainSettingActivity.class));
	}

	public void onClickAppStore(View view) {
		pushSubView(new Intent(this, MainAppStoreActivity.class));
	}

	public void onClickInstalledApp(View view) {
		pushSubView(new Intent(this, InstalledAppActivity.class));
	}

	public void onClickHelp(View view) {
		pushSubView(new Intent(this, MainSplashActivity.class).putExtra("setting_help", getString(R.string.setting_help)));
	}

	/**
	 * Looks for another box; MainDeviceActivity comes back here with Back.
	 */
	public void onClickChangeMiniStation(View view) {
		startActivity(new Intent(this, MainDeviceActivity.class).putExtra("isChangeMinistation", true));
		finish();
	}

	public void onClickQuit(View view) {
		// Same as the settings hub's quit: stop the heartbeat and end the process.
		MulticastDiscoverMethod.getInstance(this).stopHeartbeat();
		finish();
		android.os.Process.killProcess(android.os.Process.myPid());
	}
}
