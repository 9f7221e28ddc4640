/*
 * Forwards banner-list results from the data manager to the owning banner view. Successes go to
 * onBannerSuccessedFromNetwork. Failures are ignored, so the view keeps whatever it already shows.
 */
package com.tencent.gamestation.appstore.ui.view.banner;

import TRom.BannerInfo;

import android.util.Log;

import com.tencent.gamestation.appstore.online.OnlineDataManager;
import com.tencent.gamestation.appstore.online.OnlineDataManager$OnlineDataResultCallback;

import java.util.ArrayList;

class AppStoreBannerView$MyOnLineRequestCallback extends OnlineDataManager$OnlineDataResultCallback {
    final AppStoreBannerView bannerView;


    public void onBannerSucceeded(ArrayList<BannerInfo> bannerList) {
        // bannerList must be non-null, since size() is called before forwarding.
        Log.i("AppStoreBannerView", " onBannerSucceeded " + bannerList.size());
        bannerView.onBannerSuccessedFromNetwork(bannerList);
    }


    public void onBannerFailed() {
    }

    AppStoreBannerView$MyOnLineRequestCallback(
            AppStoreBannerView outer) {
        super();
        this.bannerView = outer;
    }
}
