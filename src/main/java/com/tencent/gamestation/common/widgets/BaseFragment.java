package com.tencent.gamestation.common.widgets;

import android.app.Fragment;
import android.view.MotionEvent;

/**
 * Base of the controller fragments. Each fragment passes its input to the OnInputEventListener
 * it was made with.
 */
public abstract class BaseFragment extends Fragment {

	/**
	 * Receives the input of a fragment.
	 */
	public interface OnInputEventListener {
		/**
		 * @param event key action (KeyEvent.ACTION_DOWN/UP)
		 * @param keyCode key code
		 */
		void onKeyEvent(int event, int keyCode);

		void onMontionEvent(MotionEvent event);

		void onFragmentAttached(String tag);

		void onFragmentDetached(String tag);
	}

	/**
	 * Same log as BaseActivity.Log.
	 */
	public static class Log extends BaseActivity.Log {
	}

	/**
	 * Tag under which the fragment is added and reported.
	 */
	public abstract String getFragmentTag();
}
