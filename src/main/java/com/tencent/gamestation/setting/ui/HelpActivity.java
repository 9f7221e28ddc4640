package com.tencent.gamestation.setting.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.tencent.gamestation.MainSplashActivity;
import com.tencent.gamestation.R;
import com.tencent.gamestation.common.utils.ActivityUtil;
import com.tencent.gamestation.common.widgets.BaseActivity;

/**
 * Help: the usage guide (MainSplashActivity in help mode, as the side menu opens it), the common
 * problems and the code to download the app on another phone.
 */
public class HelpActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_help);
		setTitle(getResources().getString(R.string.common_problem));
	}

	public void onClickGuide(View view) {
		// Any non-null "setting_help" extra shows the guide with a back button instead of
		// redirecting.
		ActivityUtil.startActivity(new Intent(this, MainSplashActivity.class)
				.putExtra("setting_help", getString(R.string.setting_help)));
	}

	public void onClickCommonProblem(View view) {
		ActivityUtil.startActivity(new Intent(this, CommonProblemActivity.class));
	}

	public void onClickDownloadApp(View view) {
		ActivityUtil.startActivity(new Intent(this, DownloadAppCodeActivity.class));
	}
}
