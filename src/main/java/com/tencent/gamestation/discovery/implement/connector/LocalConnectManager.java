/*
 * Drives a Wi-Fi join to a given SSID and reports the outcome. startConnectLocalWifi stores the
 * target, asks LocalWifiImplConnecter to connect, registers a receiver for supplicant and network
 * state broadcasts, and arms a 15-second timer. The receiver reports failure when a supplicant
 * error follows an authentication or handshake stage. It reports success once Wi-Fi is connected
 * to the stored SSID, and it stops the timer in both cases. If the timer fires first, it
 * broadcasts a Wi-Fi disconnect intent and stops itself. setWifiConnectResultListener must be
 * called before starting, since the receiver invokes the listener directly.
 */
package com.tencent.gamestation.discovery.implement.connector;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.SupplicantState;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.util.Log;

import com.tencent.gamestation.discovery.ssdp.MulticastDiscoverMethod;
import com.tencent.gamestation.discovery.utils.Utils;

import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class LocalConnectManager {

	private static final String TAG = "LocalConnectManager";
	
	/**
	 * Serves as both the initial delay and the period; the task stops its own timer on the first
	 * run, so it fires once per start.
	 */
	private static final int CONNECT_TIMEOUT = 15 * 1000;
	Context mContext;
	private String ssid;
	private String password;
	private int security;
	private LocalWifiImplConnecter mConnecter;
    WifiManager mWifiManager;
	private ScheduledThreadPoolExecutor mSoftExecutorTimer;
	private WiFiConncetReceiver mWifiConnectReceiver;
	/**
	 * Records whether mWifiConnectReceiver is registered, so unregisterReceiver is only called for
	 * a receiver that was registered.
	 */
	private boolean hasResisterWiFiConncetReceiver = false;
	private boolean isNormalError = false;
	WifiConnectResultListener mWifiConnectResultListener;
	/**
	 * Set by the receiver once the supplicant reaches an authenticating, associating or handshake
	 * state; a supplicant error counts as failure only after this is set.
	 */
	boolean mHandshakeError = false;
	public LocalConnectManager(Context context){
		mContext = context;
		mConnecter = new LocalWifiImplConnecter(mContext, mConncetListener);
		mWifiManager = (WifiManager) mContext.getSystemService(Context.WIFI_SERVICE);
	}
	private LocalWifiImplConnecter.WifiConnectListener mConncetListener = new LocalWifiImplConnecter.WifiConnectListener() {

		@Override
		public void onCommandFailed(int errCode) {
		}

		@Override
		public void onCommandSuccess() {
		}
	};

	/**
	 * 开始联接MiniStation
	 */
	public synchronized void startConnectLocalWifi(String ssid, String password, int security, int old_status) {
		Log.v(TAG, "startConnectLocalWifi and ssid = " + ssid);
		// Per-attempt flags are cleared first, so a handshake flag left from an earlier attempt
		// cannot turn a new supplicant error into a failure report.
		mHandshakeError = false;
		isNormalError = false;
		this.ssid = ssid;
		this.password = password;
		this.security = security;
		mConnecter.connect(ssid, password, security, old_status);
        resisterWifiListener();
		startLocalTimer();
	}

	/**
	 * 取消联接MiniStation
	 */
	public synchronized void stopConnectLocalWifi() {
		Log.v(TAG, "LocalConnectManager: stopConnectLocalWifi-1");
		unResisterWifiListener();
	}
	
	private void resisterWifiListener(){
		Log.v(TAG, "LocalConnectManager: resisterWifiListener");
		// A receiver from a previous start is unregistered before a new one replaces it, so
		// repeated starts never leave two receivers delivering events.
		if (hasResisterWiFiConncetReceiver){
			mContext.unregisterReceiver(mWifiConnectReceiver);
		}
		hasResisterWiFiConncetReceiver = true;
    	IntentFilter filter = new IntentFilter();
		filter.addAction(WifiManager.SUPPLICANT_STATE_CHANGED_ACTION);
		filter.addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION);
		
		mWifiConnectReceiver = new WiFiConncetReceiver(this);
        mContext.registerReceiver(mWifiConnectReceiver, filter);
	}
	
	public synchronized void unResisterWifiListener(){
		Log.v(TAG, "LocalConnectManager: unResisterWifiListener");
        if (hasResisterWiFiConncetReceiver){
        	hasResisterWiFiConncetReceiver = false;
        	mContext.unregisterReceiver(mWifiConnectReceiver);
        }
	}

	private void startLocalTimer() {
		// Shuts down any earlier timer so at most one timeout is pending per manager.
		if (mSoftExecutorTimer != null) {
			mSoftExecutorTimer.shutdownNow();
			mSoftExecutorTimer = null;
		}
		final ScheduledThreadPoolExecutor timer = new ScheduledThreadPoolExecutor(1);
		mSoftExecutorTimer = timer;
		mSoftExecutorTimer.scheduleAtFixedRate(new Runnable() {
			@Override
			public void run() {
				
				// 连接超时，发广播让Wifi断开连接
				Intent intent = new Intent("android.intent.action.WIFI_DISCONNECT");
				mContext.sendBroadcast(intent);
				
				// Locks the manager and compares against the captured timer, so a task from a
				// timer that has already been replaced does not shut down the newer one.
				synchronized (LocalConnectManager.this) {
					if (mSoftExecutorTimer == timer) {
						stopLocalTimer();
					}
				}
			}
		}, CONNECT_TIMEOUT, CONNECT_TIMEOUT, TimeUnit.MILLISECONDS);
	}

	/**
	 * Synchronized and idempotent; it is called by the receiver on success or failure and by the
	 * timer task itself.
	 */
	final synchronized void stopLocalTimer() {
		if (mSoftExecutorTimer != null) {
			mSoftExecutorTimer.shutdownNow();
			mSoftExecutorTimer = null;
		}
	}



	/**
	 * Returns true only when the active network is connected, is of Wi-Fi type, and its SSID after
	 * Utils.removeDoubleQuotes equals the given one; any other case logs the reason and returns
	 * false.
	 */
	private boolean isWifiConnected(String ssid) {
		ConnectivityManager connectivityManager = 
				(ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo activeNetInfo = connectivityManager.getActiveNetworkInfo();
		if (activeNetInfo != null && activeNetInfo.isConnected()){
			if (activeNetInfo.getType() != ConnectivityManager.TYPE_WIFI) {
				Log.w(TAG, "Connected but not wifi");
				return false;
			}

			WifiInfo connectionInfo = mWifiManager.getConnectionInfo();
			if (connectionInfo == null) {
				Log.w(TAG, "Connected but wifiinfo = null");
				return false;
			}
			String current_ssid = connectionInfo.getSSID();
			if (current_ssid != null
					&& Utils.removeDoubleQuotes(current_ssid).equals(ssid)) {
				Log.i(TAG, "Connected and ssid = " + current_ssid);
				return true;
			} 
			Log.w(TAG, "Connected but ssid = " + current_ssid);
			return false;
		}
		Log.w(TAG, " Not Connected");
		return false;
	}

	/**
	 * Compares against the SSID stored by the last startConnectLocalWifi; a null WifiInfo or a
	 * null SSID yields false.
	 */
	final boolean isMinisatationSsid(WifiInfo wifiInfo){
		String current_ssid;
		if (wifiInfo != null) {
			current_ssid = wifiInfo.getSSID();
			if (current_ssid != null
					&& Utils.removeDoubleQuotes(current_ssid).equals(ssid)) {
				return true;
			} 
		}
		return false;
	}
	
	/**
	 * A null listener is ignored, and the previous listener stays in place.
	 */
	public void setWifiConnectResultListener(WifiConnectResultListener listener){
		if (listener != null){
			mWifiConnectResultListener = listener;
		}
	}

	public interface WifiConnectResultListener {
		public void onConnectFail(WifiInfo wifiInfo);
		public void onConnectSuccess(WifiInfo wifiInfo);
	}

	/**
	 * Static nested receiver that holds its manager explicitly and reads and writes the manager's
	 * package-private fields directly.
	 */
	static class WiFiConncetReceiver extends BroadcastReceiver {
		final LocalConnectManager connectManager;
		WiFiConncetReceiver(LocalConnectManager localConnectManager) {
			connectManager = localConnectManager;
		}

		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();

			
			if (WifiManager.SUPPLICANT_STATE_CHANGED_ACTION.equals(action)){
				SupplicantState state = intent
						.getParcelableExtra(WifiManager.EXTRA_NEW_STATE);
				Log.d(TAG,"qauser WiFiConncetReceiver SUPPLICANT_STATE state = " + state);
				// These intermediate states show that authentication has begun; the flag stays set
				// until the next startConnectLocalWifi.
				if (SupplicantState.AUTHENTICATING == state
						|| SupplicantState.ASSOCIATING == state
						|| SupplicantState.ASSOCIATED == state
						|| SupplicantState.FOUR_WAY_HANDSHAKE == state
						|| SupplicantState.GROUP_HANDSHAKE == state) {
					connectManager.mHandshakeError = true;
				}

				// Failure is reported only when the error extra arrives after the flag is set, so
				// an error seen before any authentication stage is ignored.
				boolean hasError = intent.hasExtra(WifiManager.EXTRA_SUPPLICANT_ERROR);
				if (connectManager.mHandshakeError && hasError) {
					Log.d(TAG,"qauser WiFiConncetReceiver SUPPLICANT_STATE hasError = " + hasError);
					WifiInfo wifiInfo = connectManager.mWifiManager.getConnectionInfo();
					connectManager.mWifiConnectResultListener.onConnectFail(wifiInfo);
					connectManager.stopLocalTimer();
				}
			}else if (WifiManager.NETWORK_STATE_CHANGED_ACTION.equals(action)) {
				NetworkInfo netInfo = intent
						.getParcelableExtra(WifiManager.EXTRA_NETWORK_INFO);
				Log.d(TAG,"qauser WiFiConncetReceiver NETWORK_STATE: " + netInfo.getDetailedState());
				if (NetworkInfo.DetailedState.CONNECTED == netInfo.getDetailedState()){
					WifiInfo wifiInfo = connectManager.mWifiManager.getConnectionInfo();
					if (connectManager.isMinisatationSsid(wifiInfo)){
						
						// While MulticastDiscoverMethod reports that it is receiving, a connected
						// event is ignored and the timer keeps running.
						if(MulticastDiscoverMethod.mIsReceiving){
							Log.w(TAG, "MulticastDiscoverMethod going and we should return");
							return;
						}
						
						// The timer is stopped before success is reported, so no disconnect
						// broadcast follows a reported connection.
						connectManager.stopLocalTimer();
						connectManager.mWifiConnectResultListener.onConnectSuccess(wifiInfo);
					}else{
						// Connected to some other network: this is only logged, and the timer
						// keeps running.
						Log.w(TAG, "Wifi has connected, but ssid is not miniStation");
					}
				}
			}
		}

	}
}
