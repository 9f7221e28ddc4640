package com.tencent.gamestation.setting.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.tencent.gamestation.R;
import com.tencent.gamestation.common.utils.network.NetworkBaseCallBack;
import com.tencent.gamestation.common.utils.network.NetworkParams;
import com.tencent.gamestation.common.utils.network.NetworkURL;
import com.tencent.gamestation.common.utils.network.NetworkUtil;
import com.tencent.gamestation.common.widgets.BaseActivity;
import com.tencent.gamestation.setting.pojo.BaseJson;

/**
 * Manual screen size, opened from ZoomMenuActivity. The size is a percentage of the TV picture
 * (ZOOM_MIN..ZOOM_MAX): it is read on each start (retInt of getCurrentZoom) and every tap on - or +
 * sends the new value with setZoom. Setting a size by hand leaves automatic zoom, which
 * ZoomMenuActivity reads again on its return.
 */
public class ZoomSettingActivity extends BaseActivity {

	private static final String TAG = "ZoomSettingActivity";
	private static final String ACTION = "ZoomAction";
	private static final String METHOD_GET_CURRENT_ZOOM = "getCurrentZoom";
	private static final String METHOD_SET_ZOOM = "setZoom";
	private static final String PARAM_ZOOM = "zoom";
	private static final int ZOOM_MIN = 80;
	private static final int ZOOM_MAX = 100;

	private NetworkUtil mNetworkUtil;
	private TextView mZoomText;
	/**
	 * Shown as the full size until the box answers.
	 */
	private int mZoom = ZOOM_MAX;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_zoom_setting);
		setTitle(getResources().getString(R.string.setting_zoom_manual));
		mNetworkUtil = NetworkUtil.getInstance();
		mZoomText = (TextView) findViewById(R.id.zoom_value);
		showZoom();
	}

	@Override
	protected void onStart() {
		super.onStart();
		mNetworkUtil.requestSimple(new NetworkURL(ACTION, METHOD_GET_CURRENT_ZOOM), BaseJson.class, TAG, mContext,
				new NetworkBaseCallBack<BaseJson>(mContext) {
					@Override
					public void onSuccessResponse(int which, BaseJson baseJson) {
						mZoom = Math.max(ZOOM_MIN, Math.min(ZOOM_MAX, baseJson.getRetInt()));
						showZoom();
					}
				});
	}

	@Override
	protected void onStop() {
		mNetworkUtil.cancelAll(TAG);
		super.onStop();
	}

	final void showZoom() {
		mZoomText.setText(getResources().getString(R.string.setting_zoom_value, mZoom));
	}

	public void onClickZoomLess(View view) {
		if (mZoom > ZOOM_MIN) {
			setZoom(mZoom - 1);
		}
	}

	public void onClickZoomPlus(View view) {
		if (mZoom < ZOOM_MAX) {
			setZoom(mZoom + 1);
		}
	}

	private void setZoom(int zoom) {
		mZoom = zoom;
		showZoom();
		mNetworkUtil.reqeustDefault(ACTION, METHOD_SET_ZOOM, new NetworkParams(PARAM_ZOOM, zoom), TAG, mContext);
	}
}
