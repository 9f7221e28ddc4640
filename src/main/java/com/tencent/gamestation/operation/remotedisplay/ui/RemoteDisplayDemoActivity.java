/*
 * Full-screen landscape screen that shows a remote device's display in a GL view. onCreate reads
 * the address and id extras, then starts a max-priority HandlerThread whose input handler opens
 * the stream through message 0. onDestroy posts message 3, so the stream is closed and the thread
 * quit on that same thread. Progress-dialog work from the handler goes back to the UI thread
 * through the two static helpers.
 */
package com.tencent.gamestation.operation.remotedisplay.ui;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.HandlerThread;
import android.util.Log;
import android.view.MotionEvent;
import android.view.Window;
import android.view.WindowManager;

import com.tencent.gamestation.R;
import com.tencent.gamestation.operation.remotedisplay.sdk.GlRemoteDisplayView;

public class RemoteDisplayDemoActivity extends Activity {
	public static final String TAG = "RemoteDisplayDemoActivity";
	
    public byte mDeviceId;
    public String mRemoteAddress;
    Context mContext;
    /**
     * Only the runnables posted by showDialog and dismissDialog create or dismiss it, and they run
     * on the UI thread.
     */
    ProgressDialog mProgressDialog;
    // remote display view
    GlRemoteDisplayView mGlDisplayView;
    // Handler
    private RemoteDisplayDemoActivity$InputHandler mHandlerMain;
    // Handler Thread
    HandlerThread mHandlerThreadMain;

    // lets the input handler show the private progress dialog
    static void showDialogFromHandler(RemoteDisplayDemoActivity activity, String title, String text) {
        activity.showDialog(title, text);
    }

    // and close it once the stream has been opened
    static void dismissDialogFromHandler(RemoteDisplayDemoActivity activity) {
        activity.dismissDialog();
    }

	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window setup must happen before setContentView, since requestWindowFeature throws once
        // content is set.
        this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
        							WindowManager.LayoutParams.FLAG_FULLSCREEN);// 取消状态栏
        this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);// 常“亮”
        setContentView(R.layout.remote_display_demo_main);

        mContext = this;
        
        // get input parameters
    	Intent intent = getIntent();
    	this.mRemoteAddress = intent.getStringExtra("address");
    	// Extra "id" as RemoteControlDemoActivity names it; missing gives device 0.
    	String strid = intent.getStringExtra("id");
    	try {
    		// The byte cast wraps large ids, e.g. "300" gives 44; a non-numeric id gives 0.
    		this.mDeviceId = (byte) (strid == null ? 0 : Integer.parseInt(strid));
    	} catch (NumberFormatException e) {
    		this.mDeviceId = 0;
    	}
        Log.d(TAG, "onCreate, localId = " + this.mDeviceId + ", remoteAddress = " + this.mRemoteAddress);

        // Must be looked up before startInputHander, whose first message opens this view.
        mGlDisplayView = (GlRemoteDisplayView) findViewById(R.id.gl_display_view);
        this.startInputHander();  //打开录屏
    }
    @Override
    protected void onDestroy() {
    	super.onDestroy();
    	Log.d(TAG, "onDestroy");
    	this.stopInputHander();  //关闭录屏
    }
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
    	super.onConfigurationChanged(newConfig);
    	Log.d(TAG, "onConfigurationChanged newConfig = " + newConfig);
    }
    @Override
    public boolean onTouchEvent(MotionEvent event) {
    	Log.d(TAG, "MotionEvent = " + event);
    	// Returning true consumes every touch, which is only logged.
    	return true;
    }
    public void startInputHander() {
  	  this.mHandlerThreadMain = new HandlerThread("UI-Demo[Main Sender]");
  	  this.mHandlerThreadMain.setPriority(Thread.MAX_PRIORITY);
  	  this.mHandlerThreadMain.start();
  	  this.mHandlerMain = new RemoteDisplayDemoActivity$InputHandler(this, mHandlerThreadMain.getLooper());   // new the Handler
  	  this.mHandlerMain.sendEmptyMessage(0);  // start to display
    }
    public void stopInputHander() {
    	// Closing is queued behind any pending commands instead of done here, so it runs after an
    	// open still in progress.
    	this.mHandlerMain.sendEmptyMessage(3);
    }
	private void showDialog(String title, String text) {
		// Lets the handler thread show the dialog, since it hands the view work to the UI thread.
		this.runOnUiThread(new RemoteDisplayDemoActivity$1(this, title, text));
	}
	private void dismissDialog() {
		this.runOnUiThread(new RemoteDisplayDemoActivity$2(this));
	}
}
