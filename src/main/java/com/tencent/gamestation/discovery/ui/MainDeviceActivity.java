/*
 * Runs the device-discovery screen. On resume it checks whether Wi-Fi is the active network, then
 * either starts a discovery search or falls back to a local access-point scan. Search progress
 * arrives as broadcast intents handled by mBroadcastReceiver, which can refresh the device list,
 * show the end-of-search state, raise alert dialogs or hand off to another activity. List taps and
 * the scan timeout both go through mHandler on the main thread. The isConnecting and
 * mEnableStartActivity flags link these paths: the first blocks further connects and list
 * refreshes, and the second decides what onPause tears down.
 */
package com.tencent.gamestation.discovery.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.tencent.gamestation.GameStationApplication;
import com.tencent.gamestation.MenuDrawerActivity;
import com.tencent.gamestation.R;
import com.tencent.gamestation.common.preferences.SharedPreferencesUtil;
import com.tencent.gamestation.common.widgets.SweetAlert.SweetAlertDialog;
import com.tencent.gamestation.device.DeviceManager;
import com.tencent.gamestation.device.DiscoveryManager;
import com.tencent.gamestation.device.GameDevice;
import com.tencent.gamestation.discovery.implement.device.WifiApDevice;
import com.tencent.gamestation.discovery.implement.scanner.LocalWifiImplScanner;
import com.tencent.gamestation.discovery.proctrol.xdevice.WifiApSsdpJason;
import com.tencent.gamestation.discovery.ssdp.MulticastDiscoverMethod;
import com.tencent.gamestation.discovery.ui.configuration.BoxConfigurationActivity;
import com.tencent.gamestation.operation.remotedisplaysink.sdk.test.EncodeDecodeTest;
import com.tencent.gamestation.statistic.AppStatisticUtil;

import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

public class MainDeviceActivity extends Activity {

	private static final String TAG = "MainDeviceActivity";

	/**
	 * Message codes for mHandler: 0 ends the access-point scan wait and opens the SSID list, and 1
	 * carries a tapped WifiApSsdpJason in msg.obj.
	 */
	private static final int MESSAGE_SCAN_AP = 0;
	private static final int MESSAGE_SELECTED_DEVICE = 1;

	Context mContext;

	TextView mHintTextView;
	TextView mCurrentApTextView;
	private TextView mDeviceTitleTextView;
	TextView mScanResultTextView;
	ImageView mScanBg;
	ImageView mScanLoadingBg;
	FrameLayout mConnectButton;
	ProgressBar mProgressBar;
	private HomeWifiDeviceListView mDeviceListView;
	private SweetAlertDialog mOverLimitDialog;

	private WifiManager mWifiManager;

	private boolean mEnableStartActivity = false;
	/**
	 * Static, so it is shared by every instance of this activity. It stops startAlertDialog and
	 * startLocationDisableAlertLDialog from stacking a second dialog until a button resets it.
	 */
	static boolean dialog_shown = false;

	/**
	 * Set true whenever a scan starts and false once refreshDeviceList runs; DISCOVER_END uses it
	 * to decide whether to show the try-again state.
	 */
	boolean isNoneDevice = true;
	/**
	 * Set by the first startConnectDevice call. While it is set, later connects and list refreshes
	 * are ignored.
	 */
	private boolean isConnecting = false;
	private boolean isChangeMiniStation = false;// 是否为切换设备过来的

	private GameDevice mNewDevice;

	/**
	 * Built with no Looper argument, so it binds to the thread that constructs the activity, which
	 * is the main thread. Its messages may therefore touch views directly.
	 */
	Handler mHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
				case MESSAGE_SCAN_AP:
	
					// A null result means no usable scan entries, so nothing is opened. The
					// isFinishing check stops a finishing activity from launching the list screen.
					ArrayList<WifiApDevice> ApList = getHistoryWifiList();
					if (ApList != null && !isFinishing()) {
						startListview(ApList);
					}
					break;

				case MESSAGE_SELECTED_DEVICE:
					WifiApSsdpJason device = (WifiApSsdpJason) msg.obj;
					// The AP name is saved before connecting so that a later refreshDeviceList can
					// reconnect to the same entry automatically.
					SharedPreferencesUtil.write(mContext, "default_ap_name", device.getApName());
					startConnectDevice(device);
	
					break;
				default:
					break;
			}
		}

	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.container_activity_main);
		mContext = this;

		// True when the screen is opened to switch devices. It turns off auto-connect, restarts
		// the heartbeat on connect, and makes Back return to MenuDrawerActivity.
		isChangeMiniStation = getIntent().getBooleanExtra("isChangeMinistation", false);
		mWifiManager = (WifiManager) mContext.getSystemService(Context.WIFI_SERVICE);

		// A placeholder GameDevice is created only when none is selected, so startConnectDevice
		// can always write AP credentials onto mSelectedDevice. Its host comes from a system
		// property, with a built-in fallback.
		if (GameStationApplication.getInstance().mSelectedDevice == null) {
			mNewDevice = new GameDevice(mContext, System.getProperty("gamestation.box.ip", "10.9.8.1"));
			GameStationApplication.getInstance().mSelectedDevice = mNewDevice;
		}

		// Registered here and unregistered in onDestroy, so broadcasts still reach this activity
		// while it is paused.
		registerBoradcastReceiver();

		AppStatisticUtil.onUserAction("enter_link", true, null);

		mProgressBar = (ProgressBar) findViewById(R.id.pg_scanning);
		mConnectButton = (FrameLayout) findViewById(R.id.btn_scan_ap);
		mHintTextView = (TextView) findViewById(R.id.txt_search_device);
		mCurrentApTextView = (TextView) findViewById(R.id.txt_ap_status);
		mDeviceTitleTextView = (TextView) findViewById(R.id.txt_device_title);
		mScanResultTextView = (TextView) findViewById(R.id.txt_scan_try_again);
		mScanBg = (ImageView) findViewById(R.id.iv_search_bg);
		mScanLoadingBg = (ImageView) findViewById(R.id.iv_search_start);
		mDeviceListView = (HomeWifiDeviceListView) findViewById(R.id.list_device);
		// Taps are posted to mHandler as message 1 instead of connecting inline, so the connect
		// always runs from the handler's queue.
		mDeviceListView.setDeviceClickListener(new HomeWifiDeviceListView.OnDeviceClickListener() {

			@Override
			public void onClick(WifiApSsdpJason device) {
				Message msg = mHandler.obtainMessage();
				msg.obj = device;
				msg.what = 1;
				mHandler.sendMessage(msg);
			}

		});
		
		// Runs a video encode/decode test on a background thread each time the activity is
		// created. Its outcome is only logged.
		new EncodeTestThread().start();

	}

	@Override
	protected void onResume() {
		super.onResume();

		// Bluetooth stays on only for the Bluetooth connection type (mConnectionType 0)
		if (GameStationApplication.mConnectionType != 0 && BluetoothAdapter.getDefaultAdapter() != null) {
			BluetoothAdapter.getDefaultAdapter().disable();
		}

		// The Wi-Fi radio is switched on so that both the discovery path and the scan path have it
		// available.
		if (mWifiManager != null && !mWifiManager.isWifiEnabled()) {
			mWifiManager.setWifiEnabled(true);
		}

		GameStationApplication.getInstance().setMainActivityTaskID(-1);

		// On Wi-Fi, mEnableStartActivity tells onPause to stop the socket broadcast instead of the
		// scanner. The search method depends on state: an existing device-AP link uses
		// point-to-point, connection type 0 uses DiscoveryManager, and anything else broadcasts on
		// the home network.
		if (isWifiConnected(mContext)) {
			mEnableStartActivity = true;
			Log.d(TAG, "onResume start detection...");

			if (GameStationApplication.getInstance().isMiniStationApConnected()) {
				//已经连接了设备热点，使用点对点的方式
				MulticastDiscoverMethod.getInstance(mContext).startSocketBroadcast();
			}else if (GameStationApplication.mConnectionType == 0) {
				// Bluetooth discovery beside the same SSDP search, matched by the box's uuid
				DiscoveryManager.getInstance(mContext).startDiscovery();
			}else{
				//未连接设备热点，在家庭网络中进行广播
				MulticastDiscoverMethod.getInstance(mContext).startHomeWifiBroadcast();
			}
		} else {
			// Off Wi-Fi, the scan path runs. After 3000 ms MESSAGE_SCAN_AP reads the cached
			// results, unless onScanSuccess gets there first. Either way startListview opens the
			// list screen and finishes this activity.
			startScanAp(3000);
			Log.d(TAG, "onResume start scanning...");
		}
	}

	/**
	 * Resets both flags, then registers the listener before starting the scan so an early result
	 * is not missed. The delay sets when the cached results are read as a fallback.
	 */
	private void startScanAp(int delay) {
		isNoneDevice = true;
		mEnableStartActivity = false;
		LocalWifiImplScanner.getInstance(mContext).registerWifiScanListener(mScannerListener);
		LocalWifiImplScanner.getInstance(mContext).startScan();
		mHandler.sendEmptyMessageDelayed(MESSAGE_SCAN_AP, delay);
	}

	private void startConnectDevice(WifiApSsdpJason device) {
		// Only the first call takes effect; the flag stays set for the rest of this instance.
		if (!isConnecting) {
			isConnecting = true;

			mProgressBar.setVisibility(View.GONE);
			mScanBg.setImageResource(R.drawable.search_bg);
			mScanLoadingBg.setVisibility(View.GONE);
			mHintTextView.setText(getResources().getString(R.string.main_connecting, device.getApName()));

			// With Bluetooth the box is the found device that carries its BluetoothDevice
			GameDevice found = GameStationApplication.mConnectionType != 0 ? null : DeviceManager.getInstance(mContext)
					.findDevice(((InetSocketAddress) device.getServerAddress()).getAddress().getHostAddress());
			if (found != null) {
				GameStationApplication.getInstance().mSelectedDevice = found;
			}

			GameStationApplication.getInstance().mSelectedDevice.setApName(device.getApName());
			GameStationApplication.getInstance().mSelectedDevice.setApPassword(device.getApPassword());

			// The broadcast is stopped before the heartbeat starts toward the server address. When
			// switching devices, the previous heartbeat is stopped first so only the new device is
			// polled.
			MulticastDiscoverMethod.getInstance(mContext).stopSocketBroadcast();
			if (isChangeMiniStation) {
				MulticastDiscoverMethod.getInstance(mContext).stopHeartbeat();
				Log.d("jdoe", "resetHeartBeat() isChangeMiniStation  = " + isChangeMiniStation);
			}
			MulticastDiscoverMethod.getInstance(mContext).startHeartbeat(device.getServerAddress());
		}
	}

	/*
	 * 直接连接列表中上次选择的默认设备
	 */
	private void startConnectDevice(List<WifiApSsdpJason> deviceList) {
		// Auto-connect needs a non-empty list and a stored name. The name must match exactly and
		// the first match wins: with stored name X and list [Y, X, X], only the second entry is
		// connected. With no match, nothing happens.
		if (deviceList == null || deviceList.size() == 0) {
			return;
		}
		String defaultDeviceApName = SharedPreferencesUtil.getString(mContext, "default_ap_name");
		if (TextUtils.isEmpty(defaultDeviceApName)) {
			return;
		} else {
			for (WifiApSsdpJason item : deviceList) {
				if (item.getApName().equals(defaultDeviceApName)) {
					startConnectDevice(item);
					break;
				}
			}
		}
	}

	@Override
	protected void onPause() {
		super.onPause();

		// Mirrors the branch taken in onResume, so only the mechanism that was started gets
		// stopped.
		if (mEnableStartActivity) {
			Log.w(TAG, "onPause stop detection...");
			MulticastDiscoverMethod.getInstance(mContext).stopSocketBroadcast();
		} else {
			Log.w(TAG, "onPause stop scanning...");

			// The pending timeout is removed so a paused activity does not later open the list
			// screen.
			mHandler.removeMessages(MESSAGE_SCAN_AP);

			// Stop Scan
			LocalWifiImplScanner.getInstance(mContext).unregisterWifiScanListener(mScannerListener);
			LocalWifiImplScanner.getInstance(mContext).stopScan();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// unregisterReceiver throws IllegalArgumentException for a receiver that is not
		// registered. Any exception here is ignored so destruction always completes.
		try {
			unRegisterBoradcastReceiver();
		} catch (Exception e) {
		}

	}

	@Override
	public void onBackPressed() {
		// In switch mode Back returns to the main menu and finishes this screen, instead of the
		// default Back behavior.
		if (isChangeMiniStation) {
			startActivity(new Intent(this, MenuDrawerActivity.class));
			finish();
		} else {
			super.onBackPressed();
		}
	}

	private void registerBoradcastReceiver() {
		IntentFilter filter = new IntentFilter();
		filter.addAction("android.intent.action.ACTION_NAME");
		filter.addAction("android.intent.action.START_ACTIVITY");
		filter.addAction("android.intent.action.LOCATION_DISABLE");
		filter.addAction("android.intent.action.OVER_LIMIT");
		filter.addAction("android.intent.action.DISCOVER_DEVICE");
		filter.addAction("android.intent.action.DISCOVER_END");
		registerReceiver(mBroadcastReceiver, filter);
	}

	private void unRegisterBoradcastReceiver() {
		unregisterReceiver(mBroadcastReceiver);
	}

	private BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			Log.v(TAG, "BroadcastReceiver action is " + action);
			if (action.endsWith("android.intent.action.ACTION_NAME")) {
				startAlertDialog();

			} else if (action.equals("android.intent.action.LOCATION_DISABLE")) {
				startLocationDisableAlertLDialog();

			} else if (action.equals("android.intent.action.START_ACTIVITY")) {
				// Value 1 opens MenuDrawerActivity with the launcher mode, and 2 opens
				// BoxConfigurationActivity with the reason; both finish this activity. Any other
				// value, including -1 for a missing extra, is ignored.
				int activity = intent.getIntExtra("activity", -1);
				Log.v(TAG, "onReceive ACTION_START_ACTIVITY : activity = " + activity);
				if (1 == activity) {
					int mode = intent.getIntExtra("launchermode", -1);
					Log.v(TAG, "onReceive ACTION_START_ACTIVITY : mode = " + mode);
					Intent startIntent = new Intent(mContext, MenuDrawerActivity.class);
					startIntent.putExtra("mode", mode);
					mContext.startActivity(startIntent);
					finish();

				} else if (2 == activity) {
					int reason = intent.getIntExtra("reason", -1);
					Log.v(TAG, "onReceive ACTION_START_ACTIVITY : renson = " + reason);
					Intent IntentConfig = new Intent(mContext, BoxConfigurationActivity.class);
					IntentConfig.putExtra("reason", reason);
					mContext.startActivity(IntentConfig);
					finish();
				}
			} else if (action.equals("android.intent.action.OVER_LIMIT")) {
				showOverLimitAlter();

			} else if (action.equals("android.intent.action.DISCOVER_DEVICE")) {
				refreshDeviceList();

			} else if (action.equals("android.intent.action.DISCOVER_END")) {

				// Try-again is shown only if no device arrived since the scan began. The spinner
				// and loading image are hidden in every case, and an empty list also brings back
				// the no-AP hint and the scan button.
				List<WifiApSsdpJason> deviceList = MulticastDiscoverMethod.getInstance(mContext).getHomeWifiDeviceList();

				if (isNoneDevice) {
					mCurrentApTextView.setBackgroundResource(R.drawable.tv_try_again_bg);
					mCurrentApTextView.setText(R.string.main_try_again);
					mScanResultTextView.setVisibility(View.VISIBLE);

				}

				mScanBg.setImageResource(R.drawable.search_bg);
				mScanLoadingBg.setVisibility(View.GONE);
				mProgressBar.setVisibility(View.GONE);

				if (deviceList.size() == 0) {
					mHintTextView.setVisibility(View.VISIBLE);
					mHintTextView.setText(R.string.main_no_ap);
					mConnectButton.setVisibility(View.VISIBLE);
				}
			}

		}

	};

	final void refreshDeviceList() {
		// Ignored once a connect has begun. Otherwise the list is shown, the scan button is
		// hidden, and auto-connect is tried unless the screen is switching devices.
		if (!isConnecting) {
			isNoneDevice = false;
			mDeviceTitleTextView.setVisibility(View.VISIBLE);
			mDeviceListView.setVisibility(View.VISIBLE);
			mConnectButton.setVisibility(View.GONE);
			mHintTextView.setVisibility(View.VISIBLE);
			mHintTextView.setText(R.string.main_connecting_type);
           
			mDeviceListView.refreshListView(MulticastDiscoverMethod.getInstance(mContext).getHomeWifiDeviceList());

			if (!isChangeMiniStation) {
				startConnectDevice(MulticastDiscoverMethod.getInstance(mContext).getHomeWifiDeviceList());
			}
		}
	}

	final void startLocationDisableAlertLDialog() {
		// Cancel kills the whole process, while Confirm opens the system location settings. Both
		// reset dialog_shown first so a later broadcast can show the dialog again.
		if (!dialog_shown) {

			AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
			builder.setCancelable(false);
			builder.setTitle(R.string.public_prompt);
			builder.setMessage(R.string.open_gps);
			builder.setNegativeButton(R.string.public_cancel, new DialogInterface.OnClickListener() {

				@Override
				public void onClick(DialogInterface dialog, int which) {
					dialog.dismiss();
					dialog_shown = false;
					android.os.Process.killProcess(android.os.Process.myPid());
				}

			});

			builder.setPositiveButton(R.string.public_confirm, new DialogInterface.OnClickListener() {

				@Override
				public void onClick(DialogInterface dialog, int which) {
					Log.v(TAG, "onClick");
					dialog.dismiss();
					dialog_shown = false;
					Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
					startActivity(intent);
				}
			});

			AlertDialog dialog = builder.create();
			dialog.getWindow().setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
			builder.show();
			dialog_shown = true;
		}

	}

	final void startAlertDialog() {

		Log.v(TAG, "MainDeviceActivity dialog_shown is " + dialog_shown);
		// This dialog has only a Cancel button, which ends the process, so the user's only way out
		// of a connection failure is to quit.
		if (!dialog_shown) {
			AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
			builder.setCancelable(false);
			builder.setTitle(R.string.public_prompt);
			builder.setMessage(R.string.main_connect_fail);
			builder.setNegativeButton(R.string.public_cancel, new DialogInterface.OnClickListener() {

				@Override
				public void onClick(DialogInterface dialog, int which) {
					dialog.dismiss();
					dialog_shown = false;
					android.os.Process.killProcess(android.os.Process.myPid());
				}
			});
			AlertDialog dialog = builder.create();
			dialog.getWindow().setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
			builder.show();
			dialog_shown = true;
		}
	}

	/**
	 * Drops entries with a null or empty SSID and ad-hoc networks tagged [IBSS], then sorts by
	 * WifiApDevice's natural order. An empty result is returned as null, so the caller skips it.
	 */
	final ArrayList<WifiApDevice> getHistoryWifiList() {
		List<ScanResult> scanList = mWifiManager.getScanResults();
		if (scanList == null)
			return null;

		ArrayList<WifiApDevice> results = new ArrayList<WifiApDevice>();
		ScanResult curr = null;
		for (Iterator<ScanResult> iterator = scanList.iterator(); iterator.hasNext();) {
			curr = iterator.next();
			if (curr.SSID == null)
				continue;
			if (curr.SSID.length() == 0)
				continue;
			if (curr.capabilities.contains("[IBSS]"))
				continue;
			results.add(new WifiApDevice(curr));
		}

		Collections.sort(results);
		return results.isEmpty() ? null : results;
	}

	// 显示 附近 的 Wifi 设备
	final void startListview(ArrayList<WifiApDevice> list) {
		// Keeps only SSIDs containing "miniStation" (case-sensitive), with ssid and security lists
		// aligned by index. For example, three results with one match give two lists of size 1. An
		// empty pair is still passed on, and this activity finishes regardless.
		ArrayList<String> ssid = new ArrayList<String>();
		ArrayList<Integer> encType = new ArrayList<Integer>();
		for (WifiApDevice device : list) {
			if (containsString(device.ssid, "miniStation")) {
				ssid.add(device.ssid);
				encType.add(device.security);
			}
		}

		Bundle bundle = new Bundle();
		bundle.putStringArrayList("ssid", ssid);
		bundle.putIntegerArrayList("security", encType);

		Intent mainIntent = new Intent(mContext, DeviceListShowActivity.class);
		mainIntent.putExtras(bundle);
		mContext.startActivity(mainIntent);
		finish();

	}

	/**
	 * Case-sensitive substring test; str must not be null.
	 */
	public static boolean containsString(String str, String subString) {
		return str.contains(subString);
	}

	/**
	 * Returns true only when the active network is both connected and of type WIFI. A phone on
	 * mobile data returns false, so onResume scans for access points instead.
	 */
	private boolean isWifiConnected(Context context) {
		ConnectivityManager connMgr = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo networkInfo = connMgr.getActiveNetworkInfo();

		if (networkInfo != null && networkInfo.isConnected()) {
			if (networkInfo.getType() != ConnectivityManager.TYPE_WIFI) {
				Log.w(TAG, "Connected but not wifi");
				return false;
			}
			return true;
		} else {
			Log.w(TAG, " Not Connected");
			return false;
		}
	}

	private LocalWifiImplScanner.WifiScanListener mScannerListener = new LocalWifiImplScanner.WifiScanListener() {

		@Override
		public void onScanFailed(int type) {
			Log.v(TAG, "LocalWifiImplScanner: onScanFailed");
		}

		@Override
		public void onScanSuccess(ArrayList<WifiApDevice> results) {
			Log.v(TAG, "LocalWifiImplScanner: onScanSuccess and results is " + results.toString());

			startListview(results);
		}
	};

	final void showOverLimitAlter() {
		// The dialog cannot be cancelled and has only a confirm action, which ends the process.
		mOverLimitDialog = new SweetAlertDialog(this, SweetAlertDialog.CUSTOM_IMAGE_TYPE).setContentText(
				mContext.getResources().getString(R.string.over_limit_info)).setCustomImage(R.drawable.badge)
				.setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
					@Override
					public void onClick(SweetAlertDialog sweetAlertDialog) {
						sweetAlertDialog.dismiss();
						android.os.Process.killProcess(android.os.Process.myPid());
					}
				});

		mOverLimitDialog.setCancelable(false);
		mOverLimitDialog.show();

	}

	/**
	 * Restarts the scan with zero delay, so MESSAGE_SCAN_AP reads the already-cached results right
	 * away.
	 */
	public void onClickScanAp(View v) {
		startScanAp(0);
	}
	
	private class EncodeTestThread extends Thread {
		
		@Override
		public void run() {
			super.run();
			Log.v(TAG, "EncodeTestThread start");
			EncodeDecodeTest encodeTest = new EncodeDecodeTest();
			// Every Throwable is caught and printed, so a failing test does not crash the app from
			// this thread.
			try {
				encodeTest.testEncodeDecodeVideoFromBufferToSurface720p();
			} catch (Throwable e) {
				e.printStackTrace();
			}
		}
		
	}
}
