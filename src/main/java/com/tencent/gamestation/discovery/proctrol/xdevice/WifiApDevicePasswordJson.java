package com.tencent.gamestation.discovery.proctrol.xdevice;

/**
 * The home network the box should join, sent with command 65538 to com.tencent.connmgr. The field
 * names ssid, mac, password and security are the JSON keys.
 */
public class WifiApDevicePasswordJson {
	private String ssid;
	private String mac;
	private String password;
	private int security;

	public WifiApDevicePasswordJson(String ssid, String mac, String password, int security) {
		this.ssid = ssid;
		this.mac = mac;
		this.password = password;
		this.security = security;
	}
}
