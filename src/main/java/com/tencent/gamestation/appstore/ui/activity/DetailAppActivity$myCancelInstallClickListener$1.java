/*
 * Confirm action of the cancel-install dialog: it tells the local app manager to cancel installing
 * the shown app and then closes the dialog. Here the manager call comes before the log line, the
 * reverse of the pause and uninstall confirmations.
 */
package com.tencent.gamestation.appstore.ui.activity;

import com.tencent.gamestation.common.widgets.BaseActivity;
import com.tencent.gamestation.common.widgets.SweetAlert.SweetAlertDialog;

class DetailAppActivity$myCancelInstallClickListener$1 implements SweetAlertDialog.OnSweetClickListener {
    final DetailAppActivity$myCancelInstallClickListener listener;

    DetailAppActivity$myCancelInstallClickListener$1(DetailAppActivity$myCancelInstallClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(SweetAlertDialog sDialog) {
        listener.activity.mLocalAppManager.cancelInstalling(listener.activity.mDetail);
        BaseActivity.Log.i("MyOnLineManagerCallBack myCancelInstallClickListener:");
        sDialog.dismiss();
    }
}
