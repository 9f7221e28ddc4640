/*
 * Joins, rejoins, forgets and checks saved Wi-Fi networks through WifiManager. connect first
 * disconnects, then looks up a saved configuration matching both SSID and security type, and
 * rebuilds it when none exists or old_status is 0. On API 19 and later it passes the configuration
 * to WifiManager's connect through reflection. On older versions it uses addNetwork,
 * enableNetwork, saveConfiguration and reconnect instead. It then records the SSID and security on
 * the application's selected device. Security is coded 0 for open, 1 for WEP and 2 for WPA-PSK;
 * any other code yields no configuration, a false result and onCommandFailed(-1).
 */
package com.tencent.gamestation.discovery.implement.connector;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.util.Log;

import com.tencent.gamestation.GameStationApplication;
import com.tencent.gamestation.discovery.implement.device.WifiApDevice;
import com.tencent.gamestation.discovery.utils.Utils;

import java.lang.reflect.Method;
import java.lang.reflect.Type;
import java.util.List;

/**
 * Wifi网络的连接管理类，负责管理与Wifi网络连接断开的所有功能, 
 */
public class LocalWifiImplConnecter {
	public static final String TAG = "LocalWifiImplConnecter";

	private WifiManager mWifiManager;
	private Context mContext;
	private WifiApDevice mWifiApDevice;
	private ConnectivityManager mConnectivityManager;
	private WifiConnectListener mWifiConnectListener;

	// DHCP相关变量
	private final static int DHCP_IP = 0;
	private final static int DHCP_GATEWAY = 1;
	private final static int DHCP_NETMASK = 2;
	private final static int DHCP_DNS1 = 3;
	private final static int DHCP_DNS2 = 4;
	private final static int DHCP_SERVER = 5;

	public LocalWifiImplConnecter(Context context, WifiConnectListener listener) {
		mContext = context;
		mWifiManager = (WifiManager) context
				.getSystemService(Context.WIFI_SERVICE);
		mConnectivityManager = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		mWifiConnectListener = listener;
	}
	
	

	/**
	 * 连接到Wifi
	 */
	public boolean connect(WifiApDevice device, String password, int old_status) {
		// Delegates with the device's own SSID and security, so device must be non-null.
		return connect(device.ssid, password, device.security, old_status);
	}
	
	public boolean connect(String ssid, String password, int security, int old_status) {

		boolean result = true;
		// Drops the current link first, so the join below starts from a disconnected state.
		disconnect();

		WifiConfiguration config = getConfiguration(ssid, security);
		Log.w(TAG, "config is " + config);
		Log.w(TAG, "old_status is " + old_status);
		// A saved match is reused only when old_status is nonzero; old_status 0 forgets any saved
		// entry and recreates it with the given password.
		if (config == null || old_status == 0) {
			// 没有保存过配置或old_status为0时，删除旧配置并重新create一个新的配置
			forget(ssid, security);
			// createConfiguration returns null for a security code outside 0 to 2, which sends
			// control to the failure branch below.
			config = createConfiguration(ssid, password, security);
		} 

		if (config != null) {
			Log.v(TAG, "SDK version is " + Build.VERSION.SDK_INT);
			// On API 19 and later the configuration goes to the reflective connect; older versions
			// add it, enable it while disabling the others, save, and reconnect.
			if (android.os.Build.VERSION.SDK_INT >= 19){
				connectInvoke(config);
			}
			else {
				int networkId = mWifiManager.addNetwork(config);
				Log.e(TAG, "Add Network returned networkId is" + networkId);
				
				Log.v(TAG, "Enable network is " + mWifiManager.enableNetwork(networkId, true));
				
				mWifiManager.saveConfiguration();
				mWifiManager.reconnect();
			}

			// Runs whenever a configuration exists, before the join completes, so the selected
			// device holds the requested network rather than a confirmed one.
			GameStationApplication.getInstance().mSelectedDevice.setApName(ssid);
			GameStationApplication.getInstance().mSelectedDevice.setApSecurity(security);
		}else{
			Log.d(TAG, "Connect fail and ssid = " + ssid);
			if (mWifiConnectListener != null) {
				mWifiConnectListener.onCommandFailed(-1);
			}
			result = false;
		}

		return result;
	}

	/**
	 * 断开wifi连接
	 */
	public synchronized void disconnect() {
		if (mWifiManager != null){
			mWifiManager.disconnect();
		}
	}
	

	/**
	 * 重新加入指定Wifi
	 */
	public boolean reconnect(WifiApDevice device, String password, int old_status) {
		return reconnect(device.ssid, password, device.security, old_status);
	}
	
	/**
	 * 重新加入指定Wifi
	 */
	public boolean reconnect(String ssid, String password, int security, int old_status) {
		// Returns true without connecting when a matching configuration is already saved; only
		// otherwise does it call connect and return its result.
		if (null == getConfiguration(ssid, security)
				&& !connect(ssid, password, security, old_status)) {
			return false;
		}

		return true;
	}

	/**
	 * 从已保存的Wifi设置中删除指定的Wifi设备
	 */
	public boolean forget(WifiApDevice device) {
		return forget(device.ssid, device.security);
	}

	/**
	 * 从已保存的Wifi设置中删除指定的Wifi设备
	 */
	public boolean forget(String ssid, int security) {
		// Returns true when a saved configuration matched and the reflective forget was attempted;
		// the outcome of that reflective call does not affect the result.
		WifiConfiguration config = getConfiguration(ssid, security);
		
		boolean has_forget = false;
		
		if (null != config) {
			forgetInvoke(config);
			has_forget = true;
		}
		
		return has_forget;
	}

	/**
	 * 判断指定的Wifi设备是否处于已连接的状态
	 */
	public boolean isConnected(WifiApDevice device) {
		// Connected means a matching configuration is saved and the connected Wi-Fi network id
		// equals that configuration's networkId; a different connected network yields false.
		boolean isConnected = false;
		WifiConfiguration configuration = getConfiguration(device.ssid,
				device.security);
		if (configuration == null) {
			Log.d(TAG, device.ssid + " is not connected!");
			return false;
		}

		NetworkInfo networkInfo = mConnectivityManager
				.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
		if (networkInfo != null && networkInfo.isConnected()) {
			WifiInfo wifiInfo = mWifiManager.getConnectionInfo();
			int netId = wifiInfo.getNetworkId();
			if (netId != configuration.networkId) {
				Log.d(TAG, device.ssid + " is not connected!");
			} else {
				Log.d(TAG, device.ssid + " is connected!");
				isConnected = true;
			}
		} else {
			Log.d(TAG, device.ssid + " is not connected!");
		}

		return isConnected;
	}

	// -----------------------------------------------------------------------------------
	// 辅助函数

	private WifiConfiguration createConfiguration(String ssid,
			String password, int security) {
		Log.d(TAG, "createConfiguration device = " + ssid);
		WifiConfiguration config = new WifiConfiguration();
		// Every allowed set is cleared so that only the bits the chosen security needs end up set.
		config.allowedAuthAlgorithms.clear();
		config.allowedGroupCiphers.clear();
		config.allowedKeyManagement.clear();
		config.allowedPairwiseCiphers.clear();
		config.allowedProtocols.clear();
		config.SSID = Utils.convertToQuotedString(ssid);
		// allowedKeyManagement
		switch (security) {
		case 0:
			Log.d(TAG, "createConfiguration SECURITY_NONE");
			config.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.NONE);
			break;
		case 1:
			Log.d(TAG, "createConfiguration SECURITY_WEP");
			config.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.NONE);
			config.allowedAuthAlgorithms
					.set(WifiConfiguration.AuthAlgorithm.OPEN);
			config.allowedAuthAlgorithms
					.set(WifiConfiguration.AuthAlgorithm.SHARED);
			// A WEP key of 10, 26 or 58 hex digits is stored raw; any other password is wrapped in
			// double quotes, so abcde becomes "abcde". The password must be non-null here.
			int length = password.length();
			// WEP-40, WEP-104, and 256-bit WEP (WEP-232?)
			if ((length == 10 || length == 26 || length == 58)
					&& password.matches("[0-9A-Fa-f]*")) {
				config.wepKeys[0] = password;
			} else {
				config.wepKeys[0] = '"' + password + '"';
			}
			break;
		case 2:
			// Exactly 64 hex digits is taken as a raw pre-shared key; anything else, such as an
			// 8-character passphrase, is stored quoted.
			Log.d(TAG, "createConfiguration SECURITY_PSK");
			// Key Management
			config.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.WPA_PSK);
			// PreShareKey
			if (password.matches("[0-9A-Fa-f]{64}")) {
				config.preSharedKey = password;
			} else {
				config.preSharedKey = '"' + password + '"';
			}
			break;
		default:
			config = null;
		}

		return config;
	}

	/**
	 * Linear search over saved networks for the first whose unquoted SSID and security from
	 * WifiApDevice.getSecurity both match; returns null when none matches or the saved list is
	 * null.
	 */
	private WifiConfiguration getConfiguration(String ssid, int security) {
		List<WifiConfiguration> configs = mWifiManager
				.getConfiguredNetworks();
		if (configs == null) {
			Log.d(TAG, "getConfiguration not found!");
			return null;
		}

		WifiConfiguration tempConfig;
		String ssid_temp;
		int security_temp;
		for (WifiConfiguration config : configs) {
			tempConfig = config;
			ssid_temp = tempConfig.SSID;
			ssid_temp = Utils.removeDoubleQuotes(ssid_temp);
			// AP security
			security_temp = WifiApDevice.getSecurity(tempConfig);

			if (ssid.equals(ssid_temp) && security == security_temp) {
				// 找到已配置的相同Wifi设置
				return config;
			}
		}

		Log.d(TAG, "getConfiguration not found!");
		return null;
	}

	/**
	 * 获取最大的Priority
	 */
	private int getMaxPriority() {
		// Returns the highest priority among saved networks, or -1 when the list is null or empty.
		List<WifiConfiguration> configs = mWifiManager
				.getConfiguredNetworks();
		int priority = -1;
		if (configs != null) {
			for (WifiConfiguration config : configs) {
				if (config.priority > priority) {
					priority = config.priority;
				}
			}
		}
		Log.d(TAG, "maxPriority is " + priority);

		return priority;
	}

	/**
	 * 通过反射调用WifiManager的connect方法
	 */
	private boolean connectInvoke(WifiConfiguration config) {
		Log.d(TAG, "connectInvoke config " + config);
		// Scans WifiManager's declared methods for a two-parameter connect whose first parameter
		// prints as the WifiConfiguration class, then invokes it with null as the second argument.
		Method[] methods = WifiManager.class.getDeclaredMethods();
		if (methods == null) {
			return false;
		}

		Method method = null;
		Type[] types;
		String parameterType;
		for (Method m : methods) {
			if (m.getName().equals("connect")) {
				types = m.getGenericParameterTypes();
				if (types != null && types.length == 2) {
					parameterType = types[0].toString();
					Log.d(TAG, "Find connect function, first param = "
							+ parameterType);
					if ("class android.net.wifi.WifiConfiguration"
							.equals(parameterType)) {
						method = m;
						break;
					}
				}
			}
		}

		// Exceptions from the call are only printed, and the method returns true whether or not a
		// matching method was found or the call succeeded.
		if (method != null) {
			try {
				method.setAccessible(true);
				method.invoke(mWifiManager, config, null);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		return true;
	}

	/**
	 * 通过反射调用WifiManager的forget方法，忘却现有的联接
	 */
	@SuppressWarnings("deprecation")
	private boolean forgetInvoke(WifiConfiguration config) {
		Log.d(TAG, "forgetInvoke config " + config);
		Method[] methods = WifiManager.class.getDeclaredMethods();
		if (methods == null) {
			return false;
		}

		Method method = null;
		Type[] types;
		String parameterType;
		for (Method m : methods) {
			// Picks the two-parameter forget whose first parameter is int and passes
			// config.networkId with null as the second argument; it also returns true regardless
			// of outcome.
			if (m.getName().equals("forget")) {
				types = m.getGenericParameterTypes();
				if (types != null && types.length == 2) {
					parameterType = types[0].toString();
					Log.d(TAG, "Find forget function, first param = "
							+ parameterType);
					if ("int".equals(parameterType)) {
						method = m;
						break;
					}
				}
			}
		}

		if (method != null) {
			try {
				method.setAccessible(true);
				method.invoke(mWifiManager, config.networkId, null);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		return true;
	}

	/**
	 * Wifi相关操作的监听器接口，提供成功与失败两个回调方法
	 */
	public interface WifiConnectListener {
		/**
		 * 命令执行成功
		 */
		public void onCommandSuccess();
		/**
		 * 命令执行失败
		 */
		public void onCommandFailed(int errCode);
	}

}
