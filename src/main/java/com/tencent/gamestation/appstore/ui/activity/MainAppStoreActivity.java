/*
 * Builds the store's home screen as one MainCategaryItem view per category fetched from
 * OnlineDataManager. onCreate registers callbacks with the online, local-app and remote-message
 * managers, then asks for the remote box message and the update list. A successful remote message,
 * and each failed category fetch, posts MSG_GET_CATEGORY. myMainHandler turns these messages into
 * a category request spaced at least five seconds apart and limited to three attempts. The update
 * list separately shows or hides a reminder point, and all three callbacks are removed in
 * onDestroy.
 */
package com.tencent.gamestation.appstore.ui.activity;

import TRom.AppFullInfo;
import TRom.CategoryInfo;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.LinearLayout;

import com.tencent.gamestation.R;
import com.tencent.gamestation.appstore.local.LocalAppManager;
import com.tencent.gamestation.appstore.local.LocalAppManager.LocalAppResultCallback;
import com.tencent.gamestation.appstore.main.AppStoreState;
import com.tencent.gamestation.appstore.main.RemoteMessageProxy;
import com.tencent.gamestation.appstore.main.RemoteMessageProxy$RemoteMessageCallback;
import com.tencent.gamestation.appstore.online.OnlineDataManager;
import com.tencent.gamestation.appstore.online.OnlineDataManager$OnlineDataResultCallback;
import com.tencent.gamestation.appstore.ui.view.MainCategaryItem;
import com.tencent.gamestation.common.widgets.BaseActivity.Log;
import com.tencent.gamestation.common.widgets.BaseAppStoreActivity;
import com.tencent.gamestation.common.widgets.PointImage;

import java.util.ArrayList;
import java.util.Date;

public class MainAppStoreActivity extends BaseAppStoreActivity {

	private static final String TAG = "MainActivity";
	/**
	 * Stays null until the first successful category result; that null check gates both the retry
	 * loop and the one-time view build.
	 */
	ArrayList<CategoryInfo> mCategory;
	private LocalAppManager mLocalAppManager;
	private RemoteMessageProxy mRemoteMessageProxy;
	private MyLocalAppCallback mLocalAppCallback;
	OnlineDataManager mOnLineManger;
	MyOnlineCallback mOnlineCallback;
	private MyRemoteMessageCallback mRemoteMessageCallback;
	private LinearLayout mMainLayout;
	PointImage mPointImage;
	@Override
	public void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main_app);
		
		setTitle(this.getResources().getString(R.string.appname));
		setMenuIcon();
		Log.i("MainAppStoreActivity onCreate");
		findViewById(R.id.app_top).setBackgroundResource(R.drawable.top);
		
		mMainLayout = (LinearLayout)findViewById(R.id.layout_container);
		mPointImage = (PointImage)findViewById(R.id.image_point_reminder);
		
		mOnlineCallback = new MyOnlineCallback();
		mOnLineManger = AppStoreState.getInstance().getOnlineDataManager();
		mLocalAppCallback = new MyLocalAppCallback();
		mLocalAppManager = AppStoreState.getInstance().getLocalAppManager();
		mRemoteMessageProxy = AppStoreState.getInstance().getRemoteMessage();
		mRemoteMessageCallback = new MyRemoteMessageCallback();
		mOnLineManger.addCallback(mOnlineCallback);
		mLocalAppManager.addCallback(mLocalAppCallback);
		mRemoteMessageProxy.addCallback(mRemoteMessageCallback);
		// The category fetch is not started here; it waits for the remote message callback to post
		// MSG_GET_CATEGORY.
		mRemoteMessageProxy.getRemoteBoxMessage();
		mLocalAppManager.getUpdateAppList(mLocalAppCallback);
	}
	
	
	@Override
	protected void onStart() {
		super.onStart();
	}
	@Override
	protected void onStop() {
		super.onStop();
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		Log.i("MainAppStoreActivity onDestroy");
		mOnLineManger.removeCallback(mOnlineCallback);
		mLocalAppManager.removeCallback(mLocalAppCallback);
		mRemoteMessageProxy.removeCallback(mRemoteMessageCallback);
	}
	@Override
	protected void onPause() {
		super.onPause();
	}
	@Override
	protected void onResume() {
		super.onResume();
	}
	
	
	class MyOnlineCallback extends OnlineDataManager$OnlineDataResultCallback {
		@Override
		public void onCategorySucceeded(ArrayList<CategoryInfo> result) {
			Log.i("onCategorySucceeded retry:" + mRetryGetCategory +"|"+ (mCategory == null));
			// Only the first successful result is kept and rendered; later successes are ignored.
			if (mCategory == null){
				mCategory = result;
				initView(mCategory);
			}
		}
		@Override
		public void onCategoryFailed() {
			Log.i("onCategoryFailed retry:" + mRetryGetCategory +"|"+ (mCategory == null));
			// Goes back through the handler, so the retry is subject to the same five-second
			// spacing and three-try limit.
			mHandler.sendEmptyMessage(MSG_GET_CATEGORY);
		}
	}
	
	class MyRemoteMessageCallback extends RemoteMessageProxy$RemoteMessageCallback{
		@Override
		public void onRemoteMessageSucceeded() {
			Log.i("onRemoteMessageSucceeded " + mRetryGetCategory+ "|" + (mCategory == null));
			mHandler.sendEmptyMessage(MSG_GET_CATEGORY);
		}
		
	}

	private final static int MSG_GET_CATEGORY = 1;
	private final long INTERVAL_OF_REQUEST_CATEGORY = 5*1000;
	/**
	 * Starts ten seconds in the past, so the first getCategory sees an interval above 5000 ms and
	 * fires immediately.
	 */
	long mLastGetCagetoryTime = System.currentTimeMillis() -  2*INTERVAL_OF_REQUEST_CATEGORY;
	int mRetryGetCategory = 0;
	/**
	 * Created with the no-argument constructor during field initialization, which binds it to the
	 * looper of the thread that constructs the activity.
	 */
	myMainHandler mHandler = new myMainHandler();  
	class myMainHandler extends Handler{
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what){
				case MSG_GET_CATEGORY:
					getCategory();
					break;
			}
			super.handleMessage(msg);
		}
		
		// Requests categories at most once per interval and gives up after three tries.
		private void getCategory(){
			long currenttime = System.currentTimeMillis();
			long mInterval = currenttime - mLastGetCagetoryTime;
			Log.i("getCategory :" + new Date(currenttime).toString() +"|" + new Date(mLastGetCagetoryTime).toString() +"|" +mInterval+"|" + (mCategory == null)+"|" +mRetryGetCategory);
			// For example, a request at t=0 that fails at t=1s gives an interval of 1000, which
			// re-posts the message for t=6s; the interval is then 6000, so retry 2 is sent.
			if (mInterval > INTERVAL_OF_REQUEST_CATEGORY){
					// Once a category list exists, or three requests have been made, messages that
					// pass the interval check do nothing, which ends the loop.
					if (mCategory == null && mRetryGetCategory < 3){
						mRetryGetCategory++;
						mLastGetCagetoryTime = currenttime;
						Log.i("getCategory retry:" + mRetryGetCategory +"|" + new Date(mLastGetCagetoryTime).toString());
						mOnLineManger.getCategoryInfo(mOnlineCallback, 0, 0);
					}
			}else{
					sendEmptyMessageDelayed(MSG_GET_CATEGORY, INTERVAL_OF_REQUEST_CATEGORY);
			}
		}
	}
	
	class MyLocalAppCallback extends LocalAppResultCallback{
		@Override
		public void onAppUpdateList(ArrayList<AppFullInfo> apps) {
			// A non-empty update list shows the point and a null or empty list dismisses it.
			boolean visible = apps != null && apps.size()>0 ? true:false;
			if (visible){
				mPointImage.showPoint();
			}else{
				mPointImage.dismissPoint();
			}
		}
		
	}
	void initView(ArrayList<CategoryInfo> array){
		// Clears the container first, so a repeated call does not duplicate items; it iterates
		// mCategory rather than its argument.
		mMainLayout.removeAllViews();
		for (CategoryInfo mCat  : mCategory){
			Log.i("initView " + mCat.getSCatName());
			MainCategaryItem item = new MainCategaryItem(this, mCat);
			mMainLayout.addView(item);
		}
	}

}
