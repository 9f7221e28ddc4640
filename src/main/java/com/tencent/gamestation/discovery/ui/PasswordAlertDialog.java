/*
 * Collects a Wi-Fi access point password in a masked input dialog and reports the result through a
 * callback. The constructors store the callback and access point, and onCreate inflates the custom
 * layout and wires both buttons. Confirm trims the entry and checks that it is non-empty and at
 * least 8 characters long; if so, it stores the password in shared preferences, passes it to the
 * callback and dismisses. Cancel passes null instead. A failed check opens a separate warning
 * dialog and leaves this one open.
 */
package com.tencent.gamestation.discovery.ui;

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

public class PasswordAlertDialog extends SweetAlertDialog implements View.OnClickListener {

    private static final String TAG = "PasswordAlertDialog";

    /**
     * A null password means the user cancelled; a non-null one has already passed the length
     * check.
     */
    public interface IInputCallback {
        void onInputResult(WifiApDeviceJson ap, String password);
    }
    
    Context mContext;
    EditText mEditText;
    WifiApDeviceJson mApDevice;
    private String mTitle;

    IInputCallback mInputCallback;

    @Override
    protected void onStop() {
        super.onStop();
    }
    
    /**
     * The title goes into the WifiApDeviceJson constructor rather than mTitle, so mTitle stays
     * unset here.
     */
    public PasswordAlertDialog(Context context, final String title, final int security, IInputCallback callback) {
        super(context);
        mInputCallback = callback;
        mApDevice = new WifiApDeviceJson(title, null, security);
        init(context);
    }

    public PasswordAlertDialog(Context context, WifiApDeviceJson apDevice, final String title, IInputCallback callback) {
        super(context);
        mInputCallback = callback;
        mApDevice = apDevice;
        mTitle = title;
        init(context);
    }

    /**
     * mTitle is not assigned here, so setTitleText receives null later.
     */
    public PasswordAlertDialog(Context context, int themeResId, WifiApDeviceJson apDevice, IInputCallback callback) {
        super(context, themeResId);
        mInputCallback = callback;
        mApDevice = apDevice;
        init(context);
    }

    private void init(Context context) {
        mContext = context;
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setCustomView(R.layout.password_input_layout);
        initView();

        setConfirmClickListener(new OnSweetClickListener() {
            @Override
            public void onClick(SweetAlertDialog sDialog) {
                // Trimming happens before both checks: "  abcdefg  " becomes 7 characters and
                // shows the length warning, while "abcdefgh" passes.
                String password = mEditText.getText().toString();
                if (password != null) {
                    password = password.trim();
                }
                if (TextUtils.isEmpty(password)) {
                    showEmptyTips();
                } else if (password.length() < 8){
                    showLengthLimitTips();
                } else {
                    //write it to share preference, keyed by the SSID.
                    SharedPreferencesUtil.write(mContext, mApDevice.getSsid(), password);
                    if (mInputCallback != null) {
                        mInputCallback.onInputResult(mApDevice, password);
                    }
                    // The dialog is dismissed only after the callback, so the callback runs while
                    // the dialog is still showing.
                    dismiss();
                }
            }
        });

        setCancelClickListener(new OnSweetClickListener() {
            @Override
            public void onClick(SweetAlertDialog sDialog) {
                if (mInputCallback != null) {
                    mInputCallback.onInputResult(mApDevice, null);
                }
                dismiss();
            }
        });
    }

    @Override
    protected void resetConfirmText() {
        // The button may not exist yet when this runs, so the label is set only once it does;
        // super then runs its own reset.
        if (mConfirmButton != null) {
            mConfirmButton.setText(mContext.getResources().getString(R.string.connect));
        }
        super.resetConfirmText();
    }

    private void initView() {
        // This must follow setCustomView so the view exists; the confirm listener reads mEditText.
        mEditText = (EditText)findViewById(R.id.passward_input_edittext);
        mEditText.setTransformationMethod(new PasswordTransformationMethod());
        
        setTitleText(mTitle);
        showCancelButton(true);
        setCustomImage(R.drawable.loginbind_password_icon);
    }

    /**
     * Opens a new warning dialog on top of this one, leaving the input dialog showing for another
     * attempt.
     */
    final void showEmptyTips() {
        new SweetAlertDialog(mContext, SweetAlertDialog.WARNING_TYPE)
        .setTitleText(mContext.getResources().getString(R.string.error_edit_text))
        .show();
    }
    final void showLengthLimitTips() {
        new SweetAlertDialog(mContext, SweetAlertDialog.WARNING_TYPE)
        .setTitleText(mContext.getResources().getString(R.string.password_length_tips)).show();
    }
}
