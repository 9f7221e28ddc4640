package com.tencent.gamestation.operation.remotecontrol.sdk.vsusb;

/**
 * A numbered logical channel on a VrUsbDevice. It can only open while the device has been
 * started, since it uses the device's send message.
 */
public class VrConSocket {
	private static final String TAG = "VrConSocket";
	private final VrUsbDevice mDevice;
	private final int mId;

	public VrConSocket(VrUsbDevice device, int id) {
		mDevice = device;
		mId = id;
	}

	public boolean open() {
		boolean ok = mDevice.sendSocket != null;
		GlassConLog.saveLog(TAG, "open socket " + mId + (ok ? "" : " failed: device not started"));
		return ok;
	}

	public int getId() {
		return mId;
	}
}
