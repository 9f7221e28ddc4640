/*
 * Upgrade prompt built on SweetAlertDialog. Confirming sends a BROADCAST_UPGRADE_NOW intent.
 * Declining stores -1 under NEW_VERSION_REMIND through PreferencesUtils. Both choices then dismiss
 * the dialog.
 */
package com.tencent.gamestation.ota;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.tencent.gamestation.common.widgets.SweetAlert.SweetAlertDialog;
import com.tencent.gamestation.common.widgets.SweetAlert.SweetAlertDialog.OnSweetClickListener;

/**
 * 升级提醒对话框
 */
public class UpdateRemindDialog extends SweetAlertDialog implements
		View.OnClickListener {

	/**
	 * 上下文对象
	 */
	Context mContext;

	public UpdateRemindDialog(Context context) {
		super(context);
		init(context);
	}

	private void init(Context context) {
		mContext = context;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Because the dialog is cancelable, a back press can close it without running either
		// listener, so nothing is broadcast or stored.
		setCancelable(true);
		setCancelText("下次再说");
		setTitleText("检测到新版本，是否升级？");
		showCancelButton(true);
		setConfirmClickListener(new OnSweetClickListener() {
			@Override
			public void onClick(SweetAlertDialog sweetAlertDialog) {
				// The intent carries only its action string and no extras. A receiver must be
				// registered for that action to start the upgrade.
				mContext.sendBroadcast(new Intent(
						"BROADCAST_UPGRADE_NOW"));
				dismiss();
			}
		});
		setConfirmText("立即升级");
		setCancelClickListener(new OnSweetClickListener() {
			@Override
			public void onClick(SweetAlertDialog sweetAlertDialog) {
				// Written with commit. PreferencesUtils.getLong also returns -1 for a missing key,
				// so a reader cannot tell a declined prompt from one never answered.
				PreferencesUtils.putLong(mContext,
						"NEW_VERSION_REMIND", -1L);
				dismiss();
			}
		});
	}

}
