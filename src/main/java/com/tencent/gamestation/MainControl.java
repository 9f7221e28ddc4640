/*
 * Sends local key, motion and sensor input to a remote peer through RemoteInputAdapter. Each
 * callback turns its event into a Message on InputHandler, which runs on a dedicated max-priority
 * HandlerThread and forwards events in queue order. init must run before any callback because it
 * creates the adapter, the thread and mHandlerMain, and it queues a sync event first, retried
 * every 20 ms until the adapter accepts it. terminate unregisters the two broadcast receivers,
 * drops queued input, closes the adapter and quits the thread.
 */
package com.tencent.gamestation;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.view.MotionEvent;

import com.tencent.gamestation.common.widgets.BaseFragment.OnInputEventListener;
import com.tencent.gamestation.operation.remotecontrol.sdk.RemoteInputAdapter;
import com.tencent.gamestation.operation.remotecontrol.sdk.RemoteInputReportListener.OnInputReportListener;
import com.tencent.gamestation.operation.remotecontrol.sdk.protocol.input.RemoteEvent$VSensorEvent;

public class MainControl implements
		SensorEventListener, OnInputEventListener, OnInputReportListener {

	protected static final String TAG = "MainControl";
		
	Context mContext;
	
	/// for Input dispatch
	public RemoteInputAdapter mInputAdapter;
	
	String mRemoteAddress;
	/**
	 * Device id sent with every event; 0 unless changed.
	 */
	byte  mDeviceId = 0;
	
	// Define an input handler for send input event to the remote peer
    private HandlerThread mHandlerThreadMain;
    InputHandler mHandlerMain;
    
    /**
     * Runs on mHandlerThreadMain, so adapter sends never block the thread that reported the input.
     */
    final class InputHandler extends Handler {
    	
    	final MainControl control;
    	
        public InputHandler(MainControl control, Looper looper) {
            super(looper);
            
            this.control = control;
        }

        /**
         * One counter shared by key, motion and sync events, touched only on the handler thread;
         * sensor events are sent with sequence 0 and do not advance it.
         */
        private int autoSequence = 0;
        
        @Override
        public final void handleMessage(Message msg) {
            // Events that arrive when there is no adapter are dropped.
            if (control.mInputAdapter == null) {
                return;
            }
            
            switch (msg.what) {
                case -32767: // key event
                		control.mInputAdapter.sendKeyEvent(autoSequence ++, control.mDeviceId, msg.arg1, msg.arg2);
                    break;
                case -32766: // motion event
                		control.mInputAdapter.sendMotionEvent(autoSequence ++, control.mDeviceId, (MotionEvent) msg.obj);
                    break;
                case -32764: // sensor event
                		control.mInputAdapter.sendSensorEvent(0, control.mDeviceId, (RemoteEvent$VSensorEvent) msg.obj);
                	 break;
                case -32768: // sync event, retried until it succeeds
                		if (control.mInputAdapter.sendSyncEvent(autoSequence ++, control.mDeviceId) < 0) {
                			// Each retry takes a fresh sequence number, since the failed attempt
                			// already advanced autoSequence: a failed sync with 0 is retried with
                			// 1.
                			control.mHandlerMain.sendEmptyMessageDelayed(-32768, 20);
                		}
                	 break;
            }
        }
    }
    
	/// for Sensor
	
	private BroadcastReceiver mSensorEventReceiver = new BroadcastReceiver() {
		
		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			// -1 when the intent carries no "value" extra.
			int handle = intent.getIntExtra("value", -1);
			
			Log.d(TAG, "action = " + action + ", handle = " + handle);
			
			"android.intent.action.SENSOR_OPENED".equals(action);
		}
	};
	
	/**
	 * Only logs resume broadcasts and their "type" extra.
	 */
	private BroadcastReceiver mApplicationEventReceiver = new BroadcastReceiver() {
		
		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			int type = intent.getIntExtra("type", -1);
			
			Log.d(TAG, "action = " + action + ", type = " + type);
		}
	};
	
	public MainControl(Context context) {
		mContext = context;		
	}
	
	/**
	 * The input path is set up before the receivers are registered.
	 */
	public void init(Context context) {
		initInputHandler();
		
		IntentFilter sensorIntentFilter = new IntentFilter();
		sensorIntentFilter.addAction("android.intent.action.SENSOR_OPENED");
		sensorIntentFilter.addAction("android.intent.action.SENSOR_CLOSED");
		mContext.registerReceiver(mSensorEventReceiver, sensorIntentFilter);
		
		IntentFilter appEventIntentFilter = new IntentFilter();
		appEventIntentFilter.addAction("com.intent.action.activity.resumed");
		mContext.registerReceiver(mApplicationEventReceiver, appEventIntentFilter);
	}
	
	public void terminate() {
		// Assumes init registered both receivers; unregistering one that was never registered
		// throws IllegalArgumentException.
		mContext.unregisterReceiver(mSensorEventReceiver);
		mContext.unregisterReceiver(mApplicationEventReceiver);
		uninitInputHandler();
	}
	
	private void initInputHandler() {
		// Create service client module for service communication.
		mInputAdapter = new RemoteInputAdapter(mContext);

        // Create the thread used by Main handlers.
		mHandlerThreadMain = new HandlerThread("UI-Demo[Main Controller]");
		// Priority is set before start so the looper thread runs at it from the beginning.
		mHandlerThreadMain.setPriority(Thread.MAX_PRIORITY);
		mHandlerThreadMain.start();
		// getLooper blocks until the started thread has prepared its looper, so the handler can be
		// built right after start.
		mHandlerMain = new InputHandler(this, mHandlerThreadMain.getLooper());

		mInputAdapter.open(mRemoteAddress, null);
		// Queued right after open, so the first message the handler processes is the initial sync.
		mHandlerMain.sendEmptyMessage(-32768);
	}
	
	/**
	 * Closes and reopens the adapter on the same address; the thread and queued messages are left
	 * as they are.
	 */
	private void resetInputHandler() {
		// Reopen the adapter
		mInputAdapter.close(null);
		mInputAdapter.open(mRemoteAddress, null);
	}
	
	private void uninitInputHandler() {
		// Remove all pending messages
		mHandlerMain.removeMessages(-32768);
		mHandlerMain.removeMessages(-32767);
		mHandlerMain.removeMessages(-32766);
		mHandlerMain.removeMessages(-32764);
		// Close the client
		mInputAdapter.close(null);
		
		mHandlerThreadMain.quit();
	}
	
	@Override
	public void onKeyEvent(int type, int keyCode) {
		Log.d(TAG, "onKeyEvent: keycode = " + keyCode);
		// arg1 carries the type and arg2 the key code, which InputHandler passes to sendKeyEvent
		// in that order; delay 0 queues it like sendMessage.
		mHandlerMain.sendMessageDelayed(mHandlerMain.obtainMessage(-32767, type, keyCode, null), 0);
	}

	/**
	 * Queued like keys, for the -32766 case; a copy, because the caller may recycle the event.
	 */
	@Override
	public void onMontionEvent(MotionEvent event) {
		mHandlerMain.sendMessage(mHandlerMain.obtainMessage(-32766, MotionEvent.obtain(event)));
	}

	/**
	 * Queued for the -32764 case with the values copied out, as the sensor may reuse the event.
	 */
	@Override
	public void onSensorChanged(SensorEvent event) {
		// Sized to this event's value count, e.g. three floats for an accelerometer.
		RemoteEvent$VSensorEvent se = new RemoteEvent$VSensorEvent(event.values.length);
		System.arraycopy(event.values, 0, se.values, 0, event.values.length);
		se.type = event.sensor.getType();
		se.accuracy = event.accuracy;
		se.timestamp = event.timestamp;
		mHandlerMain.sendMessage(mHandlerMain.obtainMessage(-32764, se));
	}

	@Override
	public void onAccuracyChanged(Sensor sensor, int accuracy) {
	}

	@Override
	public void onInputReported(int msgId) {
	}

	@Override
	public void onFragmentAttached(String fragmentTag) {
	}

	@Override
	public void onFragmentDetached(String fragmentTag) {
	}
}
