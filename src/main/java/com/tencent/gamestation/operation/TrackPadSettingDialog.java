/*
 * Dialog that shows the trackpad sensitivity, stored under "track_sensitive" in the range
 * 100..500, as a seek bar position from 0 to 100. onCreate reads the stored value, replaces
 * anything out of range with 400 and saves it, and then initView turns it into a bar position.
 * While the user drags, only the label changes. onStopTrackingTouch turns the position back into
 * mSensitive, and onStop writes it. MainTrackPadFragment reads the new value in its next onResume.
 */
package com.tencent.gamestation.operation;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import com.tencent.gamestation.R;
import com.tencent.gamestation.common.preferences.SharedPreferencesUtil;
import com.tencent.gamestation.common.utils.Log;
import com.tencent.gamestation.common.widgets.SweetAlert.SweetAlertDialog;

public class TrackPadSettingDialog extends SweetAlertDialog implements
		View.OnClickListener, SeekBar.OnSeekBarChangeListener {

	private static final String TAG = "TrackPadSettingDialog";
	private SeekBar mSensitivenessBar;
	private TextView mSensitivenessValue;
	private static final String KEY = "track_sensitive";
	private Context mContext;
	/**
	 * Between 100 and 500 once onCreate has run, and the value written in onStop.
	 */
	private int mSensitive;

	public TrackPadSettingDialog(Context context) {
		super(context);
		init(context);
	}

	public TrackPadSettingDialog(Context context, int iconResId) {
		super(context, iconResId);
		init(context);
	}

	private void init(Context context) {
		mContext = context;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setCustomView(R.layout.setting_touchpad_sensitiveness);

		mSensitive = SharedPreferencesUtil.getInt(mContext, KEY);
		// A stored value below 100 or above 500 is replaced by 400 and written back at once, so
		// the preference is in range even if the user never drags the bar.
		if (mSensitive > 500 || mSensitive < 100) {
			mSensitive = 400;
			SharedPreferencesUtil.write(mContext, KEY, mSensitive);
		}
		Log.d("old sensitive is " + mSensitive);
		initView();
	}

	@Override
	protected void onStop() {
		super.onStop();
		// Writes even when the bar was not moved, in which case the value read in onCreate is
		// saved again.
		SharedPreferencesUtil.write(mContext, KEY, mSensitive);
		Log.d("new sensitive is " + mSensitive);
	}

	private void initView() {
		mSensitivenessBar = (SeekBar) findViewById(R.id.sensitiveness_value);
		mSensitivenessValue = (TextView) findViewById(R.id.sensitiveness_progress);
		mSensitivenessBar.setOnSeekBarChangeListener(this);
		mSensitivenessBar.setMax(100);
		// 灵敏度 100..500 映射为进度 0..100
		int percent = (mSensitive - 100) * 100 / 400;
		// These clamps keep the bar position within 0..100.
		if (percent > 100) {
			percent = 100;
		}
		if (percent < 0) {
			percent = 0;
		}
		Log.d("sensitive progress is " + percent);
		mSensitivenessBar.setProgress(percent);
		mSensitivenessValue.setText(String.valueOf(percent));

	}

	@Override
	public void onProgressChanged(SeekBar seekBar, int progress,
			boolean fromUser) {
		// Only the label follows the drag. mSensitive changes when the touch ends.
		mSensitivenessValue.setText(String.valueOf(progress));
	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {
	}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {
		int progress = seekBar.getProgress();
		Log.d("sensitive progress = " + progress);
		// This reverses the mapping in initView. For example, position 75 gives 75*400/100+100 =
		// 400, and 100 gives 500. Integer division truncates, so a stored 250 shows as 37 and
		// comes back as 248 if the bar is released at that position.
		mSensitive = progress * 400 / 100 + 100;

	}

}
