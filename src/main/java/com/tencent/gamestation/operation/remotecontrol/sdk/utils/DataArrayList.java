package com.tencent.gamestation.operation.remotecontrol.sdk.utils;

import android.os.SystemClock;

import java.util.ArrayList;
import java.util.LinkedList;

/**
 * Keeps the last MAX_ITEMS packets sent, oldest first, so that a lossy channel can send them again
 * with the next one. Thread safe.
 */
public class DataArrayList {
	private static final int MAX_ITEMS = 4;
	private final LinkedList<DataItem> mItems = new LinkedList<DataItem>();

	public static class DataItem {
		private final byte[] mData;
		final long mTime;

		DataItem(byte[] data) {
			mData = data;
			mTime = SystemClock.uptimeMillis();
		}

		public byte[] getData() {
			return mData;
		}
	}

	public DataArrayList() {
	}

	/**
	 * Adds a packet and drops the oldest beyond MAX_ITEMS. Null is ignored.
	 */
	public synchronized void push(byte[] data) {
		if (data == null) {
			return;
		}
		mItems.addLast(new DataItem(data));
		while (mItems.size() > MAX_ITEMS) {
			mItems.removeFirst();
		}
	}

	/**
	 * Returns a copy of the cached items, oldest first: those pushed within the last maxAgeMs
	 * milliseconds, or all of them when maxAgeMs is 0 or less.
	 */
	public synchronized ArrayList<DataItem> getAllDataItems(int maxAgeMs) {
		ArrayList<DataItem> result = new ArrayList<DataItem>(mItems.size());
		long now = SystemClock.uptimeMillis();
		for (DataItem item : mItems) {
			if (maxAgeMs <= 0 || now - item.mTime <= maxAgeMs) {
				result.add(item);
			}
		}
		return result;
	}

	public synchronized void destory() {
		mItems.clear();
	}
}
