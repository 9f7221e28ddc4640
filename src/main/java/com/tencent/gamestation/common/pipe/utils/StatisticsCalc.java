/*
 * Tracks the smallest and largest long seen since the last reset, under the instance lock; the
 * constructor is package-private.
 */
package com.tencent.gamestation.common.pipe.utils;

public class StatisticsCalc {
	private long mMin;
	private long mMax;

	StatisticsCalc() {
		super();
		this.reset();
	}

	synchronized public void reset() {
		this.mMin = Long.MAX_VALUE;
		this.mMax = 0;

	}

	synchronized public void put(long val) {
		if (val > this.mMax) {
			this.mMax = val;
		}
		if (val < this.mMin) {
			this.mMin = val;
		}
	}

	synchronized public void calc() {
	}
}
