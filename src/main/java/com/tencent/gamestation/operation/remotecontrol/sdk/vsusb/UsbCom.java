/*
 * Finds an attached USB device with a suitable interface, claims that interface and hands the
 * opened connection to a VrUsbDevice, which sendData then writes packets through. open() scans the
 * device list and asks for permission when it is missing. The receiver, registered once a matching
 * device turns up, calls open() again when permission is granted or a device attaches, and calls
 * disconnect() when the held device detaches. connect sets mUsbDevice, mConnection and mInterface
 * together and disconnect clears them together, under the object's lock; a non-null mDevice means
 * the link is up.
 */
package com.tencent.gamestation.operation.remotecontrol.sdk.vsusb;

import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.hardware.usb.UsbConstants;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbDeviceConnection;
import android.hardware.usb.UsbEndpoint;
import android.hardware.usb.UsbInterface;
import android.hardware.usb.UsbManager;
import android.os.Build;

import java.util.HashMap;

/**
 * USB link to the box, the phone being the USB host: the first attached device with an interface
 * that has an interrupt IN and an interrupt OUT endpoint. UsbConnected is true while the link is
 * up; with no such device attached (or no USB host support) nothing connects.
 */
public class UsbCom implements VSControllerListner {
	private static final String TAG = "UsbCom";
	/**
	 * Broadcast the permission dialog sends back; the intent is limited to this package, so only
	 * this app's receiver gets it.
	 */
	private static final String ACTION_USB_PERMISSION = "com.tencent.gamestation.USB_PERMISSION";

	/**
	 * Written under the lock in connect and disconnect; volatile so threads that don't hold the
	 * lock see the latest value.
	 */
	public static volatile boolean UsbConnected = false;

	/**
	 * The application context when there is one, so the receiver registration outlives any
	 * Activity that created this object.
	 */
	private final Context mContext;
	private final UsbManager mUsbManager;
	private UsbDevice mUsbDevice;
	private UsbDeviceConnection mConnection;
	private UsbInterface mInterface;
	private VrUsbDevice mDevice;
	/**
	 * Guards against registering the receiver twice and against unregistering one that was never
	 * registered, which the framework rejects with an exception.
	 */
	private boolean mReceiverRegistered = false;

	private final BroadcastReceiver mReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			UsbDevice device = intent.getParcelableExtra(UsbManager.EXTRA_DEVICE);
			if (ACTION_USB_PERMISSION.equals(action)) {
				// On a grant, open() rescans the device list rather than using the device from the
				// intent, and connects because mDevice is still null.
				if (intent.getBooleanExtra(UsbManager.EXTRA_PERMISSION_GRANTED, false)) {
					open();
				} else {
					GlassConLog.saveLog(TAG, "permission denied for " + device);
				}
			} else if (UsbManager.ACTION_USB_DEVICE_ATTACHED.equals(action)) {
				// If a link is already up, open() returns at once, so a second device attaching
				// never replaces the held one.
				open();
			} else if (UsbManager.ACTION_USB_DEVICE_DETACHED.equals(action)) {
				synchronized (UsbCom.this) {
					// Taking the lock keeps a detach from interleaving with open or sendData; a
					// detach of any other device leaves the link alone.
					if (device != null && device.equals(mUsbDevice)) {
						disconnect();
					}
				}
			}
		}
	};

	public UsbCom(Context context) {
		mContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
		// Can be null where the platform has no USB service; open() checks for that before using
		// it.
		mUsbManager = (UsbManager) mContext.getSystemService(Context.USB_SERVICE);
	}

	/**
	 * Connects to the first suitable device. Without permission it asks the user and connects
	 * when granted. Returns whether the link is up now.
	 */
	public synchronized boolean open() {
		if (mDevice != null) {
			return true;
		}
		HashMap<String, UsbDevice> devices = mUsbManager != null ? mUsbManager.getDeviceList() : null;
		if (devices == null) {
			return false;
		}
		for (UsbDevice device : devices.values()) {
			UsbInterface intf = findInterface(device);
			if (intf == null) {
				continue;
			}
			// Registration happens only after a matching device is found, so with none attached at
			// the first open() nothing listens for later attaches.
			registerReceiver();
			if (!mUsbManager.hasPermission(device)) {
				// From API 31 a PendingIntent must state its mutability; it has to be mutable
				// because the system adds the device and the grant result as extras.
				int flags = Build.VERSION.SDK_INT >= 31 ? PendingIntent.FLAG_MUTABLE : 0;
				Intent intent = new Intent(ACTION_USB_PERMISSION).setPackage(mContext.getPackageName());
				mUsbManager.requestPermission(device, PendingIntent.getBroadcast(mContext, 0, intent, flags));
				GlassConLog.saveLog(TAG, "asked permission for " + device.getDeviceName());
				// Stops at the first matching device that lacks permission; the receiver calls
				// open() again when the user answers.
				return false;
			}
			// If claiming or setting up this device fails, the loop moves on to the next device.
			if (connect(device, intf)) {
				return true;
			}
		}
		return false;
	}

	public synchronized void close() {
		// Unregistering before disconnect keeps an attach broadcast from reopening the link while
		// it is being torn down.
		if (mReceiverRegistered) {
			mContext.unregisterReceiver(mReceiver);
			mReceiverRegistered = false;
		}
		disconnect();
	}

	/**
	 * Sends one packet to the box; does nothing while not connected.
	 */
	public synchronized void sendData(byte[] data) {
		if (mDevice != null && data != null) {
			mDevice.sendEventPacket(data, data.length);
		}
	}

	@Override
	public void onGetData(byte[] data) {
		GlassConLog.saveLog(TAG, "received " + (data != null ? data.length : 0) + " bytes");
	}

	/**
	 * Returns the first interface with at least one interrupt endpoint in each direction. For
	 * example, interface 0 with only an interrupt IN endpoint and interface 1 with IN and OUT give
	 * interface 1; bulk and isochronous endpoints are not counted.
	 */
	private static UsbInterface findInterface(UsbDevice device) {
		for (int i = 0; i < device.getInterfaceCount(); i++) {
			UsbInterface intf = device.getInterface(i);
			boolean in = false, out = false;
			for (int j = 0; j < intf.getEndpointCount(); j++) {
				UsbEndpoint ep = intf.getEndpoint(j);
				if (ep.getType() == UsbConstants.USB_ENDPOINT_XFER_INT) {
					if (ep.getDirection() == UsbConstants.USB_DIR_OUT) {
						out = true;
					} else {
						in = true;
					}
				}
			}
			if (in && out) {
				return intf;
			}
		}
		return null;
	}

	private boolean connect(UsbDevice device, UsbInterface intf) {
		UsbDeviceConnection connection = mUsbManager.openDevice(device);
		if (connection == null) {
			return false;
		}
		// With force set to true, a kernel driver bound to the interface is detached so it can be
		// claimed.
		if (!connection.claimInterface(intf, true)) {
			connection.close();
			return false;
		}
		try {
			mDevice = new VrUsbDevice(mContext, connection, intf, this);
		} catch (RuntimeException e) {
			GlassConLog.saveLog(TAG, "device setup failed: " + e);
			// On setup failure the interface is released and the connection closed, so a later
			// open() can claim the device again.
			connection.releaseInterface(intf);
			connection.close();
			return false;
		}
		mDevice.start();
		mUsbDevice = device;
		mConnection = connection;
		mInterface = intf;
		UsbConnected = true;
		GlassConLog.saveLog(TAG, "connected to " + device.getDeviceName());
		return true;
	}

	private void disconnect() {
		// The flag drops first, so readers see the link as down before the device and connection
		// are torn down.
		UsbConnected = false;
		if (mDevice != null) {
			mDevice.stop();
			mDevice = null;
		}
		if (mConnection != null) {
			// The interface is released before the connection closes, which is the reverse of the
			// order used in connect.
			mConnection.releaseInterface(mInterface);
			mConnection.close();
			mConnection = null;
			GlassConLog.saveLog(TAG, "disconnected");
		}
		mUsbDevice = null;
		mInterface = null;
	}

	private void registerReceiver() {
		if (mReceiverRegistered) {
			return;
		}
		IntentFilter filter = new IntentFilter(ACTION_USB_PERMISSION);
		filter.addAction(UsbManager.ACTION_USB_DEVICE_ATTACHED);
		filter.addAction(UsbManager.ACTION_USB_DEVICE_DETACHED);
		// From API 33 the receiver is registered as not exported, so only this app and the system
		// can deliver the permission action; the system USB broadcasts still arrive.
		if (Build.VERSION.SDK_INT >= 33) {
			mContext.registerReceiver(mReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
		} else {
			mContext.registerReceiver(mReceiver, filter);
		}
		mReceiverRegistered = true;
	}
}
