/*
 * Shows a remote screen in a GL view and forwards touches on it to an input listener, while also
 * managing an on-screen menu bar and a one-time tips panel. onStart and onStop, plus a preference
 * change to the connected state, post start and stop messages to a DisplayHandler running on a
 * shared background HandlerThread. That handler opens the view to the remote address, then polls
 * its status and heartbeat to decide when to keep polling, give up or reopen. Retry bookkeeping
 * (mRetryTime) and the connect state are kept on the fragment, where both the touch listener and
 * the handler read them.
 */
package com.tencent.gamestation.operation;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;

import com.tencent.gamestation.GameStationApplication;
import com.tencent.gamestation.MainProjectionManager;
import com.tencent.gamestation.R;
import com.tencent.gamestation.common.preferences.SharedPreferencesUtil;
import com.tencent.gamestation.common.widgets.BaseFragment;
import com.tencent.gamestation.common.widgets.trackpad.TouchScreenMenuBar;
import com.tencent.gamestation.operation.remotedisplay.sdk.GlRemoteDisplayView;

import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Enumeration;

/**
 * onAttach must run before any display message is handled, because mActivity and the Wi-Fi and
 * connectivity managers used by isWifiConnected are only set there.
 */
public class MainTouchScreenFragment extends BaseFragment implements SharedPreferences.OnSharedPreferenceChangeListener,View.OnClickListener,CompoundButton.OnCheckedChangeListener,MainFragmentInterface,MainTouchScreenFragmentInterface{

    public static final String TAG = "MainTouchScreenFragment";
    
    /**
     * Preference key whose value 1 means the tips panel should no longer be shown; any other
     * stored value lets it appear again.
     */
    private final static String KEY = "shake_tips_done";
    /**
     * Preference key holding the connection state that openScreen and onSharedPreferenceChanged
     * compare against STATE_CONNECTED.
     */
    public final static String SKEY = "heartbeat_state";
    private final static int UI_SHOW_SHAKE_TIPS = 0x01;

    ImageView tv_line;
    
    private View newsLayout;
    private TouchScreenMenuBar mMenuBar;
    private View mMenuBarBg;
    private View mTouchBg;
    View mShakeTipsView;
    private CheckBox mShakeTipsCheckBox;
    private Button mBackBtn;
    private Button mShakeTipsBtn;

    private WifiManager mWifiManager;
    private ConnectivityManager mConnectivityManager;

    private boolean isCheckedIKnow = false;

    private static final int STATE_CONNECTED = 1;
    
    private Animation animOn;
    private Animation animOff;
    
    /**
     * Static, so one display thread and the most recently created handler are shared by every
     * instance of this fragment.
     */
    static DisplayHandler mHandlerDisplay;
    static HandlerThread mHandlerThreadDisplay;
    private DisplayHandler mDisplayHandler;
    private boolean mScreenStarted = false;

    private Animation animShowShakeTips;
    private Animation animHideShakeTips;

    String mIpAddress;
    int mConnectState;

    Activity mActivity;
    
    OnInputEventListener mInputEventListener = null;
    
    GlRemoteDisplayView mGlDisplayView;
    
    /**
     * Counts failed start attempts. It is nonzero only while the last start failed because the
     * view was hidden or Wi-Fi was down, and the touch listener uses that to retry.
     */
    int mRetryTime = 0;
    
    public MainTouchScreenFragment() {
    }
    /**
     * The no-argument constructor leaves both fields null. With a null address, the display
     * handler resolves one through reloadIpAddress on the first start.
     */
    public MainTouchScreenFragment(String ip_address, OnInputEventListener inputEventListener){
        mIpAddress = ip_address;
        mInputEventListener = inputEventListener;
    }

    /**
     * Consumes every touch by returning true. A touch after a failed start also posts a new start
     * message, so the user can retry by tapping the screen.
     */
    private View.OnTouchListener mTouchListener = new View.OnTouchListener() {
        public boolean onTouch(View view, MotionEvent motionEvent) {
            if (mInputEventListener != null) {
                mInputEventListener.onMontionEvent(motionEvent);
            }
            
            // 之前打开失败过时，触摸再次尝试打开显示
            if (mRetryTime != 0 && mGlDisplayView.getVisibility() == View.VISIBLE) {
                openScreen();
            }
            return true;
        }
    };
    
    /**
     * Returns true only when the active network is connected, is of Wi-Fi type and has usable
     * Wi-Fi info with a nonzero address. In the fallback case it instead needs an interface
     * address matched by getLocalIpAddressExt. A SocketException there is printed and yields
     * false.
     */
    final boolean isWifiConnected() {
        boolean result = false;
        NetworkInfo wifiNetwork = mConnectivityManager.getActiveNetworkInfo();
        if (wifiNetwork == null || !wifiNetwork.isConnected()) {
            Log.e("isWifiConnected: Not Connected");
        } else {
            if (wifiNetwork.getType() != ConnectivityManager.TYPE_WIFI) {
                Log.e("isWifiConnected: Connected but not wifi");
            } else {
                WifiInfo wifiInfo = mWifiManager.getConnectionInfo();
                if (wifiInfo == null) {
                    Log.e("isWifiConnected: Connected but wifiinfo = null");
                } else if (wifiInfo.getIpAddress() == 0) {
                    Log.e("isWifiConnected: Connected but localIp is 0");
                    // fall back to looking for a 10.9.8.x address on the network interfaces
                    try {
                        result = (getLocalIpAddressExt() > 0);
                    } catch (SocketException e) {
                        e.printStackTrace();
                    }
                } else {
                    result = true;
                }
            }
        }
        return result;
    }
    
    @Override
    public String getFragmentTag(){
        return TAG;
    }
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        Log.d(TAG + " --- " + "onAttach");
        mActivity = activity;

        mWifiManager = (WifiManager) mActivity.getSystemService(Context.WIFI_SERVICE);
        mConnectivityManager = (ConnectivityManager) mActivity.getSystemService(Context.CONNECTIVITY_SERVICE);

        SharedPreferencesUtil.registerChangeListener(mActivity, this);
        if (mInputEventListener != null) {
            mInputEventListener.onFragmentAttached(TAG);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Log.d("MainTouchScreenFragment --- onCreateView");
        newsLayout = inflater.inflate(R.layout.main_touch_screen_page, container, false);
        this.mGlDisplayView = (GlRemoteDisplayView) newsLayout.findViewById(R.id.glDisplayView);
        // The view must be visible for handleStartProcess to open it, so visibility doubles as a
        // gate for starting the display.
        mGlDisplayView.setOnTouchListener(this.mTouchListener);

        // The thread is static and created only once; QUIT clears the field, and the next
        // onCreateView then builds a fresh one. The handler keeps the fragment passed here, so
        // each new fragment (a new controller screen) gets its own, to act on its own views.
        if(mHandlerThreadDisplay ==  null)
        {
            mHandlerThreadDisplay = new HandlerThread("UI-Demo[Main Displayer]");
            // Priority 1 is passed to Thread.setPriority, which is Thread.MIN_PRIORITY.
            mHandlerThreadDisplay.setPriority(1);
            mHandlerThreadDisplay.start();
        }
        mDisplayHandler = new DisplayHandler(this,mHandlerThreadDisplay.getLooper());
        mHandlerDisplay = mDisplayHandler;
        initView();
        return newsLayout;
    }

    /**
     * Runs from onCreateView after the handler exists. initAnim must come before showShakeTips,
     * because showShakeTips starts animShowShakeTips, which initAnim loads.
     */
    private void initView() {
        mTouchBg = newsLayout.findViewById(R.id.y1701_touch_bg);
        mMenuBar = (TouchScreenMenuBar) newsLayout.findViewById(R.id.y1701_touch_point);
        mMenuBar.setScreenFragment(this);
        initAnim(newsLayout);
        mShakeTipsView = newsLayout.findViewById(R.id.y1701_shake_tips);
        mShakeTipsCheckBox = (CheckBox) newsLayout.findViewById(R.id.known_check_box);
        mShakeTipsBtn = (Button) newsLayout.findViewById(R.id.known_gn);

        mMenuBarBg = newsLayout.findViewById(R.id.y1701_menu_bar_bg);
        mMenuBarBg.setOnClickListener(this);

        mShakeTipsCheckBox.setOnCheckedChangeListener(this);
        mShakeTipsBtn.setOnClickListener(this);
        showShakeTips();

        // A device that is not the main controller keeps the touch background shown, and its
        // display handler ignores every message.
        if (!GameStationApplication.mIsMainController) {
            showTouchBg();
        }
        getMenuBarState();
    }
    
    public void showTouchBg() {
        mTouchBg.setVisibility(View.VISIBLE);
    }

    public void hideTouchBg() {
        mTouchBg.setVisibility(View.GONE);
    }

    /**
     * The menu bar is hidden for a non-main controller or when the stored switch value is 0.
     * Otherwise it is shown and made transparent. The third-party menu is refreshed in either
     * case.
     */
    private void getMenuBarState() {
        int switchState = SharedPreferencesUtil.getInt(mActivity, "menu_bar_switch");
        if (!GameStationApplication.mIsMainController || switchState == 0) {
            mMenuBar.setVisibility(View.GONE);
        } else {
            mMenuBar.setVisibility(View.VISIBLE);
            mMenuBar.transparentView(View.VISIBLE);
        }
        mMenuBar.showThirdPartyMenu();
    }

    @Override
    public void showThirdPartyMenu() {
        if (mMenuBar != null) {
            mMenuBar.showThirdPartyMenu();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        Log.d("onHiddenChanged hidden = " + hidden);
        // When the fragment becomes visible again, the tips check and menu bar state are re-read
        // from preferences, because they may have changed while it was hidden.
        if (!hidden) {
            showShakeTips();
            getMenuBarState();
            mMenuBar.openDisplay();
        }
    }

    @Override
    public void onStart() {
        Log.d(TAG + " --- " + "onStart");
        mScreenStarted = true;
        // Setting mScreenStarted before openScreen lets onSharedPreferenceChanged reopen the
        // screen only between onStart and onStop.
        openScreen();

        super.onStart();
    }

    @Override
    public void onResume() {
        // The GL view's own resume and pause are forwarded here, separately from the open and
        // close driven by onStart and onStop.
        mGlDisplayView.onResume();
        super.onResume();
    }

    @Override
    public void onPause() {
        Log.d(TAG + " --- " + "onPause");

        mGlDisplayView.onPause();

        super.onPause();
    }

    @Override
    public void onStop() {
        Log.d(TAG + " --- " + "onStop");
        mScreenStarted = false;
        // Clearing mScreenStarted first stops later preference changes from posting a start after
        // the stop message is queued.
        closeScreen();

        super.onStop();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        Log.d(TAG + " --- " + "onDestroyView");
    }

    @Override
    public void onDetach() {
        super.onDetach();
        Log.d(TAG + " --- " + "onDetach");
        
        // This pairs with the registration in onAttach, so preference callbacks stop once the
        // fragment is detached.
        SharedPreferencesUtil.unregisterChangeListener(mActivity, this);
        if (mInputEventListener != null) {
            mInputEventListener.onFragmentDetached(TAG);
        }
    }
    
    /**
     * Refreshes mConnectState before posting, because the heartbeat logic reads it to decide
     * whether a broken connection is worth retrying.
     */
    final void openScreen() {
        mConnectState = SharedPreferencesUtil.getInt(mActivity, SKEY);
        Log.d("openScreen mConnectState = " + mConnectState);
        mDisplayHandler.sendEmptyMessage(DisplayHandler.DISPLAY_THREAD_START);
        return;
    }

    private void closeScreen() {
        Log.d("closeScreen");
        mDisplayHandler.sendEmptyMessage(DisplayHandler.DISPLAY_THREAD_STOP);
        return;
    }


    /**
     * The panel only animates in. Its listener makes it visible at animation start, and it stays
     * visible until hideShakeTips sets it to GONE.
     */
    private void showShakeTips() {
        if (GameStationApplication.mIsMainController && SharedPreferencesUtil.getInt(mActivity, KEY) != 1) {
            mShakeTipsView.startAnimation(animShowShakeTips);
        }
    }

    /**
     * Hiding the tips also starts the menu bar heartbeat animation, so the button handler and the
     * UI handler both trigger it.
     */
    final void hideShakeTips() {
        mShakeTipsView.setVisibility(View.GONE);
        mMenuBar.startHeartBeatAnim();
    }
    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        if (isChecked) {
            isCheckedIKnow = true;
        } else {
            isCheckedIKnow = false;
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.y1701_menu_bar_bg:
                hideMenuBarBg();
                break;

            // The "don't show again" choice is saved only if the checkbox is ticked. Otherwise the
            // panel is hidden just for now and will appear again on the next showShakeTips.
            case R.id.known_gn:
                if (isCheckedIKnow) {
                    SharedPreferencesUtil.write(mActivity, KEY, 1);
                }
                hideShakeTips();
                break;

        }
    }

    public int ipToInt(String ip) {
        if (ip == null) {
            return -1;
        }
        int[] ipInt = new int[4];

        int position1 = ip.indexOf(".");
        int position2 = ip.indexOf(".", position1 + 1);
        int position3 = ip.indexOf(".", position2 + 1);
        ipInt[0] = Integer.parseInt(ip.substring(0, position1));
        ipInt[1] = Integer.parseInt(ip.substring(position1 + 1, position2));
        ipInt[2] = Integer.parseInt(ip.substring(position2 + 1, position3));
        ipInt[3] = Integer.parseInt(ip.substring(position3 + 1));
        return (ipInt[0] << 24) + (ipInt[1] << 16) + (ipInt[2] << 8) + ipInt[3];
    }

    /**
     * Walks every address of every interface, skips loopback addresses, and returns ipToInt of the
     * first address whose text contains "10.9.8.". If none matches, it returns -1, which
     * isWifiConnected treats as not connected.
     */
    public int getLocalIpAddressExt() throws SocketException {
        for (Enumeration<NetworkInterface> en = NetworkInterface.getNetworkInterfaces(); en.hasMoreElements();) {
            NetworkInterface intf = en.nextElement();
            for (Enumeration<InetAddress> enumIpAddr = intf.getInetAddresses(); enumIpAddr.hasMoreElements();) {
                InetAddress inetAddress = enumIpAddr.nextElement();
                if (!inetAddress.isLoopbackAddress()) {
                    String tmp = inetAddress.getHostAddress().toString();
                    if (tmp.contains("10.9.8.")) {
                        return ipToInt(tmp);
                    }
                }
            }
        }
        return -1;
    }

    private void initAnim(View newsLayout) {
        tv_line = (ImageView) newsLayout.findViewById(R.id.new_orientation);
        animOff = AnimationUtils.loadAnimation(mActivity, R.anim.remote_desktop_anim_off);
        // animOff shows the orientation line and the touch background at start but hides only the
        // line at the end, so the touch background stays visible after it.
        animOff.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                tv_line.setVisibility(View.VISIBLE);
                showTouchBg();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                tv_line.setVisibility(View.GONE);
            }
        });

        animOn = AnimationUtils.loadAnimation(mActivity, R.anim.remote_desktop_anim_on);
        // animOn shows both views while it runs and hides both at the end, uncovering the display.
        animOn.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                tv_line.setVisibility(View.VISIBLE);
                showTouchBg();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                tv_line.setVisibility(View.GONE);
                hideTouchBg();
            }
        });

        animShowShakeTips = AnimationUtils.loadAnimation(mActivity, R.anim.anim_show_know_tip);
        animShowShakeTips.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {
                mShakeTipsView.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
            }
        });

        animHideShakeTips = AnimationUtils.loadAnimation(mActivity, R.anim.anim_hide_know_tip);
        animHideShakeTips.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {
                mShakeTipsView.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            // Nothing in this class starts animHideShakeTips; hideShakeTips hides the panel
            // directly.
            @Override
            public void onAnimationEnd(Animation animation) {
                mShakeTipsView.setVisibility(View.GONE);
            }
        });
    }
    @Override
    public void doBack() {
        MainProjectionManager.getInstance().sendBackKey();
    }

    @Override
    public void doHome() {
        MainProjectionManager.getInstance().sendHomeKey();
    }

    @Override
    public void startDisplay() {
        tv_line.startAnimation(animOn);
    }

    @Override
    public void stopDisplay() {
        tv_line.startAnimation(animOff);
    }

    @Override
    public void showMenuBarBg() {
        mMenuBarBg.setVisibility(View.VISIBLE);
    }
    public void hideMenuBarBg() {
        mMenuBarBg.setVisibility(View.GONE);
        mMenuBar.closeMenuBar();
    }
    /**
     * Only changes to SKEY matter. A change to the connected state reopens the screen, but only
     * while the fragment is started.
     */
    @Override
    public void onSharedPreferenceChanged(SharedPreferences prefs, String key) {
        if (SKEY.equals(key)) {
            mConnectState = SharedPreferencesUtil.getInt(mActivity, SKEY);
            Log.d("onSharedPreferenceChanged mConnectState = " + mConnectState);
            if (mConnectState == STATE_CONNECTED && mScreenStarted) {
                openScreen();
            }
        }
    }
    /**
     * Created with the no-argument Handler constructor, so it uses the looper of the thread that
     * builds the fragment. Receiving UI_SHOW_SHAKE_TIPS hides the tips panel.
     */
    private Handler mUIHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case UI_SHOW_SHAKE_TIPS:
                    hideShakeTips();
                    break;
            }
        }
    };
    /**
     * Every handler method runs on the display HandlerThread. cstate and timeout are therefore
     * touched from that thread only, while calls that change views are posted back through
     * runOnUiThread.
     */
    final class DisplayHandler extends Handler
    {
        private static final int STATE_UNWORKING = 0;
        private static final int STATE_WORKING = 1;

        /**
         * Limit on consecutive heartbeats that find the view not yet working. With the 100 ms poll
         * used in that state, about 81 ticks pass before a restart.
         */
        private static final int WAIT_TIMEOUT = 80;

        private static final int DISPLAY_THREAD_START = 0;
        private static final int DISPLAY_THREAD_STOP = 3;
        private static final int DISPLAY_THREAD_HEARTBEAT = 4;
        private static final int DISPLAY_THREAD_QUIT = -1;

        final MainTouchScreenFragment fragment;
        public DisplayHandler(MainTouchScreenFragment fragment, Looper looper)
        {
            super(looper);
            this.fragment = fragment;
        }

        private int timeout = 0;
        private int cstate = STATE_UNWORKING;

        /**
         * 取远端设备的ip地址，取不到时使用默认地址10.9.8.1
         */
        private String reloadIpAddress() 
        {
            String ipAddress = null;
            if (GameStationApplication.getInstance().getRemoteDevice() != null) {
                ipAddress = GameStationApplication.getInstance().getRemoteDevice().getIp();
            }

            if (ipAddress == null) {
                ipAddress = System.getProperty("gamestation.box.ip", "10.9.8.1");
            }

            Log.d("reloadIpAddress ipAddress = " + ipAddress);
            return ipAddress;
        }

        /**
         * Resets timeout so each start gets the full wait budget before the heartbeat restarts it.
         * Returns the retry count as it was before being incremented, or 0 on the path that opens
         * the display. handleMessage ignores this value.
         */
        private int handleStartProcess()
        {
            int ret = 0;
            timeout = 0;

            if (fragment.mGlDisplayView.getVisibility() != View.VISIBLE) {
                Log.e("handleStartProcess view is not visible");
                ret = fragment.mRetryTime++;
            } else {
                if (!fragment.isWifiConnected()) {
                    Log.e("handleStartProcess wifi is not connected");
                    ret = fragment.mRetryTime++;
                } else {
                    fragment.mRetryTime = 0; // 重置重试计数
                    // 已在显示状态时先关闭旧的显示资源，避免重复Open();
                    if (STATE_WORKING == cstate) {
                        Log.e("handleStartProcess need close old resource");
                        removeMessages(DISPLAY_THREAD_HEARTBEAT);

                        fragment.mGlDisplayView.Close();
                    }

                    if (fragment.mIpAddress == null) {
                        Log.e("handleStartProcess ip address is null");
                        fragment.mIpAddress = reloadIpAddress();
                    }

                    // Open receives the fragment's address and the literal arguments 1 and 0
                    // unchanged. It runs on this background thread, not the UI thread.
                    fragment.mGlDisplayView.Open(fragment.mIpAddress, 1, 0);
                    /** 强制刷新glDisplay **/
                    fragment.mActivity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            /** 强制刷新glDisplay **/
                            fragment.mGlDisplayView.setVisibility(View.INVISIBLE);
                            fragment.mGlDisplayView.setVisibility(View.VISIBLE);
                        }
                    });

                    // Sleeping 2000 ms blocks this thread, so the heartbeat queued for 2000 ms,
                    // and any stop or start posted meanwhile, runs only after the sleep ends.
                    sendEmptyMessageDelayed(DISPLAY_THREAD_HEARTBEAT, 2000);
                    cstate = STATE_WORKING;

                    try {
                        Thread.sleep(2000);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }
            return ret;
        }
        /**
         * Removing the pending heartbeat first ensures that no poll runs against a closed view and
         * reopens it.
         */
        private int handleStopProcess()
        {
            removeMessages(DISPLAY_THREAD_HEARTBEAT);

            fragment.mGlDisplayView.Close();
            cstate = STATE_UNWORKING;

            return 0;
        }

        /**
         * Polls every 1000 ms while the view reports working, and every 100 ms otherwise. More
         * than WAIT_TIMEOUT non-working polls cause a 5 s pause and a full restart. A heartbeat of
         * 1 or 2 keeps polling. Any other value ends polling if the saved state is not connected,
         * or else pauses 5 s and restarts.
         */
        private int handleHeartbeatProcess()
        {
            int ret = 0;

            long waitTime = 1000;
            int state = fragment.mGlDisplayView.status();
            if (STATE_WORKING != state) {
                waitTime = 100;

                if (timeout++ > WAIT_TIMEOUT) {
                    Log.d("handleHeartbeatProcess: Display timeout, try again!");

                    try {
                        Thread.sleep(5000);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }

                    return handleStartProcess();
                }
            }

            // The heartbeat is still checked on non-working ticks, so a failed heartbeat can
            // restart before the timeout is reached.
            int hb = fragment.mGlDisplayView.heartbeat();
            if (hb == 2 || hb == 1) {
                sendEmptyMessageDelayed(DISPLAY_THREAD_HEARTBEAT, waitTime);
            } else {
                if (fragment.mConnectState != STATE_CONNECTED) {
                    Log.d("handleHeartbeatProcess: connection error, do not need to try!");
                    ret = -1;
                } else {
                    Log.d("handleHeartbeatProcess: connection error, try again!");

                    try {
                        Thread.sleep(5000);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }

                    return handleStartProcess();
                }
            }

            return ret;
        }

        @Override
        public final void handleMessage(Message msg)
        {
            // On a device that is not the main controller, every message, QUIT included, is
            // dropped, so the display never starts there.
            if (GameStationApplication.mIsMainController) {
                switch (msg.what) {
                    case DisplayHandler.DISPLAY_THREAD_STOP:
                        handleStopProcess();
                        break;
                    case DisplayHandler.DISPLAY_THREAD_START:
                        handleStartProcess();
                        break;
                    case DisplayHandler.DISPLAY_THREAD_HEARTBEAT:
                        handleHeartbeatProcess();
                        break;
                    case DisplayHandler.DISPLAY_THREAD_QUIT:
                    {
                        // Quitting and clearing the static thread makes the next onCreateView
                        // build a new one.
                        mHandlerThreadDisplay.quit();
                        mHandlerThreadDisplay = null;
                    }
                    break;
                }
            }
        }
    }
}
