/*
 * Confirm action of the pause dialog: it asks the local app manager to pause installing the shown
 * app, then closes the dialog. The dialog's cancel button gets no listener from the opener, so it
 * never reaches pauseInstalling.
 */
package com.tencent.gamestation.appstore.ui.activity;

import com.tencent.gamestation.common.widgets.BaseActivity;
import com.tencent.gamestation.common.widgets.SweetAlert.SweetAlertDialog;

class DetailAppActivity$MyPauseInstallClickListener$1 implements SweetAlertDialog.OnSweetClickListener {
    final DetailAppActivity$MyPauseInstallClickListener listener;

    DetailAppActivity$MyPauseInstallClickListener$1(DetailAppActivity$MyPauseInstallClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(SweetAlertDialog sDialog) {
        BaseActivity.Log.i("MyOnLineManagerCallBack MyPauseInstallClickListener:");
        listener.activity.mLocalAppManager.pauseInstalling(listener.activity.mDetail);
        sDialog.dismiss();
    }
}
