package com.tencent.gamestation.discovery.ui;

import android.widget.TextView;

import com.tencent.gamestation.common.widgets.CircularProgressView;

/**
 * Caches a row's child views so each row looks them up once.
 */
class ViewHolder {
	ViewHolder(HomeWifiDeviceListView listView) { 
		this.listView = listView;
	}

	final HomeWifiDeviceListView listView;
	TextView apSsid;
	CircularProgressView progressView;

	
	
}
