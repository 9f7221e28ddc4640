/*
 * Settings screen for the trackpad. Two image buttons act as a pair of radio-style checkboxes for
 * portrait or landscape display. onCreate reads the stored mode under "track_display", and
 * initView shows the matching check. Each click updates both icons and writes the new mode right
 * away. The sensitivity setting is handed off to TrackPadSettingDialog.
 */
package com.tencent.gamestation.operation;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;

import com.tencent.gamestation.R;
import com.tencent.gamestation.common.preferences.SharedPreferencesUtil;
import com.tencent.gamestation.common.widgets.BaseActivity;

public class TrackPadSettingActivity extends BaseActivity {
	private static final String TAG = "TrackPadSettingActivity";
	private ImageButton mCheckboxPortrait, mCheckboxLandscape;
	/**
	 * These are the exact values written under "track_display".
	 */
	private static final int DISPLAY_PORTRAIT = 0, DISPLAY_LANDSCAPE = 1;
	private static final String KEY = "track_display";
	private int mDisplayMode;
	private Context mContext;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_setting_sub);
		setTitle(getResources().getString(R.string.touchpad_screen_setting));

		mContext = this;
		// Read before initView, because initView picks which check to show from this value.
		mDisplayMode = SharedPreferencesUtil.getInt(mContext, KEY);

		initView();

	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
	}

	private void initView() {
		mCheckboxPortrait = (ImageButton) findViewById(R.id.checkbox_portrait);
		mCheckboxLandscape = (ImageButton) findViewById(R.id.checkbox_landscape);
		// Any stored value other than 1 shows portrait. setPortraitMode then sets mDisplayMode to
		// 0 in memory, but nothing is written until a click.
		if (mDisplayMode == DISPLAY_LANDSCAPE) {
			setLandscapeMode();
		} else {
			setPortraitMode();
		}
	}

	private void setPortraitMode() {
		// The transparent color clears the other button's check, so only one button ever shows as
		// checked.
		mCheckboxPortrait.setImageResource(R.drawable.btn_checkbox_on_holo);
		mCheckboxLandscape.setImageResource(android.R.color.transparent);
		mDisplayMode = DISPLAY_PORTRAIT;
	}

	private void setLandscapeMode() {
		mCheckboxPortrait.setImageResource(android.R.color.transparent);
		mCheckboxLandscape.setImageResource(R.drawable.btn_checkbox_on_holo);
		mDisplayMode = DISPLAY_LANDSCAPE;
	}

	/**
	 * The mode is set first and then written, so the stored value always matches the check on
	 * screen.
	 */
	public void onClickPortrait(View v) {
		setPortraitMode();
		SharedPreferencesUtil.write(mContext, KEY, mDisplayMode);
	}

	public void onClicklandscape(View v) {
		setLandscapeMode();
		SharedPreferencesUtil.write(mContext, KEY, mDisplayMode);
	}

	/** The trackpad's sensitivity ("track_sensitive"), in TrackPadSettingDialog. */
	public void onClickSensitiveness(View v) {
		new TrackPadSettingDialog(this).show();
	}

}
