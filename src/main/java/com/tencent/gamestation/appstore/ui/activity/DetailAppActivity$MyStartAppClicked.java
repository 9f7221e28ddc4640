/*
 * Click handler for the play button of the installed layout: it logs the shown app's package name
 * and asks the local app manager to start that app.
 */
package com.tencent.gamestation.appstore.ui.activity;

import android.view.View;

import com.tencent.gamestation.common.widgets.BaseActivity;

class DetailAppActivity$MyStartAppClicked implements View.OnClickListener {
    final DetailAppActivity activity;

    DetailAppActivity$MyStartAppClicked(DetailAppActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        BaseActivity.Log.i("MyStartAppClicked :" + activity.mDetail.getSPkgName());
        activity.mLocalAppManager.startApp(activity.mDetail);
    }
}
