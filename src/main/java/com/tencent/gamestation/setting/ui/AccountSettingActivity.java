package com.tencent.gamestation.setting.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.tencent.gamestation.GameStationApplication;
import com.tencent.gamestation.R;
import com.tencent.gamestation.common.utils.AlertUtil;
import com.tencent.gamestation.common.widgets.BaseActivity;
import com.tencent.gamestation.device.GameDevice;

/**
 * The box account the phone logs in with: shows its name and opens UpdateAccountNameAlert and
 * UpdateAccountPasswordAlert. Those broadcast change_userinfo; MainService sends the change to the
 * box and broadcasts the box's answer as change_userinfo_resp (extra "error", 0 = done), which
 * this screen shows.
 */
public class AccountSettingActivity extends BaseActivity {

	/**
	 * The actions of MainService: the change asked for, and the box's answer.
	 */
	private static final String CHANGE_USERINFO_ACTION = "android.intent.action.change_userinfo";
	private static final String CHANGE_USERINFO_RESP_ACTION = "android.intent.action.change_userinfo_resp";

	private TextView mAccountNameText;

	/**
	 * The name sent in the last change_userinfo, kept until the box answers. A password change
	 * carries no name, so it clears this.
	 */
	private String mNewName;

	private BroadcastReceiver mUserInfoReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			if (CHANGE_USERINFO_ACTION.equals(intent.getAction())) {
				mNewName = intent.getStringExtra("name");
				return;
			}
			if (intent.getIntExtra("error", -1) == 0) {
				GameDevice device = GameStationApplication.getInstance().getRemoteDevice();
				if (mNewName != null && device != null) {
					device.setUserName(mNewName);
				}
				showAccountName();
				AlertUtil.showSuccessAlert(mContext);
			} else {
				AlertUtil.showFailAlert(mContext);
			}
			mNewName = null;
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_account_setting);
		setTitle(getResources().getString(R.string.setting_row_account));
		mAccountNameText = (TextView) findViewById(R.id.account_name);
		showAccountName();

		IntentFilter filter = new IntentFilter();
		filter.addAction(CHANGE_USERINFO_ACTION);
		filter.addAction(CHANGE_USERINFO_RESP_ACTION);
		registerReceiver(mUserInfoReceiver, filter);
	}

	@Override
	protected void onDestroy() {
		unregisterReceiver(mUserInfoReceiver);
		super.onDestroy();
	}

	final void showAccountName() {
		GameDevice device = GameStationApplication.getInstance().getRemoteDevice();
		mAccountNameText.setText(device != null && device.getUserName() != null ? device.getUserName() : "");
	}

	public void onClickUpdateName(View view) {
		new UpdateAccountNameAlert(mContext).show();
	}

	public void onClickUpdatePassword(View view) {
		new UpdateAccountPasswordAlert(mContext).show();
	}
}
