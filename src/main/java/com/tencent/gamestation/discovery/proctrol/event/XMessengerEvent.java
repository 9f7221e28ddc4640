/*
 * Converts between JSON strings and the payload objects of a second message set covering Wi-Fi
 * scan, connect and state, and phone information. Each build method serializes with a new Gson
 * instance, and each resolve method deserializes the string into the named class. These codes
 * reuse the same integer values as RemoteEvent's constants, so a code's meaning depends on which
 * constant set the receiver checks. buidDeviceList returns a filtered list of SSIDs rather than
 * JSON.
 */
package com.tencent.gamestation.discovery.proctrol.event;

import android.util.Log;

import com.google.gson.Gson;
import com.tencent.gamestation.discovery.implement.device.WifiApDevice;
import com.tencent.gamestation.discovery.proctrol.xconfig.PhoneInformationJson;
import com.tencent.gamestation.discovery.proctrol.xdevice.WifiApDeviceJson;
import com.tencent.gamestation.discovery.proctrol.xdevice.WifiApDeviceListJson;
import com.tencent.gamestation.discovery.proctrol.xdevice.WifiApDevicePasswordJson;
import com.tencent.gamestation.discovery.proctrol.xdevice.WifiApSsdpJason;
import com.tencent.gamestation.discovery.proctrol.xstate.CommandStateJson;
import com.tencent.gamestation.discovery.proctrol.xstate.ReporterStateJson;

import java.util.ArrayList;
import java.util.List;

public class XMessengerEvent {
	//command
	public static final int MSG_WIFISCAN_REQ = 0X00010001;
	public static final int MSG_WIFICONNECT_REQ = 0X00010002;
	public static final int MSG_WIFISTATE_REQ = 0X00010004;
	public static final int MSG_PHONEINFO_REQ = 0X00010003;
	
	public static final int MSG_WIFISCAN_RESP = 0X00020001;
	public static final int MSG_WIFICONNECT_RESP = 0X00020002;
	public static final int MSG_WIFISTATE_RESP = 0X00020004;
	public static final int MSG_PHONEINFO_RESP = 0X00020003;
	
	/**
	 * Reports form a third group, 0x0003, separate from requests (0x0001) and responses (0x0002).
	 */
	public static final int MSG_WIFISTATE_REPORT = 0X00030001;
	
	private static final String TAG = "XMessengerEvent";
	
	/**
	 * Each scanned device is copied into the list as just its ssid, bssid and security. A null
	 * devices list adds no entries, but the state and current device are still set.
	 */
	public static String buidDeviceListJSON(int result, WifiApDeviceJson currentDevice, List<WifiApDevice> devices) {
		WifiApDeviceListJson devicelist = new WifiApDeviceListJson();
		devicelist.setState(result);
		devicelist.setCurrentDevice(currentDevice);
		if (devices != null) {
			for (WifiApDevice dev : devices) {
				devicelist.addDevice(new WifiApDeviceJson(dev.ssid, dev.bssid, dev.security));
			}
		}
		String s = new Gson().toJson(devicelist);
		return s;
	}
	
	public static WifiApDeviceListJson resolveDeviceListJSON(String data) {
		return new Gson().fromJson(data, WifiApDeviceListJson.class);
	}
	
	public static String buildConnectionDeviceJSON(WifiApDevicePasswordJson password) {
		return new Gson().toJson(password);
	}
	
	
	/**
	 * The constructor takes state, code, msg, working and ssomode in that order. The device is
	 * attached separately before serializing.
	 */
	public static String buidReporterStateJSON(int state, int code, String msg, WifiApDeviceJson device, int working, int ssomode) {
		ReporterStateJson jos = new ReporterStateJson(state, code, msg, working, ssomode);
		jos.setDevice(device);
		return new Gson().toJson(jos);
	}
	public static ReporterStateJson resolveReportStateJSON(String data) {
		return new Gson().fromJson(data, ReporterStateJson.class);
	}
	
	public static WifiApDevicePasswordJson resolveDeviceInfoJSON(String data) {
		return new Gson().fromJson(data, WifiApDevicePasswordJson.class);
	}
	
	public static String buidPhoneInfoJSON(PhoneInformationJson phone) {
		return new Gson().toJson(phone);
	}
	
	public static PhoneInformationJson resolvePhoneInfoJSON(String data) {
		return new Gson().fromJson(data, PhoneInformationJson.class);
	}
	
	public static CommandStateJson resolveCommandStateJSON(String data) {
		return new Gson().fromJson(data, CommandStateJson.class);
	}
	
	/**
	 * Returns only the SSIDs of devices whose ssid contains "miniStation". For example, the SSIDs
	 * "miniStation_01" and "HomeNet" give a one-element list.
	 */
	public static ArrayList<String> buidDeviceList(int result, List<WifiApDevice> devices) {
		WifiApDeviceListJson devicelist = new WifiApDeviceListJson();
		ArrayList<String> list = new ArrayList<String>();
		devicelist.setState(result);
		if (devices != null) {
			for (WifiApDevice dev : devices) {
				// The match is a case-sensitive substring test, and dev.ssid must be non-null.
				if(containsString(dev.ssid, "miniStation")){
					Log.v(TAG, "Device.ssid is " + dev.ssid);
					Log.v(TAG, "Device.bssid is " + dev.bssid);
					Log.v(TAG, "Device.security is " + dev.security);
					devicelist.addDevice(new WifiApDeviceJson(dev.ssid, dev.bssid, dev.security));
					list.add(dev.ssid);
				}
				
			}
		}
		return list;
	}
	
	/**
	 * Relies on String.contains, so string must be non-null and the match is case-sensitive.
	 */
	public static boolean containsString(String string, String child){
		return string.contains(child);
	}
	
	/**
	 * Deserializes the same way as RemoteEvent$Resolver.resolveSsdpJason.
	 */
	public static WifiApSsdpJason resolveSsdpJason(String json) {
		return new Gson().fromJson(json, WifiApSsdpJason.class);
	}
}
