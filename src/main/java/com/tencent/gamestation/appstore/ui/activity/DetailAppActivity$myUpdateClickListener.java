/*
 * Click handler for the update button: it installs the shown app through the local app manager,
 * the same call the install button makes.
 */
package com.tencent.gamestation.appstore.ui.activity;

import android.view.View;

class DetailAppActivity$myUpdateClickListener implements View.OnClickListener {
    final DetailAppActivity activity;

    DetailAppActivity$myUpdateClickListener(DetailAppActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.mLocalAppManager.installApp(activity.mDetail);
    }
}
