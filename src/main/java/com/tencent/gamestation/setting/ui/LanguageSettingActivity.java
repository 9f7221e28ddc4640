/*
 * Presents three language options and marks the active one with a tick image. At startup init asks
 * the remote side for the current language through NetworkUtil and shows the returned index. Each
 * button sends the matching set request and moves the tick at once, without waiting for a reply.
 * Every request is tagged with TAG so onDestroy can cancel anything still pending.
 */
package com.tencent.gamestation.setting.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.tencent.gamestation.R;
import com.tencent.gamestation.common.utils.AlertUtil;
import com.tencent.gamestation.common.utils.network.NetworkCallBack;
import com.tencent.gamestation.common.utils.network.NetworkURL;
import com.tencent.gamestation.common.utils.network.NetworkUtil;
import com.tencent.gamestation.common.widgets.BaseActivity;
import com.tencent.gamestation.setting.pojo.BaseJson;

public class LanguageSettingActivity extends BaseActivity {

	private static final String TAG = "LanguageSettingActivity";

	private static boolean IF_DEBUG = true;
	
	private static String ACTION = "LanguageAction";
	
	private static String METHOD_SET_CHINESE = "setLanguageChinese";
	private static String METHOD_SET_TAIWAN = "setLanguageTaiwan";
	private static String METHOD_SET_ENGLISH = "setLanguageEnglish";
	private static String METHOD_GET_LANGUAGE = "getCurrentLanguage";
	
	private ImageView mSelectedChinese;
	private ImageView mSelectedTaiwan;
	private ImageView mSelectedEnglish;

	private NetworkUtil mNetworkUtil;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_languagesetting);
		
		setTitle(getResources().getString(R.string.print_language));
		setMenuIcon();
		
		// init starts the query before initView looks up the tick images, and showSelected
		// dereferences those images, so the response handler relies on initView having run first.
		init();
		
		initView();
		
		mNetworkUtil = NetworkUtil.getInstance();
		
		Log.w(TAG + "---onCreate");
	}

	@Override
	protected void onStart() {
		Log.w(TAG + "---onStart");
		super.onStart();
	}

	@Override
	protected void onResume() {
		Log.w(TAG + "---onResume");
		super.onResume();
	}

	@Override
	protected void onPause() {
		Log.w(TAG + "---onPause");
		super.onPause();
	}

	@Override
	protected void onStop() {
		Log.w(TAG + "---onStop");
		super.onStop();
	}

	@Override
	protected void onDestroy() {
		Log.w(TAG + "---onDestroy");
		// Cancels requests carrying this activity's tag so no callback touches views after the
		// activity is destroyed.
		mNetworkUtil.cancelAll(TAG);
		super.onDestroy();
	}
	
	// 简体中文
	public void onClickBtn1(View view) {
		mNetworkUtil.reqeustFeedback(ACTION, METHOD_SET_CHINESE, TAG,mContext);
		showSelected(0);
	}

	// 繁体中文
	public void onClickBtn2(View view) {
		mNetworkUtil.reqeustFeedback(ACTION, METHOD_SET_TAIWAN, TAG,mContext);
		showSelected(1);
	}

	// 英语
	public void onClickBtn3(View view) {
		mNetworkUtil.reqeustFeedback(ACTION, METHOD_SET_ENGLISH, TAG,mContext);
		showSelected(2);
	}

	
	public void init(){
		
		mNetworkUtil = NetworkUtil.getInstance();
		
		mNetworkUtil.request(new NetworkURL(ACTION, METHOD_GET_LANGUAGE), BaseJson.class, TAG, new NetworkCallBack<BaseJson>() {

			@Override
			public void onResponse(int requestCode, BaseJson object) {
				// A request code of 0 is treated as success; retInt is then the selected index,
				// for example 2 ticks English, while any other code shows the failure alert.
				if(requestCode == 0){
					showSelected(object.getRetInt());
				}else{
					AlertUtil.showFailAlert(mContext);//启动连接失败
				}
			}
		});
	}
	
	public void initView(){
		mSelectedChinese = (ImageView) findViewById(R.id.selected_chinese);
		mSelectedTaiwan = (ImageView) findViewById(R.id.selected_taiwan);
		mSelectedEnglish = (ImageView) findViewById(R.id.selected_english);
	}
	
	/**
	 * Hides all three ticks first so only one can ever be visible; indices 0, 1 and 2 map to
	 * Chinese, Taiwan and English, and any other value leaves none shown.
	 */
	public void showSelected(int selected) {
		mSelectedChinese.setVisibility(View.GONE);
		mSelectedTaiwan.setVisibility(View.GONE);
		mSelectedEnglish.setVisibility(View.GONE);
		
		switch (selected) {
		case 0:
			mSelectedChinese.setVisibility(View.VISIBLE);
			break;
		case 1:
			mSelectedTaiwan.setVisibility(View.VISIBLE);
			break;
		case 2:
			mSelectedEnglish.setVisibility(View.VISIBLE);
			break;
		default:
			break;
		}
	}
}
