/*
 * Main settings hub. Every time it resumes it reads a stored flag to show or hide the update dot,
 * then shows or hides a group of feature rows based on the remote UI version. Each click handler
 * opens one sub-screen through ActivityUtil. The quit handler stops the discovery heartbeat and
 * then kills the app process.
 */
package com.tencent.gamestation.setting.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.tencent.gamestation.GameStationApplication;
import com.tencent.gamestation.R;
import com.tencent.gamestation.common.utils.ActivityUtil;
import com.tencent.gamestation.common.widgets.BaseActivity;
import com.tencent.gamestation.discovery.ssdp.MulticastDiscoverMethod;
import com.tencent.gamestation.operation.TrackPadSettingActivity;
import com.tencent.gamestation.ota.PreferencesUtils;

public class MainSettingActivity extends BaseActivity {

	private static final String TAG = "tagckb";

	private static boolean IF_DEBUG = true;
	
	private ImageView updatedot;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main_setting);
		
		setTitle(getResources().getString(R.string.setting_title));
		setMenuIcon();
		
		updatedot = (ImageView)findViewById(R.id.updatedot);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// A stored value of 1 shows the update dot; any other value hides it.
		long isWaittingForInstall = PreferencesUtils.getLong(MainSettingActivity.this.getApplicationContext(), "NEW_VERSION_WAITTING");
		if (isWaittingForInstall == 1) {
			updatedot.setVisibility(View.VISIBLE);
		} else {
			updatedot.setVisibility(View.GONE);
		}
		// Runs on every resume, so a change in mRemoteUIVer takes effect the next time this screen
		// comes back.
		initView();
	}

	public void onClickTrackpadSetting(View view) {
		Intent intent = new Intent(this, TrackPadSettingActivity.class);
		ActivityUtil.startActivity(intent);
	}

	public void onClickAccountSetting(View view) {
		Intent intent = new Intent(this, AccountSettingActivity.class);
		ActivityUtil.startActivity(intent);
	}

	public void onClickVideoOutput(View view) {
		Intent intent = new Intent(this, VideoOutputActivity.class);
		ActivityUtil.startActivity(intent);
	}

	public void onClickHelp(View view) {
		Intent intent = new Intent(this, HelpActivity.class);
		ActivityUtil.startActivity(intent);	
	}

	public void onClickAccessibility(View view) {
		Intent intent = new Intent(this, AccessibilityActivity.class);
		ActivityUtil.startActivity(intent);	
	}

	public void onClickLanguageSetting(View view) {
		ActivityUtil.startActivity(new Intent(this, LanguageSettingActivity.class));
	}

	public void onClickVolumeSetting(View view) {
		Intent intent = new Intent(this, VolumeActivity.class);
		ActivityUtil.startActivity(intent);
	}

	public void onClickMinistationManage(View view) {
		Intent intent = new Intent(this, MiniStationManageActivity.class);
		ActivityUtil.startActivity(intent);	
	}

	public void onClickConnectSetting(View view) {
		Intent intent = new Intent(this, ConnectSettingActivity.class);
		ActivityUtil.startActivity(intent);
	}

	/**
	 * The device management row opens the Bluetooth settings screen.
	 */
	public void onClickDeviceManage(View view) {
		Intent intent = new Intent(this, BluetoothSettingActivity.class);
		ActivityUtil.startActivity(intent);
	}
	
	public void onClickQuit(View view) {
		
		// 强制关闭心跳
		MulticastDiscoverMethod.getInstance(mContext).stopHeartbeat();
		
		// Ends the whole process at once, which is why the heartbeat is stopped first: nothing
		// after this line runs.
		android.os.Process.killProcess(android.os.Process.myPid());
	}
	
	// 根据remoteUIVer版本号显示对应功能
	private void initView(){
		
		View videoOutputView = findViewById(R.id.videoOutputView);
		View accessibilityView = findViewById(R.id.accessibilityView);
		View controlModeLayout = findViewById(R.id.controlModeLayout);
		View connectSettingLayout = findViewById(R.id.connectSettingLayout);
		View volumeSettingLayout = findViewById(R.id.volumeSettingLayout);
		View deviceManageLayout = findViewById(R.id.deviceManageLayout);
		
		// All six rows are made visible first so that rows hidden on an earlier resume come back
		// when the version is "0100".
		videoOutputView.setVisibility(View.VISIBLE);
		accessibilityView.setVisibility(View.VISIBLE);
		controlModeLayout.setVisibility(View.VISIBLE);
		connectSettingLayout.setVisibility(View.VISIBLE);
		volumeSettingLayout.setVisibility(View.VISIBLE);
		deviceManageLayout.setVisibility(View.VISIBLE);
		
		Log.d("---GameStationApplication.mRemoteUIVer = " + GameStationApplication.mRemoteUIVer);
		
		// Only the exact string "0100" keeps the rows; any other version hides all six, and
		// mRemoteUIVer must be non-null here because equals is called on it.
		if (!GameStationApplication.mRemoteUIVer.equals("0100")) {
			videoOutputView.setVisibility(View.GONE);
			accessibilityView.setVisibility(View.GONE);
			controlModeLayout.setVisibility(View.GONE);
			connectSettingLayout.setVisibility(View.GONE);
			volumeSettingLayout.setVisibility(View.GONE);
			deviceManageLayout.setVisibility(View.GONE);
		}
	}
}
