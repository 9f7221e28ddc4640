/*
 * Plain value object for a phone's name, model, Android version and codec-support flag;
 * XMessengerDisplayEvent converts it to and from JSON with Gson, which by default uses these field
 * names as the JSON keys.
 */
package com.tencent.gamestation.operation.remotedisplaysink.sdk.xmessage;

public class CodecInfoJason {
	private String phonename; //手机名称
	private String phonemode;//手机型号
	private String os;//Android版本
	/**
	 * Besides 1 and 0, DisplayXmessageUtil.handleResponse also accepts -1 here, and on that value
	 * it starts the encode test.
	 */
	private int issupportcodec;//1支持 0不支持

	public CodecInfoJason(String phonename, String phonemode, String os, int issupportcodec) {
		this.phonename = phonename;
		this.phonemode = phonemode;
		this.os = os;
		this.issupportcodec = issupportcodec;
	}

	public void setPhonename(String phonename) {
		this.phonename = phonename;
	}

	public void setPhonemode(String phonemode) {
		this.phonemode = phonemode;
	}
	
	public void setOs(String os) {
		this.os = os;
	}

	public void setIssupportcodec(int issupportcodec){
		this.issupportcodec = issupportcodec;
	} 

	public String getPhonename() {
		return phonename;
	}

	public String getPhonemode() {
		return phonemode;
	}

	public String getOs() {
		return os;
	}

	public int getIssupportcodec() {
		return issupportcodec;
	}

	
}
