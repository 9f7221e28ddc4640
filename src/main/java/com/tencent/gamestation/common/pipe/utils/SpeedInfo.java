/*
 * Plain holder for one speed reading with its mean and variance.
 */
package com.tencent.gamestation.common.pipe.utils;

public class SpeedInfo {

	public double mCurrent;
	public double mAverage;
	public double mVariance;

}
