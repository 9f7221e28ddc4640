/*
 * Relays local app update results to CategoryAppListActivity: a non-empty update list shows its
 * reminder point, and a null or empty list dismisses it.
 */
package com.tencent.gamestation.appstore.ui.activity;

import TRom.AppFullInfo;

import com.tencent.gamestation.appstore.local.LocalAppManager.LocalAppResultCallback;

import java.util.ArrayList;

class MyLocalAppCallback extends LocalAppResultCallback {
    final CategoryAppListActivity activity;

    MyLocalAppCallback(CategoryAppListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAppUpdateList(ArrayList<AppFullInfo> list) {
        // A null list counts as no updates.
        boolean hasUpdate = list != null && list.size() > 0;
        if (hasUpdate) {
            activity.mPointImage.showPoint();
        } else {
            activity.mPointImage.dismissPoint();
        }
    }
}
