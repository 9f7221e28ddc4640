/*
 * Receives the result of the app-details request that DetailAppActivity sends in onStart. On
 * success the fresh details replace the activity's mDetail and the whole view, buttons included,
 * is redrawn from them. On failure only a log line is written, and the details from the launching
 * intent stay on screen.
 */
package com.tencent.gamestation.appstore.ui.activity;

import TRom.AppFullInfo;

import com.tencent.gamestation.appstore.online.OnlineDataManager$OnlineDataResultCallback;
import com.tencent.gamestation.common.widgets.BaseActivity;

class DetailAppActivity$MyOnLineManagerCallBack extends OnlineDataManager$OnlineDataResultCallback {
    final DetailAppActivity activity;

    DetailAppActivity$MyOnLineManagerCallBack(DetailAppActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAppDetailsSucceeded(String pkg, AppFullInfo detail) {
        BaseActivity.Log.i("MyOnLineManagerCallBack onAppDetailsSucceeded:" + pkg);
        // mDetail must be set before updateView, because updateView reads status and screenshots
        // from mDetail rather than from its argument.
        activity.mDetail = detail;
        activity.updateView(activity.mDetail);
    }

    @Override
    public void onAppDetailsFailed(String pkg) {
        BaseActivity.Log.i("MyOnLineManagerCallBack onAppDetailsFailed:" + pkg);
    }
}
