/*
 * BaseJson payload carrying one int resolution value, set by the constructor and read through
 * getmResolution.
 */
package com.tencent.gamestation.setting.pojo;

public class ResolutionJson extends BaseJson
{
	private int mResolution;

	public ResolutionJson(int resolution) {
		mResolution = resolution;
	}

	public int getmResolution() {
		return mResolution;
	}

	public void setmResolution(int mResolution) {
		this.mResolution = mResolution;
	}
}
