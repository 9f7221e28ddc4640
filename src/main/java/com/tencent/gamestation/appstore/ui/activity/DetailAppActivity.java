/*
 * Shows one app store entry: icon, name, size, rating, author, introduction, first screenshot, and
 * buttons that follow the app's local state. onCreate takes the details from the launching intent
 * and builds the listeners. onStart draws the view, registers with the local app manager and the
 * online data manager, and requests fresh details; onStop unregisters both. Progress events and
 * online results come back through the callback classes, which call updateView or
 * updateButtonStatus. updateButtonStatus maps a status code to one of five layouts that reuse the
 * same few buttons, resetting their text, state and listeners each time.
 */
package com.tencent.gamestation.appstore.ui.activity;

import TRom.AppFullInfo;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RatingBar;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.tencent.gamestation.appstore.local.LocalAppManager;
import com.tencent.gamestation.appstore.main.AppStoreState;
import com.tencent.gamestation.appstore.online.OnlineDataManager;
import com.tencent.gamestation.appstore.ui.view.banner.AppBannerStateManager;
import com.tencent.gamestation.common.widgets.BaseActivity;
import com.tencent.gamestation.common.widgets.BaseAppStoreActivity;

import java.util.ArrayList;
import com.tencent.gamestation.R;

public class DetailAppActivity extends BaseAppStoreActivity {
	private static final String TAG = "DetailAppActivity" ;
	/**
	 * Intent extra key that onCreate reads for the serialized AppFullInfo to show.
	 */
	public static final String APP_DETAIL_INFO = "APP_DETAIL_INFO";
	/**
	 * Set in onCreate from the intent, or to a new empty AppFullInfo, and replaced by each
	 * successful online details result.
	 */
	AppFullInfo mDetail;
	/**
	 * Install or retry button; of the five layouts, only the not-installed one shows it.
	 */
	private Button mBtnDown;
	private ImageView mAppImage;
	private TextView mAppName;
	private TextView mAppSize;
	private RatingBar mRatingBar;
	private LinearLayout mSnapContainer;
	private TextView mAuthor;
	private String mAuthorString;
	private TextView mIntroduction;

    // down load views
    private ProgressBar mProgressBar;
    private TextView mProgressText;
    /**
     * This button and the next are reused across layouts. The first reads pause, installing,
     * resume or play; the second reads cancel, pause or uninstall. The layout methods set their
     * text and enabled state, and all but the installing layout set their listeners.
     */
    private Button mStartGameButton;
    private Button mUninstallButton;
    private Button mUpdateButton;

	LocalAppManager mLocalAppManager;

	OnlineDataManager mOnlineDataManager;
	DetailAppActivity$MyOnLineManagerCallBack mOnLineManagerCallBack;

	ImageLoader mImageLoader;
	DisplayImageOptions moptions;
	
	private DetailAppActivity$myCancelInstallClickListener mCancelInstallClickListener;
	private DetailAppActivity$myInstallClickListener mInstallClickListener;
	private DetailAppActivity$myUpdateClickListener mUpdateClickListener;
	private DetailAppActivity$MyStartAppClicked mStartAppClickListener;
	private DetailAppActivity$MyPauseInstallClickListener mPauseInstallClickListener;
	private DetailAppActivity$myUninstallClickListener mUninstallClickListener;
    /**
     * Carries the delayed redraws that MyLocalAppCallback posts for status 8.
     */
    DetailAppActivity$myHandler mHandler;

	DetailAppActivity$MyLocalAppCallback myLocalAppCallback;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_detail_app);
		hideTitleBtn();
		setTitleBgTransparent();
        BaseActivity.Log.i("MainAppStoreActivity onCreate");
        mImageLoader = AppStoreState.getInstance().getImageLoader();
        moptions = new DisplayImageOptions.Builder()
                .showStubImage(R.drawable.appstore_placed_big_icon)
                .showImageOnLoading(R.drawable.appstore_placed_big_icon)
                .showImageOnFail(R.drawable.appstore_placed_big_icon)
                .showImageForEmptyUri(R.drawable.appstore_placed_big_icon)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .build();

        // Extras may be absent; mDetail then stays null and is replaced just below.
        Bundle data = getIntent().getExtras();
        if (data != null) {
            mDetail = (AppFullInfo)data.getSerializable(APP_DETAIL_INFO);
        }

        // A new AppFullInfo keeps later calls on mDetail from hitting null; updateView draws
        // nothing while its package name is null.
        if (mDetail == null) {
            mDetail = new AppFullInfo();
        }

        // The listeners must exist before initView, which binds mUpdateClickListener to the update
        // button.
        mUpdateClickListener = new DetailAppActivity$myUpdateClickListener(this);
        mStartAppClickListener = new DetailAppActivity$MyStartAppClicked(this);
        mUninstallClickListener = new DetailAppActivity$myUninstallClickListener(this);
        mInstallClickListener = new DetailAppActivity$myInstallClickListener(this);
        mCancelInstallClickListener = new DetailAppActivity$myCancelInstallClickListener(this);
        mPauseInstallClickListener = new DetailAppActivity$MyPauseInstallClickListener(this);

        mHandler = new DetailAppActivity$myHandler(this);
		myLocalAppCallback = new DetailAppActivity$MyLocalAppCallback(this);
		// onStart registers with this manager, so it must be set here before the first start.
		mLocalAppManager = AppStoreState.getInstance().getLocalAppManager();
		mAuthorString = getResources().getString(R.string.detail_author);
		initView();
		// Set here so that onStart can register mOnLineManagerCallBack and send the details
		// request.
		mOnlineDataManager = AppStoreState.getInstance().getOnlineDataManager();
		mOnLineManagerCallBack = new DetailAppActivity$MyOnLineManagerCallBack(this);
    }

	@Override
    protected void onDestroy() {
        super.onDestroy();
        // Sets the banner state's static isStop flag back to false when this screen is destroyed.
        AppBannerStateManager.isStop = false;
    }

	/**
	 * Looks up every view once and binds only the update button. The layout methods attach the
	 * other listeners, since those change with the app's state.
	 */
	private void initView(){
		mBtnDown = (Button) findViewById(R.id.btn_sure_down);
		mAppImage = (ImageView)findViewById(R.id.detail_app_logo);
		mAppName = (TextView)findViewById(R.id.detail_app_name);				
		mAppSize = (TextView)findViewById(R.id.detail_app_size);
		
		mRatingBar = (RatingBar)findViewById(R.id.detail_app_rating);
		mSnapContainer = (LinearLayout)findViewById(R.id.detail_snap_container);
		mAuthor = (TextView)findViewById(R.id.detail_app_author);
		mIntroduction = (TextView)findViewById(R.id.detail_app_introduction);

        // down status
        mProgressBar = (ProgressBar)findViewById(R.id.down_progressbar);
        mProgressText = (TextView)findViewById(R.id.down_progresstxt);
        mStartGameButton = (Button) findViewById(R.id.btn_detail_startgame);
        mUninstallButton = (Button) findViewById(R.id.btn_detail_uninstall);
        mUpdateButton  = (Button) findViewById(R.id.btn_detail_update);
        mUpdateButton.setOnClickListener(mUpdateClickListener);
	}

    @Override
    protected void onStart() {
        // Draws from the current mDetail first, so the screen is filled before any callback
        // arrives.
        updateView(mDetail);
        // The callback is added before isInstalled and the details request and removed in onStop,
        // so events reach this screen only while it is started.
        mLocalAppManager.addCallback(myLocalAppCallback);
		mLocalAppManager.isInstalled(mDetail);

		mOnlineDataManager.addCallback(mOnLineManagerCallBack);
		// The reply comes through mOnLineManagerCallBack, which replaces mDetail and redraws the
		// screen.
		mOnlineDataManager.getAppFullInfo(mOnLineManagerCallBack, mDetail.getIAppId(), mDetail.getSPkgName());
        super.onStart();
    }

    @Override
    protected void onStop() {
		mOnlineDataManager.removeCallback(mOnLineManagerCallBack);
		mLocalAppManager.removeCallback(myLocalAppCallback);
        super.onStop();
    }

    /**
     * Chooses a layout from the status code; codes other than the seven cases below leave every
     * view as it is.
     */
    void updateButtonStatus(int status, int progress, boolean canUpdate) {
        BaseActivity.Log.i("updateButtonStatus " + mDetail.getSPkgName() +"|"+ status+"|"+ progress+"|"+ canUpdate);

        switch (status) {
            case 1:
                setButtonNotInstallStatus(progress, canUpdate, false);
                break;
            case 8:
                setButtonInstalledStatus(progress, canUpdate);
                break;
            case 128:
                // Code 128 first passes progress through LocalAppManager.getErrorProgress. With an
                // update available it keeps the installed layout; otherwise it shows the
                // not-installed layout labelled retry.
                progress = LocalAppManager.getErrorProgress(progress);

                if(canUpdate) {
                    setButtonInstalledStatus(progress, canUpdate);
                } else {
                    setButtonNotInstallStatus(progress, canUpdate, true);
                }
                break;
            case 2:
                setButtonDownloadingStatus(progress, canUpdate);
                break;
            case 64:
                setButtonPausedStatus(progress, canUpdate);
                break;
            case 4:
                setButtonInstallingStatus(progress, canUpdate);
                break;
			// Code 256 also shows the retry label, but its progress is not converted.
			case 256:
				setButtonNotInstallStatus(progress, canUpdate, true);
				break;
        }
    }

    /**
     * Only mBtnDown stays visible, bound to install; isError chooses the retry label over the
     * install label.
     */
    private void setButtonNotInstallStatus(int progress, boolean canUpdate, boolean isError) {
        mProgressBar.setVisibility(View.GONE);

        mBtnDown.setVisibility(View.VISIBLE);
        mBtnDown.setText(isError ? R.string.detail_retry : R.string.install);
        mBtnDown.setOnClickListener(mInstallClickListener);
        mStartGameButton.setVisibility(View.GONE);
        mUninstallButton.setVisibility(View.GONE);
        mUpdateButton.setVisibility(View.GONE);
        mProgressText.setVisibility(View.GONE);
    }

    /**
     * Progress shows as a bar and as text, so 42 becomes "42%". The two action buttons become
     * pause and cancel. When canUpdate is true, the update button reads updating and all three
     * buttons are disabled, so pause and cancel respond only when canUpdate is false.
     */
    private void setButtonDownloadingStatus(int progress, boolean canUpdate) {
        String progresstext = progress + "%";

        mBtnDown.setVisibility(View.GONE);
        mProgressBar.setVisibility(View.VISIBLE);
        mProgressBar.setProgress(progress);
        mProgressText.setVisibility(View.VISIBLE);
        mProgressText.setText(progresstext);

        mStartGameButton.setVisibility(View.VISIBLE);
        mUninstallButton.setVisibility(View.VISIBLE);
        mStartGameButton.setText(R.string.detail_pause);
        mUninstallButton.setText(R.string.detail_cancel);

        mStartGameButton.setOnClickListener(mPauseInstallClickListener);
        mUninstallButton.setOnClickListener(mCancelInstallClickListener);

        if (canUpdate) {
            mUpdateButton.setText(R.string.detail_updating);
            mUpdateButton.setVisibility(View.VISIBLE);
            mUpdateButton.setEnabled(false);
            mStartGameButton.setEnabled(false);
            mUninstallButton.setEnabled(false);
        } else {
            mUpdateButton.setVisibility(View.GONE);
            mStartGameButton.setEnabled(true);
            mUninstallButton.setEnabled(true);
        }
    }

    /**
     * Both action buttons are shown but disabled, so the listeners left from the previous layout
     * cannot fire. The bar shows progress without percent text.
     */
    private void setButtonInstallingStatus(int progress, boolean canUpdate) {

        mBtnDown.setVisibility(View.GONE);
        mStartGameButton.setVisibility(View.VISIBLE);
        mUninstallButton.setVisibility(View.VISIBLE);
        mStartGameButton.setEnabled(false);
        mStartGameButton.setText(R.string.installing);
        mUninstallButton.setEnabled(false);
        mUninstallButton.setText(R.string.detail_pause);

        mProgressBar.setVisibility(View.VISIBLE);
        mProgressBar.setProgress(progress);
        mProgressText.setVisibility(View.GONE);

        if (canUpdate) {
            mUpdateButton.setText(R.string.detail_updating);
            mUpdateButton.setVisibility(View.VISIBLE);
            mUpdateButton.setEnabled(false);
        } else {
            mUpdateButton.setVisibility(View.GONE);
        }

    }

    /**
     * Shows play and uninstall, hiding uninstall for preinstalled apps; the update button appears,
     * enabled, only when canUpdate is true.
     */
    private void setButtonInstalledStatus(int progress, boolean canUpdate) {

        boolean isPreinstalled = mLocalAppManager.isPreinstallApp(mDetail);
        mUpdateButton.setVisibility(View.GONE);
        mProgressBar.setVisibility(View.GONE);
        mBtnDown.setVisibility(View.GONE);

        mStartGameButton.setEnabled(true);
        mUninstallButton.setEnabled(true);

        mStartGameButton.setVisibility(View.VISIBLE);
        mUninstallButton.setVisibility(isPreinstalled ? View.GONE : View.VISIBLE);
        mStartGameButton.setText(R.string.play);
        mUninstallButton.setText(R.string.detail_uninstall);

        mStartGameButton.setOnClickListener(mStartAppClickListener);
        mUninstallButton.setOnClickListener(mUninstallClickListener);

        mProgressText.setVisibility(View.GONE);
        if (canUpdate) {
            mUpdateButton.setText(R.string.detail_update);
            mUpdateButton.setEnabled(true);
            mUpdateButton.setVisibility(View.VISIBLE);
        } else {
            mUpdateButton.setVisibility(View.GONE);
        }
    }

    /**
     * Works like the downloading layout, but the buttons read resume and cancel and stay enabled,
     * and resume reuses the install listener. When canUpdate is true, the update button is left as
     * the previous layout set it.
     */
    private void setButtonPausedStatus(int progress, boolean canUpdate) {
        mBtnDown.setVisibility(View.GONE);
        mProgressBar.setVisibility(View.VISIBLE);
        mProgressBar.setProgress(progress);
        String progressText = progress + "%";
        mProgressText.setVisibility(View.VISIBLE);
        mProgressText.setText(progressText);

        mStartGameButton.setEnabled(true);
        mUninstallButton.setEnabled(true);
        mStartGameButton.setVisibility(View.VISIBLE);
        mUninstallButton.setVisibility(View.VISIBLE);
        mStartGameButton.setText(R.string.detail_resume);
        mUninstallButton.setText(R.string.detail_cancel);

        mStartGameButton.setOnClickListener(mInstallClickListener);
        mUninstallButton.setOnClickListener(mCancelInstallClickListener);

        if (!canUpdate) {
            mUpdateButton.setVisibility(View.GONE);
        }
    }

	/**
	 * Fills the detail views from appDtail, then draws buttons and the screenshot from mDetail.
	 * onStart and MyOnLineManagerCallBack both pass mDetail, so the two agree. Nothing is drawn
	 * while the package name is null.
	 */
	final void updateView(AppFullInfo appDtail){
		if(appDtail.getSPkgName()!=null){								
        	mImageLoader.displayImage(appDtail.getPhoneIconUrl(), mAppImage, moptions, null);
        	mAppName.setText(appDtail.getSAppName());
        	// The file size is shifted right by 10 bits, an integer division by 1024, before the M
        	// suffix is added: 204800 shows as "200M".
        	mAppSize.setText((appDtail.getIFileSize()>>10)+"M");
        	mRatingBar.setRating((float)appDtail.getDScore());
        	mAuthor.setText(mAuthorString + appDtail.getSAuthor());
        	mIntroduction.setText(appDtail.getSBrief());

            // Status is reread from the manager each time, so the buttons match the local state
            // whenever the details change.
            LocalAppManager.AppStatus status = mLocalAppManager.getAppStatus(mDetail);
            updateButtonStatus(status.status, status.progress, status.canupate);

            ArrayList<String> arrayList = mDetail.getVScreenshot();            
            if(arrayList!=null) {
            	int i=0;
            	int len = mDetail.getVScreenshot().size();            	
            	// Old images are removed first so repeated calls do not stack them; an empty list
            	// then leaves the container empty.
            	mSnapContainer.removeAllViews();
            	if(len == 0){
            		return;
            	}
            	// only the first screenshot is shown
            	for(i = 0;i<=0;i++){
            		String url = arrayList.get(i);
            		// A null first entry leaves the container empty.
            		if(url!=null){
            			ImageView image = new ImageView(this);
            			image.setScaleType(ImageView.ScaleType.FIT_XY);
            			mImageLoader.displayImage(url, image, moptions, null);
            			// The screenshot fills the container in both width and height.
            			LinearLayout.LayoutParams  p = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);

            			mSnapContainer.addView(image,p);            			
            		}
            	}
            }	
		}
	}
}
