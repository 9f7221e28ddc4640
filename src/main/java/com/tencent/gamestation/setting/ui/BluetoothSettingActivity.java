/*
 * Settings screen that turns Bluetooth on or off through remote "BluetoothAction" requests and
 * shows bonded and discovered devices. Each onResume asks isOpen and sets the switch and the list
 * from the reply. When Bluetooth is on, refreshDevices reloads bonded devices and starts
 * discovery. Switch changes reach onCheckedChanged, which sends openBluetooth or closeBluetooth,
 * and a failed reply puts the switch back. The search list view is handed this activity in
 * onCreate, and onDestroy clears that link.
 */
package com.tencent.gamestation.setting.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.tencent.gamestation.R;
import com.tencent.gamestation.common.utils.network.NetworkBaseCallBack;
import com.tencent.gamestation.common.utils.network.NetworkURL;
import com.tencent.gamestation.common.utils.network.NetworkUtil;
import com.tencent.gamestation.common.widgets.BaseActivity;
import com.tencent.gamestation.common.widgets.CircularProgressView;
import com.tencent.gamestation.setting.pojo.BaseJson;

public class BluetoothSettingActivity extends BaseActivity implements CompoundButton.OnCheckedChangeListener {

    private final static String ACTION = "BluetoothAction";
    private static final String METHOD_IS_OPEN = "isOpen";
    private static final String METHOD_OPEN_BLUETOOTH = "openBluetooth";
    private static final String METHOD_CLOSE_BLUETOOTH = "closeBluetooth";

    private BondedDevicesListView mBondedDevicesListView;

    private SearchDevicesListView mSearchDevicesListView;

    private CircularProgressView mProgressBar;

    CheckBox mBluetoothSwitch;
    View mBluetoothList;
    private NetworkUtil mNetworkUtil;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_bluetooth_set);
        setTitle(getResources().getString(R.string.setting_main_bluetooth));
        mBondedDevicesListView = (BondedDevicesListView) this
                .findViewById(R.id.bonded_devices_list_view);
        mSearchDevicesListView = (SearchDevicesListView) this
                .findViewById(R.id.search_devices_list_view);
        mProgressBar = (CircularProgressView) findViewById(R.id.circular_progress);
        // The search list gets the activity and the bonded list before any refresh, since
        // refreshDevices and onClickSearch drive discovery on it.
        mSearchDevicesListView.setActivity(this);
        mSearchDevicesListView
                .setBondedDevicesListView(mBondedDevicesListView);
        mBluetoothList = findViewById(R.id.bluetooth_list);
        mBluetoothSwitch = (CheckBox) findViewById(R.id.switch_bt);
        // setChecked in isBluetoothOpen below also fires this listener when the value changes, which
        // sends another open or close request.
        mBluetoothSwitch.setOnCheckedChangeListener(this);
        mNetworkUtil = NetworkUtil.getInstance();
    }

    @Override
    protected void onResume() {
        // Queried on every resume, so the switch reflects changes made while the screen was
        // hidden.
        isBluetoothOpen();
        super.onResume();
    }

    @Override
    protected void onPause() {
        // Both list views get the pause before the activity itself pauses.
        mBondedDevicesListView.onPause();
        mSearchDevicesListView.onPause();
        super.onPause();
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView,boolean isChecked) {
        if (isChecked) {
            openBluetooth();
        } else {
            closeBluetooth();
        }
    }

    private void isBluetoothOpen() {
        mNetworkUtil.requestSimple(new NetworkURL(ACTION, METHOD_IS_OPEN),
                BaseJson.class, TAG, mContext,
                new NetworkBaseCallBack<BaseJson>(mContext) {
                    @Override
                    public void onSuccessResponse(int code, BaseJson obj) {
                        // A retInt of 1 means on. Any other value unchecks the switch, hides the
                        // list and skips the device refresh.
                        if (obj.getRetInt() == 1) {
                            mBluetoothSwitch.setChecked(true);
                            mBluetoothList.setVisibility(View.VISIBLE);
                            refreshDevices();
                        } else {
                            mBluetoothSwitch.setChecked(false);
                            mBluetoothList.setVisibility(View.GONE);
                        }
                    }

                    @Override
                    public void onFailResponse(int code, BaseJson obj) {

                    }
                });
    }

    private void openBluetooth() {
        mNetworkUtil.requestSimple(new NetworkURL(ACTION,
                METHOD_OPEN_BLUETOOTH), BaseJson.class, TAG, mContext,
                new NetworkBaseCallBack<BaseJson>(mContext) {
                    @Override
                    public void onSuccessResponse(int code, BaseJson obj) {
                        // The list is shown and refreshed only after the service confirms.
                        mBluetoothList.setVisibility(View.VISIBLE);
                        refreshDevices();
                    }

                    @Override
                    public void onFailResponse(int code, BaseJson obj) {
                        // This reverts the switch without notifying onCheckedChanged.
                        mBluetoothSwitch.setOnCheckedChangeListener(null);
                        mBluetoothSwitch.setChecked(false);
                        mBluetoothSwitch.setOnCheckedChangeListener(BluetoothSettingActivity.this);
                        mBluetoothList.setVisibility(View.GONE);
                    }
                });
    }

    private void closeBluetooth() {
        mNetworkUtil.requestSimple(new NetworkURL(ACTION,
                METHOD_CLOSE_BLUETOOTH), BaseJson.class, TAG, mContext,
                new NetworkBaseCallBack<BaseJson>(mContext) {
                    @Override
                    public void onSuccessResponse(int code, BaseJson obj) {
                        // Only hides the list; the device views are not refreshed.
                        mBluetoothList.setVisibility(View.GONE);
                    }

                    @Override
                    public void onFailResponse(int code, BaseJson obj) {
                        // This reverts the switch without notifying onCheckedChanged.
                        mBluetoothSwitch.setOnCheckedChangeListener(null);
                        mBluetoothSwitch.setChecked(true);
                        mBluetoothSwitch.setOnCheckedChangeListener(BluetoothSettingActivity.this);
                        mBluetoothList.setVisibility(View.VISIBLE);
                    }
                });
    }

    /**
     * Shared by the status reply and the open reply: reloads bonded devices first, then starts a
     * new discovery.
     */
    final void refreshDevices() {
        mBondedDevicesListView.refreshData();
        mSearchDevicesListView.startDiscovery();
    }

    public void onClickSearch(View v) {
        mSearchDevicesListView.startDiscovery();
    }

    public void showProgressBar() {
        mProgressBar.show();
    }

    public void dismissProgressBar() {
        mProgressBar.dismiss();
    }

    @Override
    protected void onDestroy() {
        // Drops the search list's reference to this activity before destruction.
        mSearchDevicesListView.setActivity(null);
        super.onDestroy();
    }
}
