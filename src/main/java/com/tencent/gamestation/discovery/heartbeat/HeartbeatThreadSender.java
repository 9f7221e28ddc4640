/*
 * Sends one request per second to the device address on port 19943. Its type follows the adapter's
 * mCurrentState: a connect request carrying this phone's name, model, OS release and unique id; a
 * heartbeat carrying the last application id; or a disconnect request. Every request uses one
 * session id, taken from the uptime at thread start. After a disconnect request, or when mUserStop
 * is set, the thread closes and clears the shared socket, which ends the receiver's blocking
 * receive.
 */
package com.tencent.gamestation.discovery.heartbeat;

import android.os.Build;
import android.os.SystemClock;
import android.util.Log;

import com.tencent.gamestation.common.utils.PhoneInfo;
import com.tencent.gamestation.discovery.heartbeat.data.JsonEventBuilder;
import com.tencent.gamestation.discovery.proctrol.event.RemoteEvent;
import com.tencent.gamestation.discovery.proctrol.event.RemoteEvent$Builder;
import com.tencent.gamestation.discovery.proctrol.event.XMessengerEvent;
import com.tencent.gamestation.discovery.proctrol.xconfig.PhoneInformationJson;
import com.tencent.gamestation.discovery.utils.Utils;

import java.net.DatagramPacket;
import java.net.InetAddress;
import java.net.UnknownHostException;

class HeartbeatThreadSender extends Thread {

    final HeartBeatUdpAdapter adapter;

    public HeartbeatThreadSender(HeartBeatUdpAdapter adapter, String name) {
        super(name);
        this.adapter = adapter;
    }

    @Override
    public void run() {
        Log.i(HeartBeatUdpAdapter.TAG, "HeartbeatThreadSender start run");

        boolean shouldstop = false;
        String ip = adapter.mSocketAddress.getAddress().getHostAddress();
        try {
            // Resolved once here; resetHeartBeatAddress may replace it later, and each pass reads
            // the current value.
            adapter.address = InetAddress.getByName(ip);
        }catch (UnknownHostException e){
            e.printStackTrace();
        }
        
        // Fixed for the thread's lifetime, so a restarted sender uses a new id.
        final long SESSION_ID = SystemClock.uptimeMillis();
        
        // The socket is tested on each pass; within these classes only this thread closes and
        // nulls it, just below.
        while (adapter.mSocket != null) {                    
            switch(adapter.mCurrentState)
            {
                case HeartBeatUdpAdapter.STATE_CONNECTING:
                    try
                    {
                        String deviceName = Utils.getDeviceName();
                        String deviceModel =  Utils.getDeviceMode();
                        String os = Build.VERSION.RELEASE;
                        // The OS release string fills both the os and the version fields.
                        String version = Build.VERSION.RELEASE;
                        
                        PhoneInformationJson json = new PhoneInformationJson(deviceName, deviceModel, os, version);

                        
                        String uuid = PhoneInfo.getuniqueId(adapter.mContext);
                        json.setUuid(uuid);

                        byte [] request = RemoteEvent$Builder.build(RemoteEvent.MSG_CONNECT_REQ, SESSION_ID, XMessengerEvent.buidPhoneInfoJSON(json).getBytes());
                        
                        DatagramPacket packet = new DatagramPacket(request, request.length, adapter.address, 19943);
                        // If building or sending throws, the error is swallowed, and the same
                        // request goes out again on the next pass one second later.
                        adapter.mSocket.send(packet);
                    }
                    catch (Exception e)
                    {
                        
                    }
                    
                    Log.w(HeartBeatUdpAdapter.TAG, "HeartbeatThreadSender state = STATE_CONNECTING");
                    break;
                case HeartBeatUdpAdapter.STATE_CONNECTED:
                    try
                    {
                        // The heartbeat echoes mLastApplicationID; the other arguments are fixed
                        // at 0, an empty string, -1 and -1.
                        byte [] request = RemoteEvent$Builder.build(RemoteEvent.MSG_HEARTBEAT_REQ, SESSION_ID, JsonEventBuilder.buidApplicationInfoJson(0, adapter.mLastApplicationID, "", -1, -1).getBytes());                
        
                        DatagramPacket packet = new DatagramPacket(request, request.length, adapter.address, 19943);
                        adapter.mSocket.send(packet);
                    }
                    catch (Exception e)
                    {
                        
                    }

                    Log.i(HeartBeatUdpAdapter.TAG, "HeartbeatThreadSender state = STATE_CONNECTED");
                    break;
                case HeartBeatUdpAdapter.STATE_DISCONNECTED:
                    try
                    {
                        // DISCONNECTED is reached through stopHeartBeatThead or a receive error;
                        // either way exactly one disconnect request is sent before the loop stops.
                        byte [] request = RemoteEvent$Builder.build(RemoteEvent.MSG_DISCONNECT_REQ, SESSION_ID, JsonEventBuilder.buidApplicationInfoJson(0, adapter.mLastApplicationID, "", -1, -1).getBytes());
                        
                        DatagramPacket packet = new DatagramPacket(request, request.length, adapter.address, 19943);
                        adapter.mSocket.send(packet);
                    }
                    catch (Exception e)
                    {
                        
                    }
    
                    Log.i(HeartBeatUdpAdapter.TAG, "HeartbeatThreadSender state = STATE_DISCONNECTED");
                    shouldstop = true;
                    break;
                default:
                    break;
            }
                     
            // Closing here releases the receiver, whose pending receive throws so that it exits.
            if (adapter.mUserStop || shouldstop) {                
                adapter.mSocket.close();
                adapter.mSocket = null;
                break;
            }                 
                    
            try {
                // An interrupt ends the loop without closing the socket.
                Thread.sleep(1000);
            } catch (InterruptedException e) {
                Log.w(HeartBeatUdpAdapter.TAG, "HeartbeatThreadSender e = " + e);
                break;
            }
        }

        // Clearing the slot lets a later startHeartBeatThread call create a fresh sender.
        adapter.mHeartbeatThreadSender = null;        
    }
}
