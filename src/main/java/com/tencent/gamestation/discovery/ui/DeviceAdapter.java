/*
 * Turns the hosting activity's list of scanned network names into list rows, each with the name
 * and a progress spinner. The adapter keeps no data of its own and reads the activity's ssids,
 * old_position and show fields on every call. hideProgressBar and showProgressBar only flip the
 * activity's show flag and ask the list to redraw.
 */
package com.tencent.gamestation.discovery.ui;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.tencent.gamestation.R;

class DeviceAdapter extends BaseAdapter {

    final DeviceListShowActivity activity;
    DeviceAdapter(DeviceListShowActivity activity) {
        this.activity = activity;
    }
    @Override
    public int getCount() {
        // Row count follows the activity's ssids list, which holds the same positions as the
        // securitys list.
        return activity.ssids.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Rows are recycled: a row is inflated, and its views cached in a ViewHolder tag, only
        // when the list passes in no reusable view.
        if (convertView == null) {
            holder = new ViewHolder(activity);
            convertView = View.inflate(activity.mContext, R.layout.device_item, null);
            holder.textview = (TextView)convertView.findViewById(R.id.tv_deviceitem);
            holder.progressbar = (ProgressBar)convertView.findViewById(R.id.progressbar);
            convertView.setTag(holder);

        } else {
            holder =(ViewHolder) convertView.getTag();
        }

        holder.textview.setText(activity.ssids.get(position));
        // Example: after row 2 is tapped, old_position is 2 and showProgressBar sets show to true,
        // so only row 2 shows the spinner. INVISIBLE keeps the spinner's space, so the row layout
        // does not shift.
        if (position == activity.old_position && (true == activity.show)) {
            holder.progressbar.setVisibility(View.VISIBLE);
        } else {
            holder.progressbar.setVisibility(View.INVISIBLE);
        }
        return convertView;
    }

    public void hideProgressBar () {
        activity.show = false;
        this.notifyDataSetChanged();
    }
    public void showProgressBar () {
        activity.show = true;
        this.notifyDataSetChanged();
    }
}
