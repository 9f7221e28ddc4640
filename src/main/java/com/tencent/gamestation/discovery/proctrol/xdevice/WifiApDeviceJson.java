package com.tencent.gamestation.discovery.proctrol.xdevice;

/**
 * One Wi-Fi network as the box reports it in its scan list (and in a state report). The field
 * names ssid, mac and security are the JSON keys.
 */
public class WifiApDeviceJson {
	private String ssid;
	private String mac;
	private int security;

	public WifiApDeviceJson(String ssid, String mac, int security) {
		this.ssid = ssid;
		this.mac = mac;
		this.security = security;
	}

	public String getSsid() {
		return ssid;
	}

	public void setSsid(String ssid) {
		this.ssid = ssid;
	}

	public String getMac() {
		return mac;
	}

	public int getSecurity() {
		return security;
	}

	public void setSecurity(int security) {
		this.security = security;
	}

	@Override
	public String toString() {
		return "ssid = " + ssid + " mac = " + mac + " security = " + security;
	}
}
