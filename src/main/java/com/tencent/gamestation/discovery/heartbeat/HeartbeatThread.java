/*
 * Runs the TCP heartbeat. It creates the adapter's socket, connects to the given host and port,
 * starts a login, then loops, sending a heartbeat request and reading the reply about once a
 * second. An exception in the loop ends it when the adapter's mUserStop is set; otherwise the
 * thread tears the socket down and retries after a ten-second pause, and a failed retry ends the
 * loop. On exit it broadcasts a disconnect, closes the socket and stops the login. The socket
 * lives in the adapter so that stopHeartBeatThead can close it from another thread.
 */
package com.tencent.gamestation.discovery.heartbeat;

import android.content.Intent;
import android.os.SystemClock;
import android.util.Log;

import com.tencent.gamestation.GameStationApplication;
import com.tencent.gamestation.discovery.proctrol.event.RemoteEvent;
import com.tencent.gamestation.discovery.proctrol.event.RemoteEvent$Header;
import com.tencent.gamestation.discovery.proctrol.event.RemoteEvent$Builder;
import com.tencent.gamestation.discovery.proctrol.event.RemoteEvent$Resolver;
import com.tencent.gamestation.discovery.utils.Utils;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;

class HeartbeatThread extends Thread {    
    
    private String mIpAddress;
    private int mPort;
    private DataInputStream mInputStream;
    private OutputStream mOutputStream;

    final HeartBeatAdapter adapter;

    public HeartbeatThread(HeartBeatAdapter adapter, String name, String ip, int port) {
        super(name);
        this.adapter = adapter;
        mIpAddress = ip;
        mPort = port;
    }

    @Override
    public void run() {
        Log.v(HeartBeatAdapter.TAG, "Heartbeat start run");
        initClient();
        // If the first connect fails, the loop never runs and the thread goes straight to the
        // disconnect broadcast.
        boolean connectResult = connectServer();
        
        while (connectResult) {
            try {
                byte[] request = RemoteEvent$Builder.build(RemoteEvent.MSG_HEARTBEAT_REQ, SystemClock.uptimeMillis());                
                mOutputStream.write(request);
                mOutputStream.flush();                   
                
                // A reply is read as a 16-byte header, then, for a heartbeat reply only, a 4-byte
                // length followed by that many payload bytes.
                byte[] header = new byte[16];
                byte[] len = new byte[4];
                if (mInputStream != null) {
                    mInputStream.readFully(header);    
                    RemoteEvent$Header his = RemoteEvent$Resolver.getHeader(header);                    
                    // Any other command is only logged; it does not count as an error.
                    if ((his == null) || (his.command != RemoteEvent.MSG_HEARTBEAT_RESP)) {
                        Log.w(HeartBeatAdapter.TAG, "command is not MSG_HEARTBEAT_RESP");
                    } else {
                        mInputStream.readFully(len);
                        int size = Utils.bytesToInt(len);                    
                        // A negative length is thrown as an IOException, so it takes the same
                        // reconnect path as a read failure.
                        if (size < 0) {
                            throw new IOException("invalid heartbeat payload length " + size);
                        }
                        // The payload is drained in chunks of at most 1024 bytes and not kept. For
                        // example, a size of 2500 is read as 1024, 1024 and 452 bytes, while a
                        // size of 0 allocates an empty buffer and reads nothing.
                        byte[] buffer = new byte[Math.min(size, 1024)];
                        int remaining = size;
                        while (remaining > 0) {
                            int chunk = Math.min(remaining, buffer.length);
                            mInputStream.readFully(buffer, 0, chunk);
                            remaining -= chunk;
                        }                    
                        Log.v(HeartBeatAdapter.TAG, "heartbeat status is correct !!!");
                    }
                }
                Thread.sleep(1000L);   
            } catch (Exception e) {
                Log.v(HeartBeatAdapter.TAG, "heartbeat error user stop: " + adapter.mUserStop);
                Log.v(HeartBeatAdapter.TAG, "heartbeat error and the e is " + e);
                // When the user has stopped the session, the exception comes from the closed
                // socket, and the loop ends without reconnecting.
                if (adapter.mUserStop) {
                    break;
                }
                connectResult = reconnectServer();                     
            }
        }
        sendHeartBeatErrorBroadcast();
        uninitClient();
        adapter.mLoginImpl.stopLogin();
    }

    /**
     * Replaces the adapter's socket with a new unconnected one that has Nagle off, address reuse
     * on and a 10-second read timeout; it returns false if any step throws.
     */
    public boolean initClient() {
        boolean result = true;
        Log.v(HeartBeatAdapter.TAG, "Heartbeat Socket start init");
        try {
            adapter.mSocket = new Socket();            
            adapter.mSocket.setTcpNoDelay(true);
            adapter.mSocket.setReuseAddress(true);
            adapter.mSocket.setSoTimeout(10 * 1000);
            Log.v(HeartBeatAdapter.TAG, "Heartbeat Socket init success");
        } catch (Exception e) {
            Log.e(HeartBeatAdapter.TAG, "Heartbeat Socket init fail and e is " + e);
            result = false;
        }     
        return result;
    }

    /**
     * Called both from this thread and from the adapter's stop method, where closing the socket
     * unblocks a read pending here. It returns false only if close throws.
     */
    public boolean uninitClient() {
        boolean result = true;
        Log.v(HeartBeatAdapter.TAG, "HeartBeatAdapter: Socket destroy end");
        try {
            if (adapter.mSocket != null) {
                adapter.mSocket.close();
                adapter.mSocket = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
            result = false;
        }
        return result;
    }

    /**
     * If the ten-second sleep is interrupted, the socket is not recreated. connectServer then
     * fails inside its try on the null socket and reports false.
     */
    private boolean reconnectServer() {
        boolean result = false;
        try {
            uninitClient();
            Thread.sleep(10000L);
            initClient();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        result = connectServer();
        return result;
    }

    /**
     * Connects with a 10-second timeout and opens both streams. It returns true once both succeed,
     * whatever the login result, which is only logged.
     */
    private boolean connectServer() {
        boolean result = false;
        try {
            adapter.isa = new InetSocketAddress(mIpAddress, mPort);
            adapter.mSocket.connect(adapter.isa, 10000);
        } catch (Exception e) {
            e.printStackTrace();
            return result;
        }
        Log.v(HeartBeatAdapter.TAG, "Heartbeat connect is success");

        try {
            mOutputStream = adapter.mSocket.getOutputStream();
            mInputStream = new DataInputStream(adapter.mSocket.getInputStream());
        } catch (Exception e) {
            Log.e(HeartBeatAdapter.TAG, "Socket get input/output stream failed", e);
            return result;
        }
       int loginResult = startLogin();
       Log.v(HeartBeatAdapter.TAG, "Loging result is " + loginResult);
       result = true;
       return result;
    }

    /**
     * Sent on every exit from run, including a user stop.
     */
    private void sendHeartBeatErrorBroadcast() {
        Log.v(HeartBeatAdapter.TAG,"Heartbeat is stop and send HeartBeatErrorBroadcast");
        Intent intent = new Intent("RemoteDeviceDisconnected");
        
        
        GameStationApplication.getInstance().sendBroadcast(intent);
    }

    /**
     * Stops any login in progress and starts a new one against the adapter's address, with 5 as
     * the second argument.
     */
    private int startLogin() {
        int result;

        // Busy-wait until the login helper is available
        while (adapter.mLoginImpl == null) {

        }

        adapter.mLoginImpl.stopLogin();
        result = adapter.mLoginImpl.startLogin(adapter.mSocketAddress,5);
        return result;
    }
}
