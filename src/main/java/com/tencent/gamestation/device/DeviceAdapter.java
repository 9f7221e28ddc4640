/*
 * Builds one list row per GameDevice: the device name, an IP icon and a Bluetooth icon. The IP
 * icon is hidden when the device has no IP. The Bluetooth icon is hidden when there is no
 * BluetoothDevice; otherwise it shows a scanning or a disconnected picture depending on
 * isVisiable.
 */
package com.tencent.gamestation.device;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.gamestation.R;

public class DeviceAdapter extends ArrayAdapter<GameDevice> {

	private final Context mContext;
	public DeviceAdapter(Context context) {
		super(context, R.layout.list_item_device);
		mContext = context;
	}
	
	@Override
	public View getView(int position, View view, ViewGroup parent) {
		LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		
		// A new row is inflated on every call, and the view passed in is not reused. Because of
		// this, no visibility set on an earlier row needs to be reset here.
		View rowView = inflater.inflate(R.layout.list_item_device, parent, false);
		TextView name = (TextView)rowView.findViewById(R.id.tv_name);
		ImageView ip = (ImageView)rowView.findViewById(R.id.iv_ip);
		ImageView bluetooth = (ImageView)rowView.findViewById(R.id.iv_bluetooth);
		
		GameDevice device = getItem(position);
		name.setText(device.getName());
		if (!TextUtils.isEmpty(device.getIp())) {
			ip.setImageResource(R.drawable.ic_device_list_ip);
		} else {
			// INVISIBLE rather than GONE, so the icon's space stays and rows line up.
			ip.setVisibility(View.INVISIBLE);
		}
		
		if (device.getBluetoothDevice() == null) {
			bluetooth.setVisibility(View.INVISIBLE);
		} else {
			// isVisiable is set by DiscoveryManager when the device is seen in the current scan.
			if (device.isVisiable()) {
				bluetooth.setImageResource(R.drawable.bt_board_in_scanning);
			} else {
				bluetooth.setImageResource(R.drawable.bt_board_disconnected);
			}
		}
		
		return rowView;
	}
}
