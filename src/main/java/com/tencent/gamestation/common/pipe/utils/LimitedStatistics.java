/*
 * Keeps a running mean and population variance over the most recent mDataSize values in a circular
 * buffer, updating the sums in place so each put costs constant time; every public method
 * synchronizes on the instance.
 */
package com.tencent.gamestation.common.pipe.utils;

public class LimitedStatistics {
	private int mDataSize;
	private double[] mData;
	private int mCount;
	private double mSum;
	private double mPowerSum;
	boolean mIsFull;
	private int mOffset;

	public LimitedStatistics(int mDataSize) {
		super();
		// reset leaves mData as it is; stale slots are overwritten before mIsFull turns true, so
		// they never enter the sums.
		this.reset();
		this.mDataSize = mDataSize;
		this.mData = new double[this.mDataSize];

	}

	synchronized public void reset() {
		this.mCount = 0;
		this.mSum = 0;
		this.mPowerSum = 0;
		this.mIsFull = false;
		this.mOffset = 0;
	}

	synchronized public void put(double val) {
		this.mSum += val;
		this.mPowerSum += (val * val);
		// Once full, the slot at mOffset holds the oldest value, which leaves the sums as the new
		// one enters; e.g. size 3 holding 1,2,3, then put 4, gives sum 9 over count 3.
		if (this.mIsFull) {
			double oldData = this.mData[this.mOffset];// 被替换的数据
			this.mSum -= oldData;
			this.mPowerSum -= (oldData * oldData);
		} else {
			this.mCount += 1;
			if (this.mCount >= this.mDataSize) {
				this.mIsFull = true;
			}

		}
		this.mData[this.mOffset] = val;// 保存覆盖过的数据
		this.mOffset++;// update the offset
		this.mOffset %= this.mDataSize;
	}

	public synchronized double getAverage() {
		if (this.mCount <= 0) {
			return 0;
		} else {
			return this.mSum / this.mCount;
		}

	}

	public synchronized double getVariance() {
		if (this.mCount <= 0) {
			return 0;
		} else {
			// Uses the sum-of-squares form; for 1,2,3 the sum is 6 and powerSum 14, so (14 - 36/3)
			// / 3 is about 0.667.
			return (this.mPowerSum - ((this.mSum * this.mSum) / this.mCount))
					/ this.mCount;
		}

	}

}
