/*
 * Demo activity that forwards this device's key, touch and accelerometer input to a remote address
 * through RemoteInputAdapter. onCreate stores the screen size in landscape terms in
 * GlobalSettings, reads the target address and id from the Intent, and starts a high-priority
 * HandlerThread whose InputHandler does all sending, numbering messages with a running sequence.
 * UI and sensor callbacks only post messages to that handler. Device id 0 differs from every other
 * id: it alone forwards touch events and registers as the report listener, so remote OPEN/CLOSE
 * sensor reports switch accelerometer listening on and off.
 */
package com.tencent.gamestation.operation.remotecontrol.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.Window;
import android.view.WindowManager;

import com.tencent.gamestation.operation.remotecontrol.sdk.RemoteInputAdapter;
import com.tencent.gamestation.operation.remotecontrol.sdk.RemoteInputReportListener.OnInputReportListener;
import com.tencent.gamestation.operation.remotecontrol.sdk.config.GlobalSettings;
import com.tencent.gamestation.operation.remotecontrol.sdk.protocol.input.RemoteEvent$VSensorEvent;
import com.tencent.gamestation.R;

public class RemoteControlDemoActivity extends Activity implements SensorEventListener, OnInputReportListener{
    public static final String TAG = "RemoteControlDemoActivity";
    private static String REMOTE_ADDRESS = System.getProperty("gamestation.demo.ip", "192.168.1.22");
    private static int DEVICE_ID = 0;
	
	
	SensorManager mSensorManager;
	Sensor mAccelerateSensor;
	
	private HandlerThread mHandlerThreadMain;
	InputHandler mHandlerMain;
	
	public RemoteInputAdapter mInputAdapter;
	public byte mDeviceId;
	public String mRemoteAddress;
	private Context mContext;
	
	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        // keep screen on
        Window window = getWindow();
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.activity_main);
        
        mContext = this; 
        
        // init screen size
        DisplayMetrics displayMetrics = new DisplayMetrics();
        displayMetrics = getResources().getDisplayMetrics();
        // The longer side is always stored as width, so a 1080x1920 portrait display records width
        // 1920 and height 1080.
        if(displayMetrics.widthPixels > displayMetrics.heightPixels){
        	GlobalSettings.L_SCREEN_WIDTH = displayMetrics.widthPixels;
        	GlobalSettings.L_SCREEN_HEIGHT = displayMetrics.heightPixels;
    	}else{
        	GlobalSettings.L_SCREEN_WIDTH = displayMetrics.heightPixels;
        	GlobalSettings.L_SCREEN_HEIGHT = displayMetrics.widthPixels;
    	}
        
        // parse params
        Intent intent = getIntent();
        mRemoteAddress = intent.getStringExtra("address");
        String strid = intent.getStringExtra("id");
        // Both extras are required; if either is missing, both address and id fall back to the
        // defaults. The id is cut to a byte, so "300" becomes 44, and a non-numeric id also
        // falls back to the defaults.
        boolean parsed = false;
        if(mRemoteAddress != null && strid != null) {
        	try {
        		mDeviceId = (byte)Integer.parseInt(strid);
        		parsed = true;
        	} catch (NumberFormatException e) {
        		Log.w(TAG, "invalid id extra: " + strid);
        	}
        }
        if(!parsed) {
        	mRemoteAddress = REMOTE_ADDRESS;
        	mDeviceId = (byte)DEVICE_ID;
        }
        Log.d(TAG, "onCreate, localId = " + mDeviceId + ", remoteAddress = " + mRemoteAddress);
        
        //init sensor
        mSensorManager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
        mAccelerateSensor = mSensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        
        startInputHander();
    }
	
    @Override
    protected void onDestroy() {
        super.onDestroy();
        Log.d(TAG, "onDestroy");
        
        mSensorManager.unregisterListener(this);
        stopInputHander();        
    }
    
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        
        Log.d(TAG, "onConfigurationChanged newConfig = " + newConfig);
    }
    
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
    	
    	// The KeyEvent is posted as is, while touch events below are copied first; a delay of 0
    	// queues it like a plain send.
    	Message msg = mHandlerMain.obtainMessage(InputHandler.HANDLER_KEYEVENT, 0, 0, event);
        mHandlerMain.sendMessageDelayed(msg, 0);        	
        return super.dispatchKeyEvent(event); 
    }
    
    @Override
    public boolean onTouchEvent(MotionEvent event) {    	
    	// Touch is forwarded only for id 0. Every touch is consumed either way, and the copy is
    	// needed because the framework may recycle the original MotionEvent once this method
    	// returns.
    	if(mDeviceId == 0) {
    		MotionEvent cpEvent = MotionEvent.obtain(event);
    		Message msg = mHandlerMain.obtainMessage(InputHandler.HANDLER_MOTIONEVENT, 0, 0, cpEvent);
    		mHandlerMain.sendMessageDelayed(msg, 0);     
    	}
    	return true;

    }

	@Override
	public void onAccuracyChanged(Sensor sensor, int accuracy) {	
	}

	@Override
	public void onSensorChanged(SensorEvent event) {
		// Events arriving after stopInputHander has cleared the adapter are dropped here.
		if(event == null || event.sensor == null || mInputAdapter == null)
			return;
		int type = event.sensor.getType();
		if(type == Sensor.TYPE_ACCELEROMETER) {
			// Values are copied into a new object because SensorManager may reuse the SensorEvent
			// and its array after this callback returns.
			RemoteEvent$VSensorEvent sensorEvent = new RemoteEvent$VSensorEvent(event.values.length);
			for(int i = 0; i < event.values.length; i++) {
				sensorEvent.values[i] = event.values[i];
			}
			sensorEvent.accuracy = event.accuracy;
			sensorEvent.timestamp = event.timestamp;
			sensorEvent.type = type;
			

			Message msg = mHandlerMain.obtainMessage(InputHandler.HANDLER_SENSOREVENT, 0, 0, sensorEvent);
			mHandlerMain.sendMessageDelayed(msg, 0);     
			
		}
	}
	public void startInputHander() {
		mInputAdapter = new RemoteInputAdapter(this);
		mHandlerThreadMain = new HandlerThread("UI-Demo[Main Sender]");
		// Priority must be set before start() to apply to the new thread.
		mHandlerThreadMain.setPriority(Thread.MAX_PRIORITY);
        mHandlerThreadMain.start();
        // getLooper blocks until the started thread has prepared its Looper, so the handler is
        // never built on a null Looper.
        mHandlerMain = new InputHandler(this, mHandlerThreadMain.getLooper());	
        if(mDeviceId == 0) {
        	mInputAdapter.open(this.mRemoteAddress, this); 
        } else {
        	mInputAdapter.open(this.mRemoteAddress, null);
        }
        // The first message sent is a sync event; InputHandler keeps retrying it until the adapter
        // accepts it.
        mHandlerMain.sendEmptyMessage(InputHandler.HANDLER_SYNCEVENT);
	}
	
	public void stopInputHander() {
		if(mDeviceId == 0) {
			mInputAdapter.close(this); 
		}  else {
			mInputAdapter.close(null);
		}

		// Nulling the adapter makes InputHandler skip any message still queued, since it reads
		// this field on every message; quit() then stops the thread and drops what is left.
		mInputAdapter = null;
		mHandlerThreadMain.quit();
	}

	@Override
	public void onInputReported(int msg) {
		Log.d(TAG, "onInputReported: " + msg);
		// Only id 0 passed itself as listener in startInputHander, and only it reacts to sensor
		// open/close reports.
		if(mDeviceId == 0) {
			switch(msg) {
			case RemoteInputAdapter.REMOTE_EVENT_OPEN_SENSOR:
				this.registerSensorListener() ;
				break;
			case RemoteInputAdapter.REMOTE_EVENT_CLOSE_SENSOR:
				this.unregisterSensorListener() ;
				break;
			}
		}
	}
	
	public void registerSensorListener() {
		// Registration is moved onto the UI thread whichever thread reports arrive on;
		// SENSOR_DELAY_GAME sets the delivery rate.
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				mSensorManager.registerListener(RemoteControlDemoActivity.this, mAccelerateSensor, SensorManager.SENSOR_DELAY_GAME);
			}});
	}
	
	public void unregisterSensorListener() {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				mSensorManager.unregisterListener(RemoteControlDemoActivity.this);
			}});
	}

	static final class InputHandler extends Handler {
		public static final int HANDLER_SYNCEVENT = -0x8000;
		public static final int HANDLER_KEYEVENT = -0x7FFF;
		public static final int HANDLER_MOTIONEVENT = -0x7FFE;
		public static final int HANDLER_SENSOREVENT = -0x7FFC;
		private int autoSequence = 0;
		final RemoteControlDemoActivity activity;
	    public InputHandler(RemoteControlDemoActivity activity, Looper looper) {
			super(looper);
			this.activity = activity;
		}

		@Override
	    public final void handleMessage(Message msg) {
			// The adapter is read once per message, so a close during handling still finishes this
			// send; a null adapter drops the message.
			RemoteInputAdapter adapter = activity.mInputAdapter;
			if(adapter != null) {
		        switch (msg.what) {
		        case HANDLER_SYNCEVENT:
					// The sequence advances even when sending fails, so three failed syncs use 0,
					// 1 and 2 and the accepted one carries 3. A negative result re-posts the sync
					// with no delay, so it repeats until accepted.
					int res = adapter.sendSyncEvent(this.autoSequence++, activity.mDeviceId);
					if(res < 0)
						activity.mHandlerMain.sendEmptyMessage(HANDLER_SYNCEVENT);
		            break;
		        case HANDLER_KEYEVENT:
	            	adapter.sendKeyEvent(this.autoSequence++, activity.mDeviceId, (KeyEvent)msg.obj);
		            break;
		        case HANDLER_MOTIONEVENT:
					adapter.sendMotionEvent(this.autoSequence++, activity.mDeviceId, (MotionEvent)msg.obj);
		            break;
		        case HANDLER_SENSOREVENT:
		        	// Sensor events always carry sequence 0 and do not advance autoSequence.
		        	adapter.sendSensorEvent(0, activity.mDeviceId, (RemoteEvent$VSensorEvent)msg.obj);
		            break;
		        default:
		            break;
		        }
			}
	    }

	}
}
