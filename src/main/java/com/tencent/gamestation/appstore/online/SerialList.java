package com.tencent.gamestation.appstore.online;

import TRom.AppFullInfo;
import TRom.CategoryAppRsp;

import java.util.ArrayList;

/**
 * Pages of one app list as the server sent them. Each app sits at its index in the whole list;
 * indexes not fetched yet hold null.
 */
public class SerialList {

	private int mTotal = 0;
	private ArrayList<AppFullInfo> mApps = new ArrayList<AppFullInfo>();

	/**
	 * The total of the last page added.
	 */
	public int getITotal() {
		return mTotal;
	}

	/**
	 * Stores the page's apps from index start on.
	 */
	public void add(CategoryAppRsp rsp, int start) {
		if (rsp == null || start < 0) {
			return;
		}
		mTotal = rsp.iTotal;
		ArrayList<AppFullInfo> list = rsp.getVAppInfo();
		if (list == null) {
			return;
		}
		while (mApps.size() < start + list.size()) {
			mApps.add(null);
		}
		for (int i = 0; i < list.size(); i++) {
			mApps.set(start + i, list.get(i));
		}
	}

	/**
	 * The apps from begin up to end (excluded), or null when any of them is not cached.
	 */
	public CategoryAppRsp index(int begin, int end) {
		if (begin < 0 || begin > end || end > mApps.size()) {
			return null;
		}
		ArrayList<AppFullInfo> list = new ArrayList<AppFullInfo>(end - begin);
		for (int i = begin; i < end; i++) {
			AppFullInfo app = mApps.get(i);
			if (app == null) {
				return null;
			}
			list.add(app);
		}
		return new CategoryAppRsp(0, mTotal, list);
	}

	/**
	 * The unbroken run of cached apps from the first one, or null when the first is not cached.
	 */
	public ArrayList<AppFullInfo> getFirstCacheList() {
		int n = 0;
		while (n < mApps.size() && mApps.get(n) != null) {
			n++;
		}
		return n == 0 ? null : new ArrayList<AppFullInfo>(mApps.subList(0, n));
	}
}
