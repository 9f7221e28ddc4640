/*
 * Shows fixed-text alert dialogs built from string resources, keeping only the latest one in the
 * static mLastAlert. Each show method first dismisses the previous dialog if it is still showing.
 * It then builds a new SweetAlertDialog with a numeric type, sets a title and, for every case but
 * success, content text, and shows it. Each needs a Context that can own a dialog.
 */
package com.tencent.gamestation.common.utils;

import android.content.Context;

import com.tencent.gamestation.R;
import com.tencent.gamestation.common.widgets.SweetAlert.SweetAlertDialog;

/**
 * 封装提示dialog的功能
 */
public class AlertUtil {
	/**
	 * 上一个弹出的dialog
	 */
	private static SweetAlertDialog mLastAlert = null;

	/**
	 * 弹出"操作成功"的dialog
	 * 
	 * @param context
	 */
	public static void showSuccessAlert(final Context context) {
		dismissAlert();// 弹出前先关闭上一个dialog
		// The second argument selects the dialog type: success uses 2, while fail, error and
		// exception all use 1.
		mLastAlert = new SweetAlertDialog(context,
				2);
		mLastAlert
				.setTitleText(
						context.getResources().getString(
								R.string.alert_title_success))
				.show();
	}

	/**
	 * 弹出"操作失败"的dialog
	 * 
	 * @param context
	 */
	public static void showFailAlert(final Context context) {
		dismissAlert();
		mLastAlert = new SweetAlertDialog(context,
				1);
		mLastAlert
				.setTitleText(
						context.getResources().getString(
								R.string.alert_title_fail))
				.setContentText(
						context.getResources()
								.getString(R.string.alert_content_fail)).show();
	}

	/**
	 * 弹出"操作错误"的dialog
	 * 
	 * @param context
	 */
	public static void showErrorAlert(final Context context) {
		dismissAlert();
		mLastAlert = new SweetAlertDialog(context,
				1);
		mLastAlert
				.setTitleText(
						context.getResources().getString(
								R.string.alert_title_error))
								.setContentText(
										context.getResources().getString(
												R.string.alert_content_error)).show();
	}

	/**
	 * 弹出"请检查网络"的dialog
	 * 
	 * @param context
	 */
	public static void showCheckNetworkAlert(final Context context) {
		dismissAlert();
		// The network alert is the only one built with type 3.
		mLastAlert = new SweetAlertDialog(context,
				3);
		mLastAlert
				.setTitleText(
						context.getResources().getString(
								R.string.alert_title_check_network))
				.setContentText(
						context.getResources().getString(
								R.string.alert_content_check_network)).show();
	}

	/**
	 * 弹出异常的dialog
	 * 
	 * @param context
	 */
	public static void showExceptionAlert(final Context context) {
		dismissAlert();
		mLastAlert = new SweetAlertDialog(context,
				1);
		mLastAlert
				.setTitleText(
						context.getResources().getString(
								R.string.alert_title_exception))
				.setContentText(
						context.getResources().getString(
								R.string.alert_content_exception)).show();
	}

	/**
	 * 关闭上一个dialog
	 */
	public static void dismissAlert() {
		// Only the most recent dialog is tracked. If it was already closed some other way,
		// isShowing is false and nothing happens; the reference stays until the next show call
		// replaces it.
		if (null != mLastAlert && mLastAlert.isShowing()) {
			mLastAlert.dismissWithoutAnim();
		}
	}
}
