/*
 * Shows the zoom options for video output: a check mark that tells whether auto zoom is active, a
 * button that switches the device to auto zoom, and a button that opens ZoomSettingActivity for
 * manual adjustment. Both remote calls go through the shared NetworkUtil under ZoomAction. Only
 * their success callbacks change the visibility of mAutoSelected.
 */
package com.tencent.gamestation.setting.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.tencent.gamestation.R;
import com.tencent.gamestation.common.utils.ActivityUtil;
import com.tencent.gamestation.common.utils.network.NetworkBaseCallBack;
import com.tencent.gamestation.common.utils.network.NetworkURL;
import com.tencent.gamestation.common.utils.network.NetworkUtil;
import com.tencent.gamestation.common.widgets.BaseActivity;
import com.tencent.gamestation.setting.pojo.BaseJson;

/**
 * 描          述：用于显示手动调整和自动适配两个按钮的界面
 */
public class ZoomMenuActivity extends BaseActivity{

	private static final String TAG = "ZoomMenuActivity";
	private static boolean IF_DEBUG = true;
	
	private static String ACTION = "ZoomAction";
	private static String METHOD_SET_AUTO_ZOOM = "setAutoZoom";
	private static String METHOD_IS_AUTO_ZOOM_SELECTED = "isAutoZoomSelected";
	/**
	 * The shared NetworkUtil instance, set in onCreate and used for both ZoomAction requests.
	 */
	private NetworkUtil mNetworkUtil;
	
	/**
	 * Check mark whose visibility reflects the device's last reported or newly set auto-zoom
	 * state.
	 */
	private ImageView mAutoSelected;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_zoom_menu);
		setTitle(getResources().getString(R.string.setting_video_output_zoom_title));
		
		// init
		mNetworkUtil = NetworkUtil.getInstance();
		mAutoSelected =(ImageView) findViewById(R.id.auto_selected);
		Log.w("VideoOutputActivity---onCreate");
	}
	
	@Override
	protected void onStart() {
		// Runs on every start, so returning from ZoomSettingActivity asks the device again and
		// refreshes the mark.
		reqeusIsAutoZoomSelected();
		super.onStart();
	}
	
	@Override
	protected void onDestroy() {
		Log.w("VideoOutputActivity---onDestroy");
		super.onDestroy();
	}
	
	/**
	 * 请求当前是启用手动缩放还是自动缩放
	 */
	public void reqeusIsAutoZoomSelected() {
		mNetworkUtil.requestSimple(
				new NetworkURL(
				ACTION,
				METHOD_IS_AUTO_ZOOM_SELECTED), 
				BaseJson.class,
				TAG,
				mContext,
				new NetworkBaseCallBack<BaseJson>(mContext) {

					@Override
					public void onSuccessResponse(int id,
							BaseJson baseJson) {
						// A return value of 1 shows the mark; any other value hides it.
						if (baseJson.getRetInt() == 1 ) {
							showAutoSelected();
						} else {
							dismissAutoSelected();
						}

					}
				});
	}
	
	final void showAutoSelected() {
		mAutoSelected.setVisibility(View.VISIBLE);
	}

	final void dismissAutoSelected() {
		mAutoSelected.setVisibility(View.GONE);
	}

	/**
	 * 切换至自动适配模式
	 * @param view
	 */
	public void onClickAutoZoom(View view) {
		mNetworkUtil.requestSimple(
				new NetworkURL(
				ACTION,
				METHOD_SET_AUTO_ZOOM), 
				BaseJson.class,
				TAG,
				mContext,
				new NetworkBaseCallBack<BaseJson>(mContext) {

					@Override
					public void onSuccessResponse(int id,
							BaseJson baseJson) {
						// The mark is shown only after the device confirms the switch.
						showAutoSelected();
					}
				});
		
	}

	/**
	 * 切换至手动调整模式
	 * @param view
	 */
	public void onClickManualZoom(View view) {
		// Leaves the mark unchanged here; onStart refreshes it when this screen returns.
		ActivityUtil.startActivity(new Intent(this, ZoomSettingActivity.class));
	}

}
