/*
 * Drives the phone's login handshake with a box over the XMessenger channel, then sends the app to
 * the next screen. startLogin either just broadcasts a screen switch, when the phone is not the
 * main controller, or registers for wifi-state replies and connection reports and runs
 * restartLogin. restartLogin sends a login request about once a second and starts a 20 s fallback
 * timer. Replies are dispatched in onCommandResponse: a login reply updates the selected device
 * and either opens LoginActivity or sends the phone information via queryWifiState, and the reply
 * to that picks the menu or box screen and stops the timer. stopLogin removes the listeners and
 * the timer, while the static Constant.HomeWifiStatet holds the network state that the connection
 * callback watches.
 */
package com.tencent.gamestation.discovery.command.login;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import com.tencent.gamestation.GameStationApplication;
import com.tencent.gamestation.MainService;
import com.tencent.gamestation.common.protocol.ConnTaskItemBase;
import com.tencent.gamestation.common.protocol.NetRequestConstant;
import com.tencent.gamestation.common.protocol.StartConnRequest;
import com.tencent.gamestation.common.protocol.StartConnResponse;
import com.tencent.gamestation.device.DeviceManager;
import com.tencent.gamestation.device.GameDevice;
import com.tencent.gamestation.discovery.command.RemoteConnectionImpl;
import com.tencent.gamestation.discovery.command.RemoteConnectionImpl$IConnectionCallback;
import com.tencent.gamestation.discovery.command.XMessengerAdapter;
import com.tencent.gamestation.discovery.command.XMessengerAdapter$IXMessengerCallback;
import com.tencent.gamestation.discovery.proctrol.event.XMessengerEvent;
import com.tencent.gamestation.discovery.proctrol.xconfig.PhoneInformationJson;
import com.tencent.gamestation.discovery.proctrol.xstate.CommandStateJson;
import com.tencent.gamestation.discovery.proctrol.xstate.ReporterStateJson;
import com.tencent.gamestation.discovery.ui.configuration.BoxConfigurationActivity;
import com.tencent.gamestation.discovery.utils.Constant;
import com.tencent.gamestation.discovery.utils.Utils;
import com.tencent.gamestation.login.LoginActivity;
import com.tencent.gamestation.operation.remotedisplaysink.sdk.xmessage.DisplayXmessageUtil;

import java.io.UnsupportedEncodingException;
import java.net.InetSocketAddress;
import java.net.SocketAddress;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class LoginCommandImpl implements XMessengerAdapter$IXMessengerCallback {

    public static final String TAG = "LoginCommandImpl";
    /**
     * Shared instance; getInstance creates it once under the class lock, so concurrent first calls
     * still get one object.
     */
    public static LoginCommandImpl sInstance = null;

    /**
     * Keeps the application context of c, so the singleton never holds an Activity, and every
     * later startActivity call needs FLAG_ACTIVITY_NEW_TASK.
     */
    public static LoginCommandImpl getInstance(Context c) {
        synchronized (LoginCommandImpl.class) {
            if (null == sInstance) {
                Context context = c.getApplicationContext();
                sInstance = new LoginCommandImpl(context);
            }
        }
        return sInstance;
    }

    /**
     * Box address from the last startLogin; both the login loop and the wifi-state request in
     * queryWifiState send to it.
     */
    private SocketAddress mLoginAddress;
    /**
     * Login state: 0 while restartLogin runs, 1 once a login reply arrived, -1 after stopLogin. A
     * new instance also holds 0, which startLogin reads as a login in progress, so stopLogin must
     * run before the first login can start.
     */
    private int mLoginState;
    /**
     * Selected device captured by startLogin; the box's IP, sensor flag, user name and app list
     * are written into it, and it becomes the current device.
     */
    private GameDevice mNewDevice;

    private XMessengerAdapter mXMessengerAdapter;
    private RemoteConnectionImpl mRemoteConnectionState;

    Context mContext;

    /**
     * Only the shared adapters are fetched here; listeners are registered later by startLogin, not
     * at construction.
     */
    public LoginCommandImpl(Context context) {
        mContext = context;
        mXMessengerAdapter = XMessengerAdapter.getInstance(mContext);
        // In remote display mode 1 the DisplayXmessageUtil singleton is created here; the returned
        // instance is not kept.
        if(1 == GameStationApplication.mRemoteDisplayMode){
            DisplayXmessageUtil.getInstance();
        }
        mRemoteConnectionState = RemoteConnectionImpl.getInstance(context);
    }

    /**
     * Opens the box configuration screen with reason 1 unless the wifi settings screen is showing;
     * the connection callback calls it when both wifi and ethernet report down.
     */
    final void startBoxActivity() {
        Log.v(TAG, "startBoxActivity : isWifiSettingShowIng is "
                + GameStationApplication.isWifiSettingShowIng);
        if (!GameStationApplication.isWifiSettingShowIng) {
            Intent intent = new Intent(mContext,BoxConfigurationActivity.class);
            // NEW_TASK is required because mContext is the application context, not an Activity;
            // CLEAR_TOP drops screens stacked above an existing instance.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);

            intent.putExtra("reason", 1);
            mContext.startActivity(intent);
        }
    }

    /**
     * Starts the login with the box, or only switches to the menu when this
     * phone is not the main controller.
     *
     * @param clientIp box's ip address
     * @param retryTimes number of login requests to send
     * @return 0 when the login succeeded or no login was started;
     * -1 when no login response was received
     */
    public synchronized int startLogin(SocketAddress clientIp, int retryTimes) {
        int ret = 0;
        Log.v(TAG, "isLogin is " + mLoginState);
        mNewDevice = GameStationApplication.getInstance().mSelectedDevice;
        // A value of 0 means a login loop is already running, so the call returns 0 at once
        // without sending anything.
        if (mLoginState == 0) {
            return ret;
        }

        // A phone that is not the main controller only records the box IP and sends the menu
        // broadcast (activity 1); no login request, listener or timer is set up.
        if(!GameStationApplication.mIsMainController){
            mLoginAddress = clientIp;

            // The cast assumes an InetSocketAddress; any other SocketAddress type throws
            // ClassCastException.
            String strIP = ((InetSocketAddress) clientIp).getAddress()
                    .getHostAddress();
            if (!TextUtils.isEmpty(strIP)) {
                mNewDevice.setIp(strIP);
                mXMessengerAdapter.setRetryIP(strIP);
            }
            Constant.HomeWifiStatet = 2;
            Intent activityIntent = new Intent("android.intent.action.START_ACTIVITY");
            activityIntent.putExtra("activity", 1);
            mContext.sendBroadcast(activityIntent);

        }else {
            // Listeners are registered before the loop so the wifi-state reply and connection
            // reports are not missed; stopLogin removes both.
            mXMessengerAdapter.registerResponseListener(XMessengerEvent.MSG_WIFISTATE_RESP, this);
            mRemoteConnectionState
                    .registerScanningListener(mConncetionStateCallback);
            // The whole retry loop runs while holding this object's lock, so stopLogin, also
            // synchronized, waits until restartLogin returns. The login reply handler is not
            // synchronized and can set mLoginState to 1 in the meantime.
            ret = restartLogin(clientIp, retryTimes);
        }
        return ret;
    }

    private int restartLogin(SocketAddress clientIp, int retryTimes) {

        // The fallback timer starts before the first send, so the menu opens 20 s after this point
        // unless stopLocalTimer runs first.
        startLocalTimer();

        mLoginState = 0;
        Log.d(TAG, "restartLogin clientIp = " + clientIp);

        int ret = -1;
        int retryCount = 0;
        mLoginAddress = clientIp;
        String strIP = ((InetSocketAddress) clientIp).getAddress()
                .getHostAddress();
        if (!TextUtils.isEmpty(strIP)) {
            mNewDevice.setIp(strIP);
            mXMessengerAdapter.setRetryIP(strIP);
        }

        // Announces the box IP to receivers of RemoteDeviceConnected before any login request is
        // sent.
        Intent intent = new Intent("RemoteDeviceConnected");
        intent.putExtra("ip", strIP);
        mContext.sendBroadcast(intent);

        // The loop exits with 0 only when, after the one-second sleep, the last send did not
        // return -1 and a reply has set mLoginState to 1.
        while ((ret == -1) || (mLoginState != 1)) {
            StartConnRequest startConn = new StartConnRequest();
            startConn.setRequest(GameStationApplication.getInstance()
                    .getPhoneUUID());
            ret = mXMessengerAdapter.send(mLoginAddress, "LoginAndPay",
                    0, startConn.toBytes());

            // With retryTimes 3: send, sleep, send, sleep, send, then give up, so at most
            // retryTimes requests are sent. A value of 1 or less gives one send and -1. The
            // give-up check comes right after a send, so a reply to that last request still yields
            // -1.
            retryCount++;
            if (retryCount < retryTimes) {
                try {
                    Log.w("tagckb", "restartLogin  ----- sleep(1000)");
                    Thread.sleep(1000);
                } catch (InterruptedException e) {
                    // An interrupted sleep is only logged; the loop goes on to the next send.
                    e.printStackTrace();
                }
                continue;
            } else {
                Log.v(TAG, "loginpay res not receive");
                // Even without a login reply the wifi-state request is still sent, so its reply
                // can still choose the next screen.
                queryWifiState();
                return -1;
            }
        }
        return 0;
    }

    public synchronized void stopLogin() {
        // Set to -1 so the next startLogin is not taken for a running login.
        mLoginState = -1;
        stopLocalTimer();
        if (null != mRemoteConnectionState && null != mConncetionStateCallback) {
            mRemoteConnectionState
                    .unregisterScanningListener(mConncetionStateCallback);
        }

        if (mXMessengerAdapter != null) {
            mXMessengerAdapter
                    .unregisterResponseListener(XMessengerEvent.MSG_WIFISTATE_RESP);
        }
    }

    /**
     * Not synchronized, so it can run while restartLogin holds the lock and can end its loop.
     */
    public void onQueryUserInfoSucess(Message msg) {
        if (mLoginState == 1){
            return;
        }
        // Set before parsing, so a duplicate reply is ignored and a reply of any data type counts
        // as logged in.
        mLoginState = 1;
        byte[] data = msg.getData().getByteArray("data");
        // Only a RESPONSE_START_CONNECT item is acted on; any other type changes nothing but the
        // login state.
        ConnTaskItemBase baseItem = ConnTaskItemBase.CreateFactory(data, data.length);
        Log.d(TAG, "baseItem.dataType = " + baseItem.dataType);
        if (NetRequestConstant.RESPONSE_START_CONNECT == baseItem.dataType){
            StartConnResponse startConnRes = (StartConnResponse)baseItem;
            mNewDevice.setSensorOn(startConnRes.mIsActivate);
            mNewDevice.setUserName(startConnRes.mName);
            // The box that answered is the current device, whose "Message" link getTransClient makes.
            DeviceManager.getInstance(mContext).setCurrentDevice(mNewDevice);
            // A box with an account asks for a login (admin or guest) first; LoginActivity then
            // opens the controller itself, so the wifi-state query and the fallback timer stop here.
            if (startConnRes.mIsHaveAccount) {
                stopLocalTimer();
                mContext.startActivity(new Intent(mContext, LoginActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                return;
            }
            // A box without an account goes straight to the wifi-state query; the fallback timer
            // keeps running until that reply arrives.
            queryWifiState();
        }
    }

    /**
     * Sends the Utils device name and mode, the Android release and the app version as JSON to the
     * box; a MSG_WIFISTATE_RESP reply is dispatched to onQueryWifiStateSucess.
     */
    private void queryWifiState() {
        Log.v(TAG, "LoginCommandImpl:queryWifiState");
        String deviceName = Utils.getDeviceName();
        String deviceMode = Utils.getDeviceMode();
        String dOS = Build.VERSION.RELEASE;
        String version = getVersion();
        Log.d(TAG, "onLoginSucess device name = " + deviceName);
        Log.d(TAG, "onLoginSucess device mode = " + deviceMode);
        Log.d(TAG, "onLoginSucess device dOS = " + dOS);
        Log.d(TAG, "onLoginSucess version = " + version);
        String commandInfo3 = XMessengerEvent.buidPhoneInfoJSON(new PhoneInformationJson(
                deviceName, deviceMode, dOS, version));
        // getBytes uses the platform default charset, which is UTF-8 on Android.
        mXMessengerAdapter.send(mLoginAddress, XMessengerEvent.MSG_WIFISTATE_REQ,
                commandInfo3.getBytes());

    }


    /**
     * Returns the installed package's versionName, or null when the lookup throws; a null then
     * goes into the phone information JSON.
     */
    private String getVersion() {
        String version = null;
        // 获取packagemanager的实例
        PackageManager packageManager = mContext.getPackageManager();
        PackageInfo packInfo;
        try {
            packInfo = packageManager.getPackageInfo(mContext.getPackageName(), 0);
            version = packInfo.versionName;
            Log.v(TAG, "version is " + version);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return version;
    }

    /**
     * Picks the next screen from the box's state reply; a null or undecodable payload returns
     * early and leaves the fallback timer running.
     */
    public void onQueryWifiStateSucess(Message msg) {
        byte[] data = msg.getData().getByteArray("data");
        if (data == null) {
            Log.e(TAG, "onQueryWifiStateSucess data is null.");
            return;
        } else {
            String state;
            try {
                state = new String(data, "UTF-8");
                Log.d(TAG, "onCommandResponse:  " + state);
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
                return;
            }
            CommandStateJson commandState = XMessengerEvent.resolveCommandStateJSON(state);
            int ethState = commandState.getState();
            Log.d(TAG, "onQueryWifiStateSucess state = " + ethState);
            // The app list is stored before the state branch, so both outcomes keep it.
            mNewDevice.setUserAppList(commandState.getAppList());
            // Stopping the timer here keeps the fallback from starting the menu and services a
            // second time.
            stopLocalTimer();

            // A nonzero state does the same work as the fallback timer. A state of 0 sends
            // activity 2 with reason 3 and sets HomeWifiStatet to 0, which the connection callback
            // does not act on until a report with a link up sets it back to 2.
            if (ethState != 0) {
                Constant.HomeWifiStatet = 2;
                Log.v(TAG, "Login is success and start MENUACTIVITY");
                Intent activityIntent = new Intent("android.intent.action.START_ACTIVITY");
                activityIntent.putExtra("activity", 1);
                mContext.sendBroadcast(activityIntent);

                Intent i= new Intent(mContext,MainService.class);
                mContext.startService(i);

                GameStationApplication.getInstance().CreateRemoteInputServer();
                GameStationApplication.getInstance().startUpdateService();
                
            } else {
                Constant.HomeWifiStatet = 0;
                Log.v(TAG, "Login is success and start BOXACTIVITY");
                Intent intent = new Intent("android.intent.action.START_ACTIVITY");
                intent.putExtra("activity", 2);
                intent.putExtra("reason", 3);
                mContext.sendBroadcast(intent);
            }
        }
    }

    @Override
    public void onCommandResponse(int command, Message msg) {
        Log.d(TAG, "onCommandResponse response = " + command);

        // Command 0 is the login reply. The wifi-state reply answers the phone information sent by
        // queryWifiState.
        if (0 == command) {
            onQueryUserInfoSucess(msg);
        } else if (XMessengerEvent.MSG_WIFISTATE_RESP == command) {
            onQueryWifiStateSucess(msg);
        } else {
            Log.d(TAG, "onCommandResponse unknown response");
        }
    }

    /**
     * Returns -1, 0 or 1, as described at mLoginState.
     */
    public int getLoginState() {
        return mLoginState;
    }

    public static interface IXMessengerCallback {
        void onXmessageSuccess();
    }

    /**
     * With both wifi and ethernet at 0, a HomeWifiStatet of 2 moves to 3 and the box screen opens
     * once. Later down reports leave 3 alone, and a report with either link up resets it to 2, so
     * the next drop opens the screen again.
     */
    private RemoteConnectionImpl$IConnectionCallback mConncetionStateCallback = new RemoteConnectionImpl$IConnectionCallback() {

        @Override
        public void onConnectionResult(ReporterStateJson stateList) {
            int networkState = stateList.getState();
            int connectionType = stateList.getType();
            int wifistate = stateList.getWifistate();
            int ethstate = stateList.getEthstate();
            Log.d(TAG, "LoginCommandImpl connection state = " + networkState);
            Log.d(TAG, "LoginCommandImpl connection style = " + connectionType);
            Log.d(TAG, "LoginCommandImpl connection wifistate = " + wifistate);
            Log.d(TAG, "LoginCommandImpl connection etherstate = " + ethstate);

            if (wifistate == 0 && ethstate == 0) {
                Log.d(TAG, "HomeWifi state is dowm");
                if (Constant.HomeWifiStatet == 2) {
                    Constant.HomeWifiStatet = 3;
                    startBoxActivity();
                }
            } else {
                Constant.HomeWifiStatet = 2;
            }
        }
    };

    /**
     * Single-thread executor for the fallback; each startLocalTimer replaces it and stopLocalTimer
     * nulls it.
     */
    private ScheduledThreadPoolExecutor mSoftExecutorTimer;
    /**
     * 20 000 ms, used as both the first delay and the period.
     */
    private static final int CONNECT_TIMEOUT = 20*1000;
    private void startLocalTimer(){
        // Any previous timer is cancelled first, so one login never leaves two fallbacks pending.
        if (mSoftExecutorTimer != null) {
            mSoftExecutorTimer.shutdownNow();
            mSoftExecutorTimer = null;
        }
        // The task shuts down this local reference, not the field, so it stops its own executor
        // even if the field has since been replaced.
        final ScheduledThreadPoolExecutor timer = new ScheduledThreadPoolExecutor(1);
        mSoftExecutorTimer = timer;
        // The task shuts its own executor down, so the fixed rate never gives a second run; it
        // fires at most once, 20 s after start.
        mSoftExecutorTimer.scheduleAtFixedRate(new Runnable() {
            @Override
            public void run() {
                Log.v(TAG,"mSoftExecutorTimer run");

                // Runs on the executor thread, not the main thread; the broadcast and service
                // starts are issued from there.
                Constant.HomeWifiStatet = 2;
                Intent activityIntent = new Intent("android.intent.action.START_ACTIVITY");
                activityIntent.putExtra("activity", 1);
                mContext.sendBroadcast(activityIntent);

                Intent i= new Intent(mContext,MainService.class);
                mContext.startService(i);

                GameStationApplication.getInstance().CreateRemoteInputServer();
                GameStationApplication.getInstance().startUpdateService();
                timer.shutdownNow();
            }
        }, CONNECT_TIMEOUT, CONNECT_TIMEOUT, TimeUnit.MILLISECONDS);
    }
    /**
     * shutdownNow drops the pending run; after the task has fired, the field still holds the
     * finished executor, which is shut down again and cleared.
     */
    final void stopLocalTimer(){
        if (mSoftExecutorTimer != null) {
            Log.v(TAG,"mSoftExecutorTimer stop");
            mSoftExecutorTimer.shutdownNow();
            mSoftExecutorTimer = null;
        }
    }
}
