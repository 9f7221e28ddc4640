/*
 * Forwards local install progress events to the detail screen, but only when the event's package
 * name matches the shown app's. For a matching event it rereads the app's status from the manager.
 * Status 8 is redrawn through the activity's handler four seconds later, and any other status is
 * drawn at once.
 */
package com.tencent.gamestation.appstore.ui.activity;

import TRom.AppFullInfo;

import android.os.Message;

import com.tencent.gamestation.appstore.local.LocalAppManager;

class DetailAppActivity$MyLocalAppCallback extends LocalAppManager.LocalAppResultCallback {
    final DetailAppActivity activity;

    DetailAppActivity$MyLocalAppCallback(DetailAppActivity activity) {
        this.activity = activity;
    }

    private void update(AppFullInfo appfullInfo) {
        boolean result = appfullInfo.getSPkgName().equals(activity.mDetail.getSPkgName());
        if (result) {
            // Status, progress and the update flag come from the manager's current view of
            // mDetail, not from the event's own arguments.
            LocalAppManager.AppStatus status = activity.mLocalAppManager.getAppStatus(activity.mDetail);
            if (status.status == 8) {
                // installed: refresh the buttons a little later
                Message msg = activity.mHandler.obtainMessage(0, status.status, (status.canupate ? 1 : 0));
                // arg1 carries the status and arg2 the update flag as 1 or 0; myHandler decodes
                // them and redraws with progress fixed at 100.
                activity.mHandler.sendMessageDelayed(msg, 4000L);
            } else {
                activity.updateButtonStatus(status.status, status.progress, status.canupate);
            }
        }
    }

    @Override
    public void onAppInstallingProgress(AppFullInfo appfullInfo, int installStep, int progress, boolean canupdate) {
        update(appfullInfo);
    }
}
