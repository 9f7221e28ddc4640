/*
 * Lists nearby access points whose names contain "miniStation", lets the user connect to one, and
 * then moves on to the next screen. The first lists arrive as intent extras; a refresh rescans,
 * and mScannerListener refills them. Row taps start connections through LocalConnectManager, and
 * its result listener reports back; a failure reopens the password dialog. Broadcasts for no
 * route, disconnect or start-activity drive alert dialogs or navigation. Package classes read and
 * write the shared fields (both lists, old_position, old_ssid, old_status, show). Listeners are
 * registered in onStart and removed in onStop, and multicast broadcasting runs between onResume
 * and onPause.
 */
package com.tencent.gamestation.discovery.ui;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.tencent.gamestation.MenuDrawerActivity;
import com.tencent.gamestation.R;
import com.tencent.gamestation.common.widgets.SweetAlert.SweetAlertDialog;
import com.tencent.gamestation.discovery.implement.connector.LocalConnectManager;
import com.tencent.gamestation.discovery.implement.device.WifiApDevice;
import com.tencent.gamestation.discovery.implement.scanner.LocalWifiImplScanner;
import com.tencent.gamestation.discovery.implement.scanner.LocalWifiImplScanner.WifiScanListener;
import com.tencent.gamestation.discovery.proctrol.xdevice.WifiApDeviceJson;
import com.tencent.gamestation.discovery.ssdp.MulticastDiscoverMethod;
import com.tencent.gamestation.discovery.ui.configuration.BoxConfigurationActivity;
import com.tencent.gamestation.discovery.utils.Utils;
import com.tencent.gamestation.setting.ui.DownloadAppCodeActivity;

import java.util.ArrayList;

public class DeviceListShowActivity extends Activity {

    private static final String TAG = "DeviceListShowActivity";
    /**
     * Values for old_status, which is passed to startConnectLocalWifi as the outcome of the
     * previous attempt; myWifiConnectResultListener writes the same values as the literals 0 and
     * 1.
     */
    private static final int WIFI_CONNECT_FAIL = 0;
    private static final int WIFI_CONNECT_SUCCESS = 1;
    Context mContext;
    ImageView mScanBg;
    ImageView mScanLoadingBg;
    ImageView mQbCode;


    private LinearLayout mTopTitleView;

    private ListView mListView;
    /**
     * Parallel lists: index i in ssids and in securitys describes the same access point and the
     * same list row, so every add or clear must touch both.
     */
    ArrayList<String> ssids;
    ArrayList<Integer> securitys;

    private TextView mCurrentApTextView;
    private Button mFreshButton;

    TextView mHintTextView;
    ProgressBar mProgressBar;

    DeviceAdapter mDeviceAdapter;

    WifiManager mWifiManager;
    LocalConnectManager mLocalConnectManager;
    WifiApDeviceJson mApdevice;

    /**
     * Keeps startConnectInfoAlertDialog from stacking alerts; it is set once the alert is shown
     * and cleared when its confirm button is pressed.
     */
    boolean dialog_shown = false;
    private boolean isNormalStop = false;
    /**
     * When true, the adapter draws the spinner on the row at old_position.
     */
    boolean show = false;
    /**
     * Name of the last secured network tapped; it is formatted into the connect info alert title.
     */
    String old_ssid = "";
    /**
     * Stays -1 until a row is tapped; after that it indexes both lists and marks the row that gets
     * the spinner.
     */
    int old_position = -1;
    /**
     * Outcome of the last connect attempt; it starts as success, and a failure or a disconnect
     * broadcast sets it to fail.
     */
    int old_status = WIFI_CONNECT_SUCCESS;

    /**
     * The password dialog calls this. Only when both the access point and the password are
     * non-null does it start a connection with the typed password and show the row spinner.
     */
    private PasswordAlertDialog.IInputCallback mInputCallback = new PasswordAlertDialog.IInputCallback() {

        @Override
        public void onInputResult(WifiApDeviceJson ap, String password) {
            if (ap != null && password != null) {
                Log.v(TAG, "Ssid is " + ap.getSsid());
                mLocalConnectManager.startConnectLocalWifi(ap.getSsid(), password, ap.getSecurity(), old_status);
                mDeviceAdapter.showProgressBar();
            }
        }
    };

    private boolean password_dialog_shown = false;
    /**
     * Receives scan results started by the refresh button; each callback first stops the scanner
     * so it does not keep scanning.
     */
    private WifiScanListener mScannerListener = new WifiScanListener() {
        @Override
        public void onScanFailed(int error) {
            Log.v(TAG, "MulticastDiscoverMethod: onScanFailed");
            LocalWifiImplScanner.getInstance(mContext).stopScan();
        }

        @Override
        public void onScanSuccess(ArrayList<WifiApDevice> devices) {
            Log.v(TAG, "MulticastDiscoverMethod: onScanSuccess");
            LocalWifiImplScanner.getInstance(mContext).stopScan();

            // An empty or null result is only logged, and the screen still switches to its
            // finished state below.
            if (devices == null || devices.size() == 0) {
                Log.e(TAG, "Scan is exception");
            }


            // Appends only access points whose name contains "miniStation", adding to both lists
            // together. FreshOnClickListener clears both lists before a scan, so repeated scans do
            // not duplicate rows.
            if (devices != null) {
                for (WifiApDevice device : devices) {
                    if (containsString(device.ssid, "miniStation")) {
                        ssids.add(device.ssid);
                        securitys.add(device.security);
                    }
                }
            }

            // Switches the screen from the scanning look set by FreshOnClickListener to the
            // results look, and shows the QR code again.
            mDeviceAdapter.notifyDataSetChanged();
            mQbCode.setVisibility(View.VISIBLE);
            mScanBg.setImageResource(R.drawable.fragment_scan_bg_s);
            mScanLoadingBg.setVisibility(View.GONE);
            mProgressBar.setVisibility(View.GONE);
            mHintTextView.setText(R.string.choose_from_scanlist);
        }

    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        Log.v(TAG, "DeviceListShowActivity : onCreate");
        super.onCreate(savedInstanceState);
        // Helper classes reach the activity through mContext as well as through direct references.
        mContext = this;
        setContentView(R.layout.activity_show_iwifilist);

        mHintTextView = (TextView) findViewById(R.id.tv_hint);
        mCurrentApTextView = (TextView) findViewById(R.id.tv_currentap);
        mProgressBar = (ProgressBar) findViewById(R.id.progress);

        mScanBg = (ImageView) findViewById(R.id.iv_scan_bg);
        mScanLoadingBg = (ImageView) findViewById(R.id.iv_scan_loading_bg);





        mListView = (ListView) this.findViewById(R.id.list);
        mQbCode = (ImageView) findViewById(R.id.iv_qb_code);

        mFreshButton = (Button) this.findViewById(R.id.btn_fresh);
        mFreshButton.setOnClickListener(new FreshOnClickListener(this));


        //获取循环使用参数
        ssids = getIntent().getStringArrayListExtra("ssid");
        // Both lists come from the launching intent under the keys "ssid" and "security" and must
        // line up index by index, because taps look up both by the same position.
        securitys = getIntent().getIntegerArrayListExtra("security");

        // The adapter and both listeners hold this activity and read its package-private fields
        // directly, rather than receiving copies.
        mDeviceAdapter = new DeviceAdapter(this);
        mListView.setAdapter(mDeviceAdapter);
        mListView.setOnItemClickListener(new myOnItemClickListener(this));

        mWifiManager = (WifiManager) mContext.getSystemService(Context.WIFI_SERVICE);
        mLocalConnectManager = new LocalConnectManager(this);
        mLocalConnectManager.setWifiConnectResultListener(new myWifiConnectResultListener(this));

        // Runs after the list view is found, because it rewrites that view's layout params.
        setListViewHeight();

    }

    @Override
    protected void onStart() {
        Log.v(TAG, "DeviceListShowActivity : onStart");
        super.onStart();

        isNormalStop = false;
        // Paired with onStop, so the scan listener and broadcast receiver are registered only
        // while the screen is visible.
        LocalWifiImplScanner.getInstance(mContext).registerWifiScanListener(mScannerListener);
        registerBoradcastReceiver();

    }

    @Override
    protected void onResume() {
        super.onResume();

        // If the phone is already on a matching network, discovery resumes at once; onPause stops
        // it again.
        if (isWifiConnected("miniStation")) {
            MulticastDiscoverMethod.getInstance(mContext).startSocketBroadcast();
        }

    }

    @Override
    protected void onPause() {
       super.onPause();
       MulticastDiscoverMethod.getInstance(mContext).stopSocketBroadcast();
    }

    @Override
    protected void onStop() {
        Log.v(TAG, "DeviceListShowActivity : onStop");
        super.onStop();
        LocalWifiImplScanner.getInstance(mContext).unregisterWifiScanListener(mScannerListener);
        unRegisterBoradcastReceiver();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        Log.v(TAG, "DeviceListShowActivity : onDestroy");
    }

    /**
     * Shrinks the list by the navigation bar height when the device has one. This assumes the
     * layout gives the list a fixed pixel height, because MATCH_PARENT and WRAP_CONTENT are
     * negative constants.
     */
    private void setListViewHeight() {
        boolean flag;
        flag = Utils.checkDeviceHasNavigationBar(this);

        if (flag) {
            int navigationBarHeight = Utils.getNavigationBarHeight(this);
            ViewGroup.LayoutParams layoutParams = mListView.getLayoutParams();
            layoutParams.height = layoutParams.height - navigationBarHeight;
            mListView.setLayoutParams(layoutParams);
        }
    }
    /**
     * Returns true only when the active network is connected, is Wi-Fi, and its SSID contains str
     * as a substring. Example: a reported SSID of "\"miniStation_01\"", quotes included, still
     * contains "miniStation". As a side effect, it updates the current network text whenever Wi-Fi
     * info is available, even if the name does not match.
     */
    final boolean isWifiConnected(final String str) {
        boolean sucess = false;
        ConnectivityManager cm = (ConnectivityManager) mContext
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = cm.getActiveNetworkInfo();
        if (netInfo != null && netInfo.isConnected()) {
            if (netInfo.getType() != ConnectivityManager.TYPE_WIFI) {
                Log.w(TAG, "Connected but not wifi");
            } else {
                WifiInfo wifiInfo = mWifiManager.getConnectionInfo();
                if (wifiInfo == null) {
                    Log.w(TAG, "Connected but wifiinfo = null");
                } else {
                    final String ssid = wifiInfo.getSSID();
                    mCurrentApTextView.setText(getResources().getString(R.string.connected_to, ssid));
                    if (ssid != null && ssid.contains(str)) {
                        Log.d(TAG, "Connected and ssid = " + ssid);
                        Log.v(TAG, "WifiConnected  is sucess");
                        sucess = true;
                    } else {
                        Log.w(TAG, "Connected but ssid = " + ssid);
                    }
                }
            }
        } else {
            Log.w(TAG, " Not Connected");
        }

        return sucess;
    }


    /**
     * The typed password comes back through mInputCallback, which starts the connection.
     */
    final void startShowPassDialog(final WifiApDeviceJson apdevice) {

        String title = mContext.getResources().getString(R.string.enter_your_wifi_paswd);
        PasswordAlertDialog dialog = new PasswordAlertDialog(mContext, apdevice, title, mInputCallback);
        dialog.show();
    }



    /**
     * Called after a failed connect. It hides the spinner, stops the attempt and reopens the
     * password dialog with an error title.
     */
    final void startPasswordErroeDialog() {

        if (password_dialog_shown) {
            Log.d(TAG, "InfoDialog is shown already!!!");
            return;
        }

        mDeviceAdapter.hideProgressBar();

        // Reuses the access point set by the last secured row tap; otherwise it builds one from
        // old_position, which must then be a valid index into both lists.
        if(mApdevice == null) {
            mApdevice = new WifiApDeviceJson(ssids.get(old_position),"", securitys.get(old_position));
        }

        mLocalConnectManager.stopConnectLocalWifi();

        PasswordAlertDialog dialog = new PasswordAlertDialog(mContext, mApdevice, getString(R.string.wifi_password_error), mInputCallback);
        dialog.show();

    }


    /**
     * Shows one non-cancelable alert whose title is infoRes formatted with old_ssid. Confirming
     * dismisses it and clears dialog_shown; when cancel is true, confirming also opens the system
     * Wi-Fi settings.
     */
    final void startConnectInfoAlertDialog(final int infoRes, final boolean cancel) {
        if (dialog_shown) {
            Log.d(TAG, "ConnectInfoAlertDialog is shown already!!!");
            return;
        }

        mDeviceAdapter.hideProgressBar();
        mLocalConnectManager.stopConnectLocalWifi();
        SweetAlertDialog dialog = new SweetAlertDialog(mContext)
            .setTitleText(String.format(getResources().getString(infoRes), old_ssid))
            .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                @Override
                public void onClick(final SweetAlertDialog sweetAlertDialog) {
                    sweetAlertDialog.dismiss();
                    dialog_shown = false;
                    if (cancel) {
                        startActivity(new Intent(Settings.ACTION_WIFI_SETTINGS));
                    }
                }
            });

        dialog.setCancelable(false);
        dialog.show();
        // Set only after show, so a second call while this alert is up returns early.
        dialog_shown = true;
    }

    /**
     * Plain substring test; a null parameter throws NullPointerException.
     */
    public static boolean containsString(String parameter, String search) {
        return parameter.contains(search);
    }

    //注册广播接收者
    private void registerBoradcastReceiver() {

        // The receiver gets only these three custom actions.
        IntentFilter  myIntentFilter = new IntentFilter();
        myIntentFilter.addAction("android.intent.action.ACTION_NAME");
        myIntentFilter.addAction("android.intent.action.WIFI_DISCONNECT");
        myIntentFilter.addAction("android.intent.action.START_ACTIVITY");
        //注册广播
        registerReceiver(mBroadcastReceiver, myIntentFilter);

    }

    //注销广播
    private void unRegisterBoradcastReceiver() {

        // Must pair with registerBoradcastReceiver; unregistering a receiver that is not
        // registered throws IllegalArgumentException, and the onStart/onStop pairing prevents
        // that.
        unregisterReceiver(mBroadcastReceiver);
    }

    private BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            int activity = -1;

            String action = intent.getAction();
            Log.w(TAG, "DeviceListShowActivity: BroadcastReceiver action is " + action);
            // The filter delivers only exact action matches, so endsWith behaves like equals here.
            if (action.endsWith("android.intent.action.ACTION_NAME")) {
                mDeviceAdapter.hideProgressBar();
                startConnectInfoAlertDialog(R.string.connect_info_alert_dialog_title_for_no_road, false);
            } else if (action.equals("android.intent.action.WIFI_DISCONNECT")) {
                // Marks the last attempt as failed so the next connection passes that status. The
                // alert's confirm then opens Wi-Fi settings.
                old_status = WIFI_CONNECT_FAIL;
                mDeviceAdapter.hideProgressBar();
                startConnectInfoAlertDialog(R.string.connect_info_alert_dialog_title_for_disconnect, true);
            } else if (action.equals("android.intent.action.START_ACTIVITY")) {
                // An extra value of 1 opens MenuDrawerActivity and 2 opens
                // BoxConfigurationActivity with the forwarded reason; any other value is ignored.
                // Both paths first stop multicast discovery and the connect attempt, then finish
                // this screen.
                activity = intent.getIntExtra("activity", -1);
                Log.v(TAG, "onReceive ACTION_START_ACTIVITY : activity = " + activity);
                if (1 == activity) {
                    MulticastDiscoverMethod.getInstance(mContext).stopSocketBroadcast();
                    mLocalConnectManager.stopConnectLocalWifi();
                    // The launcher mode is only logged.
                    int mode = intent.getIntExtra("launchermode", -1);
                    Log.v(TAG, "onReceive ACTION_START_ACTIVITY : mode = " + mode);
                    Intent myIntent = new Intent(mContext, MenuDrawerActivity.class);
                    mContext.startActivity(myIntent);
                    finish();
                } else if (2 == activity) {
                    MulticastDiscoverMethod.getInstance(mContext).stopSocketBroadcast();
                    mLocalConnectManager.stopConnectLocalWifi();
                    int reason = intent.getIntExtra("reason", -1);
                    Log.v(TAG, "onReceive ACTION_START_ACTIVITY : renson = " + reason);
                    Intent myintent = new Intent(mContext, BoxConfigurationActivity.class);
                    myintent.putExtra("reason", reason);
                    mContext.startActivity(myintent);
                    finish();
                }
            }
        }
    };

    public void onClickQbCode(View v) {
        Intent intent = new Intent(DeviceListShowActivity.this, DownloadAppCodeActivity.class);
        startActivity(intent);
    }
}
