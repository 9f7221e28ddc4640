/*
 * Shows the apps that the shared LocalAppManager reports as installed, as a grid of icons and
 * names, and opens DetailAppActivity for a tapped entry. The activity registers MyLocalAppCallback
 * in onCreate and asks for the list on every onResume; each successful result replaces the
 * adapter's list. Install, update, removal and update-list events all trigger a new request, with
 * an install refresh delayed four seconds through myHandler. The callback is unregistered in
 * onDestroy.
 */
package com.tencent.gamestation.appstore.ui.activity;

import TRom.AppFullInfo;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.tencent.gamestation.R;
import com.tencent.gamestation.appstore.local.LocalAppManager;
import com.tencent.gamestation.appstore.local.LocalAppManager.AppStatus;
import com.tencent.gamestation.appstore.local.LocalAppManager.LocalAppResultCallback;
import com.tencent.gamestation.appstore.main.AppStoreState;
import com.tencent.gamestation.common.utils.ActivityUtil;
import com.tencent.gamestation.common.widgets.BaseActivity.Log;
import com.tencent.gamestation.common.widgets.BaseAppStoreActivity;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class InstalledAppActivity extends BaseAppStoreActivity {
	LocalAppManager mLocalAppManager;
	ImageLoader mImageLoader;
	/**
	 * One drawable stands in for the stub, loading, failure and empty-URI cases; icons are cached
	 * in memory and decoded as RGB_565, 16-bit with no alpha.
	 */
	DisplayImageOptions moptions;
	InstalledAppActivity.MyLocalAppCallback myLocalAppCallback;
	InstalledAppActivity.myHandler mHandler;
	InstalledAppActivity.MyAppListAdapter mAppAdapter;
	GridView mGridView;
	public static final String TAG = "InstalledAppActivity";
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_installed_app);
		setTitle(this.getResources().getString(R.string.localapp));
		hideTitleBtn();
		Log.i("InstalledAppActivity onCreate");
		mImageLoader = AppStoreState.getInstance().getImageLoader();
		moptions = new DisplayImageOptions.Builder()
		.showStubImage(R.drawable.return_normal)
		.showImageOnLoading(R.drawable.return_normal).showImageOnFail(R.drawable.return_normal)
		.showImageForEmptyUri(R.drawable.return_normal).cacheInMemory(true)
		.bitmapConfig(Bitmap.Config.RGB_565).build();
		
		myLocalAppCallback = new MyLocalAppCallback();
		mLocalAppManager = AppStoreState.getInstance().getLocalAppManager();
		// Registered for the activity's whole lifetime and paired with removeCallback in
		// onDestroy, so events keep arriving while the activity is paused.
		mLocalAppManager.addCallback(myLocalAppCallback);
		mHandler = new myHandler(this);
		mAppAdapter = new MyAppListAdapter();
		mGridView = (GridView)findViewById(R.id.grid_of_installed_app);
		mGridView.setAdapter(mAppAdapter);
		
		
		mGridView.setOnItemClickListener(new InstalledAppItemClicked());
	}
	 @Override
    protected void onResume() {
		// Re-queries on every return to the foreground, so the grid picks up changes made while
		// another screen was shown.
		mLocalAppManager.getLocalApp(myLocalAppCallback);
		super.onResume();
	}
	 
	@Override
	protected void onPause() {
		super.onPause();
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Stops the manager from calling back into a destroyed activity and from holding it
		// through the callback.
		mLocalAppManager.removeCallback(myLocalAppCallback);
	}
	
	// Holds the activity weakly so a delayed refresh does not keep it alive.
	static class myHandler extends Handler{
		WeakReference<InstalledAppActivity> mAcReference ;
		
		public myHandler(InstalledAppActivity activity){
			mAcReference = new WeakReference<InstalledAppActivity>(activity);
		}

		/**
		 * Every message, whatever its what or args, triggers one full list request if the activity
		 * has not been collected.
		 */
		@Override
		public void handleMessage(Message msg) {
			int index = msg.arg1;
			int phid = msg.arg2;
			final InstalledAppActivity ac = mAcReference.get();
			
			if (ac != null){
				ac.mLocalAppManager.getLocalApp(ac.myLocalAppCallback);
				
			}
			
			
			super.handleMessage(msg);
		}
	}
	class InstalledAppItemClicked implements AdapterView.OnItemClickListener {
    	
    	@Override
    	public void onItemClick(AdapterView<?> parent, View view,
    			int position, long id) {
    		// The position maps straight into the adapter's current list, and the whole
    		// AppFullInfo is handed to the detail screen as a serializable extra under
    		// "APP_DETAIL_INFO".
    		AppFullInfo info = ((AppFullInfo)mAppAdapter.getItem(position));
    		Bundle bu = new Bundle();
    		bu.putSerializable("APP_DETAIL_INFO", info);
			Intent mIntent = new Intent(mContext,DetailAppActivity.class);
			mIntent.putExtras(bu);
			ActivityUtil.startActivity(mIntent);
    	}
    }
	/**
	 * Caches the three child views of a grid cell, stored as the cell's tag so recycled cells skip
	 * findViewById.
	 */
	class ViewHolder{
		public ViewHolder( TextView gameName, ImageView gameImg, ImageView updateImg) {
			super();
			this.gameName = gameName;
			this.gameImg = gameImg;
			this.updateImg = updateImg;
		}
		public TextView gameName;
		public ImageView gameImg;
		public ImageView updateImg;
		
	}
	class MyAppListAdapter extends BaseAdapter{
		ArrayList<AppFullInfo> mapps;
		/**
		 * Replaces the list reference outright rather than copying it, then asks the grid to
		 * rebind its visible cells.
		 */
		public void update(ArrayList<AppFullInfo> mapps){
			this.mapps = mapps;
			this.notifyDataSetChanged();
		}
		@Override
		public int getCount() {
			// Before the first successful result the list is null and the grid shows no cells.
			return mapps == null ? 0:mapps.size();
		}

		@Override
		public Object getItem(int position) {
			return mapps == null ? null:mapps.get(position);
		}

		@Override
		public long getItemId(int position) {
			// Every item reports id 0, so the id passed to onItemClick carries no information.
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			AppFullInfo info = mapps.get(position);
			ViewHolder holder;
			// A null convertView means a fresh cell to inflate and tag; otherwise the recycled
			// cell's holder is reused.
			if (convertView == null){
				convertView = LayoutInflater.from(InstalledAppActivity.this).inflate(R.layout.view_item_installed_app, null);
				ImageView gameImg = (ImageView)convertView.findViewById(R.id.image_game);
				ImageView updateImg = (ImageView)convertView.findViewById(R.id.image_update);
				TextView gameName = (TextView)convertView.findViewById(R.id.text_game_name);                           
                holder = new ViewHolder(gameName, gameImg,updateImg);
                convertView.setTag(holder);
			}else{
				holder = (ViewHolder)convertView.getTag();
			}
			
			// Runs on each bind, recycled cells included, so the loader can replace a stale icon
			// from an earlier position.
			mImageLoader.displayImage(info.getPhoneIconUrl(),
						holder.gameImg,
						moptions);
			AppStatus status = mLocalAppManager.getAppStatus(info);
			// Without an available update the badge is removed from layout; with one, status 2 or
			// 4 selects the imgbtnupdateinstall drawable and any other status selects
			// imgbtnupdate.
			if (status.canupate == false){
				holder.updateImg.setVisibility(View.GONE);
				
			}else{
				if (status.status == 2 || status.status == 4){
					holder.updateImg.setImageResource(R.drawable.imgbtnupdateinstall);
				}else{
					holder.updateImg.setImageResource(R.drawable.imgbtnupdate);
					
				}
				holder.updateImg.setVisibility(View.VISIBLE);
			}
			holder.gameName.setText(info.getSAppName());
			return convertView;
		}
		
	}
	
	class MyLocalAppCallback extends LocalAppResultCallback {
		
		@Override
		public void onGetLocalAppSucceeded(ArrayList<AppFullInfo> apps) {
			for (AppFullInfo app:apps){
				Log.i("onGetLocalAppSucceeded " +" " + app.getSPkgName()+" " +app.getPhoneIconUrl()+ " "+app.getSClientData()+ " " +app.getIVersionCode());
			}
			
			// An empty or null result hides the grid without passing the list to the adapter.
			if (apps == null || apps.size() == 0){
				mGridView.setVisibility(View.GONE);
			}else{
				mGridView.setVisibility(View.VISIBLE);
				mAppAdapter.update(apps);
			}
			
		}
		@Override
		public void onGetLocalAppFailed() {
		}
		@Override
		public void onAppAdded(AppFullInfo app) {
			Log.i("InstalledAppActivity onAppAdded " + app.getSPkgName()) ;
			// The message carries no data, since handleMessage ignores it; only the four-second
			// delay matters.
			Message msg = mHandler.obtainMessage(0);
			
			mHandler.sendMessageDelayed(msg, 4000L);
		}
		@Override
		public void onAppUpdated(AppFullInfo app) {
			Log.i("InstalledAppActivity onAppUpdated " + app.getSPkgName()) ;
			// Removal, update and update-list events re-query immediately instead of editing the
			// adapter's list in place.
			mLocalAppManager.getLocalApp(myLocalAppCallback);
			
		}
		@Override
		public void onAppRemoved(AppFullInfo app) {
			Log.i("InstalledAppActivity onAppRemoved " + app.getSPkgName()) ;
			mLocalAppManager.getLocalApp(myLocalAppCallback);
			
		}

		@Override
		public void onAppUpdateList(ArrayList<AppFullInfo> apps) {
			Log.i("InstalledAppActivity onAppUpdateList ") ;
			mLocalAppManager.getLocalApp(myLocalAppCallback);
			
		}
		
		
	}
	
}
