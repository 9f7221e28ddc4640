/*
 * Keeps the process-wide list of GameDevice records, which are found over Bluetooth, over SSDP by
 * IP, or taken from the adapter's bonded devices. DiscoveryManager finds or adds entries here as
 * scan results arrive. The add methods do not check for duplicates, so callers look a device up
 * first. Lookups search the list in order and return the first match, or null. The manager also
 * holds a "current device" selection and decides which discovery backends to use.
 */
package com.tencent.gamestation.device;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.text.TextUtils;

import com.tencent.gamestation.GameStationApplication;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Set;

public final class DeviceManager {
	public final static int DEVICE_ALL = 0;
	public final static int DEVICE_BLUETOOTH_ONLY = 1;
	public final static int DEVICE_SSDP_ONLY = 2;
	
	/**
	 * SSDP only over TCP, so DiscoveryManager then creates only an SsdpDiscovery.
	 */
	private final static int SUPPORT_TYPE = DEVICE_SSDP_ONLY;
	
	/**
	 * The singleton keeps the application context, so it does not hold on to the caller's context.
	 */
	public static synchronized DeviceManager getInstance(Context context) {
		if (sInstance == null) {
			Context app = context.getApplicationContext();
			sInstance = new DeviceManager(app);
		}
		
		return sInstance;
	}

	
	/**
	 * Building this directly instead of through getInstance gives an instance with its own,
	 * separate device list.
	 */
	public DeviceManager(Context context) {
		mContext = context;
		mBtAdapter = BluetoothAdapter.getDefaultAdapter();
	}
	
	/**
	 * With the Bluetooth connection type, Bluetooth discovery runs beside SSDP.
	 */
	public final int getSupportType() {
		// Any nonzero connection type yields SUPPORT_TYPE (2).
		return GameStationApplication.mConnectionType == 0 ? DEVICE_ALL : SUPPORT_TYPE;
	}
	
	public final BluetoothDevice getBluetoothDevice(String address) {
		BluetoothDevice device = null;
		// An address that fails the format check returns null instead of reaching getRemoteDevice,
		// which throws on malformed addresses.
		if (BluetoothAdapter.checkBluetoothAddress(address)) {
			device = mBtAdapter.getRemoteDevice(address);
		}
		return device;
	}
	
	/**
	 * A null or empty ip never matches, because devices with no IP are skipped.
	 */
	public final GameDevice findDevice(String ip) {
		for (GameDevice d : mGameDevices) {
			String tmp = d.getIp();
			if (!TextUtils.isEmpty(tmp) && tmp.equals(ip)) {
				return d;
			}
		}
		return null;
	}
	
	/**
	 * @param device
	 * @return null if device is not created
	 */
	public final GameDevice findDevice(BluetoothDevice device) {
		// BluetoothDevice.equals compares hardware addresses, so a separately obtained object for
		// the same address still matches.
		for (GameDevice d : mGameDevices) {
			BluetoothDevice tmp = d.getBluetoothDevice();
			if (tmp != null && tmp.equals(device)) {
				return d;
			}
		}
		return null;
	}
	
	public final GameDevice findDeviceByBluetoothAddress(String address) {
		for (GameDevice d : mGameDevices) {
			BluetoothDevice tmp = d.getBluetoothDevice();
			// The comparison is an exact string match, so the address must use the adapter's
			// format and letter case.
			if (tmp != null && tmp.getAddress().equals(address)) {
				return d;
			}
		}
		
		return null;
	}
	
	public final void setCurrentDevice(GameDevice d) {
		mCurrentDevice = d;
	}
	
	public final GameDevice getCurrentDevice() {
		return mCurrentDevice;
	}
	
	/**
	 * Always appends a new record; call findDevice first to avoid duplicates.
	 */
	public final GameDevice addDevice(BluetoothDevice device) {
		GameDevice gameDevice = new GameDevice(mContext, device);
		mGameDevices.add(gameDevice);
		return gameDevice;
	}
	
	public final GameDevice addDevice(String ip) {
		GameDevice gameDevice = new GameDevice(mContext, ip);
		mGameDevices.add(gameDevice);
		return gameDevice;
	}
	
	public final void clearUnknownDevices() {
		// Walks backwards so that removing index i does not shift the entries still to be checked.
		// Walking forwards over [A, B] with both unremembered would remove A and then skip B.
		for (int i = mGameDevices.size() - 1;i >=0; i--) {
			if (!mGameDevices.get(i).isRemembered()) {
				mGameDevices.remove(i);
			}
		}
	}
	
	public final void clearDevices() {
		mGameDevices.clear();
	}
	
	/**
	 * Drops a device only when it is unpaired and was not seen in the current scan; a bonded or
	 * visible device stays.
	 */
	public final void checkDevice(BluetoothDevice device) {
		if (device.getBondState() == BluetoothDevice.BOND_NONE) {
			GameDevice d = findDevice(device);
			if (d != null && !d.isVisiable()) {
				mGameDevices.remove(d);
			}
		}
	}
	
	/**
	 * Adds each bonded device that is not already listed. It returns true if at least one was
	 * added.
	 */
	final boolean addKnownDevices() {
		boolean add = false;
        Set<BluetoothDevice> pairedDevices = mBtAdapter.getBondedDevices();
        if (pairedDevices != null) {
            for (BluetoothDevice device : pairedDevices) {
                GameDevice d = findDevice(device);
                if (d == null) {
                	addDevice(device);
                	add = true;
                }
            }
        }
        
        return add;
	}
	
	// list of known devices
	private final List<GameDevice> mGameDevices = new ArrayList<GameDevice>();
	private final Context mContext;
	private GameDevice mCurrentDevice;
	private final BluetoothAdapter mBtAdapter;
	
	private static DeviceManager sInstance;
	
	/**
	 * Returns a snapshot list, so a caller can iterate while the list changes. The GameDevice
	 * objects inside are shared, not copied.
	 */
	public final synchronized Collection<GameDevice> getGameDevicesCopy() {
		return new ArrayList<GameDevice>(mGameDevices);
	}

}
