package com.tencent.gamestation.common.widgets;

import android.graphics.Color;
import android.view.View;

import com.tencent.gamestation.R;

/**
 * Base of the app store screens. Like the other screens they include the title bar (layout
 * title_bar), so mContext, setTitle, setMenuIcon and onClickBack come from BaseActivity.
 */
public class BaseAppStoreActivity extends BaseActivity {

	/**
	 * Hides the update reminder of the store screens, where the layout has one.
	 */
	public void hideTitleBtn() {
		View view = findViewById(R.id.image_point_reminder);
		if (view != null) {
			view.setVisibility(View.GONE);
		}
	}

	/**
	 * Lets the screen show through the title bar.
	 */
	public void setTitleBgTransparent() {
		View view = findViewById(R.id.titleBar);
		if (view != null) {
			view.setBackgroundColor(Color.TRANSPARENT);
		}
	}
}
