/*
 * Measures a rate as the total of put values divided by the uptime milliseconds since the last
 * init or calcAndReset; calc reads the rate without restarting the window.
 */
package com.tencent.gamestation.common.pipe.utils;

import android.os.SystemClock;

public class SpeedCalc {

	private double mSum;
	private double mStartTime;
	private double mResult;

	public SpeedCalc() {
		super();
		this.init();
	}

	public void init() {
		this.mSum = 0;
		this.mStartTime = SystemClock.uptimeMillis();
	}

	public double calc() {
		long time = SystemClock.uptimeMillis();
		// If no millisecond has passed, the double division gives Infinity, or NaN when mSum is
		// also zero.
		this.mResult = this.mSum / (time - this.mStartTime);
		return this.mResult;
	}

	public void put(int val) {
		this.mSum += val;
	}

	public double calcAndReset() {
		long time = SystemClock.uptimeMillis();
		this.mResult = this.mSum / (time - this.mStartTime);
		this.mStartTime = time;
		this.mSum = 0;
		return this.mResult;
	}
}
