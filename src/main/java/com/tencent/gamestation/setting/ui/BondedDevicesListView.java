/*
 * Loads the list of bonded Bluetooth devices with the getBondedDevices request and shows each one
 * as a row. Each row has an icon, name and state text, coloured from the device's state. Tapping a
 * row opens BondDeviceSettingActivity with that device's name, address, state and type.
 * refreshData can be called directly or triggered by a REFRESH_DEVICES message on mHandler. The
 * adapter is created on the first non-empty response and reused after that. onPause and
 * onDetachedFromWindow drop queued refresh messages, and onPause also cancels requests under TAG.
 * View has no onPause callback, so the host must call it.
 */
package com.tencent.gamestation.setting.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.gamestation.R;
import com.tencent.gamestation.common.utils.ActivityUtil;
import com.tencent.gamestation.common.utils.network.NetworkBaseCallBack;
import com.tencent.gamestation.common.utils.network.NetworkURL;
import com.tencent.gamestation.common.utils.network.NetworkUtil;
import com.tencent.gamestation.common.widgets.NoScrollListView;
import com.tencent.gamestation.device.BluetoothUtils;
import com.tencent.gamestation.setting.pojo.BluetoothDeviceJson;
import com.tencent.gamestation.setting.pojo.BluetoothDeviceListJson;

import java.util.ArrayList;

public class BondedDevicesListView extends NoScrollListView {
	private static final String TAG = "BondedDevicesListView";
	private static boolean IF_DEBUG = true;
	
	Context mContext;
	BondedDevicesAdapter mBondedDevicesAdapter;

	private static final int REFRESH_DEVICES = 0;

	private NetworkUtil mNetworkUtil;

	private static final String ACTION = "BluetoothAction";
	private static final String METHOD_GET_BONDED_DEVICES = "getBondedDevices";
	private static final String PARAM_ADDRESS = "address";
	
	/**
	 * Created without a looper argument, so it runs refreshData on the thread that built the view;
	 * message codes other than REFRESH_DEVICES are ignored.
	 */
	private Handler mHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case REFRESH_DEVICES:
				refreshData();
				break;
			default:
				break;
			}
		}
	};
	
	@Override
	protected void onFinishInflate() {
		// The row click listener is attached once the layout has been inflated.
		initView();
	}

	public BondedDevicesListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext = context;
		mNetworkUtil = NetworkUtil.getInstance();
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
	}

	@Override
	protected void onDetachedFromWindow() {
		mHandler.removeMessages(REFRESH_DEVICES);
		super.onDetachedFromWindow();
	}

	public void onPause() {
		mHandler.removeMessages(REFRESH_DEVICES);
		mNetworkUtil.cancelAll(TAG);
	}

	private void initView() {
		setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// position indexes the adapter's current list, so the extras come from the latest
				// data set with setData.
				BluetoothDeviceJson bluetoothDeviceJson = (BluetoothDeviceJson) mBondedDevicesAdapter.getItem(position);
				Intent intent = new Intent(mContext, BondDeviceSettingActivity.class);
				
				intent.putExtra("name", bluetoothDeviceJson.getName());
				intent.putExtra("address", bluetoothDeviceJson.getAddress());
				intent.putExtra("state", bluetoothDeviceJson.getState());
				intent.putExtra("type", bluetoothDeviceJson.getType());
				
				ActivityUtil.startActivity(intent);				
			}
		});
	}

	public void refreshData() {
		NetworkURL getDevicesURL = new NetworkURL(ACTION,
				METHOD_GET_BONDED_DEVICES);

		mNetworkUtil.requestSimple(getDevicesURL,
				BluetoothDeviceListJson.class, TAG, mContext,
				new NetworkBaseCallBack<BluetoothDeviceListJson>(mContext) {

					@Override
					public void onSuccessResponse(int status,
							BluetoothDeviceListJson result) {
						// A null result, a null list and an empty list are all treated alike: an
						// existing adapter is cleared to zero rows. Before any adapter exists,
						// nothing is attached, so the list stays blank.
						if (result == null || result.getBluetoothDeviceList() == null || result.getBluetoothDeviceList().size() == 0) {
							if (mBondedDevicesAdapter != null) {
								mBondedDevicesAdapter.setData(null);
								mBondedDevicesAdapter.notifyDataSetChanged();
							}
						} else {
							// The first non-empty response creates and attaches the adapter; later
							// ones only replace its list and notify.
							if (mBondedDevicesAdapter == null) {
								mBondedDevicesAdapter = new BondedDevicesAdapter(
										mContext,
										result.getBluetoothDeviceList());
								setAdapter(mBondedDevicesAdapter);
							} else {
								mBondedDevicesAdapter.setData(result.getBluetoothDeviceList());
								mBondedDevicesAdapter.notifyDataSetChanged();
							}
						}
					}
				});
	}

	class BondedDevicesAdapter extends BaseAdapter {
		public ArrayList<BluetoothDeviceJson> mBluetoothDeviceList;
		private LayoutInflater mInflater;

		/**
		 * Inflates from the enclosing view's mContext rather than the context argument, and keeps
		 * the given list as is.
		 */
		public BondedDevicesAdapter(Context context, ArrayList mBluetoothDeviceList) {
			mInflater = LayoutInflater.from((BondedDevicesListView.this.mContext));
			this.mBluetoothDeviceList = mBluetoothDeviceList;
		}

		public void setData(ArrayList<BluetoothDeviceJson> mBluetoothDeviceList) {
			this.mBluetoothDeviceList = mBluetoothDeviceList;
		}

		@Override
		public int getCount() {
			// A null list reports zero rows, which is how setData(null) empties the view.
			return (mBluetoothDeviceList != null) ? mBluetoothDeviceList.size() : 0;
		}

		@Override
		public Object getItem(int position) {
			return (mBluetoothDeviceList != null) ? mBluetoothDeviceList.get(position) : null;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder;

			// A ViewHolder keeps references to children views to avoid
			// unnecessary calls
			// to findViewById() on each row.
			if (convertView == null) {
				holder = new ViewHolder();
				// Creates a ViewHolder and store references to the children
				// views
				// we want to bind data to.
				convertView = mInflater.inflate(
						R.layout.list_item_bluetooth_device, null);

				holder.deviceIcon = (ImageView) convertView
						.findViewById(R.id.bluetooth_device_icon);
				holder.deviceName = (TextView) convertView
						.findViewById(R.id.bluetooth_device_name);
				holder.deviceState = (TextView) convertView
						.findViewById(R.id.bluetooth_device_state);

				// Storing the holder in the tag lets recycled rows skip the findViewById lookups.
				convertView.setTag(holder);
			} else {
				// Get the ViewHolder back to get fast access to the views.
				holder = (ViewHolder) convertView.getTag();
			}
			// Bind the data efficiently with the holder.
			int resourceState = mBluetoothDeviceList.get(position).getState();
			// One state value drives the colour, the icon (together with type) and the state text.
			// The same colour is applied to both the name and the state label.
			int color = getResources().getColor(BluetoothUtils.getStateColor(resourceState));
			holder.deviceName.setText(mBluetoothDeviceList.get(position).getName());
			holder.deviceIcon.setImageResource(BluetoothUtils.getDeviceDrawable(mBluetoothDeviceList.get(position).getType(), resourceState));
			holder.deviceState.setText(BluetoothUtils.getConnectionState(resourceState));
			holder.deviceState.setTextColor(color);
			holder.deviceName.setTextColor(color);
			return convertView;

		}
	}

	class ViewHolder {
		ImageView deviceIcon;
		TextView deviceName;
		TextView deviceState;
	}
}
