/*
 * Common result fields for setting JSON payloads: a return code ret, a text retInfo and an extra
 * int retInt. The constructors fill these fields left to right, and unset fields keep their
 * defaults of 0, empty string and 0.
 */
package com.tencent.gamestation.setting.pojo;

public class BaseJson {
	protected int ret;
	protected String retInfo="";
	protected int retInt = 0;

	public BaseJson()
	{

	}

	public BaseJson(int ret)
	{
		this.ret = ret;
	}

	public BaseJson(int ret,String retInfo)
	{
		this.ret = ret;
		this.retInfo = retInfo;
	}

	public BaseJson(int ret,String retInfo,int retInt)
	{
		this.ret = ret;
		this.retInfo = retInfo;
		this.retInt = retInt;
	}

	public int getRet() {
		return ret;
	}

	public void setRet(int ret) {
		this.ret = ret;
	}
	public String getRetInfo() {
		return retInfo;
	}
	public void setRetInfo(String retInfo) {
		this.retInfo = retInfo;
	}
	public int getRetInt() {
		return retInt;
	}
	public void setRetInt(int retInt) {
		this.retInt = retInt;
	}
	
}
