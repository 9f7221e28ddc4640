/*
 * Remote-control screen that drives a remote device from an on-screen trackpad. onCreate reads the
 * target address and device id from the intent, starts a max-priority HandlerThread with an input
 * handler, opens the remote input adapter and queues the first sync event. It then wires the
 * trackpad callback, whose gestures post key messages to that handler. onDestroy closes the
 * adapter and quits the thread, and a popup menu opens the settings screen.
 */
package com.tencent.gamestation.operation.remotecontrol.ui;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.HandlerThread;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.PopupMenu;

import com.tencent.gamestation.R;
import com.tencent.gamestation.common.widgets.BaseActivity;
import com.tencent.gamestation.common.widgets.trackpad.TrackpadView;
import com.tencent.gamestation.operation.remotecontrol.sdk.RemoteInputAdapter;
import com.tencent.gamestation.setting.ui.MainSettingActivity;

import java.lang.reflect.Method;

public class RemoteTrackpadDemoActivity extends BaseActivity implements
		PopupMenu.OnMenuItemClickListener {
	private static final String TAG = "RemoteTrackpadDemoActivity";
	/**
	 * Fallbacks used when the intent lacks a usable address or id.
	 */
	private static String REMOTE_ADDRESS = "";
	private static int DEVICE_ID = 0;
	
	/**
	 * Narrowed from the parsed "id" extra, so values wrap: "300" becomes 44.
	 */
	public byte mDeviceId;
	public String mRemoteAddress;
	
  private TrackpadView mTrackpadView;
  private PopupMenu mMenuOptions;
  // remote input adapter
  public RemoteInputAdapter mInputAdapter;
  // handler
  RemoteTrackpadDemoActivity$InputHandler mHandlerMain;
  // Handler Thread
  private HandlerThread mHandlerThreadMain;
  // KeyEvent handler
  private TrackpadView.KeyEventHanddler mkeyEventhandler = new RemoteTrackpadDemoActivity$1(this);
  /** Called when the activity is first created. */
  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.device_detail_remote_control_trackpad_demo_main);
    // The app's theme has no action bar, which is what hiding it here is for.
    if (getActionBar() != null) {
      getActionBar().hide();
    }
    
    // get input parameters
  	Intent intent = getIntent();
  	this.mRemoteAddress = intent.getStringExtra("address");
  	String deviceid = intent.getStringExtra("id");
  	// Both extras must be present and the id must be numeric; otherwise both fields fall back to
  	// the defaults, so a supplied address is discarded too.
  	if (this.mRemoteAddress != null && deviceid != null) {
  		try {
  			this.mDeviceId = (byte) Integer.parseInt(deviceid);
  		} catch (NumberFormatException e) {
  			this.mRemoteAddress = REMOTE_ADDRESS;
  			this.mDeviceId = (byte) DEVICE_ID;
  		}
  	} else {
  		this.mRemoteAddress = REMOTE_ADDRESS;
  		this.mDeviceId = (byte) DEVICE_ID;
  	}
  	
	// Must run before the trackpad callback is registered, because that callback posts to the
	// handler created here.
	this.startInputHander();
	
    // set trackpad event function
    mTrackpadView = (TrackpadView) findViewById(R.id.rv_gesture);
    mTrackpadView.setOnKeyEventHanddler(mkeyEventhandler);
  }

  @Override
  protected void onDestroy() {
  	super.onDestroy();
  	BaseActivity.Log.d("onDestroy");
  	this.stopInputHander();
  }

  // show menu options
  @SuppressLint("NewApi")
  public void showMenuOptions(View btn) {
    // Built on the first tap and reused on later ones.
    if(null == mMenuOptions){
      mMenuOptions = new PopupMenu(this, btn);
      mMenuOptions.inflate(R.menu.control_menu);
    }
    Menu menu = mMenuOptions.getMenu();
    // Reflection turns on icons in the menu's internal builder; any failure is ignored and the
    // menu shows without icons.
    if(menu.getClass().getSimpleName().equals("MenuBuilder")){
      try{
        Method m = menu.getClass().getDeclaredMethod("setOptionalIconsVisible", boolean.class);
        m.setAccessible(true);
        m.invoke(menu, true);
      }
      catch (Exception e){
   	  }
    }
    mMenuOptions.setOnMenuItemClickListener(this);
    mMenuOptions.show();
  }
  // menu items click event
  @Override
  public boolean onMenuItemClick(MenuItem item) {
    // Stays true for the three handled ids and becomes false for any other item.
    boolean isMenuClicked = true;
    switch(item.getItemId()){
      // Only logs; the adapter and sender thread keep running.
      case R.id.menu_disconnect:
        BaseActivity.Log.d("disconnect button clicked!");
        break;
      case R.id.menu_setting:
      	startActivity(new Intent(this, MainSettingActivity.class));
        break;
      // Help opens the same settings screen as the setting item.
      case R.id.menu_help:
      	startActivity(new Intent(this, MainSettingActivity.class));
        break;
  	  default:
        isMenuClicked = false;
        break;
    }
    return isMenuClicked;
  }
  // Start input Handler
  public void startInputHander() {
  	// Order matters: the adapter exists before the handler that reads it, and it is opened before
  	// the first sync message is queued.
  	this.mInputAdapter = new RemoteInputAdapter(this);
  	
  	this.mHandlerThreadMain = new HandlerThread("UI-Demo[Main Sender]");
  	this.mHandlerThreadMain.setPriority(Thread.MAX_PRIORITY);
  	this.mHandlerThreadMain.start();
  	this.mHandlerMain = new RemoteTrackpadDemoActivity$InputHandler(this, mHandlerThreadMain.getLooper());   // new the Handler
  	this.mInputAdapter.open(this.mRemoteAddress, null);
  	this.mHandlerMain.sendEmptyMessage(RemoteControlDemoActivity.InputHandler.HANDLER_SYNCEVENT);  // start sending sync events
  }
  
  // Stop input Handler
  public void stopInputHander() {
  	// Setting the adapter to null makes the handler drop messages still queued; quit then ends the
  	// looper.
  	this.mInputAdapter.close(null);
  	this.mInputAdapter = null;
  	this.mHandlerThreadMain.quit();
  }

}
