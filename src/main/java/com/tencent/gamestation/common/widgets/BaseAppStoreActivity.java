package com.tencent.gamestation.common.widgets;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.gamestation.R;

/**
 * Base of the app store screens. They include the title bar (layout title_bar) like the other
 * screens (see BaseActivity); its back button calls onClickBack through android:onClick.
 */
public class BaseAppStoreActivity extends Activity {

	/**
	 * This activity itself, set in onCreate. Public: the screens' listener classes use it.
	 */
	public Context mContext;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mContext = this;
	}

	/**
	 * Shows the text in the title bar (and as the activity title).
	 */
	public void setTitle(String title) {
		super.setTitle(title);
		View view = findViewById(R.id.title);
		if (view instanceof TextView) {
			((TextView) view).setText(title);
		}
	}

	/**
	 * Hides the update reminder of the screen, where its layout has one.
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

	/**
	 * For the store's first screen: the back arrow of the title bar becomes the menu icon.
	 */
	public void setMenuIcon() {
		View view = findViewById(R.id.arrow);
		if (view instanceof ImageView) {
			((ImageView) view).setImageResource(R.drawable.title_bar_menu);
		}
	}

	/**
	 * Back button of the title bar.
	 */
	public void onClickBack(View view) {
		finish();
	}
}
