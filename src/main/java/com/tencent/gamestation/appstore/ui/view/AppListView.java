/*
 * Shows a vertical list of app rows and fetches category pages from the shared online data manager
 * whenever the user scrolls to the end; a search replaces the rows instead. A footer row with a
 * spinner and a text label shows loading, "more" and "no more" states. A scroll at the bottom
 * calls onBottom, which requests the next page, and the manager's reply reaches MyOnlineCallback,
 * which appends rows, sets hasMore and calls onBottomComplete. isOnBottomLoading, hasMore and
 * isOnbottom are shared between the scroll path and the callback and decide whether another
 * request or footer change may happen.
 */
package com.tencent.gamestation.appstore.ui.view;

import TRom.AppFullInfo;
import TRom.CategoryAppRsp;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.tencent.gamestation.R;
import com.tencent.gamestation.appstore.local.LocalAppManager;
import com.tencent.gamestation.appstore.main.AppStoreState;
import com.tencent.gamestation.appstore.online.OnlineDataManager;
import com.tencent.gamestation.appstore.online.OnlineDataManager$OnlineDataResultCallback;
import com.tencent.gamestation.appstore.ui.activity.DetailAppActivity;
import com.tencent.gamestation.common.utils.ActivityUtil;
import com.tencent.gamestation.common.widgets.CircularProgressView;

import java.util.ArrayList;

public class AppListView extends ListView implements AbsListView.OnScrollListener {
	
	private static String TAG = "AppListView";
	Context mContext;
	LocalAppManager mLocalAppManager;
	ImageLoader mImageLoader;
	AppListAdapter mAppAdapter;
	/**
	 * Outside listener set through the overridden setOnScrollListener; this view stays the real
	 * scroll listener and forwards each event to it.
	 */
	private OnScrollListener onScrollListener;
	private boolean isOnBottomStyle = true;
	private boolean isAutoLoadOnBottom = true;
	private boolean hasMore = true;
	private boolean isShowFooterProgressBar = true;
	private boolean isShowFooterWhenNoMore = false;
	private CircularProgressView mLoadingProgressBar;
	private TextView mLoadingText;
	private LinearLayout mLoadingLayout;
	private String footerDefaultText;
	private String footerNoMoreText;
	private String footerLoadingText;
	private MyOnlineCallback mOnlineCallback;
	
	OnItemClickListener mItemClickListener = null;
	
	private int mCategoryID;
	
	private OnlineDataManager mOnLineManger;
	/**
	 * Set by onBottom and cleared only in onBottomComplete, so at most one page request is in
	 * flight from the scroll path.
	 */
	private boolean isOnBottomLoading = false;
	private int currentScrollState;
	/**
	 * Set once the "no more" footer has been shown, so later scroll events do not add the footer
	 * again; dismissNoMore resets it for fresh data.
	 */
	private boolean isOnbottom = false;
	
	/**
	 * Replaced by ret on each successful page reply; hasMore compares the adapter's row count with
	 * it.
	 */
	int mAppTotal = 9999;
	/**
	 * Failed pages asked again; at most three in total, as the category strip does.
	 */
	int mRetryLoad = 0;

	public AppListView(Context context) {
		super(context);
		init(context);
	}
	
	public AppListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public AppListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}
	
	/**
	 * Order matters: initOnBottomStyle inflates the footer and loads its texts before anything can
	 * call showLoadingBar or onBottomBegin, and the adapter is only set after the data managers
	 * are fetched.
	 */
	private void init(Context context) {
		mContext = context;
		initOnBottomStyle();
		initImageLoad();
		initOnline();
		initView();
		// Goes to the superclass because this class overrides setOnScrollListener to store outside
		// listeners, and a plain call here would not register the view itself.
		super.setOnScrollListener(this);
	}
	
	public void setItemClickedListener(OnItemClickListener listener) {
		mItemClickListener = listener;
	}
	
	/**
	 * On first call the layout is null and only inflated, not added; on later toggles the existing
	 * footer is added or removed.
	 */
	private void initOnBottomStyle() {
		if(mLoadingLayout != null) {
			if(isOnBottomStyle) {
				addFooterView(mLoadingLayout);
			} else {
				removeFooterView(mLoadingLayout);
			}
		} else {  
			if(isOnBottomStyle) {
				footerDefaultText = mContext.getString(R.string.app_list_footer_more);
				footerLoadingText = mContext.getString(R.string.app_list_footer_loading);
				footerNoMoreText = mContext.getString(R.string.app_list_footer_no_more);
				LayoutInflater mLayoutInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				mLoadingLayout = (LinearLayout) mLayoutInflater.inflate(R.layout.app_list_footer, this,
						false);
				mLoadingText = (TextView) mLoadingLayout.findViewById(R.id.tv_footer_button);
				mLoadingProgressBar = (CircularProgressView) mLoadingLayout.findViewById(R.id.footer_progressBar);
				
			}
			
		}
	}
	
	public boolean isOnBottomStyle() {
		return isOnBottomStyle;
	}

	public void setOnBottomStyle(boolean isOnBottomStyle) {
		if (this.isOnBottomStyle == isOnBottomStyle)
			return;
		this.isOnBottomStyle = isOnBottomStyle;
		initOnBottomStyle();
	}

	public boolean isAutoLoadOnBottom() {
		return isAutoLoadOnBottom;
	}
	
	public void setAutoLoadOnBottom(boolean isAutoLoadOnBottom) {
		this.isAutoLoadOnBottom = isAutoLoadOnBottom;
	}
	
	public boolean isShowFooterProgressBar() {
		return isShowFooterProgressBar;
	}

	public void setShowFooterProgressBar(boolean isShowFooterProgressBar) {
		this.isShowFooterProgressBar = isShowFooterProgressBar;
	}

	public boolean isShowFooterWhenNoMore() {
		return isShowFooterWhenNoMore;
	}

	public void setShowFooterWhenNoMore(boolean isShowFooterWhenNoMore) {
		this.isShowFooterWhenNoMore = isShowFooterWhenNoMore;
	}
	
	public TextView getFooterButton() {
		return mLoadingText;
	}
	
	/**
	 * Never replaces this view as the real listener; the given listener only receives forwarded
	 * events.
	 */
	@Override
	public void setOnScrollListener(OnScrollListener l) {
		onScrollListener = l;
	}
	
	/**
	 * Relies on the footer text view inflated during init.
	 */
	public void setOnBottomListener(OnClickListener l) {
		mLoadingText.setOnClickListener(l);
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		
		if(isOnBottomStyle && isAutoLoadOnBottom && hasMore) {
			// firstVisibleItem > 0 keeps an unscrolled list from loading. Example: first 15,
			// visible 6, total 21 gives 15 + 6 = 21, so onBottom runs.
			if(firstVisibleItem > 0 && totalItemCount > 0 && (firstVisibleItem+visibleItemCount) == totalItemCount ) {
				onBottom();
			}
		}else{
			// Nothing more to load: show the "no more" footer once the end is reached
			if(isOnbottom == false && hasMore == false && totalItemCount > 4 ) {
				if(firstVisibleItem + visibleItemCount == totalItemCount) {
					Log.e("tagckb","-----isOnbottom = true");
					isOnbottom = true;
					showNoMore();
				}
			}
		}
		
		if(onScrollListener != null) {
			onScrollListener.onScroll(view, firstVisibleItem, 
					visibleItemCount, totalItemCount);
		}
		Log.i("tagckb","isOnbottom = " + isOnbottom);
		Log.i("tagckb","hasMore = " + hasMore);
		Log.i("tagckb","totalItemCount = " + totalItemCount);
		Log.i("tagckb","firstVisibleItem + visibleItemCount = " + (firstVisibleItem + visibleItemCount));
		
		

	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {	
		if(onScrollListener != null) {
			onScrollListener.onScrollStateChanged(view, scrollState);
		}
	}

	/**
	 * The loading flag drops repeated bottom events until the reply arrives.
	 */
	public void onBottom() {
		if(isOnBottomStyle && !isOnBottomLoading) {
			isOnBottomLoading = true;
			onBottomBegin();
			loadCategoryApp();
		}
	}
	
	private void onBottomBegin() {
		if(isOnBottomStyle) {
			if(isShowFooterProgressBar) {
				showLoadingBar();
			}
			mLoadingText.setText(footerLoadingText);
		}
	}
	
	private void dismissNoMore(){
		isOnbottom = false;
		dismissLoadingBar();
	}
	
	/**
	 * Adds the footer, hides the spinner and shows the "no more" text.
	 */
	private void showNoMore(){
		showLoadingBar();
		mLoadingProgressBar.dismiss();
		mLoadingText.setText(footerNoMoreText);
	}
	
	/**
	 * Called from the page callbacks. With the progress bar on, the footer is removed first; when
	 * nothing is left and isShowFooterWhenNoMore is false, it is removed again, and both removals
	 * swallow exceptions.
	 */
	public void onBottomComplete() {
		if(isOnBottomStyle) {
			if(isShowFooterProgressBar) {
				dismissLoadingBar();
			}
			if(!hasMore) {
				mLoadingText.setText(footerNoMoreText);
				if(!isShowFooterWhenNoMore) {
					try {
						removeFooterView(mLoadingLayout);
					} catch (Exception e) {
					}
				}
			} else {
				mLoadingText.setText(footerDefaultText);
			}
			isOnBottomLoading = false;
		}
		
	} 
	
	/**
	 * Removes the footer and stops the spinner; errors from removal are ignored.
	 */
	final void dismissLoadingBar() {
		try {
			removeFooterView(mLoadingLayout);
		} catch (Exception e) {
		}
		mLoadingProgressBar.dismiss();
	}
	
	/**
	 * Adds the footer on every call, so searchApp removes it first.
	 */
	private void showLoadingBar() {
		addFooterView(mLoadingLayout);
		mLoadingProgressBar.show();
		mLoadingText.setText(footerLoadingText);
	}
	
	public void setHasMore(boolean hasMore) {
		this.hasMore = hasMore;
	}
	
	public boolean isHasMore() {
		return hasMore;
	}
	
	private void initOnline() {
		mOnlineCallback = new MyOnlineCallback(this);
		mOnLineManger = AppStoreState.getInstance().getOnlineDataManager();
		mOnLineManger.addCallback(mOnlineCallback);	
		mLocalAppManager = AppStoreState.getInstance().getLocalAppManager();
    }	
	
	private void initImageLoad() {
		mImageLoader = AppStoreState.getInstance().getImageLoader();
	}
	
	private void initView() {
		mAppAdapter = new AppListAdapter(this);
		this.setAdapter(mAppAdapter);
		this.setOnItemClickListener(new AppItemClicked(this));
	}
	
	public void refreshData(ArrayList<AppFullInfo> data) {
		dismissNoMore();
		mAppAdapter.updateData(data);
	}
	
	/**
	 * Empties the list, resets the footer to the loading state and asks for results; the reply
	 * arrives in onSearchSucceeded or onSearchFailed.
	 */
	public void searchApp(final String keyName) {
		dismissNoMore();
		mAppAdapter.updateData(null);
		dismissLoadingBar();
		showLoadingBar();
		mOnLineManger.getSearchApps(mOnlineCallback,keyName);
	}
	
	public void setCategory(final int categoryID){
		mCategoryID = categoryID;
	}
	
	
	/**
	 * Passes the number of rows already held, so each request depends on how many rows earlier
	 * pages appended.
	 */
	public void loadCategoryApp() {
		int count = mAppAdapter.getCount();
		mOnLineManger.getCategoryApp(mOnlineCallback,mCategoryID,0,count,20);
	}
	
	public void refreshData(){
		if(mAppAdapter != null){
			mAppAdapter.notifyDataSetChanged();
		}
	}
	
	/**
	 * Unregisters the callback so no replies reach a detached view; onAttachedToWindow registers
	 * it again.
	 */
	protected void onDetachedFromWindow() {
		mLoadingProgressBar.dismiss();
		mOnLineManger.removeCallback(mOnlineCallback);
		super.onDetachedFromWindow();
	};
	
	protected void onAttachedToWindow() {
		mOnLineManger.addCallback(mOnlineCallback);
		super.onAttachedToWindow();
	};

	public interface OnItemClickListener {
		
		public void onItemClicked(View view, int position);
	}

	static class AppItemClicked implements AdapterView.OnItemClickListener {

		final AppListView listView;
		
		AppItemClicked(AppListView listView) {
			this.listView = listView;
		}
		
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			// Positions at or past the row count belong to the footer and start nothing.
			if(position < listView.mAppAdapter.getCount()){
				AppFullInfo app = (AppFullInfo) listView.mAppAdapter.getItem(position);
				Bundle bundle = new Bundle();
				bundle.putSerializable("APP_DETAIL_INFO", app);
				Intent intent = new Intent(listView.mContext, DetailAppActivity.class);
				intent.putExtras(bundle);
				ActivityUtil.startActivity(intent);
				
				if(listView.mItemClickListener != null){
					listView.mItemClickListener.onItemClicked(listView, position);
				}
			}
		}

	}

	static class AppListAdapter extends BaseAdapter {

		final AppListView listView;
		ArrayList<AppFullInfo> mapps = new ArrayList<AppFullInfo>(); 
		
		public AppListAdapter(AppListView listView) {
			this.listView = listView;
		}
		
		/**
		 * Keeps the given list itself rather than a copy, so later appendData calls add to the
		 * caller's list; null becomes an empty list.
		 */
		public void updateData(ArrayList<AppFullInfo> data) {
			if(data == null){
				mapps = new ArrayList<AppFullInfo>();
			}else{
				mapps = data;
			}
			notifyDataSetChanged();
		}
		
		public void appendData(ArrayList<AppFullInfo> data) {
			mapps.addAll(data);
			notifyDataSetChanged();
		}
		
		@Override
		public int getCount() {
			return mapps == null ? 0 : mapps.size();
		}

		@Override
		public Object getItem(int position) {
			return mapps == null ? null : mapps.get(position);
		}

		@Override
		public long getItemId(int position) {
			// Every row reports id 0.
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			
			AppFullInfo app = mapps.get(position);
			
			if (convertView == null){
				convertView = LayoutInflater.from(listView.mContext).inflate(R.layout.item_app_list, null);
				ImageView appIcon = (ImageView) convertView.findViewById(R.id.app_list_icon);
				TextView appName = (TextView) convertView.findViewById(R.id.app_list_name);
				TextView appSize = (TextView) convertView.findViewById(R.id.app_list_size);
				RatingBar appRating = (RatingBar)convertView.findViewById(R.id.rating_bar);
				AppDownloadProgressBar progressBar = (AppDownloadProgressBar) convertView.findViewById(R.id.app_download_progressBar);
				AppListItemDownloadButton downloadBtn = (AppListItemDownloadButton) convertView.findViewById(R.id.be2_aaio_icon);
				holder = new ViewHolder(listView, appIcon, appName, appSize , appRating, progressBar, downloadBtn);
				convertView.setTag(holder);
			}else{
				holder = (ViewHolder)convertView.getTag();
			}
			listView.mImageLoader.displayImage(app.getPhoneIconUrl(), holder.mAppIcon);
			holder.mAppName.setText(app.getSAppName());
			// Shifts right by 10, dividing by 1024 and dropping the remainder: 52428 gives "51M".
			holder.mAppSize.setText((app.getIFileSize() >> 10) + "M");
			holder.mRatingBar.setRating((float) app.getDScore());
			// Download state, progress and update flag come from the local app manager each time a
			// row is bound, so a refresh shows current status.
			LocalAppManager.AppStatus status = listView.mLocalAppManager.getAppStatus(app);
			holder.mBownloadBtn.setMode(app, status.status, status.progress, status.canupate);
			return convertView;
		}
	   		
	}

	static class MyOnlineCallback extends OnlineDataManager$OnlineDataResultCallback {

		final AppListView listView;
		
		MyOnlineCallback(AppListView listView) {
			this.listView = listView;
		}

		@Override
		public void onSearchSucceeded(String key, ArrayList<AppFullInfo> data) {
			listView.dismissLoadingBar();
			listView.refreshData(data);
		}
		
		@Override
		public void onSearchFailed(String key) {
			listView.dismissLoadingBar();
		}
		
		@Override
		public void onAppListSucceeded(int categoryid, int type, int appIndex,
				CategoryAppRsp rsp, int ret) {
			// Example: ret 45 with pages of 20, 20 and 5 gives counts 20, 40 and 45; hasMore stays
			// true until 45 is reached, after which scrolling shows "no more".
			listView.mAppTotal = ret;
			listView.mAppAdapter.appendData(rsp.getVAppInfo());
			int count = listView.mAppAdapter.getCount();
			listView.setHasMore(count < listView.mAppTotal);
			
			listView.onBottomComplete();
		}
		
		@Override
		public void onAppListFailed(int categoryid, int type, int appIndex) {	
			// Clearing the loading flag lets the next layout at the bottom ask again at once, so a
			// failed page is asked again at most three times; then the spinner goes and loading stops.
			if (listView.mRetryLoad++ < 3) {
				listView.onBottomComplete();
			} else {
				listView.dismissLoadingBar();
			}
		}
		
	}

	static class ViewHolder {

		public ImageView mAppIcon;
		public TextView mAppName;
		public TextView mAppSize;
		public AppListItemDownloadButton mBownloadBtn;
		public AppDownloadProgressBar mProgressBar;
		public RatingBar mRatingBar;
		final AppListView listView;
		/**
		 * Hands the rating and progress bars to the download button once per inflated row, so the
		 * button can switch between them as the row is reused.
		 */
		public ViewHolder(final AppListView listView,ImageView mAppIcon, TextView mAppName, TextView size,
				RatingBar bar,AppDownloadProgressBar progressBar, AppListItemDownloadButton downloadBtn) {
			this.listView = listView;
			this.mAppIcon = mAppIcon;
			this.mAppName = mAppName;
			this.mAppSize = size;
			this.mRatingBar = bar;
			this.mBownloadBtn = downloadBtn;
			this.mProgressBar = progressBar;
			mBownloadBtn.setRatingProgress(mRatingBar, mProgressBar);
			mBownloadBtn.setClickListner(new OnClickListener() {
				@Override
				public void onClick(View v) {
					if(listView.mItemClickListener != null){
						// Reports the position of the row holding this button.
						listView.mItemClickListener.onItemClicked(listView, listView.getPositionForView(v));
					}
				}
			});
		}
		
	}
	
}
