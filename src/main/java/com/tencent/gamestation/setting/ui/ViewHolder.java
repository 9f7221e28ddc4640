/*
 * Caches one row's SSID label, state label and menu icon so getView skips repeated view lookups.
 */
package com.tencent.gamestation.setting.ui;

import android.widget.ImageView;
import android.widget.TextView;

class ViewHolder {
    TextView apSsid;
    TextView connectState;
    ImageView apMenu;
    final WifiApListView listView;

    ViewHolder(WifiApListView listView) {
        this.listView = listView;
    }
}
