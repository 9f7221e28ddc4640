/*
 * Callbacks a Bluetooth slave pipe uses to report a stop or lost link.
 */
package com.tencent.gamestation.common.pipe;

public interface BluetoothSlavePipeHelper$DisconnectListener {
    void onConnectLost(BluetoothSlavePipe bluetoothSlavePipe);

    void onDisConnect(BluetoothSlavePipe bluetoothSlavePipe);
}
