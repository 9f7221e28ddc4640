/*
 * Screen that has the remote box scan for Wi-Fi access points, lists them, and sends the chosen
 * network and its password to the box. onCreate starts a scan against the box's IP, and
 * onScanningResult refills mCurrentDeviceList, which the adapter and both listener classes share.
 * A list tap connects right away or goes through the password dialog to mInputCallback. connect
 * arms a one-minute timeout, and onConnectionResult either opens the menu or shows the error
 * dialog. Scan and connection callbacks arrive only between onResume and onPause, broadcasts only
 * between onStart and onStop, and Constant.HomeWifiStatet records progress: 1 connecting, 2
 * connected, 3 error, -1 cancelled.
 */
package com.tencent.gamestation.discovery.ui.configuration;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Rect;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.gamestation.GameStationApplication;
import com.tencent.gamestation.MainService;
import com.tencent.gamestation.MenuDrawerActivity;
import com.tencent.gamestation.R;
import com.tencent.gamestation.device.GameDevice;
import com.tencent.gamestation.discovery.command.RemoteConnectionImpl;
import com.tencent.gamestation.discovery.command.RemoteConnectionImpl$IConnectionCallback;
import com.tencent.gamestation.discovery.command.RemoteScanningImpl;
import com.tencent.gamestation.discovery.command.RemoteScanningImpl$IScanningCallback;
import com.tencent.gamestation.discovery.proctrol.xdevice.WifiApDeviceJson;
import com.tencent.gamestation.discovery.proctrol.xdevice.WifiApDeviceListJson;
import com.tencent.gamestation.discovery.proctrol.xdevice.WifiApDevicePasswordJson;
import com.tencent.gamestation.discovery.proctrol.xstate.ReporterStateJson;
import com.tencent.gamestation.discovery.ssdp.MulticastDiscoverMethod;
import com.tencent.gamestation.discovery.ui.MainDeviceActivity;
import com.tencent.gamestation.discovery.utils.Constant;
import com.tencent.gamestation.discovery.utils.Utils;

import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

/**
 * You can change the ssid and password when scan
 * 
 */
public class BoxConfigurationActivity extends Activity implements RemoteConnectionImpl$IConnectionCallback, RemoteScanningImpl$IScanningCallback{
    /**
     * Also used as the log tag by DeviceItemClickEvent and FreshOnClickListener.
     */
    static String TAG = "BoxConfigurationActivity";
    
    /** * 连接超时 1 * 60 * 1000毫秒 */
    private static int MS_CONNECTION_TIMEOUT = 1 * 60 * 1000;
    private ImageView mScanBg;
    private ImageView mScanLoadingBg;
    private ProgressBar mProgressBar;
    private Button mFreshBtn;
    private TextView mHintTextView;
    RemoteScanningImpl mRemoteScanner;
    private ListView mListView;
    DeviceListViewAdapter mDeviceListAdapter;
    private TextView mCurrentApTextView;
    private TextView mDeviceTitleTextView;
    /**
     * The same list object is handed to the adapter in initView, so it is only ever cleared and
     * refilled in place, each time followed by notifyDataSetChanged; replacing it would detach the
     * adapter.
     */
    ArrayList<WifiApDeviceJson> mCurrentDeviceList = new ArrayList<WifiApDeviceJson>();
    /**
     * Set by DeviceItemClickEvent on a tap; isSameAp matches later connection reports against it.
     */
    WifiApDeviceJson mCurrentAp;
    private RemoteConnectionImpl mRemoteConnecter;
    private PasswordAlertDialog mPasswordDialog;
    /**
     * Set only in onCreate when a remote device is known; FreshOnClickListener rescans only while
     * it is non-null.
     */
    InetSocketAddress client;
    Context mContext;
    private RelativeLayout mTopTitleView;
    /**
     * Keeps startAlertDialog to one alert at a time; reset when that alert is dismissed.
     */
    boolean dialog_shown;
	private RelativeLayout mNetworkErrorTips;
	
    /**
     * Row of the last tapped access point, -1 until a tap; the password callback uses it to show
     * that row's progress bar.
     */
    int clickPosition = -1;
    private boolean isNormalStop = false;
	/**
	 * Read from the "reason" intent extra, default 0; startHomeWifiDialog picks its message from
	 * it.
	 */
	private int mBoxCreatReason;
	private int launchermode = 0;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        Intent mBoxIntent = getIntent();
        mBoxCreatReason = mBoxIntent.getIntExtra("reason", 0);
        mRemoteScanner = RemoteScanningImpl.getInstance(this);
        mRemoteConnecter = RemoteConnectionImpl.getInstance(this);
        GameDevice remoteDevice = GameStationApplication.getInstance().getRemoteDevice();
        initView();
        if(remoteDevice != null) {
        	 // Box address on port 1000, built the same way in connect.
        	 client = new InetSocketAddress(remoteDevice.getIp(), 1000);
        	 mRemoteScanner.startScaning(client);
        	 startLoading();
        }
        startHomeWifiDialog();
    }
    

    private void initView() {
        setContentView(R.layout.box_configuration_layout);
        mListView = ((ListView) findViewById(R.id.deviceListView));
        mDeviceListAdapter = new DeviceListViewAdapter(mContext, mCurrentDeviceList);
        mListView.setAdapter(mDeviceListAdapter);
        mListView.setOnItemClickListener(new DeviceItemClickEvent(this));
        mFreshBtn = (Button) findViewById(R.id.freshBtn);
        mFreshBtn.setOnClickListener(new FreshOnClickListener(this));
        mHintTextView = (TextView) findViewById(R.id.hint2nd);
        mCurrentApTextView = (TextView) findViewById(R.id.currentApTextView);
        mProgressBar = (ProgressBar) findViewById(R.id.progressBar);
        mScanBg = (ImageView) findViewById(R.id.scanningBg);
        mScanLoadingBg = (ImageView) findViewById(R.id.scanningLoadingBg);
        mNetworkErrorTips = (RelativeLayout) findViewById(R.id.network_error_tips);
        mDeviceTitleTextView = ((TextView) findViewById(R.id.bottomLayoutTitle));
        setListViewHeight();
        setTitleStyle();
    }
    
    /**
     * Acts only when the banner is not already visible, so repeated disconnect broadcasts do not
     * re-apply its layout.
     */
    final void showWeakTips() {
        if(mNetworkErrorTips.getVisibility() != View.VISIBLE) {
            mNetworkErrorTips.setVisibility(View.VISIBLE);
            ViewGroup.MarginLayoutParams para = (ViewGroup.MarginLayoutParams)mNetworkErrorTips.getLayoutParams();
            if(isLandscape()) {
                para.topMargin = 0;
            } else {
                Rect r = new Rect();
                getWindow().getDecorView().getWindowVisibleDisplayFrame(r);
                para.topMargin = r.top;
                para.topMargin = 0;
            }
            mNetworkErrorTips.setLayoutParams(para);
        }
    }
    
    final void hideWeakTips() {
        mNetworkErrorTips.setVisibility(View.GONE);
    }
    
    /**
     * Leaves configuration for the device discovery screen.
     */
    public void onClickReconnect(View view) {
        toMainDeviceActivity();
    }
    
    /**
     * The multicast heartbeat is stopped before leaving, and finish removes this screen from the
     * back stack.
     */
    private void toMainDeviceActivity() {
        MulticastDiscoverMethod.getInstance(mContext).stopHeartbeat();
        Intent intent = new Intent(this, MainDeviceActivity.class);
        startActivity(intent);
        finish();
    }
    
    private boolean isLandscape() {
        Configuration coon = getResources().getConfiguration(); //获取设置的配置信息
        int ori = coon.orientation; //获取屏幕方向
        return ori == Configuration.ORIENTATION_LANDSCAPE;
    }


    /**
     * Scan-in-progress look: spinner and loading image on, list title hidden; endLoading reverses
     * each of these when results arrive.
     */
    final void startLoading() {
        mProgressBar.setVisibility(View.VISIBLE);
        mScanBg.setImageResource(R.drawable.scan_back);
        mScanLoadingBg.setVisibility(View.VISIBLE);
        mDeviceTitleTextView.setVisibility(View.GONE);
    }

    private void endLoading() {
        mDeviceTitleTextView.setVisibility(View.VISIBLE);
        mProgressBar.setVisibility(View.GONE);
        mScanBg.setImageResource(R.drawable.scan_loading_ok);
        mScanLoadingBg.setVisibility(View.GONE);
    }

    /**
     * Runs on every onResume, so the label follows a network change made while the screen was in
     * the background; a null WifiInfo only logs and leaves the label unchanged.
     */
    private void setCurrentAp() {
        WifiManager wifiManager = (WifiManager) mContext.getSystemService(Context.WIFI_SERVICE);
        WifiInfo info = wifiManager.getConnectionInfo();
        if (null == info) {
            Log.w(TAG, "Connected but wifiinfo = null");
        } else {
            String currentWifiSsid = info.getSSID();
            mCurrentApTextView.setText(getResources().getString(R.string.current_ap, currentWifiSsid));
        }
    }

    /**
     * Subtracts the navigation bar from the height given in the layout, e.g. 600 px with a 96 px
     * bar leaves 504 px.
     */
    private void setListViewHeight() {
        if (Utils.checkDeviceHasNavigationBar(this)) {
            int navigationBarHeight = Utils.getNavigationBarHeight(this);
            ViewGroup.LayoutParams layoutParams = mListView.getLayoutParams();
            layoutParams.height = layoutParams.height - navigationBarHeight;
            mListView.setLayoutParams(layoutParams);
        }
    }
    
    private void setTitleStyle() {
        mTopTitleView = (RelativeLayout) findViewById(R.id.titleBar);
        mTopTitleView.findViewById(R.id.arrow);
        ((TextView) mTopTitleView.findViewById(R.id.title)).setText(R.string.search_ap);
    }
    
    /**
     * Fires MS_CONNECTION_TIMEOUT (60000 ms) after connect unless a password-error report or
     * onDestroy removes message 0 first. It marks state 3, clears the row spinner and shows the
     * error dialog. The isFinishing check keeps a dialog from opening on a closing activity.
     */
    private Handler mConnectionTimeoutHandler = new Handler() {
        public void handleMessage(Message msg) {
            if (isFinishing()) {
                Log.d(TAG,"lukexi boxConfigurationActivity is finishing!");
                return;
            }
            Constant.HomeWifiStatet = 3;
            mDeviceListAdapter.hideProgressBar();
            startAlertDialog(getString(R.string.home_wifi_error_toast_text));
        };
    };
    
    private void startHomeWifiDialog() {
    	// Reason 0 shows the Wi-Fi error text and 1 asks for the password; any other value shows
    	// no dialog.
    	if(mBoxCreatReason == 0) {
    		startAlertDialog(getString(R.string.home_wifi_error_toast_text));
    	} else if (mBoxCreatReason == 1) {
    		startAlertDialog(getString(R.string.input_home_wifi_password_toast_text));
    	}
    }

    /**
     * dialog_shown keeps this to one alert at a time. Both the button and the dismiss listener
     * clear the flag, so a dialog closed either way lets the next one open.
     */
    final void startAlertDialog(String message) {
        if(!dialog_shown) {
        	AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
            builder.setTitle(R.string.home_wifi_error_input_title_text);
            builder.setMessage(message);
            builder.setNegativeButton(R.string.home_wifi_error_input_button, new DialogInterface.OnClickListener() {
              public void onClick(DialogInterface dialog, int id) {
            	dialog.dismiss();
            	dialog_shown = false;
              }
            });
            builder.setOnDismissListener(new DialogInterface.OnDismissListener() {
              public void onDismiss(DialogInterface dialog) {
            	dialog_shown = false;
              }
            });
            AlertDialog dlg = builder.create();
            dlg.getWindow().setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
            builder.show();
            dialog_shown = true;
        }
    }

	/**
	 * A null device or password is a cancel: state -1 and the spinner is hidden. Otherwise the
	 * tapped row shows progress, the state becomes 1 (which isPasswordError requires), and connect
	 * sends the credentials.
	 */
	PasswordAlertDialog.IInputCallback mInputCallback = new PasswordAlertDialog.IInputCallback() {
        @Override
        public void onInputResult(WifiApDeviceJson device, String password) {
            if (password == null || device == null) {
                Log.v(TAG, "onInputResult cancel");
                Constant.HomeWifiStatet = -1;
                mDeviceListAdapter.hideProgressBar();
            } else {
                Log.v(TAG, "onInputResult confirm");
                mDeviceListAdapter.showProgressBar(clickPosition);
                Constant.HomeWifiStatet = 1;
                connect(device, password);
            }
        }
    };
    
    @Override
    protected void onStart() {
        super.onStart();
        // Paired with onStop, since unregisterReceiver throws IllegalArgumentException for a
        // receiver that is not registered.
        registerBoradcastReceiver();
    }
    
    @Override
    protected void onStop() {
        super.onStop();
        unRegisterBoradcastReceiver();
    }
    
    @Override
    protected void onResume() {
        super.onResume();
        // Forces portrait and subscribes to both singletons, so scan and connection results reach
        // this screen only while it is in the foreground; onPause reverses both.
        this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        mRemoteScanner.registerScanningListener(this);
        mRemoteConnecter.registerScanningListener(this);
        setCurrentAp();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mRemoteScanner.unregisterScanningListener(this);
        mRemoteConnecter.unregisterScanningListener(this);
        // Closes an open password dialog so it does not outlive the paused screen.
        if (mPasswordDialog != null) {
            mPasswordDialog.cancel();
        }
    }
    
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops a pending timeout so handleMessage cannot run after destruction.
        mConnectionTimeoutHandler.removeMessages(0);
    }

    @Override
    public void onScanningResult(WifiApDeviceListJson listJson) {
        int stat = listJson.getState();
        ArrayList<WifiApDeviceJson> list = listJson.getDeviceList();
        Set<String> ssidSet = new HashSet<String>();
        Log.d(TAG, "onScanningResult stat = "+stat);
        mCurrentDeviceList.clear();
        for(WifiApDeviceJson temp : list) {
            String ssid = temp.getSsid();
            if(ssid != null && !ssid.contains("miniStation")) {
                if(ssidSet.add(ssid)) {
                    mCurrentDeviceList.add(temp);
                }
            }
        }
        mDeviceListAdapter.notifyDataSetChanged();
        endLoading();
    }
    
    @Override
    public void onConnectionResult(ReporterStateJson reporterStateJson) {
        int state = reporterStateJson.getState();
        int type = reporterStateJson.getType();
        int wifistate = reporterStateJson.getWifistate();
        int etherstate = reporterStateJson.getEthstate();
        String message = reporterStateJson.getMessage();
        WifiApDeviceJson device = reporterStateJson.getDevice();
        Log.d(TAG, "LoginCommandImpl connection state = " + state);
        Log.d(TAG, "LoginCommandImpl connection style = " + type);
        Log.d(TAG, "LoginCommandImpl connection wifistate = " + wifistate);
        Log.d(TAG, "LoginCommandImpl connection etherstate = " + etherstate);
        // A 1 for either Wi-Fi or Ethernet counts as connected. An error is shown only when both
        // are 0 and the report matches the pending attempt; other reports are ignored and the
        // timeout stays armed.
        if (wifistate == 1 || etherstate == 1) {
            startMenuActivity();
        } else if (wifistate == 0 && etherstate == 0 && isPasswordError(device, message, state)) {
            mConnectionTimeoutHandler.removeMessages(0);
            Constant.HomeWifiStatet = 3;
            mDeviceListAdapter.hideProgressBar();
            startAlertDialog(getString(R.string.home_wifi_error_toast_text));
        }
    }
    
    /**
     * Compares both SSID and MAC with mCurrentAp; a report without a device never matches.
     */
    private boolean isSameAp(WifiApDeviceJson device) {
        if (device == null) {
            return false;
        }
        return (device.getSsid().equals(mCurrentAp.getSsid()) && device.getMac().equals(mCurrentAp.getMac()));
    }
    
    /**
     * True only while a connect is pending (state 1), for the same AP, with message parsed as an
     * int other than -1 and state 0. For example, message "-1" is not treated as an error.
     */
    private boolean isPasswordError(WifiApDeviceJson device, String message, int state) {
        return (Constant.HomeWifiStatet == 1 && isSameAp(device) && Integer.valueOf(message) != -1 && state == 0);
    }
    
    /**
     * If the main activity already has a task id other than -1, this screen just finishes and
     * returns to it. Otherwise it sets state 2, starts MainService, the remote input server and
     * the update service, then opens the menu.
     */
    private void startMenuActivity() {
    	if(GameStationApplication.getInstance().getMainActivityTaskID() != -1) {
    		this.finish();
    		return;
    	}
      	isNormalStop = true; 
        Constant.HomeWifiStatet = 2;
        mContext.startService(new Intent(mContext, MainService.class));
        GameStationApplication.getInstance().CreateRemoteInputServer();
        GameStationApplication.getInstance().startUpdateService();
        Intent intent = new Intent(mContext, MenuDrawerActivity.class);
        mContext.startActivity(intent);
        this.finish();
    }
    
    /**
     * Open networks come here with "" as the password. Without a known remote device nothing is
     * sent and no timeout is armed. Removing message 0 before sending keeps a single pending
     * timeout, restarted at the full minute on each attempt.
     */
    final void connect(WifiApDeviceJson device, String password) {
        if (device == null || password == null) {
            return;
        }
        GameDevice remoteDevice = GameStationApplication.getInstance().getRemoteDevice();
        if(remoteDevice != null) {
            InetSocketAddress client = new InetSocketAddress(remoteDevice.getIp(), 1000);
            WifiApDevicePasswordJson password_device = new WifiApDevicePasswordJson(device.getSsid(), device.getMac(), password, device.getSecurity());
            mRemoteConnecter.startConnection(client, password_device);
            mConnectionTimeoutHandler.removeMessages(0);
            mConnectionTimeoutHandler.sendEmptyMessageDelayed(0, MS_CONNECTION_TIMEOUT);
        }
    }
    
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        Log.d(TAG, "onConfigurationChanged newConfig = "+newConfig);
    }

    /**
     * Treated the same as the system back key.
     */
    public void onClickBack(View view) {
        onBackPressed();
    }
    
	/**
	 * START_ACTIVITY with activity 1 opens the menu, and with 2 relaunches this screen with the
	 * new reason; either one finishes this instance. launchermode is read only for the log.
	 * RemoteDeviceDisconnected with dialog_mode 0 shows the error banner, and any other mode hides
	 * it.
	 */
	private BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {
	    @Override
	    public void onReceive(Context context, Intent intent) {
	        String action = intent.getAction();
	        Log.v(TAG,"BroadcastReceiver action is "+action);
	        if(action.equals("android.intent.action.START_ACTIVITY")) {
	            int activity = intent.getIntExtra("activity",-1);
	            Log.v(TAG,"onReceive ACTION_START_ACTIVITY : activity = "+activity);
	            if(1 == activity) {
                    int mode = intent.getIntExtra("launchermode", -1);
                    Log.v(TAG,"onReceive ACTION_START_ACTIVITY : mode = "+mode);
                    Intent menuIntent = new Intent(mContext,MenuDrawerActivity.class);
                    mContext.startActivity(menuIntent);
                    finish();
	            } else if(2 == activity) {
	                int reason = intent.getIntExtra("reason", -1);
	                Log.v(TAG,"onReceive ACTION_START_ACTIVITY : renson = "+reason);
	                Intent boxIntent = new Intent(mContext,BoxConfigurationActivity.class);
	                boxIntent.putExtra("reason", reason);
	                mContext.startActivity(boxIntent);
	                finish();
	            }
	        } else if(action.equals("RemoteDeviceDisconnected")) {
	        	Log.v(TAG,"STRING_DEVICE_DISCONNECTED receive");
	        	int mode = intent.getIntExtra("dialog_mode", 0);
	        	if(mode == 0) {
	        		showWeakTips();
	        	} else {
	        		hideWeakTips();
	        	}
	        }
	    }
	};
	
    private void registerBoradcastReceiver() {
        IntentFilter filter = new IntentFilter();
        // Only these two actions reach mBroadcastReceiver.
        filter.addAction("android.intent.action.START_ACTIVITY");
        filter.addAction("RemoteDeviceDisconnected");
        registerReceiver(mBroadcastReceiver, filter);
    }

    private void unRegisterBoradcastReceiver() {
        unregisterReceiver(mBroadcastReceiver);
    }
}
