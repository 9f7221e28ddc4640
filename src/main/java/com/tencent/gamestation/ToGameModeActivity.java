/*
 * Shows the selected device's access point name and password and, after the user taps enter, joins
 * that network through LocalConnectManager. If the phone is not yet on the device's access point,
 * a handler polls every two seconds until it is. Success, whether reported by the connector or
 * found by polling, stops the poll and the connector, stores a per-SSID status in shared
 * preferences and starts the multicast discovery broadcast. System broadcasts move the user on to
 * MenuDrawerActivity or show a connect-failure dialog. While started, the activity forwards
 * accelerometer events to MainProjectionManager, and on resume it vibrates and locks portrait
 * after a 500 ms delay.
 */
package com.tencent.gamestation;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.graphics.drawable.AnimationDrawable;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Vibrator;
import android.provider.Settings;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.gamestation.common.preferences.SharedPreferencesUtil;
import com.tencent.gamestation.common.widgets.SweetAlert.SweetAlertDialog;
import com.tencent.gamestation.discovery.implement.connector.LocalConnectManager;
import com.tencent.gamestation.discovery.ssdp.MulticastDiscoverMethod;
import com.tencent.gamestation.discovery.utils.Utils;

public class ToGameModeActivity extends Activity implements SensorEventListener {
    private static final String TAG = "tagckb";
    /**
     * These two values are kept in old_status and written to shared preferences under the SSID
     * followed by "ConnectStatus".
     */
    private static final int WIFI_CONNECT_FAIL = 0;
    private static final int WIFI_CONNECT_SUCCESS = 1;


    Context mContext;
    public static final int SHAKEINGING_SPEED_VALUE = 30;
	LocalConnectManager mLocalConnectManager;
    Vibrator mVibrator;
	/**
	 * Starts as success and becomes fail after a connect failure or a disconnect broadcast; it is
	 * passed into each new connect attempt.
	 */
	int old_status = WIFI_CONNECT_SUCCESS;
	private TextView mApNameText;
	private TextView mApPasswordText;
	private SensorManager mSensorManager;
	private String ssid;
	private View mConnectingView;
	private View mInputView;
	private WifiManager mWifiManager;
	/**
	 * Gates the polling loop, so onStart only polls after the user has tapped enter at least once.
	 */
	private boolean isClickEnter = false;
    private SweetAlertDialog mOverLimitDialog;

    private Handler mVibratorHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			mVibrator.vibrate(100);
		}
	};
    private MainProjectionManager mMainProjectionManager;

    /**
     * Removing a queued message first means several calls in a row give one 100 ms vibration.
     */
    private void doVibrate() {
		mVibratorHandler.removeMessages(0);
		mVibratorHandler.sendEmptyMessage(0);
	}

    public void setOrientation() {
        // Debounces the orientation lock: each call cancels the pending message, so portrait is
        // set 500 ms after the last call.
        mHandler.removeMessages(0);
        mHandler.sendEmptyMessageDelayed(0, 500);
    }

    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0: {
                    ToGameModeActivity.this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                }
                break;
				case 1:
					{
						Log.w(TAG, "---------  CheckApConnected");
                        if (GameStationApplication.getInstance().isWifiConnected() &&
                                GameStationApplication.getInstance().isMiniStationApConnected()) {
                            startSocketBroadcast();
                        } else {
                            // Re-posts itself every 2000 ms; the chain ends when
                            // onConnectSuccessAction or onStop removes what 1.
                            mHandler.sendEmptyMessageDelayed(1, 2*1000);
                        }
                        break;
                    }
                default:
                    break;

            }
        }
    };

    public void startCheckApConnected()
    {
        if (isClickEnter) {
            // Removing first keeps a single poll chain even when onStart and a tap both start it.
            mHandler.removeMessages(1);
            mHandler.sendEmptyMessage(1);
        }
    }

    public void stopCheckApConnected()
    {
        mHandler.removeMessages(1);
    }

    private BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver()
    {
        @Override
        public void onReceive(Context context, Intent intent)
        {
            String action = intent.getAction();
            Log.v(TAG, "BroadcastReceiver action is " + action);
            if (action.equals("android.intent.action.START_ACTIVITY"))
            {
                int activity = intent.getIntExtra("activity", -1);
                Log.v(TAG, "onReceive ACTION_START_ACTIVITY : activity = " + activity);
                // Activity code 1 stops discovery and the connect attempt before leaving, so
                // neither keeps running after this screen finishes.
                if (1 == activity)
                {
                    MulticastDiscoverMethod.getInstance(mContext).stopSocketBroadcast();
                    mLocalConnectManager.stopConnectLocalWifi();
                    Log.w(TAG, "onReceive ACTION_START_ACTIVITY : mode = " + GameStationApplication.getInstance().mSelectedDevice.getLauncherMode());

                    toMenuDrawerActivity();
                }
            }
            else if (action.equals("com.intent.action.activity.resumed"))
            {
                int type = intent.getIntExtra("type", 0);
                int mode = intent.getIntExtra("mode", 0);
                String packageName = intent.getStringExtra("package");
                // A missing mode extra defaults to 0 and so also switches to the menu screen.
                if (mode == 0)
                {
                    toMenuDrawerActivity();
                }
            }
            else if (action.equals("android.intent.action.WIFI_DISCONNECT"))
            {
                old_status = WIFI_CONNECT_FAIL;
                // Passing true makes the dialog's button open the system Wi-Fi settings.
                startConnectInfoAlertDialog(R.string.connect_fail, true);
            }
        }

    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_to_game_mode);
		mContext = this;
		mWifiManager = (WifiManager) mContext.getSystemService(Context.WIFI_SERVICE);

        mConnectingView = findViewById(R.id.app_connection_view);
        mInputView = findViewById(R.id.app_connectting_input_view);
        mApNameText = (TextView) findViewById(R.id.app_name_text);
        mApPasswordText = (TextView) findViewById(R.id.app_password_text);
		// Must run after the text views are looked up above.
		setApParameter();

		mLocalConnectManager = new LocalConnectManager(this);
		mLocalConnectManager.setWifiConnectResultListener(new LocalConnectManager.WifiConnectResultListener() {
        
			@Override
			public void onConnectFail(WifiInfo wifiConfiguration) {
				Log.v(TAG, "ConnectWIFI Fail");
				old_status = WIFI_CONNECT_FAIL;
				// This is the same key that onConnectSuccessAction writes, so the latest result
				// overwrites the earlier one.
				String ssid = Utils.removeDoubleQuotes(wifiConfiguration.getSSID());
				String key = ssid + "ConnectStatus";
				SharedPreferencesUtil.write(mContext, key, WIFI_CONNECT_FAIL);
			}
			
			@Override
			public void onConnectSuccess(WifiInfo wifiConfiguration) {
				 Log.w(TAG, "ConnectWIFI Success");
				 onConnectSuccessAction(wifiConfiguration);
			}
		});
		// Registered for the whole activity lifetime and paired with the unregister in onDestroy.
		registerBoradcastReceiver();
        mMainProjectionManager = MainProjectionManager.getInstance();
        mVibrator = (Vibrator)mContext.getSystemService(Context.VIBRATOR_SERVICE);

    }

    @Override
    protected void onStart() {
        super.onStart();
        openSensor();
        // Resumes polling when the user comes back after having tapped enter; onStop stops both it
        // and the sensor.
        startCheckApConnected();
    }

    @Override
    protected void onResume() {
        super.onResume();
        doVibrate();
        setOrientation();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
        closeSensor();
        stopCheckApConnected();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unRegisterBoradcastReceiver();
    }

    private void setApParameter(){

		try {
			// Any exception, such as no selected device, is caught and leaves both texts as laid
			// out.
			mApNameText.setText(GameStationApplication.getInstance().mSelectedDevice.getApName());
			mApPasswordText.setText(GameStationApplication.getInstance().mSelectedDevice.getApPassword());
		 } catch (Exception e) {
			e.printStackTrace();
		 }
	}
    
    public void onClickEnterGameMode(View view){
    		isClickEnter = true;
    		// If already on the device's access point, success is handled at once; otherwise the
    		// two-second poll waits for it.
    		if(GameStationApplication.getInstance().isWifiConnected()
                    && GameStationApplication.getInstance().isMiniStationApConnected()){
    			startSocketBroadcast();
    		} else {
    			startCheckApConnected();
    		}

        MulticastDiscoverMethod.getInstance(mContext).stopHeartbeat();
		mInputView.setVisibility(View.GONE);
		mConnectingView.setVisibility(View.VISIBLE);
		startAnimation();

		// The ssid field set here also fills the placeholder in the failure dialog's message.
		ssid = GameStationApplication.getInstance().mSelectedDevice.getApName();
	    String password = GameStationApplication.getInstance().mSelectedDevice.getApPassword();
	    // The connect attempt starts even when the connection is already handled above; old_status
	    // carries the last result into it.
	    mLocalConnectManager.startConnectLocalWifi(ssid, password, 2,old_status);
    }
    
    private void  startAnimation(){
   	 
        ImageView diskImagView = (ImageView) findViewById(R.id.device_image);
        // The view's background must be an AnimationDrawable, otherwise this cast throws.
        AnimationDrawable progressDrawable = (AnimationDrawable) diskImagView.getBackground();
        progressDrawable.setOneShot(false);
        progressDrawable.setVisible(false, true);
        progressDrawable.start();
   }

    @Override
    public void onBackPressed() {
        // super is not called, so Back never closes this screen; only the main controller reacts,
        // by acting as the home button.
        if (GameStationApplication.mIsMainController) {
            mMainProjectionManager.onClickHomeBtn(null);
        }
   }

    final void toMenuDrawerActivity() {
        // Finishing removes this screen from the back stack, so it cannot be returned to.
        startActivity(new Intent(ToGameModeActivity.this, MenuDrawerActivity.class));
        finish();
    }
    final void onConnectSuccessAction(WifiInfo wifiConfiguration) {
    	// Stopping the poll and the connector first ensures neither reports again after success.
    	old_status = WIFI_CONNECT_SUCCESS;
    	stopCheckApConnected();
        mLocalConnectManager.stopConnectLocalWifi();
        String ssid = wifiConfiguration.getSSID();
        Log.w(TAG, "ConnectWIFI Success and ssid is " + ssid);
        String key = Utils.removeDoubleQuotes(ssid) + "ConnectStatus";
        SharedPreferencesUtil.write(mContext, key, WIFI_CONNECT_SUCCESS);
        // start the discovery broadcast
        MulticastDiscoverMethod.getInstance(mContext).startSocketBroadcast();
        // The SSID is handed over as WifiInfo returned it, without the quote stripping used for
        // the preference key.
        MulticastDiscoverMethod.getInstance(mContext).setSSid(ssid);
        
    }

    final void startSocketBroadcast() {
        // Treats the current connection as a successful connect and reuses the same success path
        // as the connector's callback.
        MulticastDiscoverMethod.getInstance(mContext).stopHeartbeat();
        WifiManager wifiManager = (WifiManager) getSystemService(Context.WIFI_SERVICE);
        WifiInfo wifiInfo = wifiManager.getConnectionInfo();
        onConnectSuccessAction(wifiInfo);
        
    }
    
    private void registerBoradcastReceiver()
    {
        IntentFilter myIntentFilter = new IntentFilter();
        myIntentFilter.addAction("com.intent.action.activity.resumed");
        myIntentFilter.addAction("android.intent.action.WIFI_DISCONNECT");
        myIntentFilter.addAction("android.intent.action.START_ACTIVITY");
        registerReceiver(mBroadcastReceiver, myIntentFilter);
    }
    
    private void unRegisterBoradcastReceiver()
    {
        unregisterReceiver(mBroadcastReceiver);
    }
    
    boolean dialog_shown = false;
    /**
     * The flag stops dialogs from stacking. Because the dialog cannot be cancelled, its only
     * button is the way to clear the flag and show another.
     */
    final void  startConnectInfoAlertDialog(int rId, final boolean finishActivity){
        if (dialog_shown) {
            Log.d(TAG, "ConnectInfoAlertDialog is shown already!!!");
            return;
        }
		// Any running connect attempt is stopped before the user is told it failed.
		mLocalConnectManager.stopConnectLocalWifi();
		AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
		// The string resource rId is formatted with the current ssid as its argument.
		builder.setMessage(String.format(getResources().getString(rId), ssid));
		
		builder.setCancelable(false);
		builder.setNegativeButton(R.string.connect_button,new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int id) {
	         	dialog.dismiss();
	         	ToGameModeActivity.this.dialog_shown = false;
              
	         	if(finishActivity){
	         		startActivity(new Intent(Settings.ACTION_WIFI_SETTINGS));
	         	}
	         }
	    });  
		builder.create().show();
		dialog_shown = true;
    }

    /**
     * Returns true only when an active network exists, is connected and is of type Wi-Fi; no
     * active network gives false.
     */
    private boolean isWifiConnected(Context context) {

        ConnectivityManager connectivity = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = connectivity.getActiveNetworkInfo();
        if (info != null) {
            if (info.isConnected()) {
                if (info.getType() != ConnectivityManager.TYPE_WIFI) {
                    Log.w(TAG, "Connected but not wifi");
                    return false;
                }
                return true;
            }
        }
        Log.w(TAG, " Not Connected");
        return false;
    }


    private void showOverLimitAlter() {
        // The dialog cannot be cancelled, so confirming is the only way out, and that ends the
        // whole app process.
        mOverLimitDialog = new SweetAlertDialog(this, SweetAlertDialog.CUSTOM_IMAGE_TYPE)
        .setContentText(mContext.getResources().getString(R.string.over_limit_toast))
        .setCustomImage(R.drawable.img_game_limit)
        .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
            @Override
            public void onClick(SweetAlertDialog sweetAlertDialog) {
                sweetAlertDialog.dismiss();
                android.os.Process.killProcess(android.os.Process.myPid());  
            }
        });
        mOverLimitDialog.setCancelable(false);
        mOverLimitDialog.show();
    }


    private void openSensor() {
        mSensorManager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
        // SENSOR_DELAY_GAME requests a fast event rate, which suits motion input.
        mSensorManager.registerListener(this, mSensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER), SensorManager.SENSOR_DELAY_GAME);
    }

	/**
     * 关闭传感器
     */
    private void closeSensor() {
        // Calling unregisterListener with only the listener removes it from every sensor it was
        // registered on.
        if (mSensorManager != null) {
            mSensorManager.unregisterListener(this);
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int i) {
    }

    @Override
    public void onSensorChanged(SensorEvent sensorEvent) {
        // Every accelerometer event is passed through unchanged.
        mMainProjectionManager.onSensorChanged(sensorEvent);
    }
}
