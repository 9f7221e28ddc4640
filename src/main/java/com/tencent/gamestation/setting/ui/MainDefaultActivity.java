/*
 * Opens a screen that only shows a fixed default layout.
 */
package com.tencent.gamestation.setting.ui;

import android.os.Bundle;

import com.tencent.gamestation.R;
import com.tencent.gamestation.common.widgets.BaseActivity;

public class MainDefaultActivity extends BaseActivity {

	private static final String TAG = "tagckb";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_main_default);
	}

}
