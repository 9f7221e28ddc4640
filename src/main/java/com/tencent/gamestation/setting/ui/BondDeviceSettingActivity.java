/*
 * Shows the settings screen for one bonded Bluetooth device and lets the user connect, disconnect,
 * rename or remove the bond. The screen is opened with the device's name, address, state and type
 * as intent extras. Each action builds a NetworkURL on the BluetoothAction action, carrying the
 * device address, and sends it through the shared NetworkUtil under TAG. Each response is split
 * first by transport status and then by the ret code in BaseJson, which leads to different alerts.
 * Some success alerts close the screen when dismissed, and refreshView chooses between the connect
 * and disconnect buttons from state.
 */
package com.tencent.gamestation.setting.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.tencent.gamestation.R;
import com.tencent.gamestation.common.utils.AlertUtil;
import com.tencent.gamestation.common.utils.network.NetworkCallBack;
import com.tencent.gamestation.common.utils.network.NetworkParams;
import com.tencent.gamestation.common.utils.network.NetworkURL;
import com.tencent.gamestation.common.utils.network.NetworkUtil;
import com.tencent.gamestation.common.widgets.BaseActivity;
import com.tencent.gamestation.common.widgets.SweetAlert.SweetAlertDialog;
import com.tencent.gamestation.setting.pojo.BaseJson;

public class BondDeviceSettingActivity extends BaseActivity {
    private static boolean IF_DEBUG = true;

    private String mName;
    private String mAddress;

    /**
     * Every request from this screen targets this action, and one of the method names below
     * selects the operation.
     */
    private static final String ACTION = "BluetoothAction";
    private static final String METHOD_DISCONNECT = "disconnect";
    private static final String METHOD_REMOVE_BOND = "removeBond";
    private static final String METHOD_CONNECT = "connect";

    private static final String PARAM_ADDRESS = "address";

    /**
     * Holds the connection state read from the intent; a missing extra gives 100, which
     * refreshView treats as not connected. It becomes 2 after a successful connect and 0 after a
     * successful disconnect.
     */
    int state;
    private int type;

    private NetworkUtil mNetworkUtil;

    private SearchDevicesListView mSearchDevicesListView;

    private View mConnectBtn;
    private View mDisconnectBtn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bond_devices_setting);
        // Must run before setTitle(mName) and initView, because both read the fields it fills.
        handleIntent(getIntent());
        setTitle(mName);

        // Requests go through the shared instance tagged with TAG, which lets onDestroy cancel
        // only this screen's pending calls.
        mNetworkUtil = NetworkUtil.getInstance();

        initView();
    }

    /**
     * Changes only the displayed title; mName keeps the intent's value, so a later rename dialog
     * is still prefilled with the original name.
     */
    public void setAlias(String str) {
        setTitle(str);
    }

    private void handleIntent(Intent intent) {
        mName = intent.getStringExtra("name");
        mAddress = intent.getStringExtra("address");
        // A missing extra falls back to 100, so the screen then shows the connect button.
        state = intent.getIntExtra("state", 100);
        type = intent.getIntExtra("type", 100);

    }

    private void initView() {
        mConnectBtn = findViewById(R.id.connect_bt_btn);
        mDisconnectBtn = findViewById(R.id.dis_connect_bt_btn);
        // Runs after both buttons are looked up, since refreshView sets their visibility and needs
        // both references.
        refreshView();
    }

    // State 2 means the device is connected
    final void refreshView() {
        if (state == 2) {
            mConnectBtn.setVisibility(View.GONE);
            mDisconnectBtn.setVisibility(View.VISIBLE);
        } else {
            mConnectBtn.setVisibility(View.VISIBLE);
            mDisconnectBtn.setVisibility(View.GONE);
        }
    }

    /**
     * Only asks for confirmation; the removeBond request is sent from the dialog's confirm
     * listener.
     */
    public void onClickCancelBonded(View view) {
        showCancelBondedAlert();
    }

    final void cancelBonded() {
        NetworkURL mNetworkURL = new NetworkURL(ACTION, METHOD_REMOVE_BOND, new NetworkParams(PARAM_ADDRESS, mAddress));
        mNetworkUtil.requestSimple(mNetworkURL, BaseJson.class, TAG, mContext, new NetworkCallBack<BaseJson>() {

            @Override
            public void onResponse(int status, BaseJson result) {
                // Any non-zero status shows the generic error alert; with status 0 but a null
                // result, nothing is shown at all.
                switch (status) {
                    case 0:
                        if (result != null) {
                            // A ret of 0 calls showSuccessAlert(true), so dismissing the alert
                            // leaves the screen. A ret of -2 and any other value show different
                            // alerts and keep the screen open.
                            if (result.getRet() == 0) {
                                //取消绑定消息发送成功，需要弹出提示
                                showSuccessAlert(true);
                            } else if (result.getRet() == -2) {
                                //服务器异常
                                AlertUtil.showExceptionAlert(mContext);
                            } else {
                                //消息接受成功，但是操作失败，需要弹出提示
                                AlertUtil.showFailAlert(mContext);
                            }
                        }
                        break;

                    default:
                        AlertUtil.showErrorAlert(mContext);
                        break;
                }
            }
        });
    }

    private void showCancelBondedAlert() {
        new SweetAlertDialog(mContext)
                .setTitleText(mContext.getResources().getString(R.string.remove_bluetooth_msg))
                .setContentText(mContext.getResources().getString(R.string.please_choose_other_remove))
                .showCancelButton(true)
                .setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog sDialog) {
                        sDialog.dismiss();
                    }
                })
                .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog sDialog) {
                        // The request is only queued here; its response arrives later through the
                        // callback, after the dialog has already been dismissed.
                        cancelBonded();
                        sDialog.dismiss();
                    }
                })
                .show();
    }

    public void onClickRenameDevice(View view) {
        RenameDeviceAlert renameDeviceAlert = new RenameDeviceAlert(this);

        renameDeviceAlert.addParam(PARAM_ADDRESS, mAddress)
                .addParam("name", mName)
                .show();
    }

    public void onClickConnect(View view) {
        NetworkURL mNetworkURL = new NetworkURL(ACTION, METHOD_CONNECT, new NetworkParams(PARAM_ADDRESS, mAddress));
        mNetworkUtil.requestSimple(mNetworkURL, BaseJson.class, TAG, mContext, new NetworkCallBack<BaseJson>() {

            @Override
            public void onResponse(int status, BaseJson result) {
                switch (status) {
                    case 0:
                        if (result != null) {
                            // On success the state is set to 2, and showConnectSuccessAlert(true)
                            // closes the screen once its alert is dismissed. Other ret values go
                            // through the same -2/other split as the remove request.
                            if (result.getRet() == 0) {
                                state = 2;
                                showConnectSuccessAlert(true);
                            } else if (result.getRet() == -2) {
                                //服务器异常
                                AlertUtil.showExceptionAlert(mContext);
                            } else {
                                //消息接受成功，但是操作失败，需要弹出提示
                                showConnectFailAlert(false);
                            }
                        }
                        break;

                    default:
                        AlertUtil.showErrorAlert(mContext);
                        break;
                }
            }
        });
    }

    public void onClickDisconnect(View view) {
        NetworkURL mNetworkURL = new NetworkURL(ACTION, METHOD_DISCONNECT, new NetworkParams(PARAM_ADDRESS, mAddress));
        mNetworkUtil.requestSimple(mNetworkURL, BaseJson.class, TAG, mContext, new NetworkCallBack<BaseJson>() {

            @Override
            public void onResponse(int status, BaseJson result) {
                switch (status) {
                    case 0:
                        if (result != null) {
                            if (result.getRet() == 0) {
                                // Setting state to 0 before refreshView swaps the visible button
                                // back to connect. needBack false keeps the user on this screen.
                                state = 0;
                                showSuccessAlert(false);
                                refreshView();
                            } else if (result.getRet() == -2) {
                                //服务器异常
                                AlertUtil.showExceptionAlert(mContext);
                            } else {
                                //消息接受成功，但是操作失败，需要弹出提示
                                AlertUtil.showFailAlert(mContext);
                            }
                        }
                        break;

                    default:
                        AlertUtil.showErrorAlert(mContext);
                        break;
                }
            }
        });
    }

    /**
     * If needBack is true, dismissing the alert calls onClickBack(null) and leaves the screen; if
     * false, only the alert closes.
     */
    public void showSuccessAlert(final boolean needBack) {
        new FlashAlert(this, SweetAlertDialog.SUCCESS_TYPE)
                .setTitleText(
                        mContext.getResources().getString(
                                R.string.shumeng_token_success))
                .setDismissListener(new SweetAlertDialog.OnDismissListener() {

                    @Override
                    public void onDismiss() {
                        if (needBack) {
                            onClickBack(null);
                        }

                    }
                })
                .show();
    }

    public void showConnectSuccessAlert(final boolean needBack) {
        // Same dismissal behaviour as showSuccessAlert, but built with a different FlashAlert
        // constructor and the connect_success text.
        new FlashAlert(this, 2, 2800)
                .setTitleText(
                        mContext.getResources().getString(
                                R.string.connect_success))
                .setDismissListener(new SweetAlertDialog.OnDismissListener() {

                    @Override
                    public void onDismiss() {
                        if (needBack) {
                            onClickBack(null);
                        }

                    }
                })
                .show();
    }

    /**
     * Sets no dismiss listener, so the screen stays open whatever needBack is.
     */
    public void showConnectFailAlert(final boolean needBack) {
        new FlashAlert(this, SweetAlertDialog.WARNING_TYPE)
                .setTitleText(
                        mContext.getResources().getString(
                                R.string.connect_fail))
                .show();
    }

    @Override
    protected void onDestroy() {
        // Cancels the requests this screen queued under TAG before the activity is torn down.
        mNetworkUtil.cancelAll(TAG);

        super.onDestroy();
    }
}
