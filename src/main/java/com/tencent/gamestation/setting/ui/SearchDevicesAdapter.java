/*
 * Adapts a list of BluetoothDeviceJson entries into rows of a SearchDevicesListView, one row per
 * found device showing icon, name and bond state. The constructor puts an empty list in place of a
 * null one. refreshData swaps the list's contents in place and calls notifyDataSetChanged so the
 * list view redraws. getView inflates a row only when no recycled view is offered and caches its
 * children in a SearchDevicesViewHolder stored as the view's tag. It then colours the name and
 * state text from the device state through BluetoothUtils.
 */
package com.tencent.gamestation.setting.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.gamestation.R;
import com.tencent.gamestation.device.BluetoothUtils;
import com.tencent.gamestation.setting.pojo.BluetoothDeviceJson;

import java.util.ArrayList;

class SearchDevicesAdapter extends BaseAdapter {	
	final SearchDevicesListView listView;
	private LayoutInflater mInflater;
	/**
	 * Backing list for all rows. refreshData mutates it in place, while setData replaces the
	 * reference itself.
	 */
	public ArrayList<BluetoothDeviceJson> mBluetoothDeviceList;
	
	public SearchDevicesAdapter(SearchDevicesListView lv, Context context ,ArrayList mBluetoothDeviceList) {
		listView = lv;
		// The inflater is built from the list view's context, not from the context argument.
		mInflater = LayoutInflater.from(lv.mContext);
		// A null list becomes an empty one, so getCount reports 0 instead of the adapter holding
		// null.
		if(mBluetoothDeviceList != null) {
			this.mBluetoothDeviceList = mBluetoothDeviceList;
		} else {
			this.mBluetoothDeviceList = new ArrayList<BluetoothDeviceJson>();
		}
	}
	
	public void setData(ArrayList<BluetoothDeviceJson> mBluetoothDeviceList)
	{
		// Only the reference changes here; the view is not asked to redraw, and a null argument is
		// stored as is.
		this.mBluetoothDeviceList = mBluetoothDeviceList;		
	}
	
	public void refreshData(ArrayList<BluetoothDeviceJson> mBluetoothDeviceList)
	{
		// Clearing first means a null or empty reply leaves zero rows. For example, a scan that
		// finds nothing empties the list.
		this.mBluetoothDeviceList.clear();
		if (mBluetoothDeviceList != null && mBluetoothDeviceList.size() > 0) {
			this.mBluetoothDeviceList.addAll(mBluetoothDeviceList);
		}
		notifyDataSetChanged();
	}
	
	@Override
	public int getCount() {
		// The null check covers a null list stored through setData; in that case the list view
		// shows no rows.
		return mBluetoothDeviceList != null ? mBluetoothDeviceList.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return mBluetoothDeviceList != null ? mBluetoothDeviceList.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		// The row id is just the position, so ids are not stable across refreshes.
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		SearchDevicesViewHolder viewHolder;
		// A null convertView means there is no recycled row, so the layout is inflated and its
		// child views are looked up once.
		if (convertView == null) {
			viewHolder = new SearchDevicesViewHolder(listView);
			convertView = mInflater.inflate(R.layout.listitem_searchdevices, null);
			viewHolder.deviceIcon = (ImageView) convertView.findViewById(R.id.list_item_device_icon);
			viewHolder.deviceName = (TextView) convertView.findViewById(R.id.list_item_device_name);
			viewHolder.deviceState = (TextView) convertView.findViewById(R.id.list_item_device_state);
			convertView.setTag(viewHolder);
		} else {
			// A recycled row reuses the holder cached in its tag, which avoids repeated
			// findViewById calls.
			viewHolder = (SearchDevicesViewHolder) convertView.getTag();
		}
		// One state value drives the icon, the state text and a single colour applied to both the
		// name and the state text.
		int state = mBluetoothDeviceList.get(position).getState();
		int color = listView.getResources().getColor(BluetoothUtils.getStateColor(state));
		viewHolder.deviceName.setText(mBluetoothDeviceList.get(position).getName());
		viewHolder.deviceIcon.setImageResource(BluetoothUtils.getDeviceDrawable(mBluetoothDeviceList.get(position).getType(), state));
		viewHolder.deviceState.setText(BluetoothUtils.getBondState(state));
		viewHolder.deviceState.setTextColor(color);
		viewHolder.deviceName.setTextColor(color);
		return convertView;
	}

}
