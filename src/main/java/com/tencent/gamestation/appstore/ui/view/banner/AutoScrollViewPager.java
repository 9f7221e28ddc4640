package com.tencent.gamestation.appstore.ui.view.banner;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/**
 * A ViewPager that moves to the next page every interval, from the last back to the first. It
 * holds still while a banner's detail screen is open (AppBannerStateManager.isStop). The ticks
 * run on the view's own queue, so they stop while the view is detached.
 */
public class AutoScrollViewPager extends ViewPager {
	private long mInterval = 4000;

	private final Runnable mScroll = new Runnable() {
		@Override
		public void run() {
			PagerAdapter adapter = getAdapter();
			int count = (adapter == null) ? 0 : adapter.getCount();
			if (count > 1 && !AppBannerStateManager.isStop) {
				setCurrentItem((getCurrentItem() + 1) % count, true);
			}
			postDelayed(this, mInterval);
		}
	};

	public AutoScrollViewPager(Context context) {
		super(context);
	}

	public AutoScrollViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * In milliseconds; used from the next tick on.
	 */
	public void setInterval(long interval) {
		mInterval = interval;
	}

	public void startAutoScroll() {
		removeCallbacks(mScroll);
		postDelayed(mScroll, mInterval);
	}

	public void stopAutoScroll() {
		removeCallbacks(mScroll);
	}
}
