/*
 * Runs a system-update screen by sending named action/method requests through the shared
 * NetworkUtil and switching views according to each reply. On creation it first asks for the
 * result of an earlier download. If that reply carries a version and a percent, the screen resumes
 * with progress and a cancel button; otherwise it falls back to checkUpdate, which shows the
 * latest-version text, a timeout text, or the new version with a download button. Clicks then
 * start a download, cancel it after a confirmation dialog, or send startRecovery to upgrade.
 * mNewVersion, mSize, isRequestIng and isCancelDownload are shared across these callbacks, and
 * every request is tagged with TAG so onDestroy can drop them together.
 */
package com.tencent.gamestation.setting.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.tencent.gamestation.R;
import com.tencent.gamestation.common.utils.ActivityUtil;
import com.tencent.gamestation.common.utils.network.NetworkBaseCallBack;
import com.tencent.gamestation.common.utils.network.NetworkCallBack;
import com.tencent.gamestation.common.utils.network.NetworkURL;
import com.tencent.gamestation.common.utils.network.NetworkUtil;
import com.tencent.gamestation.common.widgets.BaseActivity;
import com.tencent.gamestation.common.widgets.SweetAlert.SweetAlertDialog;
import com.tencent.gamestation.common.widgets.UpgradeLoadingViewNew;
import com.tencent.gamestation.setting.pojo.AboutJson;
import com.tencent.gamestation.setting.pojo.BaseJson;
import com.tencent.gamestation.setting.pojo.CheckUpdateJson;
import com.tencent.gamestation.setting.pojo.DownloadStateJson;

public class  UpgradeActivity extends BaseActivity {

	private static boolean IF_DEBUG = true;
	private static final String TAG = "UpgradeActivity";
	
	/**
	 * ACTION paired with one of the METHOD_* names forms the NetworkURL for each update request;
	 * the next pair is used only to read system info.
	 */
	private static final String ACTION = "UpdateAction";
	private static final String METHOD_CHECK_UPDATE = "checkUpdate";
	private static final String METHOD_START_RECOVERY = "startRecovery";
	private static final String METHOD_START_DOWNLOAD = "startDownload";
	private static final String METHOD_STOP_DOWNLOAD = "stopDownload";
	private static final String METHOD_STOP_REQUEST_AGAIN = "stopRequestAgain";
	private static final String METHOD_GET_DOWNLOAD_STATE = "getDownloadState";
	private static final String METHOD_GET_DOWNLOAD_RESULT = "getDownloadResult";

	private static final String ABOUT_ACTION = "AboutAction";
	private static final String METHOD_GET_SYSTEM_INFO = "getSystemInfo";
	/**
	 * Assigned in init(), so any request made before onCreate finishes would hit a null field.
	 */
	NetworkUtil mNetworkUtil;

	
	/**
	 * Filled by either checkUpdate or getDownloadResult; an empty or blank value is treated as "no
	 * new version". It is read when building the new-version text and the detail-screen extra.
	 */
	String mNewVersion;
	/**
	 * Kept in whole megabytes after two integer divisions by 1024, for example 52428800 bytes
	 * becomes 50 and anything under 1048576 bytes becomes 0.
	 */
	long mSize;
	
	private String mCurrentVersion;
	/* 当前版本号等 */
	private View mUsedLatestVersionView;
	private TextView mUsedLatestVersionText;
	private TextView mCurrentVersionText;
	/* 下载升级界面 */
	private View mDownloadLayoutView;
	private TextView mNewVersionText;
	private Button mDownloadBtn;
	private Button mCancelloadBtn;
	private Button mUpgradeBtn;
	/* 检查版本动画 */
	private UpgradeLoadingViewNew mCheckVersionView;
	/* 进度条 */
	private ProgressBar mDownloadProgressView;
	
	/**
	 * Set to true after a stop succeeds or a timeout is reported; it makes the next download click
	 * run checkUpdate again before starting.
	 */
	boolean isCancelDownload = false;
	/**
	 * Blocks a second download or cancel request while one is pending; it is set before sending
	 * and cleared in each reply path.
	 */
	boolean isRequestIng = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.upgrade_activity);
		setTitle(this.getResources().getString(R.string.upgrade_title));
		
		// initView must run first because the replies to the requests sent from init() write to
		// these views.
		initView();
		init();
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
		// Sends stopRequestAgain, then drops every request still queued under TAG.
		stopRefreshDownloadProgress();
		
		mNetworkUtil.cancelAll(TAG);
		super.onDestroy();
	}

	private void initView() {
		mUsedLatestVersionView = (View) findViewById(R.id.used_latest_version_view);
		mUsedLatestVersionText = (TextView) findViewById(R.id.used_latest_version_text);
		mCurrentVersionText = (TextView) findViewById(R.id.current_version_text);
		mDownloadLayoutView = findViewById(R.id.download_layout_view);
		mNewVersionText = (TextView) findViewById(R.id.new_version_text);
		mCheckVersionView = (UpgradeLoadingViewNew) findViewById(R.id.upgrade_loading_view);
		mDownloadProgressView = (ProgressBar) findViewById(R.id.download_progress);
		mDownloadBtn = (Button) findViewById(R.id.upgrade_btn);
		mCancelloadBtn = (Button) findViewById(R.id.cancel_download_btn);
		mUpgradeBtn = (Button) findViewById(R.id.to_upgrade_btn);
		// Formats the size placeholder with 0 until a real size arrives.
		mDownloadBtn.setText(mContext.getResources().getString(R.string.upgrade_download_text, 0));
	}
	
	private void init(){
		mNetworkUtil = NetworkUtil.getInstance();
		// Checks for an interrupted or finished download before any version check, so an earlier
		// download can be resumed.
		initCheckProgress();//断点续传
	}
	
	/**
	 * Asks the server for an update. The handling below depends on whether a version string came
	 * back.
	 */
	final void initCheckVersion(){
		mNetworkUtil.requestSimple(new NetworkURL(ACTION, METHOD_CHECK_UPDATE),
				CheckUpdateJson.class, TAG, mContext,
				new NetworkBaseCallBack<CheckUpdateJson>(mContext) {

					@Override
					public void onSuccessResponse(int statusCode,
							CheckUpdateJson output) {
						
						mNewVersion = output.getVersion();						
						mSize = output.getSize();
						// Converts bytes to megabytes, for example 1572864 becomes 1 because the
						// division truncates.
						mSize = mSize / 1024 / 1024;
						int CheckResult = output.getCheckResult();
						
						BaseActivity.Log.w("----" + "initCheckVersion" + " 1 mResult = " + output.getCheckResult());
						BaseActivity.Log.w("----" + "initCheckVersion" + " 2 mNewVersion = " + mNewVersion);
						BaseActivity.Log.w("----" + "initCheckVersion" + " 3 mSize = " + mSize);

						// With an empty version, a CheckResult of 0 means "already latest", so
						// system info is fetched to show the current version. Any other code shows
						// the timeout text. A non-empty version shows the download button.
						if (TextUtils.isEmpty(mNewVersion)) {
							if(CheckResult == 0){//是最新版本
								mNetworkUtil.requestSimple(
										new NetworkURL(ABOUT_ACTION,
												METHOD_GET_SYSTEM_INFO),
										AboutJson.class, TAG, mContext,
										new NetworkBaseCallBack<AboutJson>(mContext) {
											@Override
											public void onSuccessResponse(
													int statusCode,
													AboutJson output) {
												// true stops the loading animation but keeps its
												// space in the layout.
												hideCheckVersionView(true);
												showCurrentVersionView(output);												
											}
										});
							}else{//超时
								hideCheckVersionView(true);
								showTimeOutView();
							}
						} else {
							// false also removes the loading view, making room for the download
							// layout.
							hideCheckVersionView(false);
							showNewVersionView();
							showDownloadBtn();
						}
					}
				});
	}	
	
	/**
	 * 检查版本进度
	 */
	private void initCheckProgress(){
		// Uses NetworkCallBack with its own success/fail split instead of NetworkBaseCallBack, so
		// that failure can fall back to a fresh version check.
		mNetworkUtil.requestSimple(new NetworkURL(ACTION,
				METHOD_GET_DOWNLOAD_RESULT), DownloadStateJson.class, TAG,
				mContext, new NetworkCallBack<DownloadStateJson>() {
					
					@Override
					public void onResponse(int statusCode,
							DownloadStateJson output) {
						// Success needs status 0, a non-null body and ret 0; every other reply
						// goes to onFailResponse.
						if (statusCode == 0 && output != null
								&& output.getRet() == 0)
							onSuccessResponse(statusCode, output);
						else
							onFailResponse(statusCode, output);
					}

					public void onSuccessResponse(int statusCode,
							DownloadStateJson output) {
						
						// -1 and -2 both fall back to a fresh check; any other value is read as a
						// download percent.
						if (output.getRetInt() == -1) {
							initCheckVersion();//无更新内容
						} else if (output.getRetInt() == -2) {
							initCheckVersion();//超时
						} else {
							mNewVersion = output.getVersion();
							mSize = output.getSize();
							mSize = mSize / 1024 / 1024;

							// A percent without a version is not enough to resume, so a fresh
							// check runs instead.
							if(mNewVersion == null || mNewVersion.trim().equals("")){
								initCheckVersion();//继续检查
							}else{
								hideCheckVersionView(false);
								showNewVersionView();
								// Clears the request guard and shows the progress bar and cancel
								// button. setDownloadIng(false) restores the download button's
								// normal text for later use.
								isRequestIng = false;
								showOnClickDownloadView();
								setDownloadIng(false);
								
								// For example, 100 shows the "downloaded" toast and the upgrade
								// button, while 40 shows "(40%)" and asks for the current state.
								int persent = output.getRetInt();
								setDownloadPercent(persent);
								
								if(persent == 100){
									stopRefreshDownloadProgress();
									Toast.makeText(mContext, R.string.upgrade_has_downloaded, Toast.LENGTH_SHORT).show();
									hideDownloadProgressView();
									showUpgradeBtn();	
								}else{
									startRefreshDownloadProgress();
								}
							}
						}
					}

					// Any failed or non-zero reply falls back to a normal version check.
					public void onFailResponse(int statusCode,
							DownloadStateJson output) {
						initCheckVersion();
					}
				});
	}


	/**
	 * 请求下载进度
	 */
	private void netRefreshDownloadProgress() {	
		mNetworkUtil.requestSimple(new NetworkURL(ACTION,
				METHOD_GET_DOWNLOAD_STATE), DownloadStateJson.class, TAG,
				mContext, new NetworkCallBack<DownloadStateJson>() {

					@Override
					public void onResponse(int statusCode,
							DownloadStateJson output) {
						// Same acceptance rule as above, with the branches reversed.
						if (statusCode != 0 || output == null
								|| output.getRet() != 0)
							onFailResponse(statusCode, output);
						else
							onSuccessResponse(statusCode, output);
					}

					public void onSuccessResponse(int statusCode,
							DownloadStateJson output) {
						// -1 leaves the screen unchanged. -2 stops refreshing and marks the
						// download as cancelled, so the next click re-checks. Any other value is
						// shown as the percent.
						if (output.getRetInt() == -1) {
							// -1 时不做处理
						} else if (output.getRetInt() == -2) {
							stopRefreshDownloadProgress();
							
							isCancelDownload = true;
							showOnClickCancelView();
							Toast.makeText(
									mContext,
									R.string.upgrade_timeout_text,
									Toast.LENGTH_SHORT
									).show();	
							
						} else {							
							int persent = output.getRetInt();
							setDownloadPercent(persent);

							// Only an exact 100 switches to the upgrade button. Lower values just
							// update the bar and the cancel label.
							if (persent == 100) {
								stopRefreshDownloadProgress();													
								Toast.makeText(mContext,
										R.string.upgrade_has_downloaded,
										Toast.LENGTH_SHORT
										).show();	
								hideDownloadProgressView();
								showUpgradeBtn();	
							}
						}
					}

					// A failed state request changes nothing on screen.
					public void onFailResponse(int statusCode,
							DownloadStateJson output) {
					}
				});
	}

	/**
	 * 开始下载
	 */
	final void netStartDownload() {
		// Stops any progress refresh before asking the server to start, so an earlier state reply
		// is not mixed with the new download.
		stopRefreshDownloadProgress();
		mNetworkUtil.requestSimple(new NetworkURL(ACTION,
				METHOD_START_DOWNLOAD), BaseJson.class, TAG, mContext,
				new NetworkBaseCallBack<BaseJson>(mContext) {
					@Override
					public void onSuccessResponse(int statusCode,
							BaseJson output) {						
						// On success it requests progress and swaps to the progress bar with the
						// cancel button, then releases the guard that onClickDownload or
						// netDownloadAgain set.
						startRefreshDownloadProgress();
						isRequestIng = false;
						showOnClickDownloadView();
						setDownloadIng(false);
					}
					@Override
					public void onFailResponse(int statusCode,
							BaseJson output) {
						// On failure only the guard and button look are reset; the download button
						// stays visible for another try.
						isRequestIng = false;
						setDownloadIng(false);
					}
				});
	}
	
	
	/**
	 * 重新请求更新+重新下载
	 */
	private void netDownloadAgain(){
		// Used after a cancel or timeout: re-runs checkUpdate and starts the download only if a
		// version comes back.
		mNetworkUtil.requestSimple(new NetworkURL(ACTION,
				METHOD_CHECK_UPDATE), CheckUpdateJson.class, TAG, mContext,
				new NetworkBaseCallBack<CheckUpdateJson>(mContext){

					@Override
					public void onSuccessResponse(int statusCode,
							CheckUpdateJson output) {
						
						// Cleared first; the timeout branch below sets it again so the next click
						// repeats this path.
						isCancelDownload = false;
						mNewVersion = output.getVersion();						
						mSize = output.getSize();
						mSize = mSize / 1024 / 1024;
						int CheckResult = output.getCheckResult();
						
						BaseActivity.Log.e("-->netDownloadAgain 1 , mNewVersion = " +  mNewVersion);
						BaseActivity.Log.e("-->netDownloadAgain 2,  CheckResult = " +  output.getCheckResult() );
						BaseActivity.Log.e("-->netDownloadAgain 3,  mSize = " + mSize);

						if (TextUtils.isEmpty(mNewVersion)) {

							if(CheckResult == 0){//是最新版本
								hideCheckVersionView(true);
								// null hides the current-version line because no system info was
								// fetched here.
								showCurrentVersionView(null);								
							}else{//超时或网络错误
								isCancelDownload = true;
								showOnClickCancelView();								
							}
							
							// Only the empty-version branches release the guard here. The start
							// branch leaves it to netStartDownload's reply.
							isRequestIng = false;
							setDownloadIng(false);
						} else {
	
							netStartDownload();							
						}						
					}
						

					@Override
					public void onFailResponse(int statusCode,
							CheckUpdateJson output) {
						isRequestIng = false;
						setDownloadIng(false);						
					}
					
				});
		
	}

	/**
	 * 弹窗是否更新
	 */
	private void showSureUpgradeAlert() {
		// Cancel restores the download button. Confirm sends startRecovery with a null callback,
		// so its reply is not handled here.
		new SweetAlertDialog(mContext)
				.setContentText(
						mContext.getResources().getString(
								R.string.upgrade_sure_dialog_title))
				.showCancelButton(true)
				.setCancelClickListener(
						new SweetAlertDialog.OnSweetClickListener() {
							@Override
							public void onClick(SweetAlertDialog sweetAlertDialog) {
								showDownloadBtn();
								sweetAlertDialog.dismiss();
							}
						})
				.setConfirmClickListener(
						new SweetAlertDialog.OnSweetClickListener() {
							@Override
							public void onClick(SweetAlertDialog sweetAlertDialog) {
								mNetworkUtil.requestSimple(new NetworkURL(
										ACTION, METHOD_START_RECOVERY),
										BaseJson.class, TAG, mContext, null);
								sweetAlertDialog.dismiss();
							}

						}).show();

	}

	final void showTimeOutView() {
		mUsedLatestVersionView.setVisibility(View.VISIBLE);
		mUsedLatestVersionText.setVisibility(View.VISIBLE);
		mUsedLatestVersionText.setText(mContext.getResources().getString(R.string.upgrade_timeout_text));		
		mCurrentVersionText.setVisibility(View.GONE);
	}

	/**
	 * 已经是最新版本
	 */
	final void showCurrentVersionView(AboutJson output) {
		mUsedLatestVersionView.setVisibility(View.VISIBLE);
		mUsedLatestVersionText.setVisibility(View.VISIBLE);
		mUsedLatestVersionText.setText(mContext.getResources().getString(R.string.upgrade_current_is_Latest_text));
		// A null argument shows only the "latest" text without a version number.
		if (output == null){
			mCurrentVersionText.setVisibility(View.GONE);
		}else{
			mCurrentVersionText.setVisibility(View.VISIBLE);
			mCurrentVersion = output.getSystemVersion();
			mCurrentVersionText.setText(mContext.getResources().getString(R.string.upgrade_current_version_is, mCurrentVersion));
		}
	}
	
	/**
	 * 展示检测到的新版本
	 */
	final void showNewVersionView() {
		mDownloadLayoutView.setVisibility(View.VISIBLE);
		mNewVersionText.setText(mContext.getResources().getString(R.string.upgrade_new_version_text, mNewVersion));
		// The button label shows the size in megabytes from mSize.
		mDownloadBtn.setText(mContext.getResources().getString(R.string.upgrade_download_text, mSize));
	}

	/**
	 *显示下载中
	 */
	private void showDownloadProgressView() {
		mDownloadProgressView.setVisibility(View.VISIBLE);
	}

	/**
	 *隐藏下载中
	 */
	final void hideDownloadProgressView() {
		mDownloadProgressView.setVisibility(View.INVISIBLE);
	}

	/**
	 * 隐藏loadingview
	 * @param hideOnly 为 true 时只停止动画，保留占位
	 */
	final void hideCheckVersionView(boolean hideOnly) {
		// The animation always stops; the view is removed only when hideOnly is false.
		mCheckVersionView.endLoading();
		if (!hideOnly)
			mCheckVersionView.setVisibility(View.GONE);
	}

	/**
	 * 显示下载百分比
	 */
	final void setDownloadPercent(int persent) {
		// The cancel label carries the percent, for example "(42%)" appended to the cancel text,
		// and the bar is set to the same value.
		mCancelloadBtn.setText(mContext.getResources().getString(R.string.upgrade_download_cancel) + "(" + persent + "%" + ")");
				mDownloadProgressView.setProgress(persent);
	}

	/**
	 * Switches to the state with only the download button, size in its label and no progress bar.
	 */
	final void showDownloadBtn() {
		mDownloadBtn.setVisibility(View.VISIBLE);
		mDownloadBtn.setText(mContext.getResources().getString(R.string.upgrade_download_text, mSize));
		mCancelloadBtn.setVisibility(View.GONE);
		mUpgradeBtn.setVisibility(View.GONE);
		hideDownloadProgressView();
	}

	private void showCancelDownloadBtn() {
		mDownloadBtn.setVisibility(View.GONE);
		mCancelloadBtn.setVisibility(View.VISIBLE);
		mUpgradeBtn.setVisibility(View.GONE);
	}

	final void showUpgradeBtn() {
		mDownloadBtn.setVisibility(View.GONE);
		mCancelloadBtn.setVisibility(View.GONE);
		mUpgradeBtn.setVisibility(View.VISIBLE);
	}

	/**
	 * 取消按钮变成了下载按钮
	 */
	final void showOnClickCancelView() {
		// Used after a successful stop or a timeout: stops the loading animation and goes back to
		// the download button.
		hideCheckVersionView(true);

		showDownloadBtn();
		hideDownloadProgressView();
	}

	/**
	 * 显示下载进度与取消下载按钮
	 */
	final void showOnClickDownloadView() {
		showDownloadProgressView();
		// Resets the percent to 0 until the first state reply gives the real value.
		setDownloadPercent(0);
		showCancelDownloadBtn();

	}
		
	public void onClickVersionDetail(View view) {
		Intent intent = new Intent(UpgradeActivity.this, VersionDetailActivity.class);
		// Passes the formatted new-version text, not the raw version, under the key "newVersion".
		intent.putExtra("newVersion",mContext.getResources().getString(R.string.upgrade_new_version_text, mNewVersion));//新版本号
		ActivityUtil.startActivity(intent);
	}

	/**
	 * 点击  取消下载按钮
	 * @param view
	 */
	public void onClickCancelDownload(View view) {
		
		showCancelDownloadAlert();
	}
	
	/**
	 * 弹窗，取消下载
	 */
	private void showCancelDownloadAlert() {
		new SweetAlertDialog(mContext)
				.setTitleText(
						mContext.getResources().getString(
								R.string.upgrade_cancel_download_alert))
				.showCancelButton(true)
				.setCancelClickListener(
						new SweetAlertDialog.OnSweetClickListener() {
							@Override
							public void onClick(SweetAlertDialog sweetAlertDialog) {
								sweetAlertDialog.dismiss();

							}
						})
				.setConfirmClickListener(
						new SweetAlertDialog.OnSweetClickListener() {
							@Override
							public void onClick(SweetAlertDialog sweetAlertDialog) {
								cancelDownload();
								sweetAlertDialog.dismiss();
							}

						}).show();

	}
	
	/**
	 * 真正取消下载
	 */
	final void cancelDownload(){
		// Ignored while any download or cancel request is pending, so repeated confirms send only
		// one stop.
		if(!isRequestIng){
			stopRefreshDownloadProgress();
			isRequestIng = true;
			// Greys out and disables the cancel button while the stop request is pending.
			setCancelIng(true);
			mNetworkUtil.requestSimple(new NetworkURL(ACTION,
					METHOD_STOP_DOWNLOAD), BaseJson.class, TAG,
					mContext, new NetworkBaseCallBack<BaseJson>(mContext) {
						@Override
						public void onSuccessResponse(int statusCode,
								BaseJson output) {
							// A successful stop marks the download as cancelled, so the next
							// download click goes through netDownloadAgain.
							isCancelDownload = true;
							showOnClickCancelView();
							isRequestIng = false;
							setCancelIng(false);
						}
						@Override
						public void onFailResponse(int statusCode, BaseJson output) {
							isRequestIng = false;
							setCancelIng(false);
							// If the stop fails, the download is assumed to still be running and
							// progress is requested again.
							startRefreshDownloadProgress();
						}
					});		
		}
	}
	
	/**
	 * 取消重试ing
	 */
	final void setCancelIng(boolean ing){
		// true shows the "cancelling" text and disables clicks; false restores the normal label
		// and background.
		if(ing){
			mCancelloadBtn.setText(R.string.upgrade_cancel_doing);
			mCancelloadBtn.setClickable(false);
			mCancelloadBtn.setBackgroundResource(R.color.button_default_grey_selector);
		}else{
			mCancelloadBtn.setText(R.string.upgrade_download_cancel);
			mCancelloadBtn.setClickable(true);
			mCancelloadBtn.setBackgroundResource(R.drawable.button_default_selector);
		}
	}
	
	/**
	 * This changes only the text and background; clicks are guarded by isRequestIng instead.
	 */
	final void setDownloadIng(boolean ing){
		if(ing){
			mDownloadBtn.setText(R.string.upgrade_download_doing);
			mDownloadBtn.setBackgroundResource(R.color.button_default_grey_selector);
		}else{
			mDownloadBtn.setText(R.string.upgrade_download_new);
			mDownloadBtn.setBackgroundResource(R.drawable.button_default_selector);
		}
	}
	

	public void onClickDownload(View view) {

		// Sets the guard and the "downloading" look before sending. Whichever request runs, its
		// reply clears them.
		if(!isRequestIng){
			isRequestIng = true;
			setDownloadIng(true);
			stopRefreshDownloadProgress();
			
			// After a cancel or timeout the server is asked for an update again rather than told
			// to start directly.
			if(isCancelDownload){
					netDownloadAgain();
				}else{
						netStartDownload();				
				}			
		}
	}

	public void onClickUpgrade(View view) {
		// Sends the same startRecovery request as the confirm button in showSureUpgradeAlert, with
		// no reply handling.
		mNetworkUtil
				.requestSimple(new NetworkURL(ACTION, METHOD_START_RECOVERY),
						BaseJson.class, TAG, mContext, null);
	}

	/**
	 * Sends one getDownloadState request; its reply updates the percent or stops on timeout.
	 */
	final void startRefreshDownloadProgress() {
		netRefreshDownloadProgress();
	}

	/**
	 * Sends stopRequestAgain. It is called before every new start, cancel, or resumed completion,
	 * and from onDestroy.
	 */
	final void stopRefreshDownloadProgress() {
		mNetworkUtil.requestSimple(new NetworkURL(ACTION, METHOD_STOP_REQUEST_AGAIN),
				BaseJson.class, TAG, mContext, new NetworkBaseCallBack<BaseJson>(mContext) {
				});
	}
	
}
