/*
 * Plain data holder for one Wi-Fi access point entry: list position, SSID, network id, security
 * type, signal level, connection state and a flag for whether the network is already configured.
 * It does not extend BaseJson, so it carries no result code.
 */
package com.tencent.gamestation.setting.pojo;

public class WifiApJson
{
	private int position;
	private String ssid;						//ssid
	private int networkId;						//networkid
	private int security; 					//加密类型
	private int level; 							//信号强度
	private int connectState = -1; 				//连接状态
	private boolean IsConfig;						//是否已经配置过该wifi

	/**
	 * Leaves every field at its Java default except connectState, which starts at -1.
	 */
	public WifiApJson(){
		
	}
	
	/**
	 * Assigns all seven fields in parameter order, so connectState takes the passed value instead
	 * of -1.
	 */
	public WifiApJson(int position, String ssid, int networkId, int security,
			int level, int connectState, boolean IsConfig)
	{
		this.position=position;
		this.ssid=ssid;
		this.networkId=networkId;
		this.security=security;
		this.level=level;
		this.connectState=connectState;
		this.IsConfig = IsConfig;
	}

	
	public int getPosition() {
		return position;
	}
	public void setPosition(int position) {
		this.position = position;
	}
	public String getSsid() {
		return ssid;
	}
	public void setSsid(String ssid) {
		this.ssid = ssid;
	}
	public int getNetworkId() {
		return networkId;
	}
	public void setNetworkId(int networkId) {
		this.networkId = networkId;
	}
	public int getSecurity() {
		return security;
	}
	public void setSecurity(int security) {
		this.security = security;
	}
	public int getLevel() {
		return level;
	}
	public void setLevel(int level) {
		this.level = level;
	}
	public int getConnectState() {
		return connectState;
	}
	public void setConnectState(int connectState) {
		this.connectState = connectState;
	}


	/**
	 * The accessors keep the capitalised IsConfig name; Gson serialises by field name by default,
	 * so the JSON key is IsConfig.
	 */
	public boolean getIsConfig() {
		return IsConfig;
	}


	public void setIsConfig(boolean IsConfig) {
		this.IsConfig = IsConfig;
	}
	
	
	
}
