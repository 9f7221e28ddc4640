/*
 * Handles taps on the access-point list: it either opens MoreSsidActivity or starts a connection
 * to the tapped network. It writes mCurrentAp and clickPosition on BoxConfigurationActivity, which
 * the password callback and isSameAp read later.
 */
package com.tencent.gamestation.discovery.ui.configuration;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;

import com.tencent.gamestation.discovery.ui.moressid.MoreSsidActivity;
import com.tencent.gamestation.discovery.utils.Constant;

class DeviceItemClickEvent implements AdapterView.OnItemClickListener {

	private final BoxConfigurationActivity activity;

	DeviceItemClickEvent(BoxConfigurationActivity usbConfigurationActivity) {
		activity = usbConfigurationActivity;
	}

	@Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Log.v(BoxConfigurationActivity.TAG, "position = "+position+",count = "+parent.getCount());
        // The last row opens MoreSsidActivity and never indexes mCurrentDeviceList.
        if(position == parent.getCount()-1) {
        	Log.v(BoxConfigurationActivity.TAG, "点击的是最后一个");
            activity.mContext.startActivity(new Intent(activity, MoreSsidActivity.class));
        } else {
            activity.mCurrentAp = activity.mCurrentDeviceList.get(position);
            activity.clickPosition = position;
            // Security 0 connects at once with an empty password. Any other value opens
            // PasswordAlertDialog, whose result goes to mInputCallback.
            if (activity.mCurrentAp.getSecurity() == 0) {
                Constant.HomeWifiStatet = 1;
                activity.mDeviceListAdapter.showProgressBar(position);
                activity.connect(activity.mCurrentAp, "");
            } else {
                PasswordAlertDialog d = new PasswordAlertDialog(activity.mContext, activity.mCurrentAp, activity.mInputCallback);
                d.show();
            }
        }
    }
}
