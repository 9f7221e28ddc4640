/*
 * Shows a password-entry dialog for one Wi-Fi access point and, once the entry passes a length
 * check, hands it to the list view to connect. Only the three-argument constructor stores the list
 * view, the item position and the security value. onCreate sets the custom layout, finds the field
 * and installs a confirm listener that trims the text, opens a warning dialog for empty or
 * too-short input, and otherwise calls reqeusConnectNetwork and dismisses itself.
 */
package com.tencent.gamestation.setting.ui;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.tencent.gamestation.R;
import com.tencent.gamestation.common.widgets.SweetAlert.SweetAlertDialog;
import com.tencent.gamestation.common.widgets.SweetAlert.SweetAlertDialog.OnSweetClickListener;

public class WifiPasswordAlert extends SweetAlertDialog implements
		View.OnClickListener {

	private static final String TAG = "WifiPasswordAlert";
	private static boolean IF_DEBUG = true;

	/**
	 * Used for resource strings and as the context of the separate warning dialogs.
	 */
	private Context mContext;
	WifiApListView mWifiApListView;
	/**
	 * Passed back unchanged to reqeusConnectNetwork so the list view knows which entry to connect.
	 */
	int mPosition;
	/**
	 * Chooses both the minimum length checked on confirm and the warning text that matches it.
	 */
	int mSecurity;

	public WifiPasswordAlert(Context context) {
		super(context);
		init(context);
	}

	public WifiPasswordAlert(Context context, int alertType) {
		super(context, alertType);
		init(context);
	}
	

	public WifiPasswordAlert(Context context, WifiApListView wifiApListView, int pos, int security) {
		super(context);
		mContext = context;
		mWifiApListView = wifiApListView;
		mPosition = pos;
		mSecurity = security;
	}



	@Override
	protected void onStop() {
		super.onStop();
	}

	private void init(Context context) {
		mContext = context;
	}

	/**
	 * Assigned in initView during onCreate, so it is null until the dialog is created.
	 */
	EditText mEditText;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setCustomView(R.layout.sweet_alert_setting_wifi_input_password);
		initView();
		setConfirmClickListener(new OnSweetClickListener() {

			@Override
			public void onClick(SweetAlertDialog sweetAlertDialog) {
				// Whitespace is trimmed before both checks, so "  abc  " becomes "abc", which has
				// 3 characters and fails the 5-character rule.
				String password = mEditText.getText().toString();
				if (password != null)
					password = password.trim();
				if (TextUtils.isEmpty(password)) {
					showEmptyTips();
					return;
				} else {
					// security 2 requires at least 8 characters, others at least 5
					if (2 == mSecurity) {
						if (password.length() < 8) {
							showLengthLimitTips();
							return;
						}

					} else {
						if (password.length() < 5) {
							showLengthLimitTips();
							return;
						}
					}

					// Reached only after the checks pass; every failing path returns before
					// dismiss, so the password dialog stays open behind the warning.
					mWifiApListView.reqeusConnectNetwork(mPosition, password);
					WifiPasswordAlert.this.dismiss();
				}

			}
		});

	}

	private void initView() {

		mEditText = (EditText) findViewById(R.id.edittext_password);
		setTitleText(mContext.getResources().getString(
				R.string.setting_wifi_input_password));
		showCancelButton(true);
		setCustomImage(R.drawable.ds_selector);

	}

	/**
	 * Opens a separate warning dialog on top and leaves this dialog and its text untouched.
	 */
	final void showEmptyTips() {
		SweetAlertDialog sweetAlertDialog = new SweetAlertDialog(mContext,
				SweetAlertDialog.WARNING_TYPE);
		sweetAlertDialog.setTitleText(
				mContext.getResources().getString(
						R.string.setting_wifi_input_password_empty)).show();
	}

	/**
	 * Uses the same mSecurity test as the confirm listener, so the message names the limit that
	 * actually failed.
	 */
	final void showLengthLimitTips() {
		SweetAlertDialog sweetAlertDialog = null;
		if (2 == mSecurity) {
			sweetAlertDialog = new SweetAlertDialog(mContext,
					SweetAlertDialog.WARNING_TYPE);
			sweetAlertDialog
					.setTitleText(
							mContext.getResources()
									.getString(
											R.string.setting_wifi_input_password_length_limit_8))
					.show();

		} else {
			sweetAlertDialog = new SweetAlertDialog(mContext,
					SweetAlertDialog.WARNING_TYPE);
			sweetAlertDialog
					.setTitleText(
							mContext.getResources()
									.getString(
											R.string.setting_wifi_input_password_length_limit_5))
					.show();
		}

	}

}
