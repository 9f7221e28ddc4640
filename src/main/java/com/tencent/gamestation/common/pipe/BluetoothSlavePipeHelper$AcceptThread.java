/*
 * Listens for incoming Bluetooth connections for the helper on its own thread. The constructor
 * opens the RFCOMM server socket with the helper's UUID, and run accepts clients until that socket
 * is closed or fails. Each client is wrapped in a BluetoothSlavePipe that is added to the helper's
 * list, marks the helper connected and is handed to observers without being started.
 */
package com.tencent.gamestation.common.pipe;

import android.bluetooth.BluetoothSocket;
import android.util.Log;

import java.io.IOException;

class BluetoothSlavePipeHelper$AcceptThread extends Thread {
    final BluetoothSlavePipeHelper helper;

    public BluetoothSlavePipeHelper$AcceptThread(BluetoothSlavePipeHelper helper) {
        this.helper = helper;
        try {
            helper.mServerSocket = helper.mAdapter.listenUsingRfcommWithServiceRecord("SPP", BluetoothSlavePipeHelper.mUuid);
        } catch (IOException e) {
            Log.e("BluetoothSlavePipeHelper", "Socket listen() failed", e);
        }
    }

    @Override
    public void run() {
        BluetoothSocket socket;
        setName("BluetoothAcceptThread");
        while (helper.mServerSocket != null) {
            try {
                // Blocks until a client connects; cancel closing the socket makes it throw, so a
                // deliberate close is also reported as SERVER_LOST with the helper as the message
                // object.
                socket = helper.mServerSocket.accept();
            } catch (IOException e) {
                cancel();
                helper.doConnectLostCallback(helper.mState, Constant.SERVER_LOST, helper);
                return;
            }
            BluetoothSlavePipe pipe = new BluetoothSlavePipe(socket, helper.mDisconnectListener);
            synchronized (helper) {
                helper.mConnetionList.add(pipe);
                helper.mState = 2;
            }
            helper.doConnectedCallback(pipe);
        }
    }

    public void cancel() {
        if (helper.mServerSocket != null) {
            try {
                helper.mServerSocket.close();
            } catch (IOException e) {
                Log.e("BluetoothSlavePipeHelper", "close() of server socket failed", e);
            }
            helper.mServerSocket = null;
        }
    }
}
