/*
 * Click handler for the pause button of the downloading layout. It does not pause at once; it
 * opens a warning dialog with a cancel button. The pause happens only in the confirm listener
 * MyPauseInstallClickListener$1, which reaches the activity through this object's activity field.
 */
package com.tencent.gamestation.appstore.ui.activity;

import android.view.View;

import com.tencent.gamestation.R;
import com.tencent.gamestation.common.widgets.SweetAlert.SweetAlertDialog;

class DetailAppActivity$MyPauseInstallClickListener implements View.OnClickListener {
    final DetailAppActivity activity;

    DetailAppActivity$MyPauseInstallClickListener(DetailAppActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        new SweetAlertDialog(activity.mContext, SweetAlertDialog.WARNING_TYPE)
                .setTitleText(activity.mContext.getResources().getString(R.string.sure_pause))
                .showCancelButton(true)
                .setConfirmClickListener(new DetailAppActivity$MyPauseInstallClickListener$1(this)).show();
    }
}
