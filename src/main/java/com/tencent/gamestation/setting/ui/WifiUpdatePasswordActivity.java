/*
 * Lets the user set a new eight-character pairing password by typing it twice, then sends it to
 * the device and removes the phone's saved Wi-Fi network for that access point. The TextWatcher
 * drives a two-step state kept in isFirstTime, mPassword and isWarning. The first eight-character
 * entry is cached, and the field slides out and back in. The second either matches and opens a
 * confirm dialog, or resets the state and replays the animation with a warning. Confirming sends
 * modifyPairPassword with the reboot flag. On success the cached connection status is reset, the
 * saved network is forgotten through reflection on WifiManager, and the selected device's password
 * is updated in memory. Success, failure and cancel all leave the screen through onClickBack.
 */
package com.tencent.gamestation.setting.ui;

import android.content.Context;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.tencent.gamestation.GameStationApplication;
import com.tencent.gamestation.R;
import com.tencent.gamestation.common.preferences.SharedPreferencesUtil;
import com.tencent.gamestation.common.utils.network.NetworkBaseCallBack;
import com.tencent.gamestation.common.utils.network.NetworkParams;
import com.tencent.gamestation.common.utils.network.NetworkURL;
import com.tencent.gamestation.common.utils.network.NetworkUtil;
import com.tencent.gamestation.common.widgets.BaseActivity;
import com.tencent.gamestation.common.widgets.SweetAlert.SweetAlertDialog;
import com.tencent.gamestation.common.widgets.SweetAlert.SweetAlertDialog.OnSweetClickListener;
import com.tencent.gamestation.discovery.implement.device.WifiApDevice;
import com.tencent.gamestation.discovery.utils.Utils;
import com.tencent.gamestation.setting.pojo.BaseJson;

import java.lang.reflect.Method;
import java.lang.reflect.Type;
import java.util.List;

/**
 * 更新wifi配对密码
 */
public class WifiUpdatePasswordActivity extends BaseActivity {

	private static final String TAG = "WifiUpdatePasswordActivity";

	TextView mTipTextView; // 顶部的提示文字
	TextView mWarnTextView;
	View mInputPasswordView;
	EditText mEditText;

	NetworkUtil mNetworkUtil;
	boolean isFirstTime = true; // true 表示用户第一次输入密码，否则为再次输入密码
	/**
	 * Set after a mismatch so that the next first-entry prompt also shows the warning text.
	 */
	boolean isWarning = false;
	/**
	 * Holds the first entry; it is compared with the second entry, sent as the new password and
	 * written to the selected device.
	 */
	String mPassword;
	private WifiApListView mWifiApListView;
	
	/**
	 * Action, method and parameter names of the remote call built in showUpdatePasswordDialog.
	 */
	private static final String ACTION = "WifiAction";
	private static final String PARAM_PASSWORD = "password";
	private static final String PARAM_REBOOT_OR_NOT = "reboot";
	private static final String METHOD_MODIFY_PAIR_PASSWORD = "modifyPairPassword";

	private static final int NOT_REBOOT = 0;
	/**
	 * Sent as the value of the reboot parameter with the new password.
	 */
	private static final int REBOOT = 1;	
	
	/**
	 * Kept so that a dialog still showing is dismissed before a new one replaces it.
	 */
	private SweetAlertDialog mUpdatePasswordDialog;
	private WifiManager mWifiManager;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_wifi_update_password);
		setTitle(getResources().getString(R.string.setting_wifi_update_password_title));
		
		mTipTextView = (TextView) findViewById(R.id.txt_tip);
		mWarnTextView = (TextView) findViewById(R.id.txt_warn);
		mInputPasswordView = findViewById(R.id.input_password_view);
		mEditText = (EditText) findViewById(R.id.edittext_password);
		mEditText.addTextChangedListener(mTextEditorWatcher);
		initAnim();
		
		mNetworkUtil = NetworkUtil.getInstance();
		
		// getConfiguration uses this to read the phone's saved networks.
		mWifiManager = (WifiManager) mContext.getSystemService(Context.WIFI_SERVICE);
	}
	
	@Override
	protected void onResume() {
		super.onResume();
	}
	
	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		// Hides the soft keyboard of the password field when the screen is destroyed; it does this
		// only when the input method manager reports that it is active.
		hideIm();
		super.onDestroy();
	}
	
	private void hideIm() {
		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		if (imm.isActive()) {
			imm.hideSoftInputFromWindow(mEditText.getApplicationWindowToken(), 0);
		}
	}

	Animation mAnimInFromRight;
	private Animation mAnimOutToLeft;

	private void initAnim() {
		mAnimInFromRight = AnimationUtils.loadAnimation(mContext, R.anim.poster_text_in_from_right);
		mAnimOutToLeft = AnimationUtils.loadAnimation(mContext, R.anim.poster_text_out_to_left);
	}

	private final TextWatcher mTextEditorWatcher = new TextWatcher() {
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
			// Acts only when the length is exactly 8. Typing "12345678" caches it and moves to the
			// second step. Typing "12345678" again opens the confirm dialog, while "12345679"
			// clears the cache and returns to the first step. Clearing the field fires this method
			// with length 0, which matches no branch.
			if (s.length() == 8 && isFirstTime) {
				// 缓存用户第一次输入的密码
				mPassword = s.toString();
				isFirstTime = false;
				// 显示输入密码动画
				showInputAgain();
			} else if (s.length() == 8 && !isFirstTime) {
				// 验证两次密码是否一致
				if (s.toString().equals(mPassword)) {
					InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
					// The keyboard is hidden before the confirm dialog appears.
					imm.hideSoftInputFromWindow(getCurrentFocus()
							.getApplicationWindowToken(),
							InputMethodManager.HIDE_NOT_ALWAYS);
					showUpdatePasswordDialog();
				} else {
					mPassword = "";
					isFirstTime = true;
					isWarning = true;
					// 显示验证失败动画
					showInputAgain();
				}
			}
		}

		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
		}

		public void afterTextChanged(Editable s) {
		}
	};

	/**
	 * 显示修改密码对话框
	 */
	final void showUpdatePasswordDialog() {
		Log.d("showUpdatePasswordDialog");
		// Ensures that only one confirm dialog is visible at a time.
		if (mUpdatePasswordDialog != null && mUpdatePasswordDialog.isShowing()) {
			mUpdatePasswordDialog.dismiss();
		}

		mUpdatePasswordDialog = new SweetAlertDialog(mContext,
				SweetAlertDialog.NORMAL_TYPE);
		mUpdatePasswordDialog
				.setTitleText(
						mContext.getResources().getString(R.string.setting_wifi_update_password_dialog_title))
				.setConfirmClickListener(
						new OnSweetClickListener() {

							@Override
							public void onClick(
									SweetAlertDialog sweetAlertDialog) {
								// The request carries password=mPassword and reboot=REBOOT.
								NetworkParams networkParams = new NetworkParams(
										PARAM_PASSWORD, mPassword);
								networkParams.add(PARAM_REBOOT_OR_NOT, REBOOT);
								mNetworkUtil
										.requestSimple(
												new NetworkURL(ACTION,
														METHOD_MODIFY_PAIR_PASSWORD,
														networkParams),
												BaseJson.class,
												TAG,
												mContext,
												new NetworkBaseCallBack<BaseJson>(
														mContext) {

													@Override
													public void onSuccessResponse(
															int id,
															BaseJson baseJson) {
														Toast.makeText(mContext, R.string.setting_wifi_update_password_success, Toast.LENGTH_LONG).show();
														
														String ssid = GameStationApplication.getInstance().mSelectedDevice.getApName();
														int security = GameStationApplication.getInstance().mSelectedDevice.getApSecurity();
														Log.d("ssid = " + ssid);
														
														// 重置该WiFi的连接状态
														String key = Utils.removeDoubleQuotes(ssid) + "ConnectStatus";
														SharedPreferencesUtil.write(mContext, key, 0);
														
														// Uses the SSID and security read from the selected
														// device just above, before its stored password is
														// replaced.
														forget(ssid, security);
														
														// 修改内存中当前对象的password属性值
														GameStationApplication.getInstance().mSelectedDevice.setApPassword(mPassword);
														
														onClickBack(null);
													}

													@Override
													public void onFailResponse(
															int id,
															BaseJson baseJson) {
														Toast.makeText(mContext, R.string.setting_wifi_update_password_failed, Toast.LENGTH_SHORT).show();
														onClickBack(null);
													}

												});

								// Dismisses the dialog as soon as requestSimple returns; the
								// outcome is handled only by the callback above.
								sweetAlertDialog.dismiss();
							}
						});
		mUpdatePasswordDialog
				.setCancelClickListener(new OnSweetClickListener() {

					@Override
					public void onClick(SweetAlertDialog sweetAlertDialog) {
						sweetAlertDialog.dismiss();
						onClickBack(null);
					}
				});
		mUpdatePasswordDialog.setConfirmText(mContext.getResources().getString(R.string.setting_wifi_update_password_dialog_confirm));
		mUpdatePasswordDialog.setCancelText(mContext.getResources().getString(R.string.setting_wifi_update_password_dialog_cancel));
		// Back-press cannot close the dialog, so the user must pick confirm or cancel, and both
		// lead off this screen.
		mUpdatePasswordDialog.setCancelable(false);
		mUpdatePasswordDialog.showCancelButton(true);
		mUpdatePasswordDialog.show();

	}
	
	/**
	 * 忘记某个wifi
	 */
	public boolean forget(String ssid, int security){
		if (ssid != null) {
			WifiConfiguration config = getConfiguration(ssid, security);
			if (config != null) {
				forgetInvoke(config);
				return true;
			}
		}
		return false;
	}
	
	/**
	 * Returns the first saved network whose SSID, after removeDoubleQuotes, equals ssid2. The
	 * match is by SSID alone, and null is returned when the list is null or nothing matches.
	 */
	private WifiConfiguration getConfiguration(String ssid2, int security) {

		List<WifiConfiguration> list;
		list = mWifiManager.getConfiguredNetworks();
		if (list != null) {
			for (WifiConfiguration config : list) {
				String configSsid = Utils.removeDoubleQuotes(config.SSID);
				WifiApDevice.getSecurity(config);

				if (ssid2.equals(configSsid)) {
					return config;
				}
			}
		}

		Log.d("getConfiguration not found!");
		return null;
	}
	
	/**
	 * Scans WifiManager's declared methods for a "forget" that takes two parameters, the first
	 * printed as "int". It calls that method with the network id and a null listener, so no
	 * completion callback is delivered.
	 */
	private boolean forgetInvoke(WifiConfiguration config) {

		Log.d("forgetInvoke config " + config);
	

		// WifiManager.forget(int, ActionListener) is hidden, so it is called by reflection
		Method[] methodsA = WifiManager.class.getDeclaredMethods();
		if (methodsA != null) {
			for (Method m : methodsA) {
				if (m.getName().equals("forget")) {
					Type[] methodsTypes = m.getGenericParameterTypes();
					if (methodsTypes != null && methodsTypes.length == 2) {
						String para1 = methodsTypes[0].toString();
						Log.d("Find forget function, first param = " + para1 );
						// Selects the overload whose first parameter is a plain int, so that
						// config.networkId fits it.
						if ("int".equals(para1)) {
							try {
								// Needed so that invoke works on a method that is not publicly
								// accessible.
								m.setAccessible(true);
								m.invoke(mWifiManager, config.networkId, null);
								return true;
							} catch (Exception e) {
								e.printStackTrace();
								return true;
							}
						}
					}
				}

			}
			return true;
		}

		return false;
	}

	/**
	 * Starts a chain: the slide-out ends by clearing the field and starting the slide-in, and the
	 * slide-in ends by updating the hint texts.
	 */
	final void showInputAgain() {
		mAnimOutToLeft.setAnimationListener(getAnimOutListener());
		mInputPasswordView.startAnimation(mAnimOutToLeft);
	}

	private Animation.AnimationListener getAnimOutListener() {
		return new Animation.AnimationListener() {

			@Override
			public void onAnimationStart(Animation animation) {
			}

			@Override
			public void onAnimationRepeat(Animation animation) {
			}

			@Override
			public void onAnimationEnd(Animation animation) {
				// The field is cleared while it is off-screen, so each step starts typing from an
				// empty field.
				mEditText.setText("");
				mAnimInFromRight.setAnimationListener(getAnimInListener());
				mInputPasswordView.startAnimation(mAnimInFromRight);
			}
		};
	}

	final Animation.AnimationListener getAnimInListener() {
		return new Animation.AnimationListener() {

			@Override
			public void onAnimationStart(Animation animation) {

			}

			@Override
			public void onAnimationRepeat(Animation animation) {

			}

			@Override
			public void onAnimationEnd(Animation animation) {
				// isFirstTime is true again after a mismatch, which gives the first hint plus the
				// warning. It is false after a first entry, which gives the second hint with the
				// warning hidden.
				if (isFirstTime) {
					mTipTextView.setText(R.string.setting_wifi_update_password_first_hint);
					if (isWarning) {
						mWarnTextView.setVisibility(View.VISIBLE);
					}
				} else if (!isFirstTime) {
					mWarnTextView.setVisibility(View.GONE);
					mTipTextView.setText(R.string.setting_wifi_update_password_second_hint);
				}
			}
		};
	}

}
