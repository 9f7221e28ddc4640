/*
 * A dialog for changing the account password: the user enters the current password and the new one
 * twice, and the confirm handler checks them in a fixed order before broadcasting. Empty fields
 * are checked first, then that the new password is exactly 6 characters, then that both new
 * entries match, and only then the current password through GameStationApplication.CheckBoxPwd.
 * The first check that fails opens a warning dialog and keeps this one open. On success, a
 * change_userinfo intent limited to this app's package carries the new password, and the dialog
 * closes.
 */
package com.tencent.gamestation.setting.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.tencent.gamestation.GameStationApplication;
import com.tencent.gamestation.R;
import com.tencent.gamestation.common.widgets.SweetAlert.SweetAlertDialog;

public class UpdateAccountPasswordAlert extends SweetAlertDialog implements View.OnClickListener{
	private static boolean IF_DEBUG = true;
	private static 	final String TAG = "UpdateAccountPasswordAlert";
	Context mContext;
	EditText mCurrentPasswordView;
	EditText mNewPasswordView;
	EditText mAgainPasswordView;
	
	public UpdateAccountPasswordAlert(Context context) {
		super(context);
		init(context);
	}

	public UpdateAccountPasswordAlert(Context context, int alertType) {
		super(context, alertType);
		init(context);
	}
	
	@Override
	protected void onStop() {
		super.onStop();
	}
	
	private void init(Context context) {
		mContext = context;
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout is set before initView looks up the three fields and before the confirm
		// handler, which reads them, is installed.
		setCustomView(R.layout.layout_update_psw);
		initView();
		init();
	}
	
	private void init() {
		setConfirmClickListener(new OnSweetClickListener() {

			@Override
			public void onClick(SweetAlertDialog sDialog) {
				// Unlike the rename dialog, input is not trimmed, so spaces count as characters.
				String oleString = mCurrentPasswordView.getText().toString();
				String newString = mNewPasswordView.getText().toString();
				String againString = mAgainPasswordView.getText().toString();
				if (TextUtils.isEmpty(oleString)) {
					showTips(mContext.getResources().getString(R.string.userinfo_alert_old_null));
					return;
				} else if (TextUtils.isEmpty(newString)) {
					showTips(mContext.getResources().getString(R.string.userinfo_alert_new_null));
					return;
				} else if (TextUtils.isEmpty(againString)) {
					showTips(mContext.getResources().getString(R.string.userinfo_alert_again_null));
					return;
				} else if (newString.length() != 6) {
					showTips(mContext.getResources().getString(R.string.userinfo_alert_psw_length));
					return;
				} else if (!newString.equals(againString)) {
					showNotEqual();
					return;
				} else if (!checkCurrentPassword(oleString)) {
					showTips(mContext.getResources().getString(R.string.userinfo_alert_old_err));
					return;
				}
				Intent localIntent = new Intent("android.intent.action.change_userinfo");
				// setPackage limits delivery to receivers inside this app.
				localIntent.setPackage(mContext.getPackageName());
				localIntent.putExtra("password", newString);
				mContext.sendBroadcast(localIntent);
				dismiss();
			}
		});
	}
	
	private void initView() {
		mCurrentPasswordView = (EditText)findViewById(R.id.dialog_cp_oldpsw_et);
		mNewPasswordView = (EditText)findViewById(R.id.dialog_cp_newpsw_et);
		mAgainPasswordView = (EditText)findViewById(R.id.dialog_cp_againpsw_et);
		setTitleText(mContext.getResources().getString(R.string.userinfo_reset_psw_title));
		showCancelButton(true);
		setCustomImage(R.drawable.reset_pw_icon);
	}	
	
	/**
	 * Returns whatever the application's CheckBoxPwd reports for the entered text; false makes the
	 * handler show the wrong-password tip.
	 */
	final boolean checkCurrentPassword(String password) {
		return GameStationApplication.getInstance().CheckBoxPwd(password);
	}
	
	final void showTips(String tips) {
		new SweetAlertDialog(mContext, SweetAlertDialog.WARNING_TYPE).setTitleText(tips).show();
	}

	final void showNotEqual() {
		new SweetAlertDialog(mContext, SweetAlertDialog.WARNING_TYPE).setTitleText(mContext.getResources().getString(R.string.userinfo_alert_again_err)).show();
	}
}
