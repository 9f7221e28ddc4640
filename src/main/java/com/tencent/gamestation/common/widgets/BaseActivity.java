package com.tencent.gamestation.common.widgets;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.gamestation.R;

/**
 * Base of the app's screens. Screens include the title bar (layout title_bar) in their layout;
 * its back button calls onClickBack through android:onClick.
 */
public class BaseActivity extends Activity {

	protected String TAG = getClass().getSimpleName();

	/**
	 * This activity itself, set in onCreate.
	 */
	protected Context mContext;

	/**
	 * Log under the app's one tag. Screens call it unqualified as Log.d(msg).
	 */
	public static class Log {
		private static final String TAG = "GameStation";

		public static void d(String msg) {
			android.util.Log.d(TAG, String.valueOf(msg));
		}

		public static void i(String msg) {
			android.util.Log.i(TAG, String.valueOf(msg));
		}

		public static void w(String msg) {
			android.util.Log.w(TAG, String.valueOf(msg));
		}

		public static void e(String msg) {
			android.util.Log.e(TAG, String.valueOf(msg));
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mContext = this;
	}

	/**
	 * Shows the text in the title bar of the current layout (and as the activity title).
	 */
	public void setTitle(String title) {
		super.setTitle(title);
		View view = findViewById(R.id.title);
		if (view instanceof TextView) {
			((TextView) view).setText(title);
		}
	}

	/**
	 * For the first-level screens: the back arrow of the title bar becomes the menu icon.
	 */
	public void setMenuIcon() {
		View view = findViewById(R.id.arrow);
		if (view instanceof ImageView) {
			((ImageView) view).setImageResource(R.drawable.title_bar_menu);
		}
	}

	/**
	 * Back button of the title bar; also called with null to leave the screen.
	 */
	public void onClickBack(View view) {
		finish();
	}
}
