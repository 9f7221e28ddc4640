/*
 * Click handler for the uninstall button of the installed layout. It only opens a warning dialog
 * with a cancel button. The uninstall itself runs in myUninstallClickListener$1 once the user
 * confirms. The installed layout hides this button for preinstalled apps.
 */
package com.tencent.gamestation.appstore.ui.activity;

import android.view.View;

import com.tencent.gamestation.R;
import com.tencent.gamestation.common.widgets.SweetAlert.SweetAlertDialog;

class DetailAppActivity$myUninstallClickListener implements View.OnClickListener {
    final DetailAppActivity activity;

    DetailAppActivity$myUninstallClickListener(DetailAppActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        new SweetAlertDialog(activity.mContext, SweetAlertDialog.WARNING_TYPE)
                .setTitleText(activity.mContext.getResources().getString(R.string.detail_sure_uninstall))
                .showCancelButton(true)
                .setConfirmClickListener(new DetailAppActivity$myUninstallClickListener$1(this)).show();
    }
}
