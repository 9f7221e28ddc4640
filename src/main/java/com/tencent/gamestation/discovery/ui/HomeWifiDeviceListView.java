/*
 * A ListView that shows Wi-Fi access points held as WifiApSsdpJason entries and reports which one
 * the user taps. Callers push each new list through refreshListView, which stores a copy in
 * mWifiApList. ScanApAdapter reads that field directly for its row count, its items and each row's
 * text. Taps go through the item listener set up in onFinishInflate: it shows the tapped row's
 * progress indicator, then passes the entry to the registered OnDeviceClickListener.
 */
package com.tencent.gamestation.discovery.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.tencent.gamestation.R;
import com.tencent.gamestation.common.widgets.CircularProgressView;
import com.tencent.gamestation.common.widgets.SweetAlert.SweetAlertDialog;
import com.tencent.gamestation.common.widgets.SweetAlert.SweetAlertDialog.OnSweetClickListener;
import com.tencent.gamestation.discovery.proctrol.xdevice.WifiApSsdpJason;
import com.tencent.gamestation.setting.pojo.WifiApJson;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("ResourceAsColor")
public class HomeWifiDeviceListView extends ListView {
	private static final String TAG = "WifiApListView";
	private static boolean IF_DEBUG = true;
	List<WifiApSsdpJason> mWifiApList;
	OnDeviceClickListener mClickListener;
	ScanApAdapter mScanApAdapter;

    public void refreshListView(List<WifiApSsdpJason> mWifiApList) {
    	// Copying means later edits to the caller's list are not shown until the next refresh;
    	// passing null throws NullPointerException from the ArrayList constructor.
    	this.mWifiApList = new ArrayList<WifiApSsdpJason>(mWifiApList);
    	
    	// The first refresh creates and attaches the adapter, and attaching makes the list read
    	// the new field. Later refreshes only notify, so the adapter re-reads the replaced field.
    	if (mScanApAdapter == null) {
    		mScanApAdapter = new ScanApAdapter(this, mContext);
    		this.setAdapter(mScanApAdapter);
    	} else {
    		mScanApAdapter.notifyDataSetChanged();
    	}
    }
    
    public void setDeviceClickListener(OnDeviceClickListener listener) {
    	mClickListener = listener;
    }
    
    
    /**
     * Used by the adapter's inflater and by the dialog to look up its string resource.
     */
    Context mContext;
    
	public HomeWifiDeviceListView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		this.mContext = context;
	}
	


	
	@Override
	protected void onFinishInflate()
	{
		// The click listener is installed only here, so the framework must call onFinishInflate,
		// as it does after XML inflation, before taps are handled.
		initView();

	}

	@Override
	protected void onAttachedToWindow()
	{
		super.onAttachedToWindow();
	}

	@Override
	protected void onDetachedFromWindow()
	{

		super.onDetachedFromWindow();
	}

	public void onPause()
	{
	}
	
	private void initView() {
		OnItemClickListener listener = new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int _position, long id) {
				final int position = _position;
				// The adapter exists by the time a row can be tapped, because rows only appear
				// after refreshListView has created it.
				final WifiApSsdpJason device = (WifiApSsdpJason) mScanApAdapter.getItem(position);
				// show the progress indicator on the tapped row
				final CircularProgressView progressView = (CircularProgressView)view.findViewById(R.id.ap_connect_progress);
				progressView.setVisibility(View.VISIBLE);
				progressView.show();
				// The listener is optional; with none set, a tap only shows the progress
				// indicator.
				if (mClickListener != null) {
					mClickListener.onClick(device);
				}
			}
		};
		setOnItemClickListener(listener);
	}
	
	/**
	 * Builds a dialog whose title formats the access point's SSID into a string resource. Both
	 * buttons only dismiss it.
	 */
	private void connectNetworkAlert(WifiApJson wifiApJson){
		SweetAlertDialog sweetAlertDialog = new SweetAlertDialog(mContext);
		sweetAlertDialog
		.setTitleText(mContext.getResources().getString(R.string.hard_ware_device_60, wifiApJson.getSsid()))
		.showCancelButton(true)
		.setCancelClickListener(new OnSweetClickListener() {
			
			@Override
			public void onClick(SweetAlertDialog sweetAlertDialog) {
				sweetAlertDialog.dismiss();
					
			}
		})
		.setConfirmClickListener(new OnSweetClickListener() {
			
			@Override
			public void onClick(SweetAlertDialog sweetAlertDialog) {
				sweetAlertDialog.dismiss();

			}
		})
			.show();
	}

	/**
	 * 
	 * @description 设备监听器
	 */
	public interface OnDeviceClickListener {

	    /**
	     * Called with the entry at the tapped row's position, after that row's progress indicator
	     * is shown.
	     */
	    public void onClick(WifiApSsdpJason device);

	}

}
