/*
 * Lists the Wi-Fi access points in deviceList as rows, followed by one extra row for entering a
 * network by hand. There are two view types, each with its own layout and holder stored in the
 * view's tag so recycled rows skip the findViewById lookups. Callers mark one row as busy with
 * showProgressBar and clear it with hideProgressBar. Both set the shared show/position state and
 * redraw the list, and getView reads that state to show or hide each row's spinner.
 */
package com.tencent.gamestation.discovery.ui.configuration;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.tencent.gamestation.R;
import com.tencent.gamestation.discovery.proctrol.xdevice.WifiApDeviceJson;

import java.util.ArrayList;

public class DeviceListViewAdapter extends BaseAdapter {

	private static final String TAG = "DeviceListViewAdapter";

	/**
	 * Together with position, this decides which single row shows its spinner. It starts false, so
	 * no spinner appears until showProgressBar is called.
	 */
	private boolean show = false;
	/**
	 * An adapter row index; -1 matches no row.
	 */
	private int position = -1;

	private final int TYPE_ONE = 0;
	private final int TYPE_TWO = 1;

	private final int TYPE_COUNT = 2;

	private LayoutInflater inflater;
	private ArrayList<WifiApDeviceJson> deviceList;
	private Context mContext;

	public DeviceListViewAdapter(Context mContext,
								 ArrayList<WifiApDeviceJson> deviceList) {
		this.inflater = LayoutInflater.from(mContext);
		this.deviceList = deviceList;
		this.mContext = mContext;
	}

	@Override
	public int getCount() {
		// one row per access point, then the manual entry row
		return deviceList.size() + 1;
	}

	@Override
	public WifiApDeviceJson getItem(int position) {
		// The manual row sits at index deviceList.size() and has no item, so it gets null. For
		// example, with 3 access points the count is 4 and getItem(3) is null.
		return position < deviceList.size() ? deviceList.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public int getItemViewType(int position) {
		// Only the final row uses the manual layout. With an empty deviceList, row 0 is that row.
		return position == getCount() - 1 ? TYPE_TWO : TYPE_ONE;
	}

	@Override
	public int getViewTypeCount() {
		return TYPE_COUNT;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Log.v(TAG, "[getView] position = " + position);
		ViewHolder2 viewHolder = null;
		ViewHolder1 progressViewHolder = null;

		WifiApDeviceJson item = getItem(position);
		int type = getItemViewType(position);

		// Because getViewTypeCount reports two types, ListView hands back only a recycled view of
		// the same type, so the tag casts below match the holder class.
		if (convertView == null) {
			switch (type) {
			case TYPE_ONE:
				progressViewHolder = new ViewHolder1();
				convertView = inflater.inflate(R.layout.device_list_item, parent, false);
				progressViewHolder.textview = (TextView) convertView.findViewById(R.id.txt_item);
				progressViewHolder.progressBar = (ProgressBar) convertView.findViewById(R.id.progress);
				convertView.setTag(progressViewHolder);
				break;
			case TYPE_TWO:
				viewHolder = new ViewHolder2();
				convertView = inflater.inflate(R.layout.device_manual_item, parent, false);
				viewHolder.textview = (TextView) convertView.findViewById(R.id.txt_manual_item);
				convertView.setTag(viewHolder);
				break;
			default:
				break;
			}
		} else {
			switch (type) {
			case TYPE_ONE:
				progressViewHolder = (ViewHolder1) convertView.getTag();
				break;
			case TYPE_TWO:
				viewHolder = (ViewHolder2) convertView.getTag();
				break;
			default:
				break;
			}
		}

		switch (type) {
			case TYPE_ONE:
				// item is never null here, since only the last row returns null and that row is
				// TYPE_TWO.
				progressViewHolder.textview.setText(item.getSsid());
				if (position == this.position && show) {
					progressViewHolder.progressBar.setVisibility(View.VISIBLE);
				} else {
					// INVISIBLE rather than GONE keeps the spinner's space, so rows don't shift
					// when it toggles.
					progressViewHolder.progressBar.setVisibility(View.INVISIBLE);
				}
				break;
			case TYPE_TWO:
				viewHolder.textview.setText("其他网络");
				break;
			default:
				break;
		}
		return convertView;
	}

	public final class ViewHolder2 {
		public TextView textview;
	}

	public final class ViewHolder1 {

		public TextView textview;
		public ProgressBar progressBar;
	}

	public void hideProgressBar() {
		this.show = false;
		notifyDataSetChanged();
	}

	public void showProgressBar(int position) {
		this.show = true;
		this.position = position;
		notifyDataSetChanged();
	}
}
