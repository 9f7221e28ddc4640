/*
 * A dialog where the user enters a new account name; if it passes validation, the name is
 * broadcast as the "name" extra of a change_userinfo intent and the dialog closes. onCreate sets
 * the custom layout before initView looks up the EditText, then installs the confirm handler. An
 * empty or over-long entry opens a separate warning dialog and leaves this one open.
 */
package com.tencent.gamestation.setting.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.tencent.gamestation.R;
import com.tencent.gamestation.common.utils.network.NetworkBaseCallBack;
import com.tencent.gamestation.common.widgets.SweetAlert.SweetAlertDialog;
import com.tencent.gamestation.setting.pojo.BaseJson;

public class UpdateAccountNameAlert extends SweetAlertDialog implements View.OnClickListener{
	private static boolean IF_DEBUG = true;
	private static 	final String TAG = "UpdateAccountNameAlert";
	Context mContext;
	EditText mEditText;
	private NetworkBaseCallBack<BaseJson> mRenameCallBack;
	
	public UpdateAccountNameAlert(Context context) {
		super(context);
		init(context);
	}

	public UpdateAccountNameAlert(Context context, int alertType) {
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
		// The layout must be set before initView, because findViewById can only find the EditText
		// once the layout is in place.
		setCustomView(R.layout.layout_update_name);
		initView();
		setConfirmClickListener(new OnSweetClickListener() {
			@Override
			public void onClick(SweetAlertDialog sDialog) {
				String inputString = mEditText.getText().toString();
				// Trimming makes whitespace-only input count as empty. For example, "   " trims to
				// "" and shows the empty tip.
				if (inputString != null) {
					inputString = inputString.trim();
				}
				if (TextUtils.isEmpty(inputString)) {
					showEmptyTips();
					return;
				} else if (inputString.length() > 16) {
					showLengthLimitTips();
					return;
				}
				// No package is set on this intent, so any receiver registered for this action
				// gets the name.
				Intent localIntent = new Intent("android.intent.action.change_userinfo");
				localIntent.putExtra("name", inputString);
				mContext.sendBroadcast(localIntent);
				// The dialog closes only after a valid name has been broadcast.
				dismiss();
			}
		});
	}

	private void initView() {
		mEditText = (EditText)findViewById(R.id.dialog_cp_name_et);
		setTitleText(mContext.getResources().getString(R.string.userinfo_rename_title));
		showCancelButton(true);
		setCustomImage(R.drawable.change_pw_icon);
	}
	
	/**
	 * Opens a separate warning dialog on top, so the rename dialog and its input stay as they
	 * were.
	 */
	final void showEmptyTips() {
		new SweetAlertDialog(mContext, SweetAlertDialog.WARNING_TYPE).setTitleText(mContext.getResources().getString(R.string.userinfo_alert_content)).show();
	}
	
	final void showLengthLimitTips() {
		new SweetAlertDialog(mContext, SweetAlertDialog.WARNING_TYPE).setTitleText(mContext.getResources().getString(R.string.userinfo_alert_length)).show();
	}	
}
