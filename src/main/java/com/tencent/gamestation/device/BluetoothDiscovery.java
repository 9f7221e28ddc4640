/*
 * Runs Bluetooth device discovery through the default adapter and forwards its results. The
 * constructor registers a broadcast receiver for four actions: device found, discovery finished,
 * bond state changed and adapter state changed. The receiver turns each of these broadcasts into a
 * Message for every Handler in mHandlerSet. startDiscovery and cancelDiscovery set the
 * mIsDiscovering flag, which records whether a caller wants discovery running. The receiver reads
 * that flag to restart scanning when the adapter comes back on. A handler gets only the events
 * that arrive after it has been registered.
 */
package com.tencent.gamestation.device;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Message;
import android.os.Parcelable;
import android.util.Log;

import java.util.HashSet;
import java.util.Set;

public class BluetoothDiscovery implements IDiscovery {
	private final static String TAG = "BluetoothDiscovery";
	
    private final BluetoothAdapter mBtAdapter;
    private final Context mContext;
    private final boolean mIsSearching = false;

    /**
     * Observers that receive every relayed event. Because this is a set, registering the same
     * Handler twice still delivers each message to it once.
     */
    final Set<Handler> mHandlerSet;
    
	BluetoothDiscovery(Context context) {
		mBtAdapter = BluetoothAdapter.getDefaultAdapter();
		
		mContext = context;
		IntentFilter filter = new IntentFilter();
		filter.addAction(BluetoothAdapter.ACTION_STATE_CHANGED);
		filter.addAction(BluetoothAdapter.ACTION_DISCOVERY_FINISHED);
		filter.addAction(BluetoothDevice.ACTION_FOUND);
		filter.addAction(BluetoothDevice.ACTION_BOND_STATE_CHANGED);
		// With a null context the receiver is never registered, so no handler ever gets a message.
		if (mContext != null) {
			mContext.registerReceiver(mReceiver, filter);
		}
		
		mHandlerSet = new HashSet<Handler>();
	}
	
	/**
	 * Instance field initializers run before the constructor body, so this receiver already exists
	 * when the constructor registers it.
	 */
	private final BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // When discovery finds a device
            if (BluetoothDevice.ACTION_FOUND.equals(action)) {
                // Get the BluetoothDevice object from the Intent
                BluetoothDevice device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
                Log.d(TAG, "ACTION_FOUND " + device.getName() + " state " + device.getBondState());
                // The UUID extra is only logged; it is not passed on to handlers.
                Parcelable[] uuidExtra = intent.getParcelableArrayExtra(BluetoothDevice.EXTRA_UUID);
                if (uuidExtra != null) {
                    for (Parcelable p : uuidExtra) {
                        Log.d(TAG, "Support UUID " + p.toString());
                    }
                }
                for (Handler handler : mHandlerSet) {
                    // arg1 tells DiscoveryManager which branch of MESSAGE_DEVICE_FOUND to take,
                    // and obj carries the BluetoothDevice itself.
                    Message msg = handler.obtainMessage(MESSAGE_DEVICE_FOUND, DEVICE_TYPE_BLUETOOTH, -1, device);
                    msg.sendToTarget();
                }
            } else if (BluetoothAdapter.ACTION_DISCOVERY_FINISHED.equals(action)) {
            	for (Handler handler : mHandlerSet) {
                    // Here "this" is the anonymous receiver, so obj is the receiver object;
                    // DiscoveryManager logs its class name.
                    Message msg = handler.obtainMessage(MESSAGE_DISCOVERY_END, this);
                    msg.sendToTarget();
            	}
            } else if (BluetoothDevice.ACTION_BOND_STATE_CHANGED.equals(action)) {
                BluetoothDevice device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
            	for (Handler handler : mHandlerSet) {
                    // arg1 carries the device's new bond state.
                    Message msg = handler.obtainMessage(MESSAGE_BOND_STATE_CHANGE, device.getBondState(), -1, device);
                    msg.sendToTarget();
            	}
            	
            } else if (BluetoothAdapter.ACTION_STATE_CHANGED.equals(action)) {
            	// If the state extra is missing, -1 is used and the switch takes the default
            	// branch.
            	int state = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, -1);
            	Log.d(TAG, "BT state = " + state);
            	switch (state) {
            	case BluetoothAdapter.STATE_ON:
            		// Scanning is restarted only if a caller started discovery and has not
            		// cancelled it, and the adapter is not already scanning.
            		if (mIsDiscovering) {
            			if (!mIsDiscovering || mBtAdapter.isDiscovering()) {
            				return;
            			}
            			// recover bluetooth discovery if needed
            			mBtAdapter.startDiscovery();
            		}
            		break;
            	default:
            		break;
            	}
            }
        }
    };

	/**
	 * Holds what the caller asked for, which can differ from what the adapter is doing:
	 * isDiscovering reports the adapter's live state, not this flag.
	 */
	boolean mIsDiscovering = false;
	@Override
	public boolean isDiscovering() {
		Log.d(TAG, "isDiscovering " + mBtAdapter.isDiscovering());
		return mBtAdapter.isDiscovering();
	}

	@Override
	public void startDiscovery() {
		// Repeated calls do nothing until cancelDiscovery clears the flag. The adapter is started
		// only when it is idle.
		if (!mIsDiscovering) {
			Log.d(TAG, "mIsDiscovering");
			if (!mBtAdapter.isDiscovering()) {
				Log.d(TAG, "startDiscovery");
				mBtAdapter.startDiscovery();
			}
			mIsDiscovering = true;
		}
	}

	@Override
	public void cancelDiscovery() {
		// The adapter is stopped only if this object had started discovery; a scan begun elsewhere
		// is left running.
		if (mIsDiscovering) {
			Log.d(TAG, "cancelDiscovery");
			if (mBtAdapter.isDiscovering()) {
				mBtAdapter.cancelDiscovery();
			}
			
			mIsDiscovering = false;
		}
	}

	@Override
	public void registerDiscoveryObserver(Handler handler) {
		mHandlerSet.add(handler);
	}

	@Override
	public void unRegisterDiscoveryObserver(Handler handler) {
		mHandlerSet.remove(handler);
	}
}
