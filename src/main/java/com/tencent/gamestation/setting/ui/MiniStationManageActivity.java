/*
 * Station management menu. On resume it reflects the stored install-pending flag in the update
 * dot. Sleep and clear-up send tagged requests through reqeustNotTip. Clear-up also flashes a
 * confirmation straight away without waiting for a response. The other handlers open upgrade and
 * about screens through ActivityUtil.
 */
package com.tencent.gamestation.setting.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.tencent.gamestation.R;
import com.tencent.gamestation.common.utils.ActivityUtil;
import com.tencent.gamestation.common.utils.network.NetworkUtil;
import com.tencent.gamestation.common.widgets.BaseActivity;
import com.tencent.gamestation.ota.PreferencesUtils;

public class MiniStationManageActivity extends BaseActivity {
	
	private static final String TAG = "MiniStationManageActivity";

	private static String ACTION_CLEAR = "ClearUpAction";
	private static String METHOD_CLEAR_UP= "clearUp";	
	
	private static String ACTION_SLEEP = "SleepAction";	
	private static String METHOD_SLEEP= "sleep";
	
	private NetworkUtil mNetworkUtil;
	
	private ImageView updatedot;	

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_ministation_manage);
		
		setTitle(getResources().getString(R.string.ministation_manage));
		
		updatedot = (ImageView)findViewById(R.id.updatedot);
		
		mNetworkUtil = NetworkUtil.getInstance();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// A stored value of 1 shows the update dot. Any other value hides it.
		long isWaittingForInstall = PreferencesUtils.getLong(MiniStationManageActivity.this.getApplicationContext(), "NEW_VERSION_WAITTING");
		if (isWaittingForInstall == 1) {
			updatedot.setVisibility(View.VISIBLE);
		} else {
			updatedot.setVisibility(View.GONE);
		}
	}

	public void onClickSleep(View view) {
		// Sends sleep with no confirmation shown to the user.
		mNetworkUtil.reqeustNotTip(ACTION_SLEEP, METHOD_SLEEP, TAG);
	}

	public void onClickClearUp(View view) {
		mNetworkUtil.reqeustNotTip(ACTION_CLEAR, METHOD_CLEAR_UP, TAG);
		// The alert appears as soon as the request is sent, whatever the request's outcome.
		showConnectSuccessAlert();
	}
	
    public void onClickUpgradeSystem(View view) {
        Intent intent = new Intent(this, UpgradeActivity.class);
        ActivityUtil.startActivity(intent);
    }
	
	public void onClickAboutMinistation(View view) {
		Intent ministation = new Intent(this, AboutActivity.class);
		ActivityUtil.startActivity(ministation);
	}
	
	public void onClickAboutApp(View view) {
		Intent app = new Intent(this, AboutAppActivity.class);
		ActivityUtil.startActivity(app);
	}
	
    public void showConnectSuccessAlert() {
        // Passes alert type 2 with a 2000 ms delay, overriding FlashAlert's 1200 ms default, so
        // the notice closes itself after two seconds.
        new FlashAlert(this, 2, 2000)
                .setTitleText(mContext.getResources().getString(R.string.confirm_message))
                .setContentText(mContext.getResources().getString(R.string.cleanup_memory_tips))
                .show();
    }

}
