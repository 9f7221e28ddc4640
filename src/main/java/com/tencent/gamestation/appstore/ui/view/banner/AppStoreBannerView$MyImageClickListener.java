/*
 * Opens the app detail screen when a banner page is tapped. It reads the page position from the
 * holder tag and looks up that banner through the owning view's adapter. It builds an AppFullInfo
 * whose app id is the banner's id. It sets AppBannerStateManager.isStop and then starts
 * DetailAppActivity through ActivityUtil.
 */
package com.tencent.gamestation.appstore.ui.view.banner;

import TRom.AppFullInfo;
import TRom.BannerInfo;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.tencent.gamestation.appstore.ui.activity.DetailAppActivity;
import com.tencent.gamestation.common.utils.ActivityUtil;

public class AppStoreBannerView$MyImageClickListener implements View.OnClickListener
{
    public void onClick(View v) {
        // The tag must be the holder set in getView. A missing tag leads to NullPointerException,
        // and a tag of another type throws ClassCastException.
        AppStoreBannerView$ViewHolder holder = (AppStoreBannerView$ViewHolder) v.getTag();
        int pos = holder.pos;
        BannerInfo info = (BannerInfo) bannerView.mImageAdapter.getItem(pos);
        AppFullInfo appDetailInfo = new AppFullInfo();
        // Only the id is filled in; every other AppFullInfo field keeps its default.
        appDetailInfo.setIAppId(info.getIId());
        Bundle bundle = new Bundle();
        bundle.putSerializable("APP_DETAIL_INFO", appDetailInfo);
        Context localContext = bannerView.getContext();
        Intent gotoAnotherActivety = new Intent
                (localContext, DetailAppActivity
                        .class);
        AppBannerStateManager.isStop = true;
        gotoAnotherActivety.putExtras(bundle);
        ActivityUtil.startActivity
                (gotoAnotherActivety);
    }

    final private AppStoreBannerView bannerView;


    public AppStoreBannerView$MyImageClickListener(AppStoreBannerView _bannerView) {
        bannerView = _bannerView;
    }
}
