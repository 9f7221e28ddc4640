/*
 * Disconnect listener the helper gives each pipe: on a deliberate stop or a lost link it removes
 * the pipe from the helper's list under the helper's lock, drops the state from connected (2) to
 * connecting (1) once no pipe remains, then posts a disconnect or connect-lost message to
 * observers outside the lock.
 */
package com.tencent.gamestation.common.pipe;

class BluetoothSlavePipeHelper$1 implements BluetoothSlavePipeHelper$DisconnectListener {
    final BluetoothSlavePipeHelper helper;

    BluetoothSlavePipeHelper$1(BluetoothSlavePipeHelper helper) {
        this.helper = helper;
    }

    @Override
    public void onDisConnect(BluetoothSlavePipe pipe) {
        synchronized (helper) {
            helper.mConnetionList.remove(pipe);
            if (helper.mConnetionList.isEmpty() && helper.mState == 2) {
                helper.mState = 1;
            }
        }
        helper.doDisconnectCallback(helper.mState, pipe);
    }

    @Override
    public void onConnectLost(BluetoothSlavePipe pipe) {
        synchronized (helper) {
            helper.mConnetionList.remove(pipe);
            if (helper.mConnetionList.isEmpty() && helper.mState == 2) {
                helper.mState = 1;
            }
        }
        helper.doConnectLostCallback(helper.mState, Constant.PIPE_LOST, pipe);
    }
}
