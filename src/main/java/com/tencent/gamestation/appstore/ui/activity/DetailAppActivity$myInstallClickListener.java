/*
 * Click handler shared by the install, retry and resume buttons: it logs, then asks the local app
 * manager to install the shown app; a paused download is also resumed this way.
 */
package com.tencent.gamestation.appstore.ui.activity;

import android.view.View;

import com.tencent.gamestation.common.widgets.BaseActivity;

class DetailAppActivity$myInstallClickListener implements View.OnClickListener {
    final DetailAppActivity activity;

    DetailAppActivity$myInstallClickListener(DetailAppActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        BaseActivity.Log.i("MyOnLineManagerCallBack myInstallClickListener:");
        activity.mLocalAppManager.installApp(activity.mDetail);
    }
}
