/*
 * Shows a password prompt for one access point, prefilled from preferences saved under its SSID.
 * On confirm, the trimmed input must be non-empty and at least 5 characters for WEP or 8
 * otherwise. A failing input opens a separate warning dialog and leaves this one open. A valid
 * password is written back under the SSID, passed to the callback, and the dialog closes. Cancel
 * passes a null password to the callback instead.
 */
package com.tencent.gamestation.discovery.ui.configuration;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.EditText;

import com.tencent.gamestation.R;
import com.tencent.gamestation.common.preferences.SharedPreferencesUtil;
import com.tencent.gamestation.common.widgets.SweetAlert.SweetAlertDialog;
import com.tencent.gamestation.discovery.proctrol.xdevice.WifiApDeviceJson;

public class PasswordAlertDialog extends SweetAlertDialog implements
		View.OnClickListener {
	private static final String TAG = PasswordAlertDialog.class
			.getSimpleName();

	/**
	 * Codes compared against the device's getSecurity(); only WEP changes the length rule here.
	 */
	public static final int SECURITY_NONE = 0;
	public static final int SECURITY_WEP = 1;
	public static final int SECURITY_PSK = 2;
	public static final int SECURITY_EAP = 3;

	Context mContext;
	WifiApDeviceJson mApDevice;

	EditText mEditText;

	/**
	 * May be null; both button handlers check it before calling.
	 */
	IInputCallback mInputCallback;

	public interface IInputCallback {
		void onInputResult(WifiApDeviceJson apDevice, String curPassword);
	}

	public PasswordAlertDialog(Context context, WifiApDeviceJson apDevice,
			IInputCallback callback) {
		super(context);
		mInputCallback = callback;
		mApDevice = apDevice;
		init(context);
	}

	public PasswordAlertDialog(Context context, int alertType,
			WifiApDeviceJson apDevice, IInputCallback callback) {
		super(context, alertType);
		mInputCallback = callback;
		mApDevice = apDevice;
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
		// initView looks up R.id.password, which comes from this layout, so the custom view must
		// be set first.
		setCustomView(R.layout.password_view);
		initView();
		setConfirmClickListener(new OnSweetClickListener() {
			@Override
			public void onClick(SweetAlertDialog sweetAlertDialog) {
				String password = mEditText.getText().toString();
				if (password != null)
					password = password.trim();
				// Trimming first means input of only spaces counts as empty.
				if (TextUtils.isEmpty(password)) {
					// 密码为空
					showEmptyTips();
				} else {
					// For example, the WEP password "abcd" (4 characters) is rejected and "abcde"
					// passes, while any other security type needs at least 8 characters.
					if (SECURITY_WEP == mApDevice.getSecurity()) {
						// WEP密码长度限制
						if (password.length() < 5) {
							showLengthLimitTips();
							return;
						}
					} else {
						// 密码长度限制
						if (password.length() < 8) {
							showLengthLimitTips();
							return;
						}
					}

					// 保存密码
					SharedPreferencesUtil.write(mContext,
							mApDevice.getSsid(), password);
					if (null != mInputCallback)
						mInputCallback.onInputResult(mApDevice, password);
					dismiss();
				}
			}
		});
		setCancelClickListener(new OnSweetClickListener() {
			@Override
			public void onClick(SweetAlertDialog sweetAlertDialog) {
				if (null != mInputCallback)
					mInputCallback.onInputResult(mApDevice, null);
				dismiss();
			}
		});
	}

	private void initView() {
		mEditText = (EditText) findViewById(R.id.password);
		String password = SharedPreferencesUtil.getString(mContext,
				mApDevice.getSsid());
		mEditText.setText(password);
		// Masks the prefilled and typed characters.
		mEditText.setTransformationMethod(new PasswordTransformationMethod());

		setTitleText(mContext.getResources().getString(
				R.string.connex_enter_password)
				+ ": " + mApDevice.getSsid());
		showCancelButton(true);

		setCustomImage(R.drawable.signal_wifi_4_bar);
	}

	final void showEmptyTips() {
		// Opens a separate warning on top of this dialog; dismiss is not called, so the user can
		// retry.
		SweetAlertDialog tips = new SweetAlertDialog(mContext, SweetAlertDialog.WARNING_TYPE)
				.setTitleText(mContext.getResources().getString(
						R.string.connex_invalid_password));
		tips.show();
	}

	final void showLengthLimitTips() {
		SweetAlertDialog tips = new SweetAlertDialog(mContext, SweetAlertDialog.WARNING_TYPE)
				.setTitleText(mContext.getResources().getString(
						R.string.connex_invalid_password_error));
		tips.show();
	}
}
