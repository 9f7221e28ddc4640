/*
 * Shows a rotating strip of banner images fetched from the server. Field initialisers get the
 * shared data manager and create the callback. The constructor registers that callback, requests
 * the banner list and builds the auto-scrolling pager, its adapter and a circle indicator. When
 * the list arrives, onBannerSuccessedFromNetwork loads it into the adapter and chooses the
 * display. A single banner stays still with no indicator, several banners auto-scroll with an
 * indicator, and an empty list hides the pager and shows a no-banner prompt.
 */
package com.tencent.gamestation.appstore.ui.view.banner;

import TRom.BannerInfo;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.gamestation.appstore.main.AppStoreState;
import com.tencent.gamestation.appstore.online.OnlineDataManager;
import com.tencent.gamestation.common.widgets.viewpagerindicator.CirclePageIndicator;

import java.util.ArrayList;
import com.tencent.gamestation.R;

public class AppStoreBannerView extends RelativeLayout {
    private final static String TAG = "AppStoreBannerView";
    private AutoScrollViewPager viewPager;
    AppStoreBannerView$ImagePagerAdapter mImageAdapter;
    private CirclePageIndicator mIndicator;
    private TextView mNoBanner;

    /**
     * Field initialisers run before the constructor body, so the constructor can register and
     * request straight away.
     */
    OnlineDataManager mOnLineManger = AppStoreState.getInstance().getOnlineDataManager();
    AppStoreBannerView$MyOnLineRequestCallback mOnLineManagerCallBack = new AppStoreBannerView$MyOnLineRequestCallback(this);

    public AppStoreBannerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AppStoreBannerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mOnLineManger.addCallback(mOnLineManagerCallBack);
        // initView must finish before the reply is handled, since onBannerSuccessedFromNetwork
        // uses the adapter, pager and indicator that initView creates.
        mOnLineManger.getBannerInfo(mOnLineManagerCallBack);
        initView(context);
    }

    private void initView(Context context) {
        mImageAdapter = new AppStoreBannerView$ImagePagerAdapter(this, context,
                null);
        View.inflate(context, R.layout.framelayout_view_pager,
                this);
        viewPager = (AutoScrollViewPager) findViewById(R.id.view_pager);
        viewPager.setInterval(4000);
        // Auto-scroll starts while the adapter still has 0 pages; the pages appear only after
        // update.
        viewPager.startAutoScroll();
        viewPager.setCurrentItem(0);
        viewPager.setAdapter(mImageAdapter);
        mIndicator = (CirclePageIndicator) findViewById(R.id.indicator);
        // The indicator is bound after the pager has its adapter, so it follows this adapter's
        // pages.
        mIndicator.setViewPager(viewPager);
        mNoBanner = (TextView) findViewById(R.id.nobanner_prompt);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // After this, banner results no longer reach this view.
        mOnLineManger.removeCallback(mOnLineManagerCallBack);
    }

    protected void onBannerSuccessedFromNetwork(ArrayList<BannerInfo> info) {
        if (info.size() > 0) {
            mImageAdapter.update(info);
            viewPager.getAdapter().notifyDataSetChanged();
            // The indicator is refreshed on its own so that its dot count matches the new page
            // count.
            mIndicator.notifyDataSetChanged();
            viewPager.setVisibility(View.VISIBLE);
            // A single banner neither scrolls nor needs an indicator
            if (info.size() == 1) {
                viewPager.stopAutoScroll();
                mIndicator.setVisibility(View.GONE);
            } else {
                // Restarted because an earlier single-banner result may have stopped auto-scroll.
                viewPager.startAutoScroll();
                mIndicator.setVisibility(View.VISIBLE);
            }

        } else {
            // Only this branch changes mNoBanner; until then it keeps the visibility set in the
            // layout.
            viewPager.setVisibility(View.GONE);
            mNoBanner.setVisibility(View.VISIBLE);
        }
    }

}
