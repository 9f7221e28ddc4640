/*
 * Shows the Wi-Fi access points reported through NetworkUtil and turns row taps into connect
 * requests. startScan sends a startScan request; on success, refreshApListView asks for
 * getScanResult, whose callback fills or refreshes ScanApAdapter, toggles the ethernet label and
 * hides the spinner. These callbacks and onPause share mScanPending and mWifiState, which keep
 * startScan from sending a second scan while one is pending. A tapped row is confirmed in a
 * dialog, and then connectNetwork either sends the request directly or first asks for a password,
 * depending on the security type and whether the network is configured. The spinner and ethernet
 * label belong to WifiApSettingActivity, reached through a weak reference that only setActivity
 * sets.
 */
package com.tencent.gamestation.setting.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.tencent.gamestation.R;
import com.tencent.gamestation.common.utils.network.NetworkBaseCallBack;
import com.tencent.gamestation.common.utils.network.NetworkCallBack;
import com.tencent.gamestation.common.utils.network.NetworkParams;
import com.tencent.gamestation.common.utils.network.NetworkURL;
import com.tencent.gamestation.common.utils.network.NetworkUtil;
import com.tencent.gamestation.common.widgets.SweetAlert.SweetAlertDialog;
import com.tencent.gamestation.setting.pojo.BaseJson;
import com.tencent.gamestation.setting.pojo.WifiApJson;
import com.tencent.gamestation.setting.pojo.WifiApListJson;

import java.lang.ref.WeakReference;

@SuppressLint("ResourceAsColor")
public class WifiApListView extends ListView{
    /**
     * Every request here carries this tag, so onPause can cancel them all with one cancelAll call.
     */
    private static final String TAG = "WifiApListView";
    /**
     * Action name shared by every request; each METHOD_ constant names one operation under it.
     */
    private static final String ACTION = "WifiAction";
    private static final String METHOD_START_SCAN = "startScan";
    private static final String METHOD_CONNECT_NETWORK = "connectNetwork";
    private static final String METHOD_FORGET_NETWORK = "forgetNetwork";
    private static final String METHOD_MODIFY_PAIR_PASSWORD = "modifyPairPassword";
    private static final String METHOD_GET_SCAN_RESULT = "getScanResult";
    private static final String PARAM_POSITION = "position";
    private static final String PARAM_PASSWORD = "password";

    /**
     * Compared against WifiApJson.getSecurity. WEP and PSK networks ask for a password when they
     * are not configured.
     */
    public static final int SECURITY_NONE = 0;
    public static final int SECURITY_WEP = 1;
    public static final int SECURITY_PSK = 2;
    public static final int SECURITY_EAP = 3;

    private static final int CONNECT_STATE_UNSAVED = -1;            //没有保存状态，ssid不在配置中。
    private static final int CONNECT_STATE_SAVED = 0;               //保存了，但处于disconnected状态
    /**
     * These values must match the scan result and ScanApAdapter.getStateColor, which uses 1, 2, 7
     * and 8 as raw numbers.
     */
    private static final int CONNECT_STATE_CONNECTED = 1;
    private static final int CONNECT_STATE_CONNECTING = 2;

    /**
     * Values 3 to 5 are disabled states and 6 is out of range. getConnectStateTip has text for
     * each except 6, which falls back to the open-network text.
     */
    private static final int CONNECT_STATE_DISABLED_PASSWORD_FAILURE = 3;
    private static final int CONNECT_STATE_DISABLED_NETWORK_FAILURE = 4;
    private static final int CONNECT_STATE_DISABLED_GENERIC = 5;
    private static final int CONNECT_STATE_OUT_OF_RANGE = 6;
    private static final int CONNECT_STATE_AUTHENTICATING = 7;
    private static final int CONNECT_STATE_OBTAINING_IPADDR = 8;

    /**
     * Created on the first successful scan result and null before that; rows, and so row taps,
     * exist only once it is set.
     */
    ScanApAdapter mScanApAdapter;
    Context mContext;
    private NetworkUtil mNetworkUtil;
    private WeakReference<WifiApSettingActivity> mActivityRef;

    /**
     * -1 means no scan is pending or the last one failed. 0 is set while a scan is pending, and
     * mScanPending stops startScan from sending another. After a successful refresh it holds the
     * wifi state from the scan result.
     */
    int mWifiState = -1;
    /**
     * Holds the callback of the latest refresh request; each refresh replaces it with a new one.
     */
    private NetworkCallBack mRefreshCallBack;
    private boolean mScanPending = false;



    public WifiApListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        mNetworkUtil = NetworkUtil.getInstance();
    }

    @Override
    protected void onFinishInflate() {
        // The item click listener is set once, after the layout has inflated this view.
        initView();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();

    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();

    }

    /**
     * Cancels every request tagged with TAG, then clears the pending flag so the next startScan
     * sends a new scan instead of waiting on a cancelled one.
     */
    public void onPause(){
        mNetworkUtil.cancelAll(TAG);
        mScanPending = false;
    }

    private void initView(){
        // Rows map to adapter items by position, and a tap always asks for confirmation before
        // connecting.
        setOnItemClickListener(new OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                WifiApJson json = (WifiApJson)mScanApAdapter.getItem(position);
                connectNetworkAlert(json);
            }
        });
    }

    final void connectNetworkAlert(final WifiApJson json){
        new SweetAlertDialog(mContext).setTitleText(mContext.getResources().getString(R.string.ap_connect_network_alert, json.getSsid())).showCancelButton(true).
                setCancelClickListener(new SweetAlertDialog.OnSweetClickListener(){
                    public void onClick(SweetAlertDialog sweetAlertDialog) {
                        sweetAlertDialog.dismiss();
                    }
                }).
                setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener(){
                    public void onClick(SweetAlertDialog sweetAlertDialog) {
                        connectNetwork(json);
                        sweetAlertDialog.dismiss();
                    }
                }).
                show();
    }

    /**
     * Open networks connect without a password. WEP and PSK reuse the saved configuration when it
     * exists; otherwise a WifiPasswordAlert asks for a password. EAP and any unlisted value send
     * no request. The network is identified by its position, not its SSID.
     */
    final void connectNetwork(WifiApJson json){
        int security = json.getSecurity();
        switch (security){
            case SECURITY_NONE:
                reqeusConnectNetwork(json.getPosition(), null);
                break;
            case SECURITY_WEP:
            case SECURITY_PSK:
                if (json.getIsConfig()){
                    reqeusConnectNetwork(json.getPosition(), null);
                }
                else {
                    new WifiPasswordAlert(mContext, this, json.getPosition(),security).show();
                }
                break;
            case SECURITY_EAP:
                break;
        }

    }

    /**
     * Acts only after setActivity has supplied an activity. Hiding the spinner also shows the list
     * again, the reverse of showProgressBar, which hides the list.
     */
    public void dismissProgressBar(){
        if (mActivityRef != null){
            mActivityRef.get().dismissProgressBar();
            this.setVisibility(View.VISIBLE);
        }

    }

    public void showProgressBar(){
        if (mActivityRef != null){
            mActivityRef.get().showProgressBar();
            this.setVisibility(View.GONE);
        }
    }

    /**
     * Both ethernet methods only forward to the activity; the refresh callback picks one from the
     * isEthernet flag in each scan result.
     */
    public void showEthernetState(){
        if (mActivityRef != null){
            mActivityRef.get().showEthernetState();
        }

    }
    public void dismissEthernetState(){
        if (mActivityRef != null){
            mActivityRef.get().dismissEthernetState();
        }
    }

    /**
     * Sends the position as an int parameter. The response is checked only, and the list is not
     * changed here.
     */
    final void reqeusForgetNetwork(int position){
        mNetworkUtil.requestSimple(new NetworkURL(ACTION, METHOD_FORGET_NETWORK,new NetworkParams(PARAM_POSITION,position)), BaseJson.class, TAG, mContext, new NetworkCallBack<BaseJson>() {
            public void onResponse(int errCode, BaseJson response) {
                if (errCode == 0 && response != null){
                    int ret = response.getRet();
                    if (ret != 0){
                        // a failed result is ignored
                    }
                }

            }
        });
    }

    /**
     * The position is sent as a string. The password is added only when non-null, so open or
     * already-configured networks send just the position.
     */
    public void reqeusConnectNetwork(int position,String password){
        NetworkParams params = new NetworkParams();
        params.add(PARAM_POSITION, String.valueOf(position));
        if (password != null){
            params.add(PARAM_PASSWORD, password);
        }

        mNetworkUtil.requestSimple(new NetworkURL(ACTION, METHOD_CONNECT_NETWORK,params),
                BaseJson.class, TAG, mContext, new NetworkCallBack<BaseJson>() {
            public void onResponse(int errCode, BaseJson response) {
                if (errCode == 0 && response != null){
                    int ret = response.getRet();
                    if (ret != 0){
                        // a failed result is ignored
                    }
                }
            }
        });
    }


    /**
     * Passing null drops the reference, which turns the activity-forwarding methods into no-ops;
     * the weak reference keeps this view from holding the activity alive.
     */
    public void setActivity(WifiApSettingActivity activity){
        if (activity == null){
            if (mActivityRef != null){
                mActivityRef.clear();
                mActivityRef = null;
            }
        }
        else {
            mActivityRef = new WeakReference<WifiApSettingActivity>(activity);
        }
    }


    /**
     * Requests the scan results; the callback decides between a first fill and a refresh.
     */
    public void refreshApListView(){
       mRefreshCallBack = getRefreshCallBack();
        mNetworkUtil.requestSimple(new NetworkURL(ACTION, METHOD_GET_SCAN_RESULT),
                WifiApListJson.class, TAG, mContext,mRefreshCallBack);

    }


    /**
     * onResponse routes to success only when errCode is 0, the response is non-null and its ret is
     * 0. Anything else goes to onFailResponse with the same arguments, so that path may see a null
     * response.
     */
    private NetworkCallBack<WifiApListJson> getRefreshCallBack(){
        return new NetworkCallBack<WifiApListJson>() {
            public void onSuccessResponse(int errCode, WifiApListJson response) {
                dismissProgressBar();
                // An isEthernet value of 1 shows the ethernet label; any other value hides it.
                if (response.getIsEthernet() == 1){
                    showEthernetState();
                }
                else {
                    dismissEthernetState();
                }
                // The first result creates and attaches the adapter with the result's list itself;
                // later results refill that same adapter, so the ListView keeps one adapter.
                if(mScanApAdapter == null){
                    mScanApAdapter = new ScanApAdapter(WifiApListView.this, mContext,response.getWifiApList());
                    setAdapter(mScanApAdapter);

                }
                else {
                    mScanApAdapter.refreshData(response.getWifiApList());
                }
                // Storing the reported wifi state and clearing the flag here ends the scan cycle
                // that startScan began.
                mWifiState = response.getWifiState();
                mScanPending = false;
            }

            // Clearing the pending flag lets the next startScan send a request again.
            public void onFailResponse(int errCode, WifiApListJson response) {
                dismissProgressBar();
                mWifiState = -1;
                mScanPending = false;
            }

            public void onResponse(int errCode, WifiApListJson response) {
                if (errCode != 0 || response == null || response.getRet() != 0){
                    onFailResponse(errCode, response);
                }
                else {
                    onSuccessResponse(errCode, response);
                }
            }
        };

    }

    /**
     * Skipped while a scan is pending. The flag is set before sending, so repeated resumes don't
     * stack scans. Success fetches the results, and failure resets the state and hides the spinner.
     */
    public void startScan(){
        if (!mScanPending){
            showProgressBar();
            mScanPending = true;
            mWifiState = 0;
            mNetworkUtil.requestSimple(new NetworkURL(ACTION, METHOD_START_SCAN),
                    BaseJson.class, TAG, mContext,new NetworkBaseCallBack<BaseJson>(mContext){
                public void onSuccessResponse(int errCode, BaseJson response) {
                    // Success leaves the pending flag set until the getScanResult callback
                    // finishes, so the two requests together count as one pending scan.
                    refreshApListView();
                }
                public void onFailResponse(int errCode, BaseJson response) {
                    mWifiState = -1;
                    mScanPending = false;
                    dismissProgressBar();
                }
            });
        }
    }


    /**
     * Maps a state and a security code to display text, starting from the open-network text.
     * Example: state -1 with security 2 (PSK) gives the secured text, with security 0 or 3 the
     * open text; state 6 matches no case and also gives the open text.
     */
    final String getConnectStateTip(int state,int security){
        int id = R.string.ap_list_state_open;

        switch (state){
            case CONNECT_STATE_SAVED:
                id = R.string.ap_list_state_saved;
                break;
            case CONNECT_STATE_CONNECTED:
                id = R.string.ap_list_state_connected;
                break;
            case CONNECT_STATE_CONNECTING:
                id = R.string.ap_list_state_connecting;
                break;
            case CONNECT_STATE_DISABLED_PASSWORD_FAILURE:
                id = R.string.ap_list_state_password;
                break;
            case CONNECT_STATE_DISABLED_NETWORK_FAILURE:
                id = R.string.ap_list_state_network;
                break;
            case CONNECT_STATE_DISABLED_GENERIC:
                id = R.string.ap_list_state_disabled;
                break;
            case CONNECT_STATE_AUTHENTICATING:
                id = R.string.ap_list_state_authenticating;
                break;
            case CONNECT_STATE_OBTAINING_IPADDR:
                id = R.string.ap_list_state_obtaining;
                break;
            case CONNECT_STATE_UNSAVED:
                if (security == SECURITY_WEP || security == SECURITY_PSK){
                    id = R.string.ap_list_state_secured;
                }
                else {
                    id = R.string.ap_list_state_open;
                }
                break;
        }
        return mContext.getResources().getString(id);

    }




}
