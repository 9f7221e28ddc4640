/*
 * Runs the login screen and sends the chosen login mode to the remote device through the shared
 * transport client. If the remote device has no user name, onCreate shows the add-account layout
 * with name and password fields; otherwise it shows the existing name with a password field.
 * onGuest, onAdmin and onAddOK (the last two also reached by the keyboard Go key) post
 * MSG_LOGIN_MODE to mHandler with mode 0, 1 or 2. The handler hashes the password, stores it and
 * sends a LoginModeRequest. onHandlerResponse turns the reply into MSG_LOGIN_MODE_RESPONSE on the
 * same handler, which sets the sensor state and, on success, starts the main service and menu
 * screen.
 */
package com.tencent.gamestation.login;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.tencent.gamestation.GameStationApplication;
import com.tencent.gamestation.MainService;
import com.tencent.gamestation.MenuDrawerActivity;
import com.tencent.gamestation.R;
import com.tencent.gamestation.common.protocol.ConnTaskItemBase;
import com.tencent.gamestation.common.protocol.LoginModeRequest;
import com.tencent.gamestation.common.protocol.LoginModeResponse;
import com.tencent.gamestation.common.protocol.NetRequestConstant;
import com.tencent.gamestation.common.utils.Md5Utils;
import com.tencent.gamestation.common.utils.NetTransClientUtils;
import com.tencent.gamestation.common.utils.NetTransClientUtils.MNetTranClientObserver;
import com.tencent.gamestation.common.widgets.BaseActivity;

public class LoginActivity extends BaseActivity implements MNetTranClientObserver
{

	/**
	 * Only set in the add-account layout; stays null in the admin layout, where the request then
	 * carries an empty name.
	 */
	public EditText mNameEditText;

	public EditText mPwdEditText;

	public static final int MSG_LOGIN_MODE = 1;
	public static final int MSG_LOGIN_MODE_RESPONSE = 2;

	public static final String SENSOR_OPEN_ACTION  = "android.intent.action.SENSOR_OPENED";
	public static final String SENSOR_CLOSED_ACTION  = "android.intent.action.SENSOR_CLOSED";

	/**
	 * True only when the remote device has no user name; it picks both the layout and which action
	 * the Go key triggers.
	 */
	public boolean mIsShowAddAccount = false;

	/**
	 * Created in onCreate; onGuest, onAdmin and onAddOK dereference it, so they must not run
	 * before onCreate.
	 */
	public Handler mHandler = null;

	public NetTransClientUtils mClient = null;
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
    	// This layout is replaced by one of two layouts below, so views are looked up only after
    	// the second setContentView.
    	setContentView(R.layout.activity_login);
	    
	    // The returned client is discarded here; later code fetches it again from the application
	    // each time.
	    GameStationApplication.getInstance().getTransClient();
	    	    
	    String userName = GameStationApplication.getInstance().getRemoteDevice().getUserName();
	    if (TextUtils.isEmpty(userName))
	    {
	    	mIsShowAddAccount = true;
	    }
	    
	    if (mIsShowAddAccount) 
	    {
	    	setContentView(R.layout.login_addaccount);
	    	mNameEditText = (EditText) findViewById(R.id.et_name);
	    	mPwdEditText = (EditText) findViewById(R.id.et_pwd);
		} else 
		{
			setContentView(R.layout.login_admin);
			TextView textView = (TextView) findViewById(R.id.tv_userName);
			textView.setText(userName);
			mPwdEditText = (EditText) findViewById(R.id.et_admin_pwd);
		}
	    
	    // mPwdEditText exists in both layouts, so this listener is attached whichever branch ran.
	    mPwdEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() 
	    {

			@Override
			public boolean onEditorAction(TextView view, int actionId, KeyEvent event) 
			{
				if (actionId == EditorInfo.IME_ACTION_GO) 
				{
					if (mIsShowAddAccount) 
					{
						onAddOK(null);
					} else 
					{
						onAdmin(null);
					}
				}
				// Returning false leaves the editor's default handling of the action in place.
				return false;
			}
		});
	    
	    mHandler = new Handler()
	    {
	    	@Override
			public void handleMessage(Message msg) 
			{
				super.handleMessage(msg);
				if (msg.what == MSG_LOGIN_MODE) 
				{
					// deviceId and guid are both filled from the phone UUID, so the request
					// carries that value twice.
					String deviceId = GameStationApplication.getInstance().getPhoneUUID();
					String guid = GameStationApplication.getInstance().getPhoneUUID();
					// An empty field is still hashed, so a blank password is sent as the MD5 of an
					// empty string.
					String pwd = Md5Utils.stringToMD5(mPwdEditText.getText().toString());
					
					String name = "";
					if (mNameEditText != null) 
					{
						name = mNameEditText.getText().toString();
					}
					
					// Stored before any reply arrives, so the hash is kept on the remote device
					// even if login then fails.
					GameStationApplication.getInstance().getRemoteDevice().setMd5Pwd(pwd);

					LoginModeRequest request = new LoginModeRequest();
					// arg1 is the mode set by the caller: 0 from onGuest, 1 from onAdmin, 2 from
					// onAddOK.
					request.setRequest(msg.arg1, deviceId, guid, pwd,name);
					GameStationApplication.getInstance().getTransClient().SendConnTask(request);					
				}else if (msg.what == MSG_LOGIN_MODE_RESPONSE) 
				{
					String sensorAction = (String)msg.obj;
					int sensorHandler = msg.arg2;
					// Case is ignored; any other string, or a null obj, turns the sensor off.
					if (SENSOR_OPEN_ACTION.equalsIgnoreCase(sensorAction)) 
					{
						GameStationApplication.getInstance().getRemoteDevice().setSensorOn(true);
					}else
					{
						GameStationApplication.getInstance().getRemoteDevice().setSensorOn(false);
					}
					
					int errcode = msg.arg1;
					// Only 0 counts as success; any other code shows a toast and leaves the screen
					// open for another try.
					if (errcode==0)
					{
						// The service and remote input server start before the menu opens, and
						// finish() stops Back from returning here.
						startService(new Intent(LoginActivity.this,MainService.class));
						
						GameStationApplication.getInstance().CreateRemoteInputServer();
						
		 	    		Intent intent = new Intent();
		 	    		intent.setClass(LoginActivity.this,MenuDrawerActivity.class);
		 	    		startActivity(intent);
		 	    		finish();
					}else
					{
						Toast.makeText(LoginActivity.this, getString(R.string.string_login_error),Toast.LENGTH_SHORT).show();
					}
				}
			}
	    };
	    
	    // Registered last, after mHandler exists, because onHandlerResponse posts to mHandler.
	    GameStationApplication.getInstance().getTransClient().AddClientObserver(this);
	    
	}

	/**
	 * Posts a mode-0 login request; the work itself runs in mHandler on the main thread.
	 */
	public void onGuest(View view)
	{
		Message msg = mHandler.obtainMessage(MSG_LOGIN_MODE);
		msg.arg1 = 0;
		mHandler.sendMessage(msg);
		
	}
	
	/**
	 * Mode 1; also sent by the Go key in the admin layout.
	 */
	public void onAdmin(View view)
	{
		Message msg = mHandler.obtainMessage(MSG_LOGIN_MODE);
		msg.arg1 = 1;
		mHandler.sendMessage(msg);		
	}
	
	@Override
	protected void onDestroy() 
	{
		super.onDestroy();
		// Unregistering stops the shared client from calling back into a destroyed activity.
		GameStationApplication.getInstance().getTransClient().removeObserver(this);
	}
	
	
	/**
	 * Mode 2; also sent by the Go key in the add-account layout.
	 */
	public void onAddOK(View view)
	{
		Message msg = mHandler.obtainMessage(MSG_LOGIN_MODE);
		msg.arg1 = 2;
		mHandler.sendMessage(msg);	
	}


	@Override
	public void onConnected(int aError) 
	{
		Log.e("XXXXXXXXXXXXX====onConnected aError="+aError);
	}


	@Override
	public void onSendData(int aError) 
	{
 		Log.e("XXXXXXXXXXXXX====onSendData aError="+aError);
	}


	/**
	 * Ignores every response type except RESPONSE_LOGIN_MODE; packs the error into arg1, the
	 * sensor handler into arg2 and the sensor action into obj, then hands it to mHandler for
	 * handling on the main thread.
	 */
	@Override
	public void onHandlerResponse(ConnTaskItemBase response) 
	{
		Log.e("XXXXXXXXXXXXX====onHandlerData ");
		if (response.dataType==NetRequestConstant.RESPONSE_LOGIN_MODE)
		{
			LoginModeResponse dataResponse = (LoginModeResponse)response;

			Message msg = mHandler.obtainMessage(MSG_LOGIN_MODE_RESPONSE, 
					dataResponse.mError, dataResponse.mSensorHandler);
			msg.obj = dataResponse.mSensorAction;
			mHandler.sendMessage(msg);				
			
		}

	}


	/**
	 * Back ends the whole process instead of just finishing the activity, and returns true so the
	 * key is consumed.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) 
	{
	  if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getAction() == KeyEvent.ACTION_DOWN) 
	  {
          int nPID = android.os.Process.myPid();
          android.os.Process.killProcess(nPID);	    
	    return true;
	  }
	  return super.onKeyDown(keyCode, event);
	}


}
