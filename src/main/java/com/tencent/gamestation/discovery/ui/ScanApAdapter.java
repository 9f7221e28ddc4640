/*
 * Supplies the rows of HomeWifiDeviceListView from the view's own mWifiApList field rather than
 * from a list of its own. Row count and items therefore follow whatever list the view last stored.
 * Each row is inflated once from connect_wifi_item, kept in a ViewHolder tag for reuse, and shows
 * the entry's AP name.
 */
package com.tencent.gamestation.discovery.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.tencent.gamestation.R;
import com.tencent.gamestation.common.utils.Log;
import com.tencent.gamestation.common.widgets.CircularProgressView;
import com.tencent.gamestation.discovery.proctrol.xdevice.WifiApSsdpJason;

class ScanApAdapter extends BaseAdapter {
	final HomeWifiDeviceListView  listView;
	private LayoutInflater mInflater;
	
	public ScanApAdapter(final HomeWifiDeviceListView listView)
    {
		this.listView = listView;
    }
	   public ScanApAdapter(final HomeWifiDeviceListView listView, Context mContext)
	    {
		    this.listView = listView;
			// The inflater is built from the list view's stored context.
			mInflater = LayoutInflater.from(listView.mContext); 
	    }
	@Override
	public int getCount() {
		// A null list means no refresh has happened yet, so the list shows zero rows.
		if (listView.mWifiApList != null) {
			return listView.mWifiApList.size();
		}

		return 0;
	}

	@Override
	public Object getItem(int position) {
		if (listView.mWifiApList != null) {
			return listView.mWifiApList.get(position);
		}
		return null;
	}

	@Override
	public long getItemId(int position) {
		// Ids are plain positions, so the same access point can get a different id after a refresh
		// reorders the list.
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup p) {
		ViewHolder holder;
		// A new row is inflated and its child views are cached in the tag, so recycled rows skip
		// the findViewById lookups.
		if (convertView == null) {
			holder = new ViewHolder(listView);
			convertView = mInflater.inflate(R.layout.connect_wifi_item, null);
			holder.apSsid = (TextView)convertView.findViewById(R.id.home_wifi_device); 
			holder.progressView = (CircularProgressView)convertView.findViewById(R.id.ap_connect_progress);
			
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		
		Log.w("position ="+position);
		// Positions passed here are below getCount, so the list is non-null and the index is in
		// range.
		final WifiApSsdpJason wifiAp  = listView.mWifiApList.get(position);
		holder.apSsid.setText(wifiAp.getApName());

		return convertView;
	}
	
	}
