/*
 * Lets the user type the name of a Wi-Fi network, pick a security type from a list and ask the
 * remote box to join that network. Tapping a row while the name field is filled ticks that row.
 * The first row connects at once with an empty password; the other rows open a password dialog
 * whose callback connects. connect sends the request through the shared RemoteConnectionImpl and
 * arms a timeout message, and onConnectionResult cancels that timeout and either opens the menu
 * screen or shows a failure dialog and clears the tick. While the screen is started, a broadcast
 * receiver shows or hides a network-error banner.
 */
package com.tencent.gamestation.discovery.ui.moressid;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.tencent.gamestation.GameStationApplication;
import com.tencent.gamestation.MainService;
import com.tencent.gamestation.MenuDrawerActivity;
import com.tencent.gamestation.R;
import com.tencent.gamestation.common.widgets.BaseActivity;
import com.tencent.gamestation.common.widgets.BaseActivity.Log;
import com.tencent.gamestation.device.GameDevice;
import com.tencent.gamestation.discovery.command.RemoteConnectionImpl;
import com.tencent.gamestation.discovery.command.RemoteConnectionImpl$IConnectionCallback;
import com.tencent.gamestation.discovery.proctrol.xdevice.WifiApDeviceJson;
import com.tencent.gamestation.discovery.proctrol.xdevice.WifiApDevicePasswordJson;
import com.tencent.gamestation.discovery.proctrol.xstate.ReporterStateJson;
import com.tencent.gamestation.discovery.ssdp.MulticastDiscoverMethod;
import com.tencent.gamestation.discovery.ui.MainDeviceActivity;
import com.tencent.gamestation.discovery.ui.configuration.PasswordAlertDialog;
import com.tencent.gamestation.discovery.utils.Constant;

import java.net.InetSocketAddress;

/**
 * Implements the connection callback so that the shared RemoteConnectionImpl delivers results to
 * onConnectionResult; the activity registers itself in onCreate and unregisters in onDestroy.
 */
public class MoreSsidActivity extends BaseActivity implements RemoteConnectionImpl$IConnectionCallback {
    private static final String TAG = MoreSsidActivity.class.getSimpleName();

    /**
     * Together with isSelectPositon this decides the tick: a row shows it only when isSelected is
     * true and its index equals isSelectPositon, and -1 matches no row.
     */
    boolean isSelected = false;
    int isSelectPositon = -1;

    /**
     * Row labels from resources; a row's index also becomes the security value sent to the box,
     * except that the fourth row is sent as 2.
     */
    String[] mSecurityTypeArray;

    EditText mSsidNameE;

    private ListView mSecurityListView;
    private SecurityAdapter mSecurityAdapter;
    private TextView mSecurityName;

    private RemoteConnectionImpl mRemoteConnecter;

    ProgressDialog mConnectingDialog;
    private TextView mSsidNameT;

    private RelativeLayout mTitleView;
    private TextView mTitleTextView;
    /**
     * 30 000 + 10 000 = 40 000 ms, the time connect waits for onConnectionResult before the
     * timeout handler reports failure.
     */
    private static int MS_CONNECTION_TIMEOUT = 30 * 1000 + 10 * 1000;
    private RelativeLayout mNetworkErrorTips;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mSecurityTypeArray = getResources().getStringArray(R.array.other_ssid_security_item);
        // The listener is registered here, before any connect call, so a result from the first
        // request already reaches this activity.
        mRemoteConnecter = RemoteConnectionImpl.getInstance(this);
        mRemoteConnecter.registerScanningListener(this);
        initView();
    }

    private void initView() {
        setContentView(R.layout.activity_other_ssid);

        mTitleView = (RelativeLayout)findViewById(R.id.configuration_title);
        mTitleTextView = (TextView)mTitleView.findViewById(R.id.configuration_title_txt);
        mTitleTextView.setText("其他网络");
        mNetworkErrorTips = (RelativeLayout)findViewById(R.id.network_error_view);

        mSsidNameE = (EditText)findViewById(R.id.ssid_name_editText);
        mSecurityName = (TextView)findViewById(R.id.security);
        mSecurityListView = (ListView)findViewById(R.id.wifi_security_list);
        mSecurityAdapter = new SecurityAdapter(this);
        mSecurityListView.setAdapter(mSecurityAdapter);
        mSecurityListView.setOnItemClickListener(new DeviceItemClickEvent());
    }

    @Override
    public void onClickBack(View view) {
        onBackPressed();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // The receiver is registered only between onStart and onStop, and each registration is
        // paired with the unregister in onStop.
        registerBoradcastReceiver();
    }

    @Override
    protected void onStop() {
        super.onStop();
        unRegisterBoradcastReceiver();
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        mRemoteConnecter.unregisterScanningListener(this);
        // Drops a pending timeout so the failure dialog cannot be raised after the activity is
        // destroyed.
        mConnectionTimeoutHandler.removeMessages(0);
    }

    /**
     * Only message code 0 is used: connect posts it after MS_CONNECTION_TIMEOUT, and
     * onConnectionResult or onDestroy removes it first when they run in time.
     */
    private Handler mConnectionTimeoutHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            if (isFinishing()) {
                Log.d("tester boxConfigurationActivity is finishing!");
                return;
            }
            // The shared static Constant.HomeWifiStatet is set before the failure UI, so other
            // code reading it sees this outcome.
            Constant.HomeWifiStatet = 3;
            if (mConnectingDialog != null && mConnectingDialog.isShowing()) {
                mConnectingDialog.dismiss();
                mConnectingDialog = null;
            }
            showConnectFailDialog(getString(R.string.error_could_not_connect));
            showTickOrNot(false);
        }
    };

    final void showTickOrNot(boolean is) {
        // The adapter is refreshed only when the flag actually changes; isSelectPositon is left as
        // is, so the same row ticks again if the flag is set back to true.
        if (isSelected != is) {
            if (is) {
                isSelected = true;
                mSecurityAdapter.notifyDataSetChanged();
            } else {
                isSelected = false;
                mSecurityAdapter.notifyDataSetChanged();
            }
        }
    }

    final void showConnectingProgressDialog() {
        // The null check keeps a single progress dialog; the timeout and failure paths null it
        // after dismissing, so the next attempt builds a fresh one. It cannot be cancelled, so it
        // stays until a result or the timeout.
        if (mConnectingDialog == null) {
            mConnectingDialog = new ProgressDialog(this);
            mConnectingDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            mConnectingDialog.setCancelable(false);
            mConnectingDialog.setCanceledOnTouchOutside(false);
            mConnectingDialog.setMessage(getString(R.string.wifi_connecting_preview));
            mConnectingDialog.show();
        }
    }

    boolean dialog_shown = false;
    /**
     * Shared by the timeout path and the failed-result path, so a late second failure does not add
     * another dialog.
     */
    final void showConnectFailDialog(String msg) {
        // Keeps failure dialogs from stacking. The flag is cleared when the dialog closes.
        if (!dialog_shown) {
            AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
            builder.setTitle(R.string.tips_message);
            builder.setMessage(msg);
            // The OK button also clears dialog_shown through CloseDialogListener, in addition to
            // the dismiss listener.
            builder.setNegativeButton(R.string.ok, new CloseDialogListener());
            builder.setOnDismissListener(new DialogInterface.OnDismissListener() {
                public void onDismiss(DialogInterface dialog) {
                    dialog_shown = false;
                }
            });
            AlertDialog dialog = builder.create();
            dialog.getWindow().setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
            builder.show();
            dialog_shown = true;
        }

    }

    /**
     * Called by PasswordAlertDialog; a null password or device counts as a cancel and only clears
     * the tick, while a confirm starts the connection and then shows the progress dialog.
     */
    PasswordAlertDialog.IInputCallback mInputCallback = new PasswordAlertDialog.IInputCallback() {
        @Override
        public void onInputResult(WifiApDeviceJson apDevice, String password) {
            if (password != null && apDevice != null) {
                Log.d( "onInputResult confirm");
                connect(apDevice, password);
                showConnectingProgressDialog();
            } else {
                Log.d("onInputResult cancel");
                showTickOrNot(false);
            }
        }
    };

    /**
     * Builds the password payload from the entry and sends it to the remote device's IP on port
     * 1000. It does nothing when either argument is null or no remote device is set; an empty
     * password such as the first row's "" is not null, so it is sent.
     */
    final void connect(WifiApDeviceJson apDevice, String password) {
        if (apDevice != null && password != null) {
            Log.d("apDevice = " + apDevice.toString());

            GameDevice mBoxDevice = GameStationApplication.getInstance().getRemoteDevice();
            if (mBoxDevice != null) {
                InetSocketAddress socketAddr = new InetSocketAddress(mBoxDevice.getIp(), 1000);
                // The MAC is taken from the entry; the entries built in this activity pass null
                // for it.
                WifiApDevicePasswordJson apDevice2 = new WifiApDevicePasswordJson(apDevice.getSsid(),apDevice.getMac(),password,apDevice.getSecurity());
                mRemoteConnecter.startConnection(socketAddr, apDevice2);
                // Removing before posting leaves only one pending timeout, so the deadline is
                // always measured from the latest connect.
                mConnectionTimeoutHandler.removeMessages(0);
                mConnectionTimeoutHandler.sendEmptyMessageDelayed(0, MS_CONNECTION_TIMEOUT);
            }
        }
    }

    @Override
    public void onConnectionResult(ReporterStateJson state) {
        Log.d("onConnectionResult state = " + state.toString());
        int con_state = state.getState();
        int con_type = state.getType();
        int wifistate = state.getWifistate();
        int etherstate = state.getEthstate();
        Log.d("LoginCommandImpl connection state = " + con_state);
        Log.d("LoginCommandImpl connection style = " + con_type);
        Log.d("LoginCommandImpl connection wifistate = " + wifistate);
        Log.d("LoginCommandImpl connection etherstate = " + etherstate);

        mConnectionTimeoutHandler.removeMessages(0);
        if (wifistate == 0 && etherstate == 0) {
            Log.d("HomeWifi state is dowm");
            if (mConnectingDialog != null && mConnectingDialog.isShowing()) {
                mConnectingDialog.dismiss();
                mConnectingDialog = null;
            }
            showConnectFailDialog(getString(R.string.error_could_not_connect));
            showTickOrNot(false);
        } else {
            startMenuActivity();
        }
    }

    /**
     * Starts the main service, the remote input server and the update service before opening the
     * menu, then finishes so Back does not return here.
     */
    private void startMenuActivity() {
        mContext.startService(new Intent(mContext, MainService.class));
        GameStationApplication.getInstance().CreateRemoteInputServer();
        GameStationApplication.getInstance().startUpdateService();
        Intent intent = new Intent(mContext,MenuDrawerActivity.class);
        mContext.startActivity(intent);
        finish();
    }

    final void showWeakTips() {
        // The visibility check applies the layout change only when the banner first appears, not
        // on repeated disconnect broadcasts.
        if(mNetworkErrorTips.getVisibility() != View.VISIBLE){
            mNetworkErrorTips.setVisibility(View.VISIBLE);
            ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams)mNetworkErrorTips.getLayoutParams();
            if (isLandscape()) {
                layoutParams.topMargin = 0;
            } else {

                Rect rectgle= new Rect();
                Window window= getWindow();
                window.getDecorView().getWindowVisibleDisplayFrame(rectgle);
                layoutParams.topMargin = rectgle.top;
                layoutParams.topMargin = 0;
            }
            mNetworkErrorTips.setLayoutParams(layoutParams);
        }
    }

    private boolean isLandscape() {
        Configuration configuration = getResources().getConfiguration();
        return configuration.orientation == Configuration.ORIENTATION_LANDSCAPE;
    }
    final void hideWeakTips() {
        mNetworkErrorTips.setVisibility(View.GONE);
    }

    /**
     * Stops the multicast heartbeat before going back to the device discovery screen, and finishes
     * this activity.
     */
    public void onClickReconnect(View view) {
        toMainDeviceActivity();
    }

    private void toMainDeviceActivity() {
        MulticastDiscoverMethod.getInstance(mContext).stopHeartbeat();
        startActivity(new Intent(this, MainDeviceActivity.class));
        finish();
    }

    private BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            Log.d( "BroadcastReceiver action is " + action);
            // The action string must match the one added in registerBoradcastReceiver. A missing
            // dialog_mode extra defaults to 0 and shows the banner, and any other value hides it.
            if (action.equals("RemoteDeviceDisconnected")) {
                Log.d( "STRING_DEVICE_DISCONNECTED receive");
                int dialog_mode = intent.getIntExtra("dialog_mode", 0);
                if (dialog_mode == 0) {
                    showWeakTips();
                } else {
                    hideWeakTips();
                }
            }
        }
    };

    private void registerBoradcastReceiver() {
        IntentFilter myIntentFilter = new IntentFilter();
        myIntentFilter.addAction("RemoteDeviceDisconnected");
        registerReceiver(mBroadcastReceiver, myIntentFilter);
    }

    private void unRegisterBoradcastReceiver() {
        unregisterReceiver(mBroadcastReceiver);
    }

    /**
     * Dismisses the failure dialog and clears dialog_shown so the next failure can be reported.
     */
    private class CloseDialogListener implements DialogInterface.OnClickListener {
        @Override
        public void onClick(DialogInterface dialog, int whichButton) {
            dialog.dismiss();
            dialog_shown = false;
        }
    }

    /**
     * Lists mSecurityTypeArray and reports zero rows while it is null; its tick state comes from
     * the activity's isSelected and isSelectPositon fields.
     */
    private class SecurityAdapter extends BaseAdapter{
        private LayoutInflater mInflater;
        public SecurityAdapter() {
        }

        public SecurityAdapter(Context context) {
            // The inflater comes from the activity's mContext rather than the constructor
            // argument.
            mInflater = LayoutInflater.from(mContext);
        }

        @Override
        public int getCount() {
            return mSecurityTypeArray != null ? mSecurityTypeArray.length: 0;
        }

        @Override
        public Object getItem(int i) {
            return mSecurityTypeArray != null ? mSecurityTypeArray[i] : null;
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            // Recycled rows reuse their ViewHolder instead of calling findViewById again.
            ViewHolder holder;
            if (view == null) {
                holder= new ViewHolder();
                view = mInflater.inflate(R.layout.item_other_ssid_security, null);
                holder.title = (TextView) view.findViewById(R.id.security_item_txt);
                holder.tick = (ImageView)view.findViewById(R.id.security_item_tick);
                view.setTag(holder);
            } else {
                holder = (ViewHolder) view.getTag();
            }

            Log.w("position =" + i);
            holder.title.setText(mSecurityTypeArray[i]);
            // The tick is reset on every bind because a recycled row may still carry the tick from
            // the position it showed before.
            holder.tick.setVisibility(View.INVISIBLE);
            if (isSelected && isSelectPositon == i) {
                holder.tick.setVisibility(View.VISIBLE);
            }
            return view;
        }
    }
    private class ViewHolder{
        TextView title;
        ImageView tick;
    }

    /**
     * Entry point of the flow: reads the network name, records the tapped row and chooses between
     * an immediate connect and the password dialog.
     */
    private class DeviceItemClickEvent implements AdapterView.OnItemClickListener {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            String ssid = mSsidNameE.getText().toString();
            // With an empty name only a toast is shown, and the selection and tick stay unchanged.
            if (!TextUtils.isEmpty(mSsidNameE.getText())) {
                isSelectPositon = position;
                showTickOrNot(true);
                // The first row is sent with security 0 and an empty password, without asking for
                // one.
                if (position == 0) {
                    WifiApDeviceJson device = new WifiApDeviceJson(ssid,null, 0);
                    connect(device,"");
                    showConnectingProgressDialog();
                } else {
                    // the fourth entry is sent with the same security type as the third
                    if (position == 3) {
                        position = 2;
                    }
                    // Rows 1, 2 and 3 are sent with security 1, 2 and 2, and the dialog reports
                    // back through mInputCallback.
                    WifiApDeviceJson device = new WifiApDeviceJson(ssid,null, position);
                    new PasswordAlertDialog(mContext,device,mInputCallback).show();
                }
            } else {
                Toast.makeText(mContext,R.string.ssid_name_null,Toast.LENGTH_SHORT).show();
            }
        }
    }
}
