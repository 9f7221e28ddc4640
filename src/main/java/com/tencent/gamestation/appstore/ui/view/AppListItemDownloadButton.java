/*
 * List-row button that shows an app's download and install state and triggers the matching action.
 * setMode maps a numeric status to a mode. Each mode sets text, background, enabled state and
 * click listener, and switches between the linked rating bar and progress bar. On construction the
 * button registers with the shared local app manager and applies its progress callbacks for the
 * package it currently shows. A completion status is delayed 4000 ms through a handler before play
 * mode appears. setRatingProgress and setMode must run before any callback, because the modes use
 * both views and the callback compares against info.
 */
package com.tencent.gamestation.appstore.ui.view;

import TRom.AppFullInfo;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.RatingBar;

import com.tencent.gamestation.R;
import com.tencent.gamestation.appstore.local.LocalAppManager;
import com.tencent.gamestation.appstore.local.LocalAppManager.LocalAppResultCallback;
import com.tencent.gamestation.appstore.main.AppStoreState;
import com.tencent.gamestation.appstore.utils.AppStoreUtil;
import com.tencent.gamestation.common.widgets.SweetAlert.SweetAlertDialog;
import com.tencent.gamestation.common.widgets.SweetAlert.SweetAlertDialog.OnSweetClickListener;

import java.lang.ref.WeakReference;

public class AppListItemDownloadButton extends Button {
    private static final String TAG = "tagckb";
    AppFullInfo info;
    LocalAppManager mLocalAppManager;
    private RatingBar mRatingBar;
    private AppDownloadProgressBar mProgressBar;
    private Context mContext;
    private MyLocalAppCallback myLocalAppCallback;
    View.OnClickListener mClickListener;
    /**
     * The listeners are created once and reused, so switching modes only swaps which instance is
     * attached.
     */
    private myCancelClickListener mCancelClickListener = new myCancelClickListener();;
    private myInstallClickListener mInstallClickListener = new myInstallClickListener();
    private myStartClickListener mStartClickListener = new myStartClickListener();
     /**
      * The handler holds the button only weakly, so a pending delayed message does not by itself
      * keep the view reachable.
      */
     myHandler mHandler = new myHandler(AppListItemDownloadButton.this); 
   

    public AppListItemDownloadButton(Context context) {
        this(context, null);
    }

    public AppListItemDownloadButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        mContext = context;
        myLocalAppCallback = new MyLocalAppCallback();
        // Both constructors reach this registration, because the one-argument constructor
        // delegates to the two-argument one.
        mLocalAppManager = AppStoreState.getInstance().getLocalAppManager();
        mLocalAppManager.addCallback(myLocalAppCallback);
        
    }
    /**
     * This listener is invoked only from the play listener, just before the app is started.
     */
    public void setClickListner(View.OnClickListener l){
        this.mClickListener = l;
    }

    public void setRatingProgress(RatingBar ratingbar, AppDownloadProgressBar progress) {
        mRatingBar = ratingbar;
        mProgressBar = progress;
    }


    /**
     * info is replaced even for an unknown status, which leaves the visible mode unchanged.
     * Statuses 128 and 256 share a branch: when busy they show play mode with the raw progress;
     * otherwise the progress is converted by getErrorProgress and shown in paused mode.
     */
    public void setMode(AppFullInfo fullInfo, final int status, final int progress, final boolean isBusy) {
        this.info = fullInfo;
        switch (status) {
            case 1:
                setNotInstallMode(progress,isBusy);
                break;
            case 2:
                setDownloadingMode(progress,isBusy);
                break;
            case 64:
                setPausingMode(progress,isBusy);
                break;
            case 4:
                setInstallingMode(progress,isBusy);
                break;
            case 8:
                setInstalledMode(progress, isBusy);
                break;
            case 128:
            case 256:
                int status2 = LocalAppManager.getErrorProgress(progress);
                if(isBusy){
                    setInstalledMode(progress, isBusy);
                }else{
                setPausingMode(status2,isBusy);
                }
                break;
            default:
                break;
            
        }

    }

    /**
     * Paused mode attaches the install listener, so a tap calls installApp again with the current
     * info.
     */
    private void setPausingMode(int progress,boolean isBusy) {
        mRatingBar.setVisibility(View.GONE);
        mProgressBar.setVisibility(View.VISIBLE);
        mProgressBar.setProgress(progress);
        this.setText(R.string.pause);
        this.setBackgroundResource(R.drawable.ll_install_bt_down);
        this.setEnabled(true);
        this.setOnClickListener(mInstallClickListener);
    }

    private void setNotInstallMode(int progress,boolean isBusy) {
        mRatingBar.setVisibility(View.VISIBLE);
        mProgressBar.setVisibility(View.GONE);
        this.setText(R.string.install);
        this.setBackgroundResource(R.drawable.ll_install_bt_up);
        this.setOnClickListener(mInstallClickListener);
        this.setEnabled(true);
    }

    private void setInstalledMode(int progress,boolean isBusy) {
        mRatingBar.setVisibility(View.VISIBLE);
        mProgressBar.setVisibility(View.GONE);
        this.setEnabled(true);
        this.setText(R.string.play);
        this.setBackgroundResource(R.drawable.ll_play_bt);
        this.setOnClickListener(mStartClickListener);
    }


    private void setDownloadingMode(int progress,boolean isBusy) {
        mRatingBar.setVisibility(View.GONE);
        mProgressBar.setVisibility(View.VISIBLE);
        mProgressBar.setProgress(progress);
        this.setText(R.string.downloading);
        this.setBackgroundResource(R.drawable.ll_install_bt_down);
        // When busy, the button is disabled and keeps whatever listener the previous mode
        // attached. Only when not busy does it open the pause confirmation.
        if(isBusy){
            this.setEnabled(false);
        }else{
        this.setEnabled(true);
        this.setOnClickListener(mCancelClickListener);
        }

    }

    /**
     * Only progress, text and enabled state change; the rating and progress bar visibility stays
     * as the previous mode left it.
     */
    private void setInstallingMode(int progress,boolean isBusy) {
        mProgressBar.setProgress(100);
        this.setText(R.string.installing);
        this.setEnabled(false);
    }

    class myCancelClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            onClickCancelInstall();
        }
    }

    class myInstallClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            mLocalAppManager.installApp(info);
        }
    }

    class myStartClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            // The external listener is told first, then startApp runs whether or not one is set.
            if(mClickListener!=null){
                mClickListener.onClick(AppListItemDownloadButton.this);
            }
            mLocalAppManager.startApp(info);
        }
    }
    
    class MyLocalAppCallback extends LocalAppResultCallback {

        @Override
        public void onAppInstallingProgress(AppFullInfo app, int status, int progress, boolean isBusy) {
            // The manager reports on every app it handles, so only reports for the package bound
            // to this button are applied.
            if(app.getSPkgName().equals(info.getSPkgName())){
            Log.i(TAG, "applist onAppInstallingProgress " + app.getSPkgName() + "|" + status + "|" + progress);
                if(status == 8){
                    // Switch to the installed state after a short delay
                    AppFullInfo info = AppStoreUtil.deepCopy(app);
                    Message message = mHandler.obtainMessage(0, status, isBusy?1:0, info);
                    mHandler.sendMessageDelayed(message, 4000);
                }else{
                    setMode(app, status,progress,isBusy);
                }
            }
        }

    }

    public void onClickCancelInstall() {
        // Nothing is paused unless the confirm button is pressed, which calls pauseInstalling and
        // then closes the dialog.
        new SweetAlertDialog(mContext, SweetAlertDialog.WARNING_TYPE)
                .setTitleText(mContext.getResources().getString(R.string.sure_pause))
                .showCancelButton(true)
                .setConfirmClickListener(new OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog sDialog) {
                        mLocalAppManager.pauseInstalling(info);
                        sDialog.dismiss();
                    }
                }).show();
    }
    
    class myHandler extends Handler {
        WeakReference<AppListItemDownloadButton> mAcReference;

        public myHandler(AppListItemDownloadButton ac) {
            mAcReference = new WeakReference<AppListItemDownloadButton>(ac);
        }

        @Override
        public void handleMessage(Message msg) {
            int status =  msg.arg1;
            boolean isBusy =  (msg.arg2 == 1);
            AppFullInfo info = (AppFullInfo) msg.obj;
            AppListItemDownloadButton ac = mAcReference.get();
            // The package is checked again because setMode may have bound another app during the
            // 4000 ms delay; a message for a different package is dropped. Progress is forced to
            // 100 for the installed mode.
            if (ac != null && info.getSPkgName().equals(ac.info.getSPkgName())) {
                ac.setMode(info, status, 100, isBusy);
            }
            super.handleMessage(msg);
        }
    }
}
