/*
 * Shows device information fetched from a remote "AboutAction" service and offers a factory reset.
 * onCreate inflates the layout and binds the text views in initView before calling init, because
 * the asynchronous getSystemInfo callback writes straight into those fields. A factory reset goes
 * through a warning dialog. Its confirm button marks the application as restoring and then sends
 * restoreFactory. Requests are issued under TAG, which onDestroy passes to cancelAll.
 */
package com.tencent.gamestation.setting.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.tencent.gamestation.GameStationApplication;
import com.tencent.gamestation.R;
import com.tencent.gamestation.common.utils.network.NetworkBaseCallBack;
import com.tencent.gamestation.common.utils.network.NetworkURL;
import com.tencent.gamestation.common.utils.network.NetworkUtil;
import com.tencent.gamestation.common.widgets.BaseActivity;
import com.tencent.gamestation.common.widgets.SweetAlert.SweetAlertDialog;
import com.tencent.gamestation.setting.pojo.AboutJson;

public class AboutActivity extends BaseActivity {
    private static boolean IF_DEBUG = true;

    private static final String TAG = "AboutActivity";

    private static final String ACTION = "AboutAction";
    private static final String METHOD_GET_SYSTEM_INFO = "getSystemInfo";
    private static final String METHOD_RESTORE_FACTORY = "restoreFactory";

    /**
     * Shared NetworkUtil instance used for the info request, the reset request and the cancel in
     * onDestroy.
     */
    NetworkUtil mNetworkUtil;

    TextView mExternalStorageText;

    TextView mExternalAvailableStorageText;

    TextView mAndroidVersionText;

    TextView mSystemVersionText;

    private TextView mBrandText;

    TextView mProductText;

    TextView mModelText;

    TextView mSerialText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about_set);
        setTitle(getResources().getString(R.string.about));
        mNetworkUtil = NetworkUtil.getInstance();
        initView();
        init();
    }

    private void initView() {
        mBrandText = (TextView) findViewById(R.id.brand);
        mProductText = (TextView) findViewById(R.id.product);
        mModelText = (TextView) findViewById(R.id.model);
        mExternalStorageText = (TextView) findViewById(R.id.external_storage);
        mExternalAvailableStorageText = (TextView) findViewById(R.id.external_available_storage);
        mAndroidVersionText = (TextView) findViewById(R.id.android_version);
        mSystemVersionText = (TextView) findViewById(R.id.system_version);
        mSerialText = (TextView) findViewById(R.id.serial);
    }

    private void init() {
        mNetworkUtil.requestSimple(new NetworkURL(ACTION, METHOD_GET_SYSTEM_INFO), AboutJson.class,
                TAG, mContext,
                new NetworkBaseCallBack<AboutJson>(mContext) {
                    @Override
                    public void onSuccessResponse(int code, AboutJson obj) {
                        // setBrandText runs even when the model is null or empty, and falls back
                        // to the default brand in that case.
                        setBrandText(obj.getModel());
                        mProductText.setText(obj.getProduct());
                        // The model view is left untouched when the model is null or empty. A
                        // reported "VX1C0" is shown as "VXc10", and any other model is shown as
                        // reported.
                        if (!TextUtils.isEmpty(obj.getModel())) {
                            if (obj.getModel().equals("VX1C0")) {
                                mModelText.setText("VXc10");
                            } else {
                                mModelText.setText(obj.getModel());
                            }
                        }
                        mExternalStorageText.setText(obj.getExternal_storage());
                        // Available storage is only written when present; otherwise the layout's
                        // own text stays.
                        if (obj.getExternal_available_storage() != null) {
                            mExternalAvailableStorageText.setText(obj.getExternal_available_storage());
                        }
                        mAndroidVersionText.setText(obj.getAndroidVersion());
                        mSystemVersionText.setText(obj.getSystemVersion());
                        mSerialText.setText(obj.getSerial());
                    }
                });
    }

    /**
     * Picks the brand label from the model: three known models map to string resources, and
     * anything else, including null, keeps "miniStation". The constant comes first in each equals
     * so a null model cannot throw.
     */
    final void setBrandText(String model) {
        String brand = "miniStation";
        if ("VX1C0".equals(model)) {
            brand = getResources().getString(R.string.abc_vxc10);
        } else if ("G2001".equals(model)) {
            brand = getResources().getString(R.string.abc_mini);
        } else if ("TGB1000".equals(model)) {
            brand = getResources().getString(R.string.abc_mini_tgb);
        }
        mBrandText.setText(brand);
    }

    public void onClickRestoreFactory(View view) {
        // Nothing is sent unless the confirm button is pressed.
        new SweetAlertDialog(this, SweetAlertDialog.WARNING_TYPE)
                .setTitleText(mContext.getResources().getString(R.string.restore_factory))
                .setContentText(mContext.getResources().getString(R.string.restore_factory_content))
                .showCancelButton(true)
                .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog sDialog) {
                        // The flag is set before the request goes out and nothing here resets it,
                        // so it stays true even if the request fails.
                        GameStationApplication.isRestorefactory = true;
                        mNetworkUtil.reqeustDefault(ACTION, METHOD_RESTORE_FACTORY, TAG, mContext);
                        sDialog.dismiss();
                    }
                })
                .show();
    }

    public void onClickDebugData(View v) {
        Intent intent = new Intent(this.getApplicationContext(), DebugActivity.class);
        startActivity(intent);
    }

    @Override
    protected void onDestroy() {
        // Cancels outstanding requests tagged with TAG before the activity is torn down.
        mNetworkUtil.cancelAll(TAG);
        super.onDestroy();
    }
}
