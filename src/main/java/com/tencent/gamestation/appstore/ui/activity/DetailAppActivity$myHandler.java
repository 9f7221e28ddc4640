/*
 * Applies the delayed button redraws that MyLocalAppCallback posts. The activity is held only
 * through a weak reference, so a pending message does not keep a finished activity in memory, and
 * the message is dropped if the activity is gone.
 */
package com.tencent.gamestation.appstore.ui.activity;

import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

class DetailAppActivity$myHandler extends Handler {
    WeakReference<DetailAppActivity> mAcReference;

    public DetailAppActivity$myHandler(DetailAppActivity aci) {
        mAcReference = new WeakReference<DetailAppActivity>(aci);
    }

    @Override
    public void handleMessage(Message msg) {
        int status = msg.arg1;
        boolean canupdate = (msg.arg2 == 1);
        DetailAppActivity activity = mAcReference.get();
        if(activity!= null) {
            // MyLocalAppCallback posts only for status 8, so progress is fixed at 100.
            activity.updateButtonStatus(status, 100, canupdate);
        }
        super.handleMessage(msg);
    }
}
