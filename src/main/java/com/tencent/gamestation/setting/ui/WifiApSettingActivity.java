/*
 * Hosts the Wi-Fi list screen and hands itself to WifiApListView, which calls back here to show or
 * hide the progress spinner and the ethernet label. Each resume asks the list for a new scan. A
 * global application flag marks that the screen exists from creation until destruction.
 */
package com.tencent.gamestation.setting.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.tencent.gamestation.GameStationApplication;
import com.tencent.gamestation.R;
import com.tencent.gamestation.common.widgets.BaseActivity;
import com.tencent.gamestation.common.widgets.CircularProgressView;

public class WifiApSettingActivity extends BaseActivity {

    private WifiApListView mWifiApListView;
    private CircularProgressView mProgressBar;
    private TextView mEthernetTextView;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.setting_ap_listview);
        setTitle(getResources().getString(R.string.connect_wifi));
        mWifiApListView = (WifiApListView)findViewById(R.id.ap_listview);
        // Registered before any scan, so the list's spinner and ethernet calls reach this
        // activity.
        mWifiApListView.setActivity(this);
        mProgressBar = (CircularProgressView)findViewById(R.id.ap_progress_bar);
        mEthernetTextView = (TextView)findViewById(R.id.ap_ethernet_info);
        // Set back to false in onDestroy.
        GameStationApplication.isWifiSettingShowIng = true;
    }

    @Override
    protected void onResume() {
        // Runs on every resume, including the first start; startScan ignores the call while a scan
        // is pending.
        mWifiApListView.startScan();
        super.onResume();

    }

    @Override
    protected void onPause() {
        super.onPause();
    }


    @Override
    protected void onDestroy() {
        // Drops the list's reference first, so later callbacks become no-ops and no longer touch
        // this activity's views.
        mWifiApListView.setActivity(null);
        Log.d("set the GameStationApplication.isWifiSettingShowIng = false;");
        GameStationApplication.isWifiSettingShowIng = false;
        super.onDestroy();
    }

    /**
     * Reached through WifiApListView.showProgressBar, which also hides the list.
     */
    public void showProgressBar(){
        mProgressBar.show();
    }
    public void dismissProgressBar(){
        mProgressBar.dismiss();
    }

    public void showEthernetState(){
        mEthernetTextView.setVisibility(View.VISIBLE);
    }
    public void dismissEthernetState(){
        mEthernetTextView.setVisibility(View.GONE);

    }
}
