package com.tencent.gamestation.operation.remotecontrol.sdk.vsusb;

/**
 * Receives each command read from the USB device, on the reading thread.
 */
public interface VSControllerListner {
	void onGetData(byte[] data);
}
