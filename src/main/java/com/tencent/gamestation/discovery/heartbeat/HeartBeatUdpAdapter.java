/*
 * Drives a UDP heartbeat session with a remote device through a small state machine shared by two
 * worker threads. startHeartBeatThread opens one DatagramSocket and starts a sender and a
 * receiver. The sender sends the request that matches mCurrentState every second. The receiver
 * parses replies, moves the state to connected and calls previousProcessHook to turn JSON payloads
 * into broadcasts. stopHeartBeatThead sets the state to disconnected and joins both threads; the
 * sender then sends a disconnect request and closes the socket, which ends the receiver. The
 * fields here are read and written from the caller's thread and from both workers.
 */
package com.tencent.gamestation.discovery.heartbeat;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.util.Log;

import com.tencent.gamestation.GameStationApplication;
import com.tencent.gamestation.device.GameDevice;
import com.tencent.gamestation.discovery.command.login.LoginCommandImpl;
import com.tencent.gamestation.discovery.heartbeat.data.ApplicationInfor;
import com.tencent.gamestation.discovery.heartbeat.data.JsonEventBuilder;
import com.tencent.gamestation.discovery.heartbeat.data.RemoteEventJson;
import com.tencent.gamestation.discovery.proctrol.event.RemoteEvent;
import com.tencent.gamestation.discovery.proctrol.event.RemoteEvent$Resolver;

import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.SocketAddress;
import java.net.SocketException;
import java.net.UnknownHostException;

public class HeartBeatUdpAdapter extends IStateCallback {

    public static final String TAG = "HeartBeatUdpAdapter";

    /**
     * Values of mCurrentState. The sender picks its request from it, and the receiver sets
     * CONNECTED on a connect reply and DISCONNECTED on any receive error.
     */
    public static final int    STATE_CONNECTING    = 0;
    public static final int    STATE_CONNECTED     = 1;
    public static final int    STATE_DISCONNECTED  = 2;

    int mCurrentState = STATE_DISCONNECTED;

    /**
     * Set by the receiver from each accepted connect reply; being static, it is shared by every
     * adapter instance.
     */
    static long            rNum = 0;
    Context                mContext;
    HeartbeatThreadSender  mHeartbeatThreadSender;
    HeartbeatThreadReceiver mHeartbeatThreadReceiver;
    InetSocketAddress      mSocketAddress;

    private Handler mUIHandler = new Handler();

    boolean mUserStop = false;
    /**
     * Set true by the receiver after a receive error, so a later connect reply skips startLogin;
     * it is never reset to false in these classes.
     */
    boolean hasLogin = false;

    /**
     * Host indexes at or above this are returned unchanged from previousProcessHook, and the
     * receiver treats 8 or more as over the limit.
     */
    private static final int MAX_PEOPLE_NUMBER = 8;
    /**
     * Last application mode and id seen in a reply, with -1 meaning none yet. previousProcessHook
     * broadcasts only when either changes, and the sender echoes the id in its heartbeat JSON.
     */
    private int mLastApplicationMode = -1;
    int mLastApplicationID = -1;
    
    /**
     * Last auth value seen, with -1 meaning unknown. The first parsed reply therefore broadcasts
     * an auth change unless its own auth is also -1.
     */
    private int mLastAuthState = -1;
    private static final String ACTION_NAME = "android.intent.action.ACTION_NAME";
    
    DatagramSocket  mSocket;
    
    /**
     * Destination for every datagram the sender sends; the sender resolves it at start and
     * resetHeartBeatAddress replaces it.
     */
    InetAddress address = null;

    private LoginCommandImpl mLoginImpl;

    public HeartBeatUdpAdapter(Context context, SocketAddress socketAddress) {
        mContext = context;
        mSocketAddress = (InetSocketAddress) socketAddress;
        mLoginImpl = LoginCommandImpl.getInstance(mContext);
        
    }
    
    /**
     * Points a running session at a new device. It acts only while the socket and both threads
     * exist, and setting CONNECTING makes the sender switch to connect requests on its next pass.
     * If the lookup fails, address keeps its old value although mSocketAddress already holds the
     * new one.
     */
    public void resetHeartBeatAddress(InetSocketAddress socketAddress) {
        if (mSocket != null 
                && mHeartbeatThreadReceiver != null
                && mHeartbeatThreadSender != null)
        {
            mUserStop = false;
            mSocketAddress = socketAddress;

            String ip = mSocketAddress.getAddress().getHostAddress();
            try {
                address = InetAddress.getByName(ip);
            }catch (UnknownHostException e){
                e.printStackTrace();
            }
            
            mCurrentState = STATE_CONNECTING;
        }
        else
        {
            Log.w(TAG, "resetHeartBeatAddress Error!");
        }
    }  
    
    /**
     * Does nothing unless the state is DISCONNECTED, so a second call during a session starts no
     * extra threads. If socket creation fails, mSocket stays null and both threads leave their
     * loops at once, because each loop tests it.
     */
    public void startHeartBeatThread() {
        Log.i(TAG, "startHeartBeatThread mCurrentState = " + mCurrentState);
        if(mCurrentState == STATE_DISCONNECTED)
        {
            mUserStop = false;
            mCurrentState = STATE_CONNECTING;

            if (mSocket == null) {
                try {
                    mSocket = new DatagramSocket();
                    // The receiver treats this 10-second receive timeout like any other error: it
                    // marks the session disconnected and stops.
                    mSocket.setSoTimeout(10 * 1000);
                } catch (SocketException e) {
                    e.printStackTrace();
                }
            }
        
            if (mHeartbeatThreadReceiver == null) {
                mHeartbeatThreadReceiver = new HeartbeatThreadReceiver(this, "HeartbeatReceiver");
                mHeartbeatThreadReceiver.start();
            }
        
            if (mHeartbeatThreadSender == null) {
            
                mHeartbeatThreadSender = new HeartbeatThreadSender(this, "HeartbeatSender");
                mHeartbeatThreadSender.start();
            }
        }
    }
        
    public void stopHeartBeatThead() {
        Log.d(TAG, "stopHeartBeatThead mCurrentState = " + mCurrentState);
        
        // Calling this while already disconnected is a no-op, so repeated stops do not join twice.
        if(mCurrentState != STATE_DISCONNECTED)
        {
            mUserStop = true;
            mCurrentState = STATE_DISCONNECTED;
        
            if (mHeartbeatThreadSender != null) {
                try {
                    // The sender is joined first because it sends the disconnect request and
                    // closes the socket, which makes the receiver's blocking receive fail so that
                    // its join can return.
                    mHeartbeatThreadSender.join();
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                mHeartbeatThreadSender = null;
            }

            if (mHeartbeatThreadReceiver != null) {
                try {
                    mHeartbeatThreadReceiver.join();
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                mHeartbeatThreadReceiver = null;
            }
        }
    }

    /**
     * Broadcasts application-wide that the remote device went away, with dialogType as the
     * dialog_mode extra; the receiver passes 0.
     */
    final void sendDisconnectBroadcast(int dialogType)
    {
        Intent intent = new Intent("RemoteDeviceDisconnected");
        intent.putExtra("dialog_mode", dialogType);

        GameStationApplication.getInstance().sendBroadcast(intent);
    }
    
    /**
     * Stops any running login, then starts one against mSocketAddress with 15 as the second
     * argument, and returns that call's result.
     */
    final int  startLogin()
    {
        int result;

        // Busy-wait until the login helper is available
        while (mLoginImpl == null) {

        }

        mLoginImpl.stopLogin();
        result = mLoginImpl.startLogin(mSocketAddress, 15);
        return result;
    }
    
    /**
     * Parses the JSON body of a reply and turns changes into broadcasts. It returns -1 when the
     * body is empty or unparsable, 0 when the reply is handled, and, for a connect reply, the host
     * index itself when that index is MAX_PEOPLE_NUMBER or more. The body length is the header's
     * stated length minus 16, and the JSON is read from offset 36. For example, a stated length of
     * 16 gives 0, clears the last app id and returns -1.
     */
    final int  previousProcessHook(int mode, byte [] data)
    {
        int dataLength = RemoteEvent$Resolver.getDataLength(data) - 16;
        
        if(dataLength <= 0)
        {
            mLastApplicationID = -1;
            return -1;
        }
        
        String  jason = RemoteEvent$Resolver.getJasonData(data, 36, dataLength);

        Log.w(TAG,"jdoe miniStation json = " + jason);
        
        if(RemoteEvent.MSG_CONNECT_RESP == mode)
        {
            // An index of 0 marks this device as the main controller, and any other index below
            // the limit marks it as a sub controller.
            int idx = JsonEventBuilder.resolveHostModeJson(jason.getBytes());
            // An index of MAX_PEOPLE_NUMBER or more is passed straight back to the caller
            if(idx >= MAX_PEOPLE_NUMBER)
                return idx;
            
            boolean isMainController;
            if(idx != 0)
            {
                isMainController = false;
                Log.d(TAG, "jdoe(sub) this device is not sub-controller!");
            }
            else
            {
                isMainController = true;
                Log.d(TAG, "jdoe(main) this device is main-controller!");
            }
            
            // When the role flips and an auth state was already known, the auth state is reset and
            // an auth-changed broadcast with -1, -1 is sent. The rest of the reply is skipped, so
            // the next reply is compared against the unknown state.
            if(isMainController != GameStationApplication.mIsMainController)
            {
                GameStationApplication.mIsMainController = isMainController;
                
                if(mLastAuthState != -1)
                {
                    mLastAuthState = -1;
    
                    detectedMainControllerChanged(-1, -1);
                    return 0;
                }
            }
        }

        RemoteEventJson remote = JsonEventBuilder.resolveRemoteEventJson(jason.getBytes());

        if(null == remote)
        {
            mLastApplicationID = -1;
            return -1;
        }

        int current_auth = remote.getAuth();
        int current_idx = remote.getHost();
        
        if(mLastAuthState != current_auth){
            detectedMainControllerChanged(current_auth, current_idx);
        }

        mLastAuthState = current_auth;
        
        ApplicationInfor infor = remote.getAppInfor();
        
        if(null != infor)
            infor.getMode();
        
        // A changed app id, or failing that a changed mode, triggers one top-application
        // broadcast. detectedTopApplicationChanged records both values, so the same app is not
        // reported again.
        if(null != infor && infor.getId() != mLastApplicationID)
        {
            detectedTopApplicationChanged(infor);
        }
        else if(null != infor && infor.getMode() != mLastApplicationMode)
        {
            detectedTopApplicationChanged(infor);
        }

        return 0;
    }

    private void detectedMainControllerChanged(int auth, int idx)
    {
        Log.d(TAG, "jdoe detectedMainControllerChanged auth = " + auth + ", idx = " + idx);
        
        // Carries the raw auth and host index; -1 for both means the role changed and the auth
        // state was reset.
        mContext.sendBroadcast(new Intent("com.intent.action.authentication.changed")
        .putExtra("auth", auth)
        .putExtra("host", idx));
    }
    
    /**
     * Stores the new id and mode first, then updates the remote device record if there is one,
     * then broadcasts the resumed activity.
     */
    private void detectedTopApplicationChanged(ApplicationInfor infor)
    {
        mLastApplicationID = infor.getId();
        mLastApplicationMode = infor.getMode();

        GameDevice device = GameStationApplication.getInstance().getRemoteDevice();
        
        int mode;
        // A negative mode is reported as 1. For example, mode -1 is sent and stored on the device
        // as 1, while mLastApplicationMode keeps -1.
        if(infor.getMode() < 0)
            mode = 1;
        else
            mode = infor.getMode();
        
        if(null != device)
        {
            device.setLauncherAppType(infor.getType());
            device.setLauncherMode(mode);
            device.setLauncherAppName(infor.getName());
            device.setLauncherAppid(infor.getAppid());
        }
        
        Intent intent = new Intent("com.intent.action.activity.resumed");
        intent.putExtra("package", infor.getName());
        intent.putExtra("type", infor.getType());
        intent.putExtra("mode", mode);
        intent.putExtra("appid", infor.getAppid());

        mContext.sendBroadcast(intent);
    }
}
