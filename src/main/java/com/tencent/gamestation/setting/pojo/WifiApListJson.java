/*
 * BaseJson payload holding the Wi-Fi state, the list of access point entries and an isEthernet
 * flag stored as an int.
 */
package com.tencent.gamestation.setting.pojo;

import java.util.ArrayList;

public class WifiApListJson extends BaseJson
{
	private int wifiState; 											//连接状态
	private ArrayList<WifiApJson> wifiApList;
	private int isEthernet = 0;// 是否为以太网

	/**
	 * Leaves isEthernet at 0; the three-argument constructor sets it.
	 */
	public WifiApListJson(int wifiState, ArrayList<WifiApJson> wifiApList) {
		this.wifiState = wifiState;
		// The list is kept by reference, so later changes to the caller's list are visible through
		// getWifiApList.
		this.wifiApList = wifiApList;
	}
	
	public WifiApListJson(int wifiState, ArrayList<WifiApJson> wifiApList,int isEthernet) {
		this.wifiState = wifiState;
		this.wifiApList = wifiApList;
		this.isEthernet = isEthernet;
	}
	
	public int getWifiState() {
		return wifiState;
	}

	public void setWifiState(int wifiState) {
		this.wifiState = wifiState;
	}

	public ArrayList<WifiApJson> getWifiApList() {
		return wifiApList;
	}

	public void setWifiApList(ArrayList<WifiApJson> wifiApList) {
		this.wifiApList = wifiApList;
	}

	public int getIsEthernet() {
		return isEthernet;
	}

	public void setIsEthernet(int isEthernet) {
		this.isEthernet = isEthernet;
	}

}
