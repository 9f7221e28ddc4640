/*
 * Connection settings screen: on creation it sets its layout, title and menu icon, and its two
 * click handlers each open a further settings screen through ActivityUtil.
 */
package com.tencent.gamestation.setting.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.tencent.gamestation.R;
import com.tencent.gamestation.common.utils.ActivityUtil;
import com.tencent.gamestation.common.widgets.BaseActivity;

public class ConnectSettingActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_connect_setting);
		setTitle(getResources().getString(R.string.connnet_setting));
		setMenuIcon();
		Log.w("VideoOutputActivity---onCreate");
	}
	
	/**
	 * Opens the password screen with one string extra stored under the key CATEGORY_NAME; the
	 * bundle is attached with putExtras before the start call.
	 */
	public void onClickModifyPairPassword(View v)
	{
	    Intent intent=new Intent(this,WifiUpdatePasswordActivity.class);
	    Bundle bundle=new Bundle();
	    bundle.putString("CATEGORY_NAME", "111");
	    intent.putExtras(bundle);
	    ActivityUtil.startActivity(intent);
	}
	
	/**
	 * Opens the Wi-Fi hotspot settings screen with no extras.
	 */
	public void onClickWifiApSetting(View v)
	{
	    ActivityUtil.startActivity(new Intent(this,WifiApSettingActivity.class));
	}

}
