package com.tencent.gamestation.operation.remotecontrol.sdk.vsusb;

import android.hardware.usb.UsbRequest;

import java.nio.ByteBuffer;
import java.util.Arrays;

/**
 * Commands of VrUsbDevice.CMD_LENGTH (64) bytes on the device's interrupt endpoints: sendMsg
 * writes to the OUT endpoint, readCommand queues one read on the IN endpoint.
 */
public class VrSensorMessage {
	private static final String TAG = "VrSensorMessage";
	private static final int SEND_TIMEOUT_MS = 100;
	private final VrUsbDevice mDevice;
	private final byte[] mSendBuffer = new byte[VrUsbDevice.CMD_LENGTH];
	private final ByteBuffer mRcvBuffer = ByteBuffer.allocate(VrUsbDevice.CMD_LENGTH);

	public VrSensorMessage(VrUsbDevice device) {
		mDevice = device;
	}

	/**
	 * Sends the first size bytes of data, split into zero-padded commands; null or size 0 sends one
	 * empty command. Returns the number of data bytes sent, or -1 when a transfer fails.
	 */
	public synchronized int sendMsg(byte[] data, int size) {
		int len = data == null ? 0 : Math.max(0, Math.min(size, data.length));
		int off = 0;
		do {
			int n = Math.min(len - off, VrUsbDevice.CMD_LENGTH);
			Arrays.fill(mSendBuffer, (byte) 0);
			if (n > 0) {
				System.arraycopy(data, off, mSendBuffer, 0, n);
			}
			if (mDevice.mDeviceConnection.bulkTransfer(mDevice.mEndpointOut, mSendBuffer,
					mSendBuffer.length, SEND_TIMEOUT_MS) < 0) {
				GlassConLog.saveLog(TAG, "send failed at " + off + "/" + len);
				return -1;
			}
			off += n;
		} while (off < len);
		return len;
	}

	/**
	 * Queues a read of one command. The request comes back from requestWait() with this message as
	 * its client data, and getRcvData() then returns what was read.
	 */
	public boolean readCommand(UsbRequest request) {
		mRcvBuffer.clear();
		request.setClientData(this);
		return request.queue(mRcvBuffer, VrUsbDevice.CMD_LENGTH);
	}

	public byte[] getRcvData() {
		return Arrays.copyOf(mRcvBuffer.array(), VrUsbDevice.CMD_LENGTH);
	}
}
