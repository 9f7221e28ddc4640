/*
 * Refresh button handler. It empties both lists, hides the row spinner and QR code, and turns
 * Wi-Fi on if it is off. It then shows the scanning look and starts a scan; the result arrives in
 * the activity's mScannerListener, which refills the lists and restores the results look.
 */
package com.tencent.gamestation.discovery.ui;

import android.view.View;

import com.tencent.gamestation.R;
import com.tencent.gamestation.discovery.implement.scanner.LocalWifiImplScanner;

class FreshOnClickListener implements View.OnClickListener {

    final DeviceListShowActivity activity;
    FreshOnClickListener(DeviceListShowActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(final View v) {
        activity.ssids.clear(); //清空缓存列表内容
        // Cleared together with ssids so the two lists stay aligned by index.
        activity.securitys.clear();
        activity.mDeviceAdapter.hideProgressBar();
        activity.mQbCode.setVisibility(View.INVISIBLE);
        if(!activity.mWifiManager.isWifiEnabled()) {
            activity.mWifiManager.setWifiEnabled(true);
        }
        activity.mScanBg.setImageResource(R.drawable.fragment_scan_bg_n);
        activity.mScanLoadingBg.setVisibility(View.VISIBLE);
        activity.mProgressBar.setVisibility(View.VISIBLE);
        activity.mHintTextView.setText(R.string.scanwifi);

        LocalWifiImplScanner.getInstance(activity.mContext).startScan();
    }
}
