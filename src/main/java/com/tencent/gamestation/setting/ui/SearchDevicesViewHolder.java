/*
 * Holds the child views of one search-result row, cached as the row's tag by SearchDevicesAdapter.
 */
package com.tencent.gamestation.setting.ui;

import android.widget.ImageView;
import android.widget.TextView;

class SearchDevicesViewHolder {
	final SearchDevicesListView listView;
	SearchDevicesViewHolder(SearchDevicesListView lv) {
		listView = lv;
	}
	ImageView deviceIcon;
	TextView deviceName;
	TextView deviceState;
}
