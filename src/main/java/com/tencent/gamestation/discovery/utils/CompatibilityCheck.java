package com.tencent.gamestation.discovery.utils;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.IBinder;
import android.text.TextUtils;
import android.util.Log;

import com.tencent.gamestation.GameStationApplication;
import com.tencent.gamestation.device.GameDevice;
import com.tencent.gamestation.discovery.proctrol.xdevice.WifiApSsdpJason;
import com.tencent.gamestation.discovery.ssdp.MulticastDiscoverMethod;

import java.net.InetSocketAddress;
import java.net.SocketAddress;

/**
 * Keeps the version of the connected box, which MainService compares to tell old boxes (that
 * start the QQ login themselves) from newer ones. Started with the application; it reads the
 * version from the box's discovery answer each time a box connects.
 */
public class CompatibilityCheck extends Service {

	private static final String TAG = "CompatibilityCheck";

	/**
	 * Version the connected box announced in discovery, null while unknown.
	 */
	public static String miniStationVersionNum = null;

	private BroadcastReceiver mConnectReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			check(intent.getStringExtra("ip"));
		}
	};

	@Override
	public void onCreate() {
		super.onCreate();
		registerReceiver(mConnectReceiver, new IntentFilter("RemoteDeviceConnected"));
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		check(null);
		return START_STICKY;
	}

	@Override
	public void onDestroy() {
		unregisterReceiver(mConnectReceiver);
		super.onDestroy();
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	/**
	 * Takes the version from the selected device's discovery record, or else from the discovered
	 * box with the selected device's AP name or with the given ip.
	 */
	private void check(String ip) {
		miniStationVersionNum = null;
		GameDevice device = GameStationApplication.getInstance().getRemoteDevice();
		if (device == null) {
			return;
		}
		if (TextUtils.isEmpty(ip)) {
			ip = device.getIp();
		}
		WifiApSsdpJason info = device.getWifiApSsdpJason();
		if (info == null) {
			try {
				for (WifiApSsdpJason item : MulticastDiscoverMethod.getInstance(this).getHomeWifiDeviceList()) {
					SocketAddress address = item.getServerAddress();
					String host = address instanceof InetSocketAddress
							? ((InetSocketAddress) address).getAddress().getHostAddress() : null;
					if ((item.getApName() != null && item.getApName().equals(device.getApName()))
							|| (host != null && host.equals(ip))) {
						info = item;
						break;
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		if (info != null && !TextUtils.isEmpty(info.getVersion())) {
			miniStationVersionNum = info.getVersion();
			Log.d(TAG, "box version " + miniStationVersionNum);
		}
	}
}
