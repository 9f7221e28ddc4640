/*
 * Bridges an Activity's input screens to a remote device: one shared instance owns a
 * RemoteInputAdapter opened to the remote IP, a set of input fragments, an accelerometer listener
 * and a timer. The host must call init (which runs onCreate) first, then
 * onStart/onPause/onStop/onDestroy in lifecycle order. onCreate reads screen size and the remote
 * address, opens the adapter, builds the fragment table and starts the timer; onStart schedules
 * the sensor and takes locks; onStop and onDestroy undo these. Touch, key and joystick input from
 * fragments is forwarded as it arrives, while a pointer bitmask shared with the timer thread is
 * resent every 200 ms. Accelerometer samples either trigger a shake-to-home or are forwarded while
 * mEnableSensor is set, a flag toggled by broadcasts and by remote input reports.
 */
package com.tencent.gamestation;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.net.wifi.WifiManager;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.os.PowerManager;
import android.os.Vibrator;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Toast;

import com.tencent.gamestation.common.utils.Log;
import com.tencent.gamestation.common.widgets.BaseFragment;
import com.tencent.gamestation.operation.MBaseFragment;
import com.tencent.gamestation.operation.MainFragmentInterface;
import com.tencent.gamestation.operation.MainJoyStickFragment;
import com.tencent.gamestation.operation.MainMotionFragment;
import com.tencent.gamestation.operation.MainTouchScreenFragment;
import com.tencent.gamestation.operation.MainTouchScreenFragmentGL;
import com.tencent.gamestation.operation.MainTouchScreenSinkFragment;
import com.tencent.gamestation.operation.MainTrackPadFragment;
import com.tencent.gamestation.operation.SecondTrackPadFragment;
import com.tencent.gamestation.operation.remotecontrol.sdk.RemoteInputAdapter;
import com.tencent.gamestation.operation.remotecontrol.sdk.RemoteInputReportListener;
import com.tencent.gamestation.operation.remotecontrol.sdk.RemoteInputSender;
import com.tencent.gamestation.operation.remotecontrol.sdk.config.GlobalSettings;
import com.tencent.gamestation.operation.remotecontrol.sdk.protocol.input.RemoteEvent;
import com.tencent.gamestation.operation.remotecontrol.sdk.protocol.input.RemoteEvent$VSensorEvent;
import com.tencent.gamestation.remoteinput.RemoteInputActivity;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Implements four listener interfaces so this one instance receives accelerometer samples,
 * fragment key/touch/joystick input, fragment attach notices and remote input reports, all
 * funnelled to mInputAdapter or the native sender.
 */
public class MainProjectionManager
	implements SensorEventListener, BaseFragment.OnInputEventListener, MBaseFragment.OnFragmentEventListener, RemoteInputReportListener.OnInputReportListener
{

    /** 窗口类型--触控板 */
    public static final int SHOW_MODE_TRACK_PAD 	= 0;
    /** 窗口类型--触屏 */
    public static final int SHOW_MODE_TOUCH_SCREEN 	= 1;
    /** 窗口类型--摇杆 */
    public static final int SHOW_MODE_JOYSTICK 		= 2;
    /** 窗口类型--体感 */
    public static final int SHOW_MODE_MOTION_PAD 	= 3;
    /** 窗口类型--关闭 */
    public static final int SHOW_MODE_CLOSED 		= -1;
    /** 开启体感 */
    public static final int START_OPEN_SENSOR 	= 999999;
    /** 超级ROOT模式下Toast */
    public static final int SUPER_ROOT_OK 		= 888888;
    /** 标签 */
    public static String TAG = "MainProjectionActivity";
    /** 单例模式 */
    private static MainProjectionManager singleInstance = null;
    /** 屏幕触屏点坐标 */
    static MotionEvent.PointerCoords pointerCoords 				= new MotionEvent.PointerCoords();
    /** 振动 */
    private Vibrator mVibrator;
    private Vibrator vibrator;
    /** 传感器 */
    static RemoteEvent$VSensorEvent vevent 						= new RemoteEvent$VSensorEvent(3);
    /** 当前显示的Tag */
    public String mTrackPadTag;
    /**
     * Filled from the touch screen fragment by every initFragmentContent variant.
     */
    public String mTouchScreenTag;
    /** 体感速度 */
    public static final int SHAKEINGING_SPEED_VALUE = 30;

    /** 声明Activity */
    Activity mActivity;

    /** 当前傀儡地址 */
    private String mRemoteAddress;
    /** 当前设备ID */
    private byte mDeviceId;

    /** 使能标志 */
    boolean mEnableSensor = false;
    /**
     * Set true by initInputHandler and false by uninitInputHandler; InputHandler drops every
     * message while it is false.
     */
    boolean mEnable = false;
    private boolean mEnableVoice = false;

    /** Adapter */
    public RemoteInputAdapter mInputAdapter;
    /** 声明主线程 */
    private HandlerThread mHandlerThreadMain;
    /** 声明Handler */
    private InputHandler mHandlerMain;
    /** 声明Timer */
    private Timer mTimer;

    /** Fragment的几种显示模式*/
    /** 窗口类型 */
    private int mShowMode;
    /** 当前的显示 */
    private int mCurrentShowMode = SHOW_MODE_TRACK_PAD;
    /** 替换布局 */
    private FragmentManager mFragmentManager;
    /**
     * Maps each SHOW_MODE_* value to the fragment built for the current display mode; filled by
     * one initFragmentContent variant, cleared in onDestroy, rebuilt by switchFramgment when
     * empty.
     */
    private Map<Integer, Fragment> mFragmentTable = new HashMap<Integer, Fragment>();
	/**
	 * These four hold only fragments already added to the FragmentManager; null means the mode has
	 * not been shown yet or was removed, so switchFramgment adds rather than shows.
	 */
	private Fragment mMainTrackPadFragment;
	private Fragment mMainTouchScreenFragment;
	private Fragment mMainJoyStickFragment;
    private Fragment mMainMotionFragment;

    /** 按下的触屏点状态位（每个pointerId一位） */
    int points_status = 0;
    public RemoteInputAdapter getInputAdapter(){
		return mInputAdapter;
	}
    /** 锁机制*/
    private WifiManager.WifiLock mWifiLock = null;
    /**
     * Both locks are made non-reference-counted, so takeLock and releaseLock pair by null checks,
     * not by counts.
     */
    private PowerManager.WakeLock mWakeLock = null;

    private MainProjectionManager(){
    }

    /**
     * Lazily creates the shared instance; synchronized so concurrent first calls get one object.
     * reset only nulls the field, so the old instance keeps its timer, receiver and adapter until
     * its own onDestroy runs.
     */
    public static synchronized MainProjectionManager getInstance(){
    	if( singleInstance == null ){
    		singleInstance = new MainProjectionManager();
    	}
    	return singleInstance;
    }

    /**
     * Must run before any lifecycle method: onCreate uses the stored activity for the window,
     * system services, receivers and fragments.
     */
    public void init( Activity activity )
    {
    	setActivity( activity );
    	// create
    	onCreate();
    }
    public void setActivity( Activity activity )
    {
    	mActivity = activity;
    }
    public void reset()
    {
    	singleInstance = null;
    }

	/**
	 * Order matters: screen size goes into GlobalSettings first, then mRemoteAddress and the
	 * sensor flag are read, then the adapter opens to that address, and only then are fragments
	 * built, since the touch screen fragment constructors take mRemoteAddress.
	 */
	protected synchronized void onCreate() {
		Log.w( "MainProjectionManager --- onCreate" );

		// 重置Fragment
		resetFragment();

		// 获取分辨率
		getWindowResolution();

		// 获取傀儡相关信息
		if (GameStationApplication.getInstance() != null) {
			if (GameStationApplication.getInstance().getRemoteDevice() != null) {
				// 获取当前连接的傀儡的IP地址
				mRemoteAddress 	= GameStationApplication.getInstance().getRemoteDevice().getIp();
				Log.e("03 mRemoteAddress= " + mRemoteAddress);
				// 获取当前傀儡的传感器状态
				mEnableSensor 	= GameStationApplication.getInstance().getRemoteDevice().isSensorOn();
			}
		}
		// 添加设备的标志
		mDeviceId = 0;

		// 声明消息循环机制
		initInputHandler();
		// 初始化Fragment
		this.initFragment();

		// 注册广播接收者
    	IntentFilter sensorFilter = new IntentFilter();
    	sensorFilter.addAction("android.intent.action.SENSOR_OPENED");
    	sensorFilter.addAction("android.intent.action.SENSOR_CLOSED");
    	// Lets SensorStateReceiver flip mEnableSensor on SENSOR_OPENED/SENSOR_CLOSED; onDestroy
    	// unregisters it.
    	mActivity.registerReceiver(mSensorEventReceiver, sensorFilter);

    	initVibrate();

    	// 添加触屏点定时任务
    	if( mTimer == null ) mTimer = new Timer();
    	// Starts at once and repeats every 200 ms (1000 / 5) on the Timer's own thread. mTimer is
    	// kept if already set, so each onCreate adds one more task to it; onDestroy cancels the
    	// timer and all its tasks.
    	mTimer.scheduleAtFixedRate(new PointStatusTimerTask(), 0, (1000 / 5) );
	}

	/**
	 * Reconnects if the remote IP changed, queues sensor opening 1 s later, takes wake and Wi-Fi
	 * locks, then sets native config key 1 to 10; onPause sets the same key to 1000.
	 */
	protected synchronized void onStart() {
		Log.w( "MainProjectionManager --- onStart()");

		checkRemoteAddress();
		// 体感控制
    	startOpenSensor();
		// 开启唤醒锁
		takeLock();
		RemoteInputSender.native_SetConfig(1, 10);
	}

	protected synchronized void onPause() {
		Log.w( "MainProjectionManager --- onPause()");
		// Sends the all-up before the config change; points_status is not cleared here, so the
		// timer keeps resending the last bitmask.
		mInputAdapter.sendMotionEventAllUp();
		// 进入后台
		RemoteInputSender.native_SetConfig(1, 1000);
	}

	protected synchronized void onStop() {
		Log.w( "MainProjectionManager --- onStop()");
		// Drops a START_OPEN_SENSOR still queued from onStart, so a stop within the 1 s delay does
		// not register the listener after closeSensor has run.
		mHandlerMain.removeMessages(START_OPEN_SENSOR);
		// 关闭传感器状态采集
		closeSensor();
		// 释放锁
		releaseLock();
	}

	protected synchronized void  onDestroy() {
		Log.w( "MainProjectionManager --- onDestroy()");
		// 关闭Timer
		if( mTimer != null ){
			// Cancelling stops every scheduled task; nulling lets the next onCreate build a fresh
			// Timer.
			mTimer.cancel();
			mTimer = null;
		}

		// 关闭广播
		try {
			// unregisterReceiver throws IllegalArgumentException when the receiver is not
			// registered, for example on a second onDestroy; the catch swallows that.
			mActivity.unregisterReceiver(mSensorEventReceiver);
		} catch (Exception e) {
		}

		// 清空Fragment表
   		uninitFragmentContent();
   		// Sets mEnable false and closes the adapter, so handler messages still queued are ignored.
   		uninitInputHandler();
 	}

    /**
     * Only when the application's current remote IP differs from the stored one is the adapter
     * closed and reopened to the new address; getIp() must be non-null here.
     */
    private void checkRemoteAddress(){
    	if( GameStationApplication.getInstance() == null ){	return ;	}
		if( GameStationApplication.getInstance().getRemoteDevice() != null ){
			if( !GameStationApplication.getInstance().getRemoteDevice().getIp().equals( mRemoteAddress ) ){
				mRemoteAddress = GameStationApplication.getInstance().getRemoteDevice().getIp();
				resetInputHandler();
			}
		}
    }

    /** 重置Fragment */
	private void resetFragment(){
		// Clearing the references makes switchFramgment add fragments from the table instead of
		// showing ones left over from an earlier onCreate.
		mMainTrackPadFragment = null;
    	mMainTouchScreenFragment = null;
    	mMainJoyStickFragment = null;
    	mMainMotionFragment = null;
	}

	/** 获取当前设备的分辨率 */
	private void getWindowResolution(){
		Display display = mActivity.getWindowManager().getDefaultDisplay();
        DisplayMetrics realMetrics = new DisplayMetrics() ;
        Class<?> dis = null;
        Method amf = null;
        try {
            // getRealMetrics is called through reflection; on any failure realMetrics keeps its
            // zero fields and both screen globals become 0.
            dis = Class.forName("android.view.Display");
            amf = dis.getMethod("getRealMetrics", DisplayMetrics.class);
            amf.invoke(display, realMetrics);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Stores the long side as width and the short side as height whatever the orientation: a
        // 1080x1920 portrait reading gives L_SCREEN_WIDTH 1920 and L_SCREEN_HEIGHT 1080. Equal
        // sides take the else branch with the same result.
        if( realMetrics.widthPixels > realMetrics.heightPixels ){
        	GlobalSettings.L_SCREEN_WIDTH = realMetrics.widthPixels;
        	GlobalSettings.L_SCREEN_HEIGHT = realMetrics.heightPixels;
        }else{
        	GlobalSettings.L_SCREEN_WIDTH = realMetrics.heightPixels;
        	GlobalSettings.L_SCREEN_HEIGHT = realMetrics.widthPixels;
        }
	}

	private void initVibrate() {
		vibrator = (Vibrator) mActivity.getSystemService( Context.VIBRATOR_SERVICE );
	}
	/**
	 * Called after each key event; its body is empty, so no vibration happens.
	 */
	private void doVibrate() {
		//  目前振动功能关闭
	}

	/**
	 * Takes a FULL_WAKE_LOCK and a high-performance Wi-Fi lock once each; the null checks make
	 * repeated onStart calls no-ops until releaseLock nulls them.
	 */
	private void takeLock(){
    	if( mWakeLock == null ){
    		PowerManager pMgr = (PowerManager) mActivity.getSystemService(Context.POWER_SERVICE);
    		mWakeLock = pMgr.newWakeLock(PowerManager.FULL_WAKE_LOCK, TAG + "_wakelock" );
    		mWakeLock.setReferenceCounted( false );
    		mWakeLock.acquire();
    		Log.w("takeWakeLock");
    	}
    	if( mWifiLock == null ){
    		WifiManager wifiMgr = (WifiManager) mActivity.getSystemService(Context.WIFI_SERVICE);
    		mWifiLock =  wifiMgr.createWifiLock( WifiManager.WIFI_MODE_FULL_HIGH_PERF, TAG +  "_wifilock" );
    		mWifiLock.setReferenceCounted( false );
    		mWifiLock.acquire();
    		Log.w("takeWifiLock");
    	}
    }
 	/**
 	 * With reference counting off, one release call frees each lock fully.
 	 */
 	private void releaseLock(){
 		if( mWifiLock != null ){
 			mWifiLock.release();
 			mWifiLock = null;
 			Log.w("releaseWifiLock");
 		}
 		if( mWakeLock != null ){
 			mWakeLock.release();
 			mWakeLock = null;
 			Log.w("releaseWakeLock");
 		}
 	}

    /**
     * 初始化Fragment
     */
    private void initFragment(){
    	// mRemoteDisplayMode picks the set: 1 gives all four modes with the GL touch screen, 2
    	// only track pad plus GL touch screen, 3 only track pad plus sink touch screen, and 0 or
    	// any other value all four with the default touch screen.
    	if( GameStationApplication.mRemoteDisplayMode != 0 ){
			if( 1 == GameStationApplication.mRemoteDisplayMode ){
				Log.w("GameStationApplication.mIsSupportCodec = " + GameStationApplication.mIsSupportCodec);
				initFragmentContentGL();
				return;
			} else if( 2 == GameStationApplication.mRemoteDisplayMode ){
				initFragmentContentSink();
				return;
			} else if( GameStationApplication.mRemoteDisplayMode == 3 ){
				initFragmentContentGL_Qrcom();
				return;
			}
    	}
    	// 其它显示模式使用默认内容
    	initFragmentContent();
    }
    /**
     * 初始化Fragment内容
     */
    private void initFragmentContent()
    {
    	// 判断是否为主手柄
    	if( GameStationApplication.mIsMainController ){
            // A main controller gets MainTrackPadFragment; any other gets SecondTrackPadFragment.
            mFragmentTable.put(SHOW_MODE_TRACK_PAD, new MainTrackPadFragment( this ) );
    	}else{
            mFragmentTable.put(SHOW_MODE_TRACK_PAD, new SecondTrackPadFragment( this ) );
    	}
        mFragmentTable.put(SHOW_MODE_TOUCH_SCREEN, new MainTouchScreenFragment( mRemoteAddress, this ));
        mFragmentTable.put(SHOW_MODE_JOYSTICK, new MainJoyStickFragment( this ));
        mFragmentTable.put(SHOW_MODE_MOTION_PAD, new MainMotionFragment( this ));
        // 获取Tag
        mTouchScreenTag = ((MainTouchScreenFragment)mFragmentTable.get( SHOW_MODE_TOUCH_SCREEN )).getFragmentTag();
		// 获取Fragment管理
		mFragmentManager = mActivity.getFragmentManager();
    }
    private void initFragmentContentGL()
    {
    	// 判断是否为主手柄
    	if( GameStationApplication.mIsMainController ){
            mFragmentTable.put(SHOW_MODE_TRACK_PAD, new MainTrackPadFragment( this ) );
    	}else{
            mFragmentTable.put(SHOW_MODE_TRACK_PAD, new SecondTrackPadFragment( this ) );
    	}
        mFragmentTable.put(SHOW_MODE_TOUCH_SCREEN, new MainTouchScreenFragmentGL( mRemoteAddress, this ));
        mFragmentTable.put(SHOW_MODE_JOYSTICK, new MainJoyStickFragment( this ));
        mFragmentTable.put(SHOW_MODE_MOTION_PAD, new MainMotionFragment( this ));
        // 获取Tag
        mTouchScreenTag = ((MainTouchScreenFragmentGL)mFragmentTable.get( SHOW_MODE_TOUCH_SCREEN )).getFragmentTag();
		// 获取Fragment管理
		mFragmentManager = mActivity.getFragmentManager();
    }
    /**
     * Builds only track pad and touch screen entries, and the track pad is the main variant
     * whatever mIsMainController says.
     */
    private void initFragmentContentGL_Qrcom()
    {
    	// 只显示一个
        mFragmentTable.put(SHOW_MODE_TRACK_PAD, new MainTrackPadFragment( this ));
        mFragmentTable.put(SHOW_MODE_TOUCH_SCREEN, new MainTouchScreenSinkFragment( mRemoteAddress, this ));
        // 获取Tag
        mTouchScreenTag = ((MainTouchScreenSinkFragment)mFragmentTable.get( SHOW_MODE_TOUCH_SCREEN )).getFragmentTag();
		// 获取Fragment管理
		mFragmentManager = mActivity.getFragmentManager();
    }
    /**
     * Same two entries as the mode-3 set, but with the GL touch screen fragment.
     */
    private void initFragmentContentSink()
    {
        mFragmentTable.put(SHOW_MODE_TRACK_PAD, new MainTrackPadFragment( this ));
        mFragmentTable.put(SHOW_MODE_TOUCH_SCREEN, new MainTouchScreenFragmentGL( mRemoteAddress, this ));
        // 获取Tag
        mTouchScreenTag = ((MainTouchScreenFragmentGL)mFragmentTable.get( SHOW_MODE_TOUCH_SCREEN )).getFragmentTag();
		// 获取Fragment管理
		mFragmentManager = mActivity.getFragmentManager();
    }

    /**
     * A non-main controller is forced to landscape unless the current mode is motion pad;
     * showFramgment stores mShowMode before calling this, so the check sees the new mode.
     */
    public void setRequestedOrientationExt( int direction )
    {
    	Log.e("---------------direction = " + direction);
    	// 横竖屏切换
    	if( mActivity != null ){
    		if( GameStationApplication.mIsMainController || mShowMode == SHOW_MODE_MOTION_PAD){
    			mActivity.setRequestedOrientation( direction );
    		}else{
    			mActivity.setRequestedOrientation( ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE );	// 从手的触控板为横屏模式
    		}
    	}
    }
    /** 显示Fragment */
	public void showFramgment(int mode)
	{
		if( mActivity == null ) {
			Log.e("error : MainProjectionManager.showFramgment()    mActivity = null");
			return ;
		}
		// Stored before branching so setRequestedOrientationExt and the shake check in
		// onSensorChangedAction see the new mode.
		mShowMode = mode;

		// Track pad switches without an orientation request, sets launcher mode 0 and clears
		// keep-screen-on at the end. Motion pad requests portrait, other modes landscape; both
		// keep the screen on and pass the mode to setLauncherMode. Every mode but CLOSED needs
		// getRemoteDevice() non-null.
		if( mShowMode == SHOW_MODE_TRACK_PAD ){
			// 切换Fragment
			switchFramgment( mode );
			// 关闭屏幕唤醒
			GameStationApplication.getInstance().getRemoteDevice().setLauncherMode( 0 );
		}else{
			// 切换Fragment
			if (mShowMode != SHOW_MODE_CLOSED){
				// 全屏支持唤醒
				if( mShowMode == SHOW_MODE_MOTION_PAD ){					// @@@ 特殊 体感
					setRequestedOrientationExt( ActivityInfo.SCREEN_ORIENTATION_PORTRAIT );
					switchFramgment( mode );
					mActivity.getWindow().addFlags( WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON );
					// 开启全屏幕唤醒
					GameStationApplication.getInstance().getRemoteDevice().setLauncherMode( mode );
					return;
				}else{
					setRequestedOrientationExt( ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE );
					switchFramgment( mode );
					mActivity.getWindow().addFlags( WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON );
					// 开启屏幕唤醒
					GameStationApplication.getInstance().getRemoteDevice().setLauncherMode( mode );
					return;
				}
			}else{
				// For CLOSED, switchFramgment hides every fragment and no case matches, so nothing
				// is shown and mCurrentShowMode becomes -1.
				setRequestedOrientationExt( ActivityInfo.SCREEN_ORIENTATION_PORTRAIT );
				switchFramgment( mode );
			}
		}
		mActivity.getWindow().clearFlags( WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON );
	}
	/**
	 * Acts only while the track pad is current, requesting portrait through
	 * setRequestedOrientationExt, which still forces landscape for non-main controllers.
	 */
	public void setSharedPreferencesOrientation( int mode )
	{
		if( mActivity == null ) {
			Log.e("error : MainProjectionManager.setSharedPreferencesOrientation()    mActivity = null");
			return ;
		}
		if( mShowMode == SHOW_MODE_TRACK_PAD ){
			setRequestedOrientationExt( ActivityInfo.SCREEN_ORIENTATION_PORTRAIT );
		}
	}
	/**
	 * Hides every added fragment, then adds the chosen mode's fragment into
	 * main_projection_content_layout on first use or shows it later. commitAllowingStateLoss lets
	 * the switch run after onSaveInstanceState without throwing, though the change can be lost if
	 * state is restored.
	 */
	public void switchFramgment( int mode )
	{
		// 处理
		if( mFragmentTable.size() == 0 ){
			// The table is empty after onDestroy; rebuilding uses the current mRemoteDisplayMode
			// and mRemoteAddress.
			this.initFragment();
		}

		FragmentTransaction transaction = mFragmentManager.beginTransaction();
		// 隐藏所有的FRAGMNET
		if( mMainTrackPadFragment != null ){
			transaction.hide( mMainTrackPadFragment );
		}
		if( mMainTouchScreenFragment != null ){
			transaction.hide( mMainTouchScreenFragment );
		}
		if( mMainJoyStickFragment != null ){
			transaction.hide( mMainJoyStickFragment );
		}
		if( mMainMotionFragment != null ){
			transaction.hide( mMainMotionFragment );
		}
		// 显示指定的FRAGMENT
		switch( mode ){
		case SHOW_MODE_TRACK_PAD:
			if( mMainTrackPadFragment == null ){
				// The first show takes the table's instance and adds it; later calls only show it,
				// so each mode's fragment is added once.
				mMainTrackPadFragment = mFragmentTable.get(mode);
				transaction.add(R.id.main_projection_content_layout, mMainTrackPadFragment );
			}else{
				transaction.show( mMainTrackPadFragment );
			}
			break;
		case SHOW_MODE_TOUCH_SCREEN:
			if( mMainTouchScreenFragment == null ){
				mMainTouchScreenFragment = mFragmentTable.get( mode );
				transaction.add( R.id.main_projection_content_layout, mMainTouchScreenFragment );
			}else{
				transaction.show( mMainTouchScreenFragment );
			}
			break;
		case SHOW_MODE_JOYSTICK:
			if( mMainJoyStickFragment == null ){
				mMainJoyStickFragment = mFragmentTable.get( mode );
				transaction.add( R.id.main_projection_content_layout, mMainJoyStickFragment );
			}else{
				transaction.show( mMainJoyStickFragment );
			}
			break;
		case SHOW_MODE_MOTION_PAD:
			if( mMainMotionFragment == null ){
				mMainMotionFragment = mFragmentTable.get( mode );
				transaction.add( R.id.main_projection_content_layout, mMainMotionFragment );
			}else{
				transaction.show( mMainMotionFragment );
			}
			break;
		}
		// 提交
		transaction.commitAllowingStateLoss();
		mCurrentShowMode = mode;
	}
	/**
	 * Reaches only the track pad and touch screen fragments already added; each must implement
	 * MainFragmentInterface or the cast throws ClassCastException.
	 */
	public void showThirdPartyMenu()
	{
		if( mMainTrackPadFragment != null ){
			((MainFragmentInterface)mMainTrackPadFragment).showThirdPartyMenu();
		}
		if( mMainTouchScreenFragment != null ){
			((MainFragmentInterface)mMainTouchScreenFragment).showThirdPartyMenu();
		}
	}
	public void removeTouchScreenFramgment()
	{
		// Nulling the reference makes the next touch screen switch add the table's fragment again,
		// the same instance while the table still holds it.
		if( mMainTouchScreenFragment != null ){
			FragmentTransaction transaction = mFragmentManager.beginTransaction();
			transaction.remove( mMainTouchScreenFragment );
			// 提交所有的事务
			transaction.commitAllowingStateLoss();
			mMainTouchScreenFragment = null;
		}
	}
	/**
	 * Commits only when at least one fragment was removed; unlike removeTouchScreenFramgment it
	 * leaves the mMain* references set.
	 */
	public void removeAllFramgment()
	{
		// 移除所有的FRAGMNET
		boolean transactionCommit = false;
		FragmentTransaction transaction = mFragmentManager.beginTransaction();
		if( mMainTouchScreenFragment != null ){
			transaction.remove( mMainTouchScreenFragment );
			transactionCommit = true;
		}
		if( mMainTrackPadFragment != null ){
			transaction.remove( mMainTrackPadFragment );
			transactionCommit = true;
		}
		if( mMainJoyStickFragment != null ){
			transaction.remove( mMainJoyStickFragment );
			transactionCommit = true;
		}
		if( mMainMotionFragment != null ){
			transaction.remove( mMainMotionFragment );
			transactionCommit = true;
		}
		if( transactionCommit ){
			// 提交所有的事务
			transaction.commitAllowingStateLoss();
		}
	}
	private void uninitFragmentContent(){
		mFragmentTable.clear();
	}





	/** 重置Handler机制 */
    private void initInputHandler(){
 		// Closes any earlier adapter, builds a new adapter and handler, then closes and opens the
 		// adapter to mRemoteAddress.
 		mEnable = true;
		if( mInputAdapter != null ){
			mInputAdapter.close(null);
		}
		mInputAdapter = new RemoteInputAdapter( mActivity );
		// The one-argument constructor uses Handler's default constructor, which binds to the
		// calling thread's Looper, so onCreate must run on a thread that has one.
		mHandlerMain = new InputHandler( this );
		mInputAdapter.close(null);
		mInputAdapter.open(mRemoteAddress, null);
		Log.e("initInputHandler() --------> mRemoteAddress = " + mRemoteAddress);
		mVibrator = (Vibrator) mActivity.getSystemService( Context.VIBRATOR_SERVICE );
    }

    /** 开启传感器 */
    private void startOpenSensor(){
    	// Delivered 1000 ms later; InputHandler opens the sensor only if mEnable is still true and
    	// the adapter exists, and onStop removes it while pending.
    	Message msg = mHandlerMain.obtainMessage(START_OPEN_SENSOR);
		mHandlerMain.sendMessageDelayed(msg, 1000);
    }
    /**
     * Registers this listener for the default accelerometer at SENSOR_DELAY_GAME.
     */
    final void openSensor() {
    	// 启动传感器
    	Log.w( "sensorCheck  1. openSensor   !!!!!!!!!!!!!!!!!!!!!!!!!");
		mSensorManager = (SensorManager) mActivity.getSystemService( Context.SENSOR_SERVICE );
		mSensorManager.registerListener( MainProjectionManager.this,
								mSensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER),
								SensorManager.SENSOR_DELAY_GAME );
	}
    /**
     * unregisterListener(this) removes every sensor registration of this listener; before the
     * first openSensor mSensorManager is null and nothing happens.
     */
    private void closeSensor(){
    	Log.w( "sensorCheck  2. closeSensor   !!!!!!!!!!!!!!!!!!!!!!!!!");
		if (mSensorManager != null) {
			mSensorManager.unregisterListener(this);
		}
    }

    /** 重新连接 */
    private void resetInputHandler(){
    	// Used when checkRemoteAddress sees a new IP: close first, then open to the updated
    	// address.
    	mInputAdapter.close(null);
		mInputAdapter.open(mRemoteAddress, null);
    }
    /** 释放所有 */
    private void uninitInputHandler(){
    	mEnable = false;
		mInputAdapter.close(null);
    }

	@Override
	public void onKeyEvent(int event, int scanCode) {
		Log.d("onKeyEvent: keycode = " + scanCode);
		// Every key goes out with device id 0 (mDeviceId is only ever set to 0) and second
		// argument 0.
		mInputAdapter.sendKeyEvent(mDeviceId, (byte)0, event, scanCode);
		doVibrate();
	}

	/**
	 * Keeps one bit per pointer id in points_status. On ACTION_UP or ACTION_POINTER_UP only the
	 * pointer at getActionIndex() is cleared; any other action sets the bits of every pointer in
	 * the event. Example: ids 0 and 1 down gives 0b11, POINTER_UP of id 1 gives 0b01, final UP
	 * gives 0. Java masks shift counts to 5 bits, so id 33 would share bit 1.
	 */
	private void setPointStatus( MotionEvent event ){
		int pointCount = event.getPointerCount();
		for( int i = 0; i < pointCount; i++ ){
			event.getPointerCoords( i, pointerCoords );
			int index = event.getPointerId(i);
			int master = event.getActionIndex();
			if( ((event.getAction() & MotionEvent.ACTION_MASK) == MotionEvent.ACTION_UP)
				|| ((event.getAction() & MotionEvent.ACTION_MASK) == MotionEvent.ACTION_POINTER_UP) ){
				if( master == i ){
					points_status = ~(1 << index) & points_status;
				}
			}else{
				points_status = (1 << index) | points_status;
			}
		}
	}

	/**
	 * touch event
	 */
	@Override
	public void onMontionEvent( MotionEvent event )
	{
		// A cancel is not forwarded: it sends all-up and zeroes the bitmask, which stops the
		// timer's status messages.
		if ( event.getAction() ==  MotionEvent.ACTION_CANCEL){
			mInputAdapter.sendMotionEventAllUp();
			points_status = 0x00000000;
		}else{
			mInputAdapter.sendMotionEvent(mDeviceId, (byte)0, event);
			setPointStatus( event );
		}
	}

	/** 发送返回键 */
	public void sendBackKey(){
		// Raw codes 4 and 3 are Android's KEYCODE_BACK and KEYCODE_HOME.
		mInputAdapter.sendKeyEvent(mDeviceId, (byte)0, 0, 4);
	}

	/** 发送Home健 */
	public void sendHomeKey(){
		mInputAdapter.sendKeyEvent(mDeviceId, (byte)0, 0, 3);
	}
	/** 增加*/
	public void sendUpVolume(){
		mInputAdapter.sendKeyEvent(mDeviceId, (byte)0, 0, KeyEvent.KEYCODE_VOLUME_UP);
		Log.d("mInputAdapter ------ send KeyEvent.KEYCODE_VOLUME_UP");
	}
	/** 降低 */
	public void sendDownVolume(){
		mInputAdapter.sendKeyEvent(mDeviceId, (byte)0, 0, KeyEvent.KEYCODE_VOLUME_DOWN);
		Log.d("mInputAdapter ------ send KeyEvent.KEYCODE_VOLUME_DOWN");
	}

	public void sendUpdateTouchEvent(){
		if( mActivity != null ){
			// Nothing is sent when no activity is set.
			mActivity.sendBroadcast(new Intent("android.intent.action.request_updatescreen"));
		}
	}

	@Override
	public void onAccuracyChanged(Sensor sensor, int accuracy) {
		// 目前还没有处理
	}

	@Override
	public void onSensorChanged(SensorEvent event) {
		onSensorChangedAction( event );
	}

	/**
	 * checkTime1 and checkTime2 throttle two separate log lines: the first call only records the
	 * time and returns false, later calls return true at most once per 10 s, and each keeps its
	 * own timestamp so one log never mutes the other.
	 */
	long mLastTime1 = -1;
	private boolean checkTime1(){
		boolean ret = false;
		long curT = System.currentTimeMillis();
		if( mLastTime1 == -1 ){
			mLastTime1 = curT;
		}else{
			if( curT - mLastTime1 > ( 10 * 1000 )	){	// 每10秒释放一个打印
				mLastTime1 = curT;
				ret = true;
			}
		}
		return ret;
	}
	long mLastTime2 = -1;
	private boolean checkTime2(){
		boolean ret = false;
		long curT = System.currentTimeMillis();
		if( mLastTime2 == -1 ){
			mLastTime2 = curT;
		}else{
			if( curT - mLastTime2 > ( 10 * 1000 )	){	// 每10秒释放一个打印
				mLastTime2 = curT;
				ret = true;
			}
		}
		return ret;
	}

	private float mLastX = -1.0f;
	private float mLastY = -1.0f;
	private float mLastZ = -1.0f;
	private long mLastEventTime = -1;
	private void onSensorChangedAction( SensorEvent event ) {
		if( checkTime1() ){
			Log.w( "sensorCheck  3.onSensorChanged(SensorEvent event)");
		}
		if( event == null || event.sensor == null || mInputAdapter == null ){
			{
				Log.w( "sensorCheck  4.error   event =" + event + "      event.sensor = ???" + "     mInputAdapter = " + mInputAdapter);
			}
			return ;
		}

		int type = event.sensor.getType();
		if (type == Sensor.TYPE_ACCELEROMETER) {
			// 摇一摇
			float x = event.values[0];
			float y = event.values[1];
			float z = event.values[2];
			// Deltas are taken against the last checked sample; mLast* start at -1, so the first
			// speed measures distance from (-1, -1, -1).
			float deltaX = x - mLastX;
			float deltaY = y - mLastY;
			float deltaZ = z - mLastZ;
			// event.timeStamp 的单位是nano second, 1 second = 10^9 nano second
			// 所以 100000000 就是0.1秒， 也就是100毫秒
			if( event.timestamp - mLastEventTime > 100000000	){
				// Length of the change vector over at least 100 ms: deltas 20, 20, 10 give
				// sqrt(900) = 30, not above 30, so no shake; deltas 25, 20, 10 give sqrt(1125) ≈
				// 33.5, which triggers.
				double speed = Math.sqrt(deltaX * deltaX + deltaY * deltaY + deltaZ * deltaZ);	// 计算加速度的变化量
				if( checkTime2() ){
					Log.w( "sensorCheck 6.shakening speed = " + speed);
				}
				// 重新赋值
			 	mLastX = event.values[0];
			 	mLastY = event.values[1];
			 	mLastZ = event.values[2];
		 		mLastEventTime = event.timestamp;
		 		// Speeds between 15 and 30 are only logged.
		 		if( speed > 15.0f && speed < SHAKEINGING_SPEED_VALUE	){
		 			Log.w("sensorCheck 7.speed < SHAKEINGING_SPEED_VALUE    speed = " + speed + "    mShowMode = " + mShowMode);
		 		}
				// A shake outside motion pad mode ends handling: the sample is not forwarded even
				// when mEnableSensor is true.
				if( speed > SHAKEINGING_SPEED_VALUE	&& mShowMode != SHOW_MODE_MOTION_PAD ) {
					// 此处可以动作
					Log.e("sensorCheck 8.send shakening command !!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!" );
					// HOME goes out unless the track pad is shown on a non-main controller, or
					// mIsRemoteInput is set; onShakeToHome runs before and after the key. When the
					// condition fails the sample is still dropped by the return.
					if( ( mShowMode != SHOW_MODE_TRACK_PAD || GameStationApplication.mIsMainController ) && !GameStationApplication.mIsRemoteInput ){
						RemoteInputActivity.onShakeToHome();

						// 发送Home键
						mInputAdapter.sendKeyEvent(mDeviceId, (byte)0, 0, KeyEvent.KEYCODE_HOME);

						RemoteInputActivity.onShakeToHome();
					}
					return ;
				}
			}
			// Samples go to the box only while its sensor is on (login reply, SENSOR_OPENED/CLOSED).
			if( !mEnableSensor ){
				return;
			}
			// Copies every value of the platform event, so vevent.values must be at least
			// event.values.length long.
			for (int i = 0; i < event.values.length; i++) {
				vevent.values[i] = event.values[i];
			}
			vevent.accuracy = event.accuracy;
			vevent.timestamp = event.timestamp;
			vevent.type = type;
			// The sample goes out with its type, accuracy and the sensor's nanosecond timestamp.
			mInputAdapter.sendSensorEvent(mDeviceId, (byte)0, vevent);
		}else{
			 Log.w( "sensorCheck  5.error   sensorType =" + type );
		}
	}


    /**
     * Runs on the Timer's background thread and sends only while at least one pointer bit is set,
     * so nothing goes out once all pointers are up.
     */
    private class PointStatusTimerTask extends TimerTask {
        @Override
        public void run() {
    		if( points_status != 0x00000000 ){
    			mInputAdapter.sendPointStatus(points_status);
    		}
        }
    }

	private class InputHandler extends Handler {
		private int autoSequence = 0;

		final MainProjectionManager owner;

		public InputHandler(MainProjectionManager owner) {
			this.owner = owner;
		}

		public InputHandler(MainProjectionManager owner, Looper looper) {
			super(looper);
			this.owner = owner;
		}

		@Override
		public final void handleMessage(Message msg) {
			// Messages are dropped after uninitInputHandler or while no adapter exists.
			if ( !owner.mEnable ) {			// 是否使能
				return;
			} else if (owner.mInputAdapter == null) {
				return;
			}
			switch (msg.what) {
			case START_OPEN_SENSOR:
				Log.w( "MainProjectionManager --- START_OPEN_SENSOR" );
				owner.openSensor();	// 打开传感器
				break;
			case SUPER_ROOT_OK:
				Toast.makeText(owner.mActivity.getApplicationContext(), "super speed mode!!!", 5 * 1000).show();
				break;
			}
		}
	}


	/** ========================================== */

	public void onClickBackBtn(View view) {
		// Each click handler sends one key code with action argument 0 through the same path as
		// sendBackKey.
		mInputAdapter.sendKeyEvent(mDeviceId, (byte)0, 0, KeyEvent.KEYCODE_BACK);
	}

	public void onClickMenuBtn(View view) {
		mInputAdapter.sendKeyEvent(mDeviceId, (byte)0, 0, KeyEvent.KEYCODE_MENU);
	}

	public void onClickHomeBtn(View view) {
		mInputAdapter.sendKeyEvent(mDeviceId, (byte)0, 0, KeyEvent.KEYCODE_HOME);
	}

	public void onClickOkBtn(View view) {
		mInputAdapter.sendKeyEvent(mDeviceId, (byte)0, 0, KeyEvent.KEYCODE_DPAD_CENTER);
	}

	public void onClickLeftBtn(View view) {
		mInputAdapter.sendKeyEvent(mDeviceId, (byte)0, 0, KeyEvent.KEYCODE_DPAD_LEFT);
	}

	public void onClickRightBtn(View view) {
		mInputAdapter.sendKeyEvent(mDeviceId, (byte)0, 0, KeyEvent.KEYCODE_DPAD_RIGHT);
	}

	public void onClickUpBtn(View view) {
		mInputAdapter.sendKeyEvent(mDeviceId, (byte)0, 0, KeyEvent.KEYCODE_DPAD_UP);
	}

	public void onClickDownBtn(View view) {
		mInputAdapter.sendKeyEvent(mDeviceId, (byte)0, 0, KeyEvent.KEYCODE_DPAD_DOWN);
	}



	/**
	 * Attach and detach notices are accepted and ignored.
	 */
	@Override
	public void onFragmentDetached(String tag)
	{

	}
	@Override
	public void onFragmentAttached(String tag)
	{

	}


	/********************************************************************************
	 *	接收传感器状态广播
	 *******************************************************************************/
	private SensorManager mSensorManager;
	/**
	 * Built at construction, so the receiver exists before onCreate registers it.
	 */
	private BroadcastReceiver mSensorEventReceiver = new SensorStateReceiver(this);
	/**
	 * Adapter reports toggle mEnableSensor just like the broadcasts; the mDeviceId 0 check always
	 * passes because onCreate sets it to 0, and any other type is only logged.
	 */
	@Override
	public void onInputReported(int type)
	{
		Log.d("onInputReported: " + type);

		// 判断设备类型
		if ( mDeviceId == 0){
			switch (type) {
			case RemoteInputAdapter.REMOTE_EVENT_OPEN_SENSOR:
				mEnableSensor = true;
				break;
			case RemoteInputAdapter.REMOTE_EVENT_CLOSE_SENSOR:
				mEnableSensor = false;
				break;
			}
		}
	}

	@Override
	public void onJoystickKeyEvent(int joy, int code)
			{
		// Joystick input skips mInputAdapter and goes straight to the native sender.
		RemoteInputSender.native_SendJoystickKeyEvent( joy, code );
	}
	@Override
	public void onJoystickRockerEvent(int x, float angle, float value)
			{
		// The int casts truncate toward zero, so an angle of 45.9 becomes 45 and a value of -0.7
		// becomes 0.
		RemoteInputSender.native_SendJoystickRockerEvent( x, (int)(angle), (int)(value) );
	}
}
