/*
 * Receives UDP replies on the adapter's socket and drives the session state from them. Each
 * datagram goes into one reused 1024-byte buffer, and its header command picks the branch. A
 * connect reply that arrives while not yet connected moves the adapter to CONNECTED, records the
 * header's rNum, saves the state and logs in. A disconnect reply is only parsed. A heartbeat reply
 * is parsed and may update the launcher mode. Any exception, including the receive timeout or the
 * socket closing, marks the session disconnected, saves that, broadcasts the loss and ends the
 * thread.
 */
package com.tencent.gamestation.discovery.heartbeat;

import android.content.Intent;
import android.util.Log;

import com.tencent.gamestation.GameStationApplication;
import com.tencent.gamestation.common.preferences.SharedPreferencesUtil;
import com.tencent.gamestation.discovery.proctrol.event.RemoteEvent;
import com.tencent.gamestation.discovery.proctrol.event.RemoteEvent$Header;
import com.tencent.gamestation.discovery.proctrol.event.RemoteEvent$Resolver;

import java.net.DatagramPacket;

class HeartbeatThreadReceiver extends Thread {

    final HeartBeatUdpAdapter adapter;

    public HeartbeatThreadReceiver(HeartBeatUdpAdapter adapter, String name) {
        super(name);
        this.adapter = adapter;
    }

    @Override
    public void run() {
        Log.i(HeartBeatUdpAdapter.TAG, "HeartbeatThreadReceiver start run");
        // getData returns this whole buffer, so parsing relies on the lengths in the header rather
        // than on the datagram's size.
        byte[] buffer = new byte[1024];
        DatagramPacket packet = new DatagramPacket(buffer, buffer.length);
        
        while (adapter.mSocket != null) {
            try
            {
                adapter.mSocket.receive(packet);

                RemoteEvent$Header header = RemoteEvent$Resolver.getHeader(packet.getData());
                // A datagram without a readable header is skipped, and the loop waits for the next
                // one.
                if (header == null) {
                    continue;
                }
                switch (header.command) {
                    case RemoteEvent.MSG_CONNECT_RESP:
                        {
                            // Connect replies that arrive once the session is connected are
                            // ignored.
                            if (HeartBeatUdpAdapter.STATE_CONNECTED != adapter.mCurrentState) {
                                int idx = adapter.previousProcessHook(RemoteEvent.MSG_CONNECT_RESP, packet.getData());
                                // An index of 8 or more broadcasts over-limit and returns from run
                                // directly. The slot clean-up at the end of run is skipped, and
                                // the state is left as it was.
                                if(idx >= 8)
                                {
                                    Intent intent1 = new Intent("android.intent.action.OVER_LIMIT");
                                    adapter.mContext.sendBroadcast(intent1);
                                    
                                    return;
                                }

                                Log.i(HeartBeatUdpAdapter.TAG, "MSG_CONNECT_RESP state = STATE_CONNECTED");
        
                                adapter.mCurrentState = HeartBeatUdpAdapter.STATE_CONNECTED;
                                HeartBeatUdpAdapter.rNum = RemoteEvent$Resolver.getRnum(packet.getData());
                                
                                SharedPreferencesUtil.write(adapter.mContext, "heartbeat_state", 1);
            
                                // Login runs here unless an earlier receive error has set
                                // hasLogin.
                                if(!adapter.hasLogin)
                                {
                                    int result = adapter.startLogin();
                                    Log.i(HeartBeatUdpAdapter.TAG, "login result is " + result);
                                }
            
                                Intent intent = new Intent("RemoteDeviceConnected");
                                Log.d(HeartBeatUdpAdapter.TAG, "HeartbeatThreadReceiver sendBroadcast(intent1)");
                                GameStationApplication.getInstance().sendBroadcast(intent);
                            }
                        }
                        break;
                    case RemoteEvent.MSG_DISCONNECT_RESP:
                            adapter.previousProcessHook(RemoteEvent.MSG_DISCONNECT_RESP, packet.getData());
                            Log.i(HeartBeatUdpAdapter.TAG, "MSG_DISCONNECT_RESP state = STATE_DISCONNECTED");
                        break;
                    case RemoteEvent.MSG_HEARTBEAT_RESP:
                            // A reply from a host other than the current device's address triggers
                            // a disconnect broadcast but is still processed below.
                            if(!packet.getAddress().getHostAddress().equals(adapter.mSocketAddress.getAddress().getHostAddress()))
                            {
                                Intent intent = new Intent("RemoteDeviceDisconnected");
                                GameStationApplication.getInstance().sendBroadcast(intent);
                            }

                            // For heartbeat replies previousProcessHook returns either 0 or -1.
                            // Only on -1, meaning no usable JSON body, is the working mode read
                            // from the binary reply.
                            if(0 != adapter.previousProcessHook(RemoteEvent.MSG_HEARTBEAT_RESP, packet.getData()))
                            {
                                long state = RemoteEvent$Resolver.getWorkingMode(packet.getData());
                                Log.i(HeartBeatUdpAdapter.TAG, "MSG_HEARTBEAT_RESP state = STATE_CONNECTED mode = " + state);

                                // Only modes 0 and 1 are applied, and mode 0 also marks the
                                // launcher as on top. For example, state 1 with a stored mode of 0
                                // sets mode 1, clears the on-top flag and broadcasts a resumed
                                // event with an empty package.
                                if(state == 0L || state == 1L)
                                {
                                    int mode = (int) (state & 0xffL);
                                    if(mode != GameStationApplication.getInstance().getRemoteDevice().getLauncherMode())
                                    {
                                        Log.d(HeartBeatUdpAdapter.TAG, "MSG_HEARTBEAT_RESP change mode to : "+ mode);


                                        GameStationApplication.getInstance().getRemoteDevice().setLauncherMode(mode);
                                        GameStationApplication.getInstance().getRemoteDevice().setLuncherAtTop((mode == 0) ? true : false);
                                        Intent intent = new Intent("com.intent.action.activity.resumed");
                                        intent.putExtra("package", "");
                                        intent.putExtra("type", 0);
                                        intent.putExtra("mode", mode);
                                        adapter.mContext.sendBroadcast(intent);
                                    }
                                }
                            }
                            break;
                    default:
                        break;
                }
            }
            catch (Exception e)
            {
                adapter.mCurrentState = HeartBeatUdpAdapter.STATE_DISCONNECTED;

                Log.w(HeartBeatUdpAdapter.TAG, "HeartBeat error user_stop = " + adapter.mUserStop);
                Log.w(HeartBeatUdpAdapter.TAG, "HeartBeat error e = " + e);

                // Set here so that a later connect reply, handled by a new receiver, does not
                // start a login again.
                adapter.hasLogin = true;

                SharedPreferencesUtil.write(adapter.mContext, "heartbeat_state", 2);
                adapter.sendDisconnectBroadcast(0);

                break;
            }
        }
        
        // Lets the next startHeartBeatThread call create a fresh receiver.
        adapter.mHeartbeatThreadReceiver = null;
    }
}
