/*
 * Shows Bluetooth devices found by a discovery scan and drives that scan through NetworkUtil
 * requests addressed by the BluetoothAction action and a method name. startDiscovery asks for a
 * scan; on success, refreshSearchDevices fetches the device list, and its callback builds or
 * refreshes the SearchDevicesAdapter and then tells the linked BondedDevicesListView to refresh.
 * mSearchState guards start and stop so each request goes out only on a state change. A progress
 * bar on the owning activity is shown at start and dismissed once neither search nor bonding
 * reports 0. setBondedDevicesListView must be called before any device-list reply arrives.
 */
package com.tencent.gamestation.setting.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.tencent.gamestation.common.utils.AlertUtil;
import com.tencent.gamestation.common.utils.network.NetworkBaseCallBack;
import com.tencent.gamestation.common.utils.network.NetworkCallBack;
import com.tencent.gamestation.common.utils.network.NetworkParams;
import com.tencent.gamestation.common.utils.network.NetworkURL;
import com.tencent.gamestation.common.utils.network.NetworkUtil;
import com.tencent.gamestation.setting.pojo.BaseJson;
import com.tencent.gamestation.setting.pojo.BluetoothDeviceJson;
import com.tencent.gamestation.setting.pojo.BluetoothDeviceListJson;

import java.lang.ref.WeakReference;

@SuppressLint("ResourceAsColor")
public class SearchDevicesListView extends ListView {
	private static boolean IF_DEBUG = true;
	/**
	 * Every request carries this tag, so onPause can cancel them all with one cancelAll call.
	 */
	private static 	final String TAG = "VolumeAlert";
	SearchDevicesAdapter mSearchDevicesAdapter;
	BondedDevicesListView mBondedDevicesListView;
	Context mContext;
	private static final String ACTION = "BluetoothAction";  
	private static final String METHOD_GET_SEARCH_DEVICES = "getSearchDevices";	
	private static final String METHOD_START_DISCOVERY = "startDiscovery";	
	private static final String METHOD_STOP_DISCOVERY = "stopDiscovery";	
	private static final String METHOD_CREATE_BOND = "createBond";
	private static final String METHOD_STOP_REQUEST_AGAIN = "stopRequestAgain";
	private static final String PARAM_ADDRESS = "address";		
	private static final int REFRESH_DEVICES = 0;
	private static final int REFRESH_DEVICES_DELAY_MILLIS = 1500;
	NetworkUtil mNetworkUtil;
	private NetworkCallBack mRefreshCallBack;
	// 0 while discovery is running, -1 otherwise
	int mSearchState = -1;
	/**
	 * Bond state from the last device-list reply. Like mSearchState, a value of 0 keeps the
	 * progress bar showing.
	 */
	int mCreateBondState = -1;
	
	public SearchDevicesListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext = context;
		mNetworkUtil = NetworkUtil.getInstance();
	}
	
	@Override
	protected void onFinishInflate() {
		initView();
	}
	
	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
	}
	
	@Override
	protected void onDetachedFromWindow() {
		// Sends stopRequestAgain when detached, but only if a refresh was ever started.
		stopRefreshDevices();
		super.onDetachedFromWindow();
	}
	
	/**
	 * Stops any refresh and any running discovery, then cancels pending requests that carry TAG.
	 */
	public void onPause() { 
		stopRefreshDevices();
		stopDiscovery();
		mNetworkUtil.cancelAll(TAG);
	}
	
	public void setBondedDevicesListView(BondedDevicesListView bondedDevicesListView) {
		mBondedDevicesListView = bondedDevicesListView;
	}
	
	private void initView() {
		setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Tapping a row asks the server to bond with that device's address. On a reply
				// with type 0, ret 0 reloads the list and ret -2 shows the exception alert. Any
				// other reply type shows the generic error alert.
				BluetoothDeviceJson deviceJson = (BluetoothDeviceJson)mSearchDevicesAdapter.getItem(position);
				mNetworkUtil.requestSimple(new NetworkURL(ACTION, METHOD_CREATE_BOND, new NetworkParams(PARAM_ADDRESS, deviceJson.getAddress())), BaseJson.class, TAG, mContext, 
						new NetworkCallBack<BaseJson>() {
							@Override
							public void onResponse(int type, BaseJson response) {
								if(type == 0) {
									if (response != null) {
										if (response.getRet() == 0) {
											refreshSearchDevices();
										} else if (response.getRet() == -2) {
											AlertUtil.showExceptionAlert(mContext);
										}
									}
								} else {
									AlertUtil.showErrorAlert(mContext);
								}
								
							}
						});
				// The progress bar is dismissed right after the request is sent, without waiting
				// for the bond reply.
				dismissProgressBar();
			}
		
		});
	}
	/**
	 * Held weakly so this view does not keep the activity alive.
	 */
	private WeakReference<BluetoothSettingActivity> mActivityRef;	
	public void setActivity(BluetoothSettingActivity activity) {
		// Passing null drops the current reference, which turns the progress-bar calls into
		// no-ops.
		if(activity == null) {
			if(mActivityRef != null) {
				mActivityRef.clear();
				mActivityRef = null;
			}
		} else {
			mActivityRef = new WeakReference<BluetoothSettingActivity>(activity);
		}
	}	
	/**
	 * Does nothing until an activity has been set.
	 */
	public void dismissProgressBar() {
		if(mActivityRef != null)
			mActivityRef.get().dismissProgressBar();
	}
	public void showProgressBar() {
		if(mActivityRef != null)
			mActivityRef.get().showProgressBar();
	}	

	public void refreshSearchDevices() {
		// Stops the previous refresh cycle before a fresh callback replaces the old one.
		stopRefreshDevices();
		mRefreshCallBack = getRefreshCallBack();
		mNetworkUtil.requestSimple(new NetworkURL(ACTION, METHOD_GET_SEARCH_DEVICES), BluetoothDeviceListJson.class, TAG, mContext, mRefreshCallBack);
	}
	
	public void stopRefreshDevices() {
		// mRefreshCallBack is never reset to null, so after the first refresh every call sends
		// stopRequestAgain.
		if(mRefreshCallBack != null) {
			mNetworkUtil.requestSimple(new NetworkURL(ACTION, METHOD_STOP_REQUEST_AGAIN), BaseJson.class, TAG, mContext, new NetworkBaseCallBack<BaseJson>(mContext) {
			});
		}
	}	
	
	private NetworkCallBack<BluetoothDeviceListJson> getRefreshCallBack() {
		return new NetworkCallBack<BluetoothDeviceListJson>() {

			public void onSuccessResponse(int flag,
					BluetoothDeviceListJson bluetoothDeviceListJson) {
				// The first successful reply creates and attaches the adapter; later replies only
				// refresh its data.
				if (mSearchDevicesAdapter == null) {
					mSearchDevicesAdapter = new SearchDevicesAdapter(SearchDevicesListView.this, mContext, bluetoothDeviceListJson.getBluetoothDeviceList());
					setAdapter(mSearchDevicesAdapter);
				} else {
					mSearchDevicesAdapter.refreshData(bluetoothDeviceListJson.getBluetoothDeviceList());
				}
				mSearchState = bluetoothDeviceListJson.getSearchState();
				mCreateBondState = bluetoothDeviceListJson.getCreateBondState();
				// The bar stays up while either state is 0. For example, search -1 with bond 0
				// keeps it showing, and search -1 with bond -1 dismisses it.
				if (mSearchState != 0 && mCreateBondState != 0) {
					dismissProgressBar();
				}
				mBondedDevicesListView.refreshData();
			}

			public void onFailResponse(int flag,
					BluetoothDeviceListJson bluetoothDeviceListJson) {
				// Marks the search as stopped so that startDiscovery can send a new request.
				mSearchState = -1;
				dismissProgressBar();
				mBondedDevicesListView.refreshData();
			}

			@Override
			public void onResponse(int type,
					BluetoothDeviceListJson serverResult) {
				// Success needs type 0, a non-null reply and ret 0. Everything else, including a
				// null reply, goes to onFailResponse, which never reads the reply.
				if (type == 0 && serverResult != null && serverResult.getRet() == 0) {
					onSuccessResponse(type, serverResult);
				} else {
					onFailResponse(type, serverResult);
				}
				
			}
			
		};
	}
	
	public void startDiscovery() {
		// Setting the state to 0 before the request means repeated calls send only one
		// startDiscovery until a failure or stopDiscovery resets it to -1.
		if (mSearchState == 0) {
			return;
		} else {
			mSearchState = 0;
		}
		showProgressBar();
		mNetworkUtil.requestSimple(new NetworkURL(ACTION, METHOD_START_DISCOVERY), BaseJson.class, TAG, mContext, new NetworkBaseCallBack<BaseJson>(mContext) {


			@Override
			public void onSuccessResponse(int flag, BaseJson response) {
				refreshSearchDevices();
			}

			@Override
			public void onFailResponse(int flag, BaseJson response) {
				// Resets the guard so that a later startDiscovery call can try again.
				mSearchState = -1;
				dismissProgressBar();
			}
			
		});
	}
	
	public void stopDiscovery() {
		// Acts only while discovery is marked running, and resets the flag before the stop request
		// is sent.
		if (mSearchState == 0) {
			mSearchState = -1;
		} else {
			return;
		}
		dismissProgressBar();
		mNetworkUtil.requestSimple(new NetworkURL(ACTION, METHOD_STOP_DISCOVERY), BaseJson.class, TAG, mContext, new NetworkBaseCallBack<BaseJson>(mContext) {
		});
	}
}
