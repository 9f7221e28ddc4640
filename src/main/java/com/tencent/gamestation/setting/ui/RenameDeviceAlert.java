/*
 * Shows a dialog in which the user types a new alias for a device, then sends it to the server as
 * a BluetoothAction setAlias request along with the address held in the dialog's params. Both
 * constructors run init, which stores the context and builds one reusable reply callback before
 * onCreate wires the confirm button. Confirm checks the trimmed text and sends the request tagged
 * with TAG. The callback then reads the alias field that confirm set. Stopping the dialog cancels
 * the requests under that tag.
 */
package com.tencent.gamestation.setting.ui;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.tencent.gamestation.R;
import com.tencent.gamestation.common.utils.network.NetworkBaseCallBack;
import com.tencent.gamestation.common.utils.network.NetworkParams;
import com.tencent.gamestation.common.utils.network.NetworkURL;
import com.tencent.gamestation.common.utils.network.NetworkUtil;
import com.tencent.gamestation.common.widgets.SweetAlert.SweetAlertDialog;
import com.tencent.gamestation.setting.pojo.BaseJson;

public class RenameDeviceAlert extends SweetAlertDialog implements View.OnClickListener {

    private static boolean IF_DEBUG = true;

    private static final String TAG = "RenameDeviceAlert";
    private static final String ACTION = "BluetoothAction";
    private static final String METHOD_SET_ALIAS = "setAlias";
    private static final String PARAM_ADDRESS = "address";
    private static final String PARAM_ALIAS = "alias";

    /**
     * Set on each confirm and read by the success callback, so a reply applies whichever alias was
     * confirmed last.
     */
    String address;
    String alias;
    Context mContext;
    EditText mEditText;

    NetworkUtil mNetworkUtil;
    NetworkBaseCallBack<BaseJson> mRenameCallBack;

    public RenameDeviceAlert(Context context) {
        super(context);
        init(context);
    }

    public RenameDeviceAlert(Context context, int alertType) {
        super(context, alertType);
        init(context);
    }

    /**
     * 防止其它没有取消掉的网络请求执行了onResponse
     */
    @Override
    protected void onStop() {
        // Dialog.dismiss, including the one in the success callback, leads here, so requests still
        // pending under TAG are dropped once the dialog closes.
        mNetworkUtil.cancelAll(TAG);
        super.onStop();
    }

    /**
     * 初始化网络请求类，设置监听
     * 
     * @param context
     */
    private void init(Context context) {
        // mContext must be set before initCallBack, because the callback is built with it and
        // later casts it.
        mContext = context;
        mNetworkUtil = NetworkUtil.getInstance();
        initCallBack();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The custom layout goes in before initView so that findViewById can look up the alias
        // field in it.
        setCustomView(R.layout.view_rename_alert);
        initView();
        showCancelButton(true);
        setConfirmClickListener(new OnSweetClickListener() {

            @Override
            public void onClick(SweetAlertDialog sweetAlertDialog) {
                alias = mEditText.getText().toString().trim();
                // Trimming first means input of only spaces counts as empty; the warning opens on
                // top and this dialog stays open for another try.
                if (TextUtils.isEmpty(alias)) {
                    showTips(mContext.getResources().getString(R.string.alias_error));
                    return;
                }
                // Length is counted in UTF-16 chars after trimming: "  abcdefghijklmnop  " trims
                // to 16 and passes, while 17 chars are rejected.
                if (alias.length() > 16) {// 限制长度最长为16
                    showLengthLimitTips();
                    return;
                }
                // The address is read from the dialog's params under key address and must be a
                // String, or the cast throws; it is sent with the request tagged TAG, the same tag
                // onStop cancels.
                address = (String) getParam(PARAM_ADDRESS);
                // 将地址与新别名发送给服务器
                mNetworkUtil.requestSimple(new NetworkURL(ACTION, METHOD_SET_ALIAS, new NetworkParams().add(
                        PARAM_ADDRESS, address).add(PARAM_ALIAS, alias)), BaseJson.class, TAG, mContext,
                        mRenameCallBack);
                // The dialog closes, the page alias changes and the success tip shows once the
                // server reply confirms the change.
            }
        });
        setCancelClickListener(new OnSweetClickListener() {

            @Override
            public void onClick(SweetAlertDialog sweetAlertDialog) {
                dismiss();
            }
        });

    }

    final void showTips(String tips) {
        new SweetAlertDialog(mContext, SweetAlertDialog.WARNING_TYPE).setTitleText(tips).show();
    }

    final void showLengthLimitTips() {
        new SweetAlertDialog(mContext, SweetAlertDialog.WARNING_TYPE).setTitleText(
                mContext.getResources().getString(R.string.open_setting_failed)).show();

    }

    /**
     * 初始化View
     */
    private void initView() {
        setTitleText(mContext.getResources().getString(R.string.rename_device));
        mEditText = (EditText) findViewById(R.id.et_alias);
    }

    /**
     * 初始化返回监听
     */
    private void initCallBack() {
        // Success updates the page; on failure the base callback shows the fail tip and the dialog
        // stays open.
        mRenameCallBack = new NetworkBaseCallBack<BaseJson>(mContext) {
            @Override
            public void onSuccessResponse(int index, BaseJson json) {
                // The cast below requires the dialog to be created with a
                // BondDeviceSettingActivity as context; any other context throws
                // ClassCastException here after the dialog has closed.
                dismiss();
                ((BondDeviceSettingActivity) mContext).setAlias(alias);// 修改页面上的别名
                showSuccessAlert();// 提示保存成功
            }

            @Override
            public void onFailResponse(int index, BaseJson json) {
            }
        };
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        default:
            break;
        }
    }

    public void showSuccessAlert() {
        new FlashAlert(mContext, SweetAlertDialog.SUCCESS_TYPE)
                .setTitleText(mContext.getResources().getString(R.string.ota_success_tip)).show();
    }

    public void showFailAlert() {
        new FlashAlert(mContext, SweetAlertDialog.SUCCESS_TYPE)
                .setTitleText(mContext.getResources().getString(R.string.ota_fail_tip)).show();
    }

}
