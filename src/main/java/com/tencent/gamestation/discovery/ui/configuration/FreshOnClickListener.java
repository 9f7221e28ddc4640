/*
 * Refresh button: rescans only when the activity has a box address, empties the list and shows the
 * loading state until onScanningResult refills it.
 */
package com.tencent.gamestation.discovery.ui.configuration;

import android.view.View;

class FreshOnClickListener implements View.OnClickListener {

	private final BoxConfigurationActivity activity;

	FreshOnClickListener(BoxConfigurationActivity usbConfigurationActivity) {
		activity = usbConfigurationActivity;
	}

	@Override
    public void onClick(View v) {
        if(activity.client != null) {
        	activity.mRemoteScanner.startScaning(activity.client);
        	activity.mCurrentDeviceList.clear();
        	activity.mDeviceListAdapter.notifyDataSetChanged();
        	activity.startLoading();
        }
    }
        }
