/*
 * Application-wide hub for the remote-input link to the selected game device. onCreate records the
 * singleton, picks TCP or Bluetooth from a Java system property and starts the compatibility
 * service. CreateRemoteInputServer binds an XMessenger named "RemoteInput". Messages arriving with
 * what -14 are parsed into ConnTaskItemBase and passed first to mRemoteInputServerOberser, then to
 * any activity observer. A public-key request schedules mHandler to install the RSA key and open
 * RemoteInputActivity, and an input action schedules an exit broadcast. Outgoing data goes through
 * sendmessage, which needs mService, so CreateRemoteInputServer must run first.
 */
package com.tencent.gamestation;

import android.app.ActivityManager;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.RemoteException;
import android.text.TextUtils;
import android.util.Log;

import com.tencent.gamestation.appstore.main.AppStoreState;
import com.tencent.gamestation.common.protocol.ConnTaskItemBase;
import com.tencent.gamestation.common.protocol.InputPublicKeyRequest;
import com.tencent.gamestation.common.protocol.NetRequestConstant;
import com.tencent.gamestation.common.utils.Md5Utils;
import com.tencent.gamestation.common.utils.NetTransClientUtils;
import com.tencent.gamestation.common.utils.NetTransServerUtils.MNetTranServerObserver;
import com.tencent.gamestation.common.utils.PhoneInfo;
import com.tencent.gamestation.device.DeviceManager;
import com.tencent.gamestation.device.GameDevice;
import com.tencent.gamestation.discovery.utils.CompatibilityCheck;
import com.tencent.gamestation.ota.UpdateService;
import com.tencent.gamestation.remoteinput.EncryptUtils;
import com.tencent.gamestation.remoteinput.RSAUtils;
import com.tencent.gamestation.remoteinput.RemoteInputActivity;
import com.tencent.xmessenger.XMessenger;

public class GameStationApplication extends Application {

	public static final int MSG_CONNECT = 1;
	
	private static final String TAG = "GameStationApplication";
	
	public static final String XMESSAGE_REMOTEINPUT = "RemoteInput";
	
	/**
	 * Computed once at class load: true only on platforms older than Honeycomb (API 11).
	 */
	public static boolean sLessHoneycomb = Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB; 
	
	/**
	 * Assigned in onCreate; getInstance returns null before the Application has been created.
	 */
	private static GameStationApplication sInstance = null;
	
	/**
	 * Filled from DeviceManager's current device by CreateRemoteInputServer or getTransClient;
	 * read by mHandler, CheckBoxPwd and sendmessage.
	 */
	public GameDevice mSelectedDevice;
	
	/**
	 * Stays -1 until setMainActivityTaskID stores a real task id.
	 */
	public int mMainActivityTaskId = -1;
	
	private DeviceManager mDeviceManager;

	/**
	 * Optional second receiver of parsed remote-input messages; MesssageHandler calls it after
	 * mRemoteInputServerOberser, and null skips it.
	 */
	public MNetTranServerObserver mRemoteInputActivityObserver = null;

	/**
	 * Cached by getTransClient, then closed and cleared in onTerminate.
	 */
	public NetTransClientUtils mClientUtils;

	private final String mConnectionTypePropertyName = "com.tencent.gamestation.connection.type";
	
	// 1=tcp 0=bt
	public static int mConnectionType = 1;
	
	public static boolean isWifiSettingShowIng =  false;
	
	public static boolean isRestorefactory =  false;
	
	public static boolean mIsOpenDisplay = true;
	
	public static int mRemoteDisplayMode = 0;
	
	public static String mRemoteUIVer = "0100";
	
	public static boolean mIsMainController = true;
	
	public static boolean mIsRemoteInput = false;
	
	/**
	 * Shared counter stamped as arg1 on each outgoing XMessenger message; post-increment means the
	 * first message carries 0.
	 */
	public static int mIsSupportCodec = -1;
	public static int mReqSeq = 0;
	
	
	public static final int START_REMOTEINPUT_ACTIVITY                 = 4;
	public static final int START_REMOTEINPUT_ACTIVITY_EXIT            = 5;
	public static final int START_REMOTEINPUT_SERVER                   = 3;
	
	/**
	 * Built while the Application is created, so it runs on the main thread, where starting
	 * activities and sending broadcasts belong.
	 */
	public Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if (msg.what == START_REMOTEINPUT_SERVER) {
				
			} else if (msg.what == START_REMOTEINPUT_ACTIVITY) {
				// 收到远程输入密钥协商的结果，跳转到RemoteInputActivity
				InputPublicKeyRequest data = (InputPublicKeyRequest)msg.obj;
				// A key that fails to parse is only logged; RemoteInputActivity is still started.
				try {
					Log.e(TAG, "receive publickey");
					EncryptUtils.setPublicKey(RSAUtils
							.getPublicKey(data.getExtraData()));
				} catch (Exception e) {
					e.printStackTrace();
				}
				
				Intent intent = new Intent();
				intent.setClass(getApplicationContext(), RemoteInputActivity.class);
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				// NEW_TASK is required to start an activity from the Application context;
				// CLEAR_TOP reuses a running RemoteInputActivity and removes activities above it.
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				startActivity(intent);
			} else if (msg.what == MSG_CONNECT) {
				// Posted by getTransClient once it has made mClientUtils, which is the device's
				// "Message" client: connecting it through the device also starts its keep-alive.
				mSelectedDevice.connect();
			} else if(msg.what == START_REMOTEINPUT_ACTIVITY_EXIT){
				// Posted 500 ms after an input-action request; whatever receiver listens for this
				// action does the exit.
				sendBroadcast(new Intent("com.intent.action.activity.exit"));
			}
		}
	};
	
	public static GameStationApplication getInstance() {
		return sInstance;
	}

	@Override
	public void onCreate() {
		super.onCreate();

		sInstance = this;
		// UpdateService shows its remind dialog over the activity in front.
		registerActivityLifecycleCallbacks(UpdateService.ACTIVITIES);

		// Reads a Java system property of this process; a missing, empty or unrecognised value
		// leaves mConnectionType at 1 (tcp).
		String type = System.getProperty(mConnectionTypePropertyName);
		if (!TextUtils.isEmpty(type)) {
			if (type.equals("tcp")) {
				mConnectionType = 1;
			} else if (type.equals("bt")) {
				mConnectionType = 0;
			}
		}
		
		// getInstance() is already this here, because sInstance was assigned earlier in onCreate.
		startService(new Intent( getInstance() ,CompatibilityCheck.class));     
		AppStoreState.setApplicationContext(this);
		AppStoreState.getInstance();
		PowerSaveReflect  mPowerSaveReflect = new PowerSaveReflect();
		mPowerSaveReflect.setPowerSave(false);
	}
	
	public void startUpdateService() {
		this.startService(new Intent(getApplicationContext(), UpdateService.class));
	}

	@Override
	public void onTerminate() {
		super.onTerminate();
		
		// Shutdown order: close the network client, unbind the XMessenger, stop MainService, then
		// let AppStoreState clean up.
		if (null != mClientUtils ) {
			mClientUtils.Close();
			mClientUtils =  null;
		}
		
		if (null != mService) {
			mService.unbindService();
			mService = null;
		}
		
		Log.e("XXXXXXXX","stopService=====");
		stopService(new Intent(this, MainService.class));		

		AppStoreState.getInstance().onTerminate();
	}

	public void setMainActivityTaskID(int taskid) {
		mMainActivityTaskId = taskid;
	}

	public int getMainActivityTaskID() {
		return mMainActivityTaskId;
	}
	
	public String getPhoneUUID() {
		return PhoneInfo.getuniqueId(this);
	}


	XMessenger mService;
	/**
	 * Receives XMessenger traffic on the main thread; see MesssageHandler for the -14 case.
	 */
	Handler mMessageHandler = new MesssageHandler(this);
	
	/**
	 * Uses an already selected device or falls back to the current one, then creates and binds a
	 * fresh XMessenger into mService, which sendmessage depends on.
	 */
	public void CreateRemoteInputServer() {
		if (mSelectedDevice == null) {
			mDeviceManager = DeviceManager.getInstance(this);
			mSelectedDevice = mDeviceManager.getCurrentDevice();
		}
		
		mService = new XMessenger(getApplicationContext(), mMessageHandler, XMESSAGE_REMOTEINPUT);
		mService.bindService();
	}
	
	/**
	 * Lazily creates and caches the client, and posts MSG_CONNECT to connect it. If there is no
	 * current device it returns null and tries again on the next call. Each attempt overwrites
	 * mSelectedDevice.
	 */
	public NetTransClientUtils getTransClient() {
		if (null == mClientUtils) {
			mDeviceManager = DeviceManager.getInstance(this);
			mSelectedDevice = mDeviceManager.getCurrentDevice();

			if (mSelectedDevice == null)
				return null;

			mClientUtils = mSelectedDevice
					.obtainClient("Message", mConnectionType);
			// The connect runs later on the main thread through mHandler, after this call has
			// returned the new client.
			mHandler.sendEmptyMessage(MSG_CONNECT);
		}
		return mClientUtils;
	}
	
	public DeviceManager getCurrDeviceManager() {
		return mDeviceManager;
	}
	
	public GameDevice getRemoteDevice() {
		return mSelectedDevice;
	}
	
	public void setRemoteInputActivityObserver(MNetTranServerObserver init) {
		mRemoteInputActivityObserver = init;
	}

	/**
	 * True when the top activity of the most recent task has a class name containing
	 * "RemoteInputActivity"; a null component or empty name gives false.
	 */
	public boolean IsRemoteInputActivity() {
		boolean isTop = false;
		ActivityManager am = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
		am.getRunningTasks(1);
		ComponentName cn =am.getRunningTasks(1)
						.get(0).topActivity;
		if (null == cn || TextUtils.isEmpty(cn.getClassName()))
			isTop = false;
		else 
		{
			Log.e("XXXXXXXXXX","cn.getClassName()="+cn.getClassName()+" "+"RemoteInputActivity="+RemoteInputActivity.class.getSimpleName());
			isTop = cn.getClassName().contains(
					RemoteInputActivity.class.getSimpleName());
		}
		return isTop;
	}

	/**
	 * Returns false for an empty password or when no device is selected. Otherwise it compares the
	 * MD5 of the input with the device's stored MD5, or with the MD5 of "admin" when none is stored.
	 */
	public boolean CheckBoxPwd(String boxpwd) {
		boolean ret = false;
		if (TextUtils.isEmpty(boxpwd) || mSelectedDevice == null)
			return ret;

		String md5 = mSelectedDevice.getMd5Pwd();
		// Worked case: with no stored MD5, typing "admin" returns true and anything else false;
		// with one stored, only input whose MD5 matches it passes.
		ret = (TextUtils.isEmpty(md5) ? Md5Utils.stringToMD5("admin") : md5).equals(
				Md5Utils.stringToMD5(boxpwd));
		return ret;
	}

	// 处理透传过来的远程输入消息
	public MNetTranServerObserver mRemoteInputServerOberser = new MNetTranServerObserver() {
		@Override
		public void onConnected(int result, String clientid) {
		}

		@Override
		public void onSendData(int length) {
		}

		@Override
		public void onHandlerResponse(ConnTaskItemBase retObject) {
			if (retObject.dataType == NetRequestConstant.REQUEST_INPUT_PUBLICKEY) {
				// 透传收到密钥协商后，通知应用层
				Log.e(TAG, "send  InputUUIDRequest");
				if (!GameStationApplication.this.IsRemoteInputActivity()) {
					//通知游戏站IP上写给它的key,客户端使用
					if (mHandler.hasMessages(START_REMOTEINPUT_ACTIVITY)) {
						mHandler.removeMessages(START_REMOTEINPUT_ACTIVITY);
					}
					mHandler.sendMessageDelayed(mHandler.obtainMessage(
							START_REMOTEINPUT_ACTIVITY, retObject), 200);
				}

			} else if (retObject.dataType == NetRequestConstant.REQUEST_INPUT_ACTION) {
				try {
					Log.e(TAG, "rev  REQUEST_INPUT_ACTION");
					mHandler.sendEmptyMessageDelayed(START_REMOTEINPUT_ACTIVITY_EXIT, 500);

				} catch (Exception e) {
					e.printStackTrace();
				}

			}

		}
	};
	
	/**
	 * Addresses "<device ip>:RemoteInput", or "broadcast:RemoteInput" when no device is selected.
	 */
	public void sendmessage(byte[] data) {
		if (null == mSelectedDevice) {
			sendmessage("broadcast:"+GameStationApplication.XMESSAGE_REMOTEINPUT, data);
		} else {
			sendmessage(mSelectedDevice.getIp()+":"+GameStationApplication.XMESSAGE_REMOTEINPUT, data);
		}
	} 
	
	public void sendmessage(String dest,byte[] data) {
		
		Message msg = new Message();
		// Outgoing sends are marked -13; incoming ones come back as -14 in MesssageHandler.
		msg.what = -13;
		// This message gets the current value and the counter moves on, so the log below shows the
		// next number.
		msg.arg1 = GameStationApplication.mReqSeq ++;
		
		Log.i(TAG, "on sendmessage msg.what:" + GameStationApplication.mReqSeq + " dest: " + dest);
		
		Bundle bundle = new Bundle();
		
		// The destination goes under "__TO__"; the payload goes under "data" only when it is
		// non-null.
		bundle.putString("__TO__", dest);
		
		if(data != null){
			bundle.putByteArray("data", data);
		}
		
		msg.setData(bundle);
		
		try {
			// Requires mService from CreateRemoteInputServer; a RemoteException is only logged and
			// the message is lost.
			mService.send(msg);
		} catch (RemoteException e) {
			e.printStackTrace();
		}
	}
	
	public void SendConnTask(ConnTaskItemBase data) {
		// Serialises the task and addresses it as in sendmessage(byte[]).
		sendmessage(data.toBytes());
	}
	
	public boolean isMiniStationApConnected() {
		boolean result = false;
		WifiManager wifiManager = (WifiManager) getSystemService(Context.WIFI_SERVICE);
		WifiInfo info = wifiManager.getConnectionInfo();
		if (null != info) {
			String ssid = info.getSSID();
			if (null != ssid) {
				// Substring match, so the quotes Android often puts around an SSID do not stop a
				// match.
				if (ssid.contains("miniStation"))
					result = true;
			}
		}

		return result;
	}
	
	public boolean isWifiConnected() {
		boolean result = false;
		ConnectivityManager connMgr = (ConnectivityManager) this
				.getSystemService(CONNECTIVITY_SERVICE);
		NetworkInfo info = connMgr.getActiveNetworkInfo();
		// True only when an active network exists, is connected, and is Wi-Fi.
		result = null != info && info.isConnected()
				&& info.getType() == ConnectivityManager.TYPE_WIFI;
		return result;
	}

	class MesssageHandler extends Handler {
		
		final GameStationApplication application;
		
		MesssageHandler(GameStationApplication source){
			application = source;
		}
		
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			// Only -14 (incoming data) is handled; other what values are ignored.
			case -14:
				int seqnum = msg.arg1;
				Log.i(TAG, "on rev message msg.what:" + msg.getData().getString("__FROM__")
						+ " to="+msg.getData().getString("__TO__"));
				
				byte[] data = msg.getData().getByteArray("data");
				// The whole payload is parsed once, and both observers receive the same object,
				// the built-in one first.
				ConnTaskItemBase result = ConnTaskItemBase.CreateFactory(data, data.length);
				
				if (null != application.mRemoteInputServerOberser) {
					application.mRemoteInputServerOberser.onHandlerResponse(result);
				}

				if (application.mRemoteInputActivityObserver != null)
					application.mRemoteInputActivityObserver.onHandlerResponse(result);
				break;
			}
		}
	}
}
