/*
 * Owns the shared state of a TCP heartbeat session and starts or stops the single worker thread
 * that runs it. The thread writes mSocket and isa into this object and reads mUserStop and
 * mLoginImpl from it.
 */
package com.tencent.gamestation.discovery.heartbeat;

import android.content.Context;

import com.tencent.gamestation.discovery.command.login.LoginCommandImpl;

import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.SocketAddress;

public class HeartBeatAdapter extends IStateCallback {

    public static final String TAG = "HeartBeatAdapter";
    private HeartbeatThread mHeartbeatThread;
    private Context mContext;

    InetSocketAddress mSocketAddress;
    InetSocketAddress isa = null;
    boolean mUserStop = false;

    LoginCommandImpl mLoginImpl;

    private static final String ACTION_NAME = "android.intent.action.ACTION_NAME";
    
    Socket mSocket;
    
    public HeartBeatAdapter(Context context, SocketAddress socketAddress) {
        mContext = context;
        mSocketAddress = (InetSocketAddress) socketAddress;
        mLoginImpl = LoginCommandImpl.getInstance(mContext);
    }

    public void startHeartBeatThread() {
        if (mHeartbeatThread == null) {
            mUserStop = false;
            String ip = mSocketAddress.getAddress().getHostAddress();
            // The thread targets only the host of the given address, on a fixed port, so the port
            // held in mSocketAddress is not used here.
            mHeartbeatThread = new HeartbeatThread(this, "HeartBeat", ip, 19943);
            mHeartbeatThread.start();
        }
    }
    
    public void stopHeartBeatThead() {
        if (mHeartbeatThread != null) {
            // Set before the socket is closed, so the exception the closed socket raises in the
            // thread ends its loop instead of starting a reconnect.
            mUserStop = true;
            mHeartbeatThread.uninitClient();           
            try {
                mHeartbeatThread.join();
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }        
        mHeartbeatThread = null;
    }        
}
