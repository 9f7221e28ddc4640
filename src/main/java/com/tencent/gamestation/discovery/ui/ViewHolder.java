package com.tencent.gamestation.discovery.ui;

import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * Holds one row's views. It is stored in the row's tag so recycled rows skip findViewById.
 */
public final class ViewHolder {
    public TextView textview;
    public ProgressBar progressbar;
    final DeviceListShowActivity activity;
    public ViewHolder(DeviceListShowActivity activity) {
        this.activity = activity;
    }
}
