/*
 * Runs device discovery and reports the results to registered callbacks. On construction it
 * creates the discovery backends chosen by DeviceManager's support type. startDiscovery registers
 * mHandler with each backend, and that handler turns backend messages into GameDevice entries in
 * DeviceManager and into callback calls. A found device is merged by Bluetooth identity where
 * possible, and SSDP results also provide an IP, a Wi-Fi MAC and a platform name. onDiscoveryEnd
 * goes out only once no backend still reports that it is discovering. Backends send messages only
 * after startDiscovery, so callbacks should be registered before it.
 */
package com.tencent.gamestation.device;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public class DiscoveryManager {

	private final static String TAG = "DiscoveryManager";
	private final int mDiscoveryType;
	private static DiscoveryManager sInstance = null;
	private final Context mContext;
	/* several discovery types may share the same manager */
	private final List<IDiscovery> mDiscovery;
	final List<IDiscoveryCallback> mDiscoveryCallbackList;
	final DeviceManager mDeviceManager;
	/**
	 * Guards mDiscoveryCallbackList during register, unregister and the two dispatch methods.
	 */
	private Object mLock;
	private Set<GameDevice> mRememberedDevice;
	
	/**
	 * The no-argument Handler binds to the looper of the thread that creates this manager, so all
	 * backend messages are handled on that thread.
	 */
	private final Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			GameDevice d = null;
			switch (msg.what) {
			case IDiscovery.MESSAGE_DEVICE_FOUND :
				switch (msg.arg1) {
				case IDiscovery.DEVICE_TYPE_BLUETOOTH :
					BluetoothDevice device = (BluetoothDevice) msg.obj;
					d = mDeviceManager.findDevice(device);
					if (d == null) {
						d = mDeviceManager.addDevice(device);
						Log.d(TAG, "Created new GameDevice: " + d);
					}

					// Marks the device as seen in this scan; DeviceAdapter then shows the scanning
					// icon, and DeviceManager.checkDevice keeps the entry.
					d.setVisiable(true);
					dispatchDeviceFound(d);
					break;
				case IDiscovery.DEVICE_TYPE_WIFI : // found over SSDP
					IDiscovery.DeviceInfo info = (IDiscovery.DeviceInfo) msg.obj;
					String ip = info.mIp;
					String name = info.mName;
					String mac = null;
					String platform = null;
					BluetoothDevice btDevice = null;
					// The UUID is read by position: characters 0–16 hold a Bluetooth address,
					// 17–33 a Wi-Fi MAC, and anything from 34 on the platform, so 34 characters
					// are needed before the MAC and platform are read.
					if (info.mUuid.length() >= 34) {
						// BT + WIFI + Platform
						mac = info.mUuid.substring(17, 34);
						platform = info.mUuid.substring(34, info.mUuid.length());
					}
					// The Bluetooth part is used only while the adapter is on. A malformed address
					// gives a null btDevice from getBluetoothDevice.
					if (BluetoothAdapter.getDefaultAdapter().getState() == BluetoothAdapter.STATE_ON
							&& info.mUuid.length() >= 17) {
						String btAddress = info.mUuid.substring(0, 17);
						btDevice = mDeviceManager
								.getBluetoothDevice(btAddress);
					}

					// A Bluetooth match reuses or creates the record keyed by that device and
					// attaches a non-empty IP. Without one, a record holding only an IP is added
					// when ip is non-null.
					if (btDevice != null) {
						d = mDeviceManager.findDevice(btDevice);
						if (d == null) {
							d = mDeviceManager.addDevice(btDevice);
							if (!TextUtils.isEmpty(ip)) {
								d.setIp(ip);
							}
						} else {
							if (!TextUtils.isEmpty(ip)) {
								d.setIp(ip);
							}
						}
					} else if (ip != null) {
						d = mDeviceManager.addDevice(ip);
					}

					if (d == null) {
						break;
					}

					if (platform != null) {
						// For this platform the MAC loses its colons, and the last six hex digits
						// are appended: "AA:BB:CC:DD:EE:FF" becomes "AABBCCDDEEFF", and the name
						// becomes "rk3288_DDEEFF".
						if (platform.equals("rk3288")) {
							if (mac != null) {
								mac = mac.replace(":", "");
							}
							if (mac != null && mac.length() >= 12) {
								platform = platform + "_"
										+ mac.substring(6, 12);
							}
						}
						// The name and MAC are set only when the UUID was long enough to contain a
						// platform part.
						d.setName(platform);
						d.setWifiMac(mac);
					}

					dispatchDeviceFound(d);
					break;
				}
				break;
			case IDiscovery.MESSAGE_DISCOVERY_END :
				Log.d(TAG, "Receive MESSAGE_DISCOVERY_END from " + msg.obj.getClass().getName());
				// Each backend sends its own end message, so callbacks hear of the end once, after
				// the last active backend stops. For BluetoothDiscovery this reads the adapter's
				// live state.
				if (!isDiscovering()) {
					dispatchDiscoveryEnd();
				} else {
					// wait for another message
				}
				break;
			case IDiscovery.MESSAGE_BOND_STATE_CHANGE :
				BluetoothDevice device = (BluetoothDevice) msg.obj;
            	// Every callback is told about the bond change, but only if the device already has
            	// a record; unknown devices are ignored.
            	for (IDiscoveryCallback l : mDiscoveryCallbackList) {
            	     d = mDeviceManager.findDevice(device);
            		 if (d != null) {
            			 l.onBondStateChange(d);
            		 }
            	 }
            	 break;
			default:
			}
		}
	};

	public DiscoveryManager(Context context) {
		mContext = context;
		mDiscovery = new ArrayList<IDiscovery>();
		mLock = new Object();
		mDiscoveryCallbackList = new ArrayList<IDiscoveryCallback>();

		mDeviceManager = DeviceManager.getInstance(mContext);

		// DEVICE_ALL creates both backends; any other type value creates none.
		mDiscoveryType = mDeviceManager.getSupportType();
		if (mDiscoveryType == DeviceManager.DEVICE_BLUETOOTH_ONLY) {
			mDiscovery.add(new BluetoothDiscovery(mContext));
		} else if (mDiscoveryType == DeviceManager.DEVICE_SSDP_ONLY) {
			mDiscovery.add(new SsdpDiscovery(mContext));
		} else if (mDiscoveryType == DeviceManager.DEVICE_ALL) {
			mDiscovery.add(new SsdpDiscovery(mContext));
			mDiscovery.add(new BluetoothDiscovery(mContext));
		}
	}

	public static DiscoveryManager getInstance(Context context) {
		synchronized (DiscoveryManager.class) {
			if (sInstance == null) {
				Context app = context.getApplicationContext();
				sInstance = new DiscoveryManager(app);
			}
		}

		return sInstance;
	}

	public boolean isDiscovering() {
		for (IDiscovery discovery : mDiscovery) {
			if (discovery.isDiscovering()) {
				Log.d(TAG, discovery.getClass().getName() + " is discovering");
				return true;
			}
		}
		return false;
	}

	/**
	 * Registration repeats on every start. BluetoothDiscovery stores observers in a set, so it
	 * still delivers each event once.
	 */
	public void startDiscovery() {
		for (IDiscovery discovery : mDiscovery) {
			discovery.registerDiscoveryObserver(mHandler);
			// when discovery is complete, objects implemented IDiscovery should send a message to DiscoveryManager
			discovery.startDiscovery();
		}
	}

	/**
	 * The handler stays registered, so broadcasts that arrive later are still handled.
	 */
	public void cancelDiscovery() {
		for (IDiscovery discovery : mDiscovery) {
			discovery.cancelDiscovery();
		}
	}

	public Set<GameDevice> getRememberedDevice() {
		return mRememberedDevice;
	}
	
	public void registerDiscoveryCallback(IDiscoveryCallback callback) {
		synchronized (mLock) {
			mDiscoveryCallbackList.add(callback);
		}
	}

	public void unRegisterDiscoveryCallback(IDiscoveryCallback callback) {
		synchronized (mLock) {
			mDiscoveryCallbackList.remove(callback);
		}
	}

	/**
	 * Callbacks run while mLock is held.
	 */
	public void dispatchDeviceFound(GameDevice device) {
		synchronized (mLock) {
			for (IDiscoveryCallback l : mDiscoveryCallbackList) {
				l.onDeviceFound(device);
			}
		}
	}

	public void dispatchDiscoveryEnd() {
		synchronized (mLock) {
			for (IDiscoveryCallback l : mDiscoveryCallbackList) {
				l.onDiscoveryEnd();
			}
		}
	}
}
