/*
 * Caches a list row's views, built either for DeviceAdapter (textview, progressbar, activity) or
 * for HomeWifiDeviceListView (apSsid, progressView). Each constructor sets the other owner field
 * to null.
 */
package com.tencent.gamestation.discovery.ui;

import android.widget.ProgressBar;
import android.widget.TextView;

import com.tencent.gamestation.common.widgets.CircularProgressView;

public final class ViewHolder {
    public TextView textview;
    public ProgressBar progressbar;
    final DeviceListShowActivity activity;
    public ViewHolder(DeviceListShowActivity activity) {
        this.activity = activity;
        this.listView = null;
    }

	ViewHolder(HomeWifiDeviceListView listView) { 
		this.listView = listView;
		this.activity = null;
	}

	final HomeWifiDeviceListView listView;
	TextView apSsid;
	CircularProgressView progressView;
}
