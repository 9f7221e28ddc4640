/*
 * Click handler for the cancel button of the downloading and paused layouts. It loads the dialog's
 * yes and no labels from resources, then opens a warning dialog asking the user to confirm the
 * cancel. Only its confirm button, handled by myCancelInstallClickListener$1, cancels the install.
 * Of the three confirmation dialogs, this is the only one that sets its own button texts.
 */
package com.tencent.gamestation.appstore.ui.activity;

import android.view.View;

import com.tencent.gamestation.R;
import com.tencent.gamestation.common.widgets.SweetAlert.SweetAlertDialog;

class DetailAppActivity$myCancelInstallClickListener implements View.OnClickListener {
    final DetailAppActivity activity;

    DetailAppActivity$myCancelInstallClickListener(DetailAppActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        String cancel = activity.getResources().getString(R.string.detail_dialog_no);
        String confirm = activity.getResources().getString(R.string.detail_dialog_yes);
        new SweetAlertDialog(activity.mContext, SweetAlertDialog.WARNING_TYPE)
                .setTitleText(activity.mContext.getResources().getString(R.string.detail_sure_cancel))
                .showCancelButton(true)
                .setCancelText(cancel)
                .setConfirmText(confirm)
                .setConfirmClickListener(new DetailAppActivity$myCancelInstallClickListener$1(this)).show();
    }
}
