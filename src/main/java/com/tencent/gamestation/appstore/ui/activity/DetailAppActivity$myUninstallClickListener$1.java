/*
 * Confirm action of the uninstall dialog: it asks the local app manager to uninstall the shown app
 * and closes the dialog. It reaches the activity through the outer listener's activity field, so
 * it works only in a dialog opened by myUninstallClickListener.
 */
package com.tencent.gamestation.appstore.ui.activity;

import com.tencent.gamestation.common.widgets.BaseActivity;
import com.tencent.gamestation.common.widgets.SweetAlert.SweetAlertDialog;

class DetailAppActivity$myUninstallClickListener$1 implements SweetAlertDialog.OnSweetClickListener {
    final DetailAppActivity$myUninstallClickListener listener;

    DetailAppActivity$myUninstallClickListener$1(DetailAppActivity$myUninstallClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(SweetAlertDialog sDialog) {
        BaseActivity.Log.i("MyOnLineManagerCallBack myUninstallClickListener:");
        listener.activity.mLocalAppManager.uninstallApp(listener.activity.mDetail);
        sDialog.dismiss();
    }
}
