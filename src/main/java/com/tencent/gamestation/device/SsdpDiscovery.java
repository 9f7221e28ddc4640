package com.tencent.gamestation.device;

import android.content.Context;
import android.os.Handler;

import com.tencent.gamestation.discovery.ssdp.MulticastDiscoverMethod;

import java.util.HashSet;
import java.util.Set;

/**
 * Discovery of boxes on the home network over SSDP (MulticastDiscoverMethod). Results go to every
 * registered Handler as Messages: what 1 (arg1 2, obj the DeviceInfo) for each box, what 3 (obj
 * this) when the search ends.
 */
public class SsdpDiscovery implements IDiscovery, MulticastDiscoverMethod.IDiscoverListener {
	private final static String TAG = "SsdpDiscovery";

	private final MulticastDiscoverMethod mMethod;
	private final Set<Handler> mHandlerSet = new HashSet<Handler>();
	private boolean mIsDiscovering = false;

	public SsdpDiscovery(Context context) {
		mMethod = MulticastDiscoverMethod.getInstance(context);
	}

	/**
	 * False also when another caller stopped or replaced the search.
	 */
	@Override
	public boolean isDiscovering() {
		return mIsDiscovering && MulticastDiscoverMethod.mIsReceiving;
	}

	@Override
	public void startDiscovery() {
		if (!isDiscovering()) {
			mIsDiscovering = true;
			mMethod.registerListener(this);
			mMethod.startHomeWifiBroadcast();
		}
	}

	@Override
	public void cancelDiscovery() {
		if (mIsDiscovering) {
			mIsDiscovering = false;
			mMethod.unregisterListener(this);
			mMethod.stopSocketBroadcast();
		}
	}

	@Override
	public void registerDiscoveryObserver(Handler handler) {
		synchronized (mHandlerSet) {
			mHandlerSet.add(handler);
		}
	}

	@Override
	public void unRegisterDiscoveryObserver(Handler handler) {
		synchronized (mHandlerSet) {
			mHandlerSet.remove(handler);
		}
	}

	@Override
	public void onDeviceFound(DeviceInfo info) {
		synchronized (mHandlerSet) {
			for (Handler handler : mHandlerSet) {
				handler.obtainMessage(MESSAGE_DEVICE_FOUND, DEVICE_TYPE_WIFI, -1, info).sendToTarget();
			}
		}
	}

	@Override
	public void onDiscoverEnd() {
		mIsDiscovering = false;
		mMethod.unregisterListener(this);
		synchronized (mHandlerSet) {
			for (Handler handler : mHandlerSet) {
				handler.obtainMessage(MESSAGE_DISCOVERY_END, this).sendToTarget();
			}
		}
	}
}
