/*
 * Models one remote game station that is reached either through a BluetoothDevice or by IP
 * address, and stores identity, access-point, launcher and app-list values that other code sets
 * and reads. connect() gets a cached transport client named "Message", attaches mClientObserver
 * and opens the link. When the observer reports a connection, it marks the device connected and
 * starts a handler thread. That thread sends a connection-check request every second and runs
 * timeoutCheck() every second, and each check reply refreshes mLastTime. disconnect() stops the
 * thread before closing the client, and mState changes are guarded by mLock.
 */
package com.tencent.gamestation.device;

import android.bluetooth.BluetoothClass;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;

import com.tencent.gamestation.GameStationApplication;
import com.tencent.gamestation.common.pipe.Constant;
import com.tencent.gamestation.common.protocol.CheckConnectionRequest;
import com.tencent.gamestation.common.protocol.ConnTaskItemBase;
import com.tencent.gamestation.common.protocol.NetRequestConstant;
import com.tencent.gamestation.common.utils.NetTransClientUtils;
import com.tencent.gamestation.common.utils.NetTransClientUtils.MNetTranClientObserver;
import com.tencent.gamestation.discovery.proctrol.xdevice.WifiApSsdpJason;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

public class GameDevice {
    
    /**
     * These values are kept in mState; connect() also compares STATE_CONNECTED with the transport
     * client's getConnectStatus() result.
     */
    public static final int STATE_DISCONNECTED = 0;
    public static final int STATE_CONNECTING = 1;
    public static final int STATE_CONNECTED = 2;
    public static final int STATE_DISCONNECTING = 3;
    public static final int STATE_CONNECT_LOST = 4;
    private static final String TAG = "GameDevice";

    /**
     * Zero-length array used only as the monitor around mState checks and writes in isConnected,
     * connect, disconnect and setState.
     */
    private byte[] mLock = new byte[0];

    private Context mContext;
    private String mName;
    private String mIp;
    private BluetoothDevice mBtDevice;
    private boolean mIsVisiable;
    private boolean mIsknown;
    private String apName;
    private String apPassword;
    private int apSecurity;
    
    private int mLauncherMode;
    private int mLauncherAppType;
    private String mLauncherAppName;
    private int mLauncherAppid;
    private String mUserName;
    private boolean mIsLuncherAtTop;
    private boolean mIsPrimary;
    private boolean mIsSensorOn;
    private WifiApSsdpJason mMiniStationInfo;
    private String mMd5Pwd;

    /**
     * get apName
     * @return apName
     */
    public String getApName() {
        return apName;
    }

    /**
     * set apName
     * @param apName
     */
    public void setApName(String apName) {
        this.apName = apName;
    }

    /**
     * get apPassword
     * @return apPassword
     */
    public String getApPassword() {
        return apPassword;
    }

    /**
     * set apPassword
     * @param apPassword
     */
    public void setApPassword(String apPassword) {
        this.apPassword = apPassword;
    }

    /**
     * apSecurity
     * @return apSecurity
     */
    public int getApSecurity() {
        return apSecurity;
    }

    /**
     * set apSecurity
     * @param apSecurity
     */
    public void setApSecurity(int apSecurity) {
        this.apSecurity = apSecurity;;
    }

    /**
     * Holds one of the STATE_ constants; it is package-private so MessageHandler can read it
     * directly.
     */
    int mState;

    /**
     * Created in startThread() and reused as the payload of every periodic check message.
     */
    CheckConnectionRequest mCheckConnectionRequest;
    /**
     * Bound to mHandlerThread's looper; it stays null until the first startThread() call.
     */
    MessageHandler mMessageHandler;
    /**
     * Set by connect(); disconnect() uses it once the state has left STATE_DISCONNECTED.
     */
    NetTransClientUtils mMessageClient;
    /**
     * Caches one client per name, so a repeated connect() reuses the same transport; this class
     * only adds entries and never removes them.
     */
    private Map<String, NetTransClientUtils> mClientMap = new HashMap<String, NetTransClientUtils>();
    /**
     * Guarded by synchronizing on the collection itself in register, unregister and dispatch.
     */
    private final Collection<StateChangeCallback> mCallbacks = new ArrayList<StateChangeCallback>();
    private ArrayList<AppItem> mUserAppList = new ArrayList<AppItem>();
    
    private String mWifiMac;
    private HandlerThread mHandlerThread;
    
    /**
     * Attached to mMessageClient in connect() and detached in disconnect().
     */
    private final MNetTranClientObserver mClientObserver = new MNetTranClientObserver() {

        @Override
        public void onSendData(int aError) {
            Log.e(TAG, "XXXXXXXXXXXXX====onSendData aError=" + aError);
        }

        @Override
        public void onHandlerResponse(ConnTaskItemBase aTask) {
            // Only check replies matter here: stamping mLastTime keeps timeoutCheck() resetting
            // its counter to zero.
            switch (aTask.dataType) {
            // reply to the periodic connection check
            case NetRequestConstant.RESPONSE_CHECK_CONNECTION:
                mLastTime = SystemClock.uptimeMillis();
                break;
            default:
                Log.w(TAG, "unknown response type " + aTask.dataType);
                break;
            }
        }

        @Override
        public void onConnected(int aState) {
            Log.d(TAG, "XXXXXXXXXXXXX====state changed = " + aState);
            // A failure is only logged and leaves mState at STATE_CONNECTING; a lost link moves to
            // STATE_CONNECT_LOST, which ends the check loops because MessageHandler stops
            // rescheduling once the state is not connected.
            switch (aState) {
            case Constant.MESSAGE_DEVICE_CONNECTED:
                Log.d(TAG, "connect sucessful");
                setState(STATE_CONNECTED);
                // startThread() does nothing if the thread already exists, so a repeated connected
                // event never starts a second loop.
                startThread();
                break;
            case Constant.MESSAGE_CONNECT_FAILURE:
                Log.e(TAG, "connect failed");
                break;
            case Constant.MESSAGE_CONNECT_LOST:
                Log.e(TAG, "Connection lost");
                setState(STATE_CONNECT_LOST);
                break;
            case Constant.MESSAGE_DEVICE_DISCONNECT:
                Log.d(TAG, "device disconnected");
                setState(STATE_DISCONNECTED);
                break;
            default:
                break;
            }
        }
    };
    /**
     * Latches after the disconnect broadcast so it goes out once per startThread() session.
     */
    private boolean mTimeOutSend;
    /**
     * Number of consecutive timeout checks that found no recent reply.
     */
    private int mTimeOutCount;
    /**
     * Uptime in milliseconds of the last check reply, or of the thread start.
     */
    long mLastTime;
    
    /**
     * Starts not visible and takes its name from the alias, the device name or the address;
     * mIsknown stays false because isRemembered() uses the bond state for Bluetooth devices.
     */
    GameDevice(Context aContext, BluetoothDevice aBtDev) {
        mContext = aContext;
        mBtDevice = aBtDev;
        mIsVisiable = false;
        fetchName();
        mState = STATE_DISCONNECTED;
    }
    
    /**
     * An IP device starts visible and known, and uses its IP as its name until setName() changes
     * it.
     */
    public GameDevice(Context aContext, String aIP) {
        mContext = aContext;
        mIp = aIP;
        mIsVisiable = true;
        mName = aIP;
        mState = STATE_DISCONNECTED;
        mIsknown = true;
        mBtDevice = null;
    }

    public String getName() {
        return mName;
    }

    public BluetoothClass getBtClass() {
        return mBtDevice.getBluetoothClass();
    }

    /**
     * Acts only when the name differs; for Bluetooth devices the new name is also passed to
     * BluetoothUtils.setAlias.
     */
    public void setName(String aName) {
        if (!mName.equals(aName)) {
            mName = aName;
            if (mBtDevice != null) {
                BluetoothUtils.setAlias(mBtDevice, aName);
            }
        }
    }
    
    /**
     * Each item keeps a reference to the GameDevice that owns it.
     */
    public static class AppItem implements Serializable {

        final GameDevice device;
        public String id;
        public String name;
        public String packagename;

        public AppItem(GameDevice device, String aId, String aName, String aPKgName) {
            this.device = device;
            this.id = aId;
            this.name = aName;
            this.packagename = aPKgName;
        }
        
    }
    
    /**
     * A null list keeps the current one; otherwise each item is logged and the given list
     * reference is stored, not copied.
     */
    public void setUserAppList(ArrayList<AppItem> aAppList) {
        if (null == aAppList) {
            Log.d(TAG, "setUserAppList list = null");
        } else {
            for (AppItem item : aAppList) {
                Log.d(TAG, "app-id = " + item.id);
                Log.d(TAG, "app-name = " + item.name);
                Log.d(TAG, "app-packagename = " + item.packagename);
            }
            mUserAppList = aAppList;
        }
    }
    
    /**
     * Returns the stored list itself, so callers that change it change this device's list.
     */
    public ArrayList<AppItem> getUserAppList() {
        return mUserAppList;
    }

    // To unPair from pair device
    public boolean unpair() {
        if (mBtDevice != null) {
            int state = mBtDevice.getBondState();

            if (state == BluetoothDevice.BOND_BONDING) {
                BluetoothUtils.cancelBondProcess(mBtDevice);
            }

            if (state != BluetoothDevice.BOND_NONE) {
                return BluetoothUtils.removeBond(mBtDevice);
            }
        }
        return false;
    }

    @Override
    public String toString() {
        return mName;
    }

    /**
     * The ID is the name's hash, so renaming a device changes its ID, and two devices with the
     * same name share one ID.
     */
    public int getID() {
        return mName.hashCode();
    }

    /**
     * Falls back in order: alias, then the Bluetooth name, then the hardware address.
     */
    private void fetchName() {

        mName = BluetoothUtils.getAlias(mBtDevice);

        if (TextUtils.isEmpty(mName)) {
            mName = mBtDevice.getName();
            if (TextUtils.isEmpty(mName)) {
                // Use the address instead.
                mName = mBtDevice.getAddress();
                Log.d(TAG, "Device has no name (yet), use address: " + mName);
            }
        }
    }
    
    /**
     * For a Bluetooth device, remembered means bonded; for an IP device it is mIsknown, which the
     * IP constructor sets to true.
     */
    public boolean isRemembered() {
        return mBtDevice != null ?
            mBtDevice.getBondState() == BluetoothDevice.BOND_BONDED : mIsknown;
    }
    
    public boolean isVisiable() {
        return mIsVisiable;
    }
    
    public void setVisiable(boolean aIsVisiable) {
        mIsVisiable = aIsVisiable;
    }
    
    public boolean isConnected() {
        synchronized (mLock) {
            return mState == STATE_CONNECTED;
        }
    }

    public BluetoothDevice getBluetoothDevice() {
        return mBtDevice;
    }

    /**
     * Returns early when already connected; otherwise it marks the device as connecting under the
     * lock, then does the client work outside the lock.
     */
    public void connect() {
        Log.d(TAG, "connect");
        synchronized (mLock) {
            if (mState == STATE_CONNECTED) {
                return;
            }
            mState = STATE_CONNECTING;
        }
        // The connection type is read from the application-wide setting and only takes effect the
        // first time the "Message" client is created.
        mMessageClient = obtainClient(
            "Message", 
            GameStationApplication.mConnectionType
        );
        mMessageClient.AddClientObserver(mClientObserver);

        // A client that is already connected is not asked to connect again; the observer is still
        // attached above.
        if (mMessageClient.getConnectStatus() != STATE_CONNECTED) {
            mMessageClient.connect();
        }
    }
    
    /**
     * Returns early while already disconnected or disconnecting, so repeated calls close the
     * client only once.
     */
    public void disconnect() {
        Log.d(TAG, "disconnect");
        synchronized (mLock) {
            if (mState == STATE_DISCONNECTED || mState == STATE_DISCONNECTING) {
                return;
            }
            mState = STATE_DISCONNECTING;
        }
        // The thread is stopped first so that no further check requests are queued for a client
        // that is closing.
        stopThread();
        mMessageClient.removeObserver(mClientObserver);
        mMessageClient.Close();
    }
    
    public interface StateChangeCallback {
        void onStateChanged(int state);
    }

    public void registerCallback(StateChangeCallback aCallback) {
        synchronized (mCallbacks) {
            mCallbacks.add(aCallback);
        }
    }
    
    public void unregisterCallback(StateChangeCallback aCallback) {
        synchronized (mCallbacks) {
            mCallbacks.remove(aCallback);
        }
    }

    /**
     * Callbacks run in registration order while the collection lock is held.
     */
    private void dispatchStateChanged(int state) {
        synchronized (mCallbacks) {
            for (StateChangeCallback cb : mCallbacks) {
                cb.onStateChanged(state);
            }
        }
    }
    
    /**
     * Plain lookup that returns null when no client has that name, without creating one.
     */
    private NetTransClientUtils findClient(String aClientName) {
        return mClientMap.get(aClientName);
    }

    /**
     * Creates a client lazily for each name; a later call with a different aConType still returns
     * the cached client.
     */
    public NetTransClientUtils obtainClient(String aClientName, int aConType) {
        NetTransClientUtils client = mClientMap.get(aClientName);
        if (client == null) {
            Bundle initData = new Bundle();
            // type 0 is bluetooth, anything else connects over the network
            if (aConType == 0) {
                initData.putParcelable("bt_dev", mBtDevice);
                initData.putString("bt_uuid", NetTransClientUtils.SPP_UUID.toString());
            } else {
                initData.putString("ip", mIp);
                // Network clients always use port 6633 together with the device's current mIp.
                initData.putInt("port", 6633);
            }
            client = NetTransClientUtils.CreatePipeFactory(aConType, initData);
            mClientMap.put(aClientName, client);
        }
        return client;
    }

    public String getIp() {
        return mIp;
    }

    public void setIp(String aIp) {
        mIp = aIp;
    }

    public String getWifiMac() {
        return mWifiMac;
    }

    public void setWifiMac(String aMac) {
        mWifiMac = aMac;
    }

    public String getUserName() {
        return mUserName;
    }

    public void setUserName(String aUserName) {
        mUserName = aUserName;
    }

    public boolean isLuncherAtTop() {
        return mIsLuncherAtTop;
    }

    public void setLuncherAtTop(boolean aIsTop) {
        mIsLuncherAtTop = aIsTop;
    }

    public boolean isPrimary() {
        return mIsPrimary;
    }

    public void setPrimary(boolean aPrimary) {
        mIsPrimary = aPrimary;
    }

    public boolean isSensorOn() {
        return mIsSensorOn;
    }

    public void setSensorOn(boolean aIsOn) {
        mIsSensorOn = aIsOn;
    }

    public int getLauncherMode() {
        Log.d(TAG, "getLauncherMode mode = " + mLauncherMode);
        return mLauncherMode;
    }

    public void setLauncherMode(int aLauncherMode) {
        Log.d(TAG, "setLauncherMode mode = " + aLauncherMode);
        mLauncherMode = aLauncherMode;
    }

    public int getLauncherAppType() {
        Log.d(TAG, "getLauncherAppType type = " + mLauncherAppType);
        return mLauncherAppType;
    }

    public void setLauncherAppType(int aLauncherAppType) {
        Log.d(TAG, "setLauncherAppType type = " + aLauncherAppType);
        mLauncherAppType = aLauncherAppType;
    }

    public String getLauncherAppName() {
        Log.d(TAG, "getLauncherAppName name = " + mLauncherAppName);
        return mLauncherAppName;
    }

    public void setLauncherAppName(String mLauncherAppName) {
        Log.d(TAG, "setLauncherAppName name = " + mLauncherAppName);
        this.mLauncherAppName = mLauncherAppName;
    }

    public int getLauncherAppid() {
        return mLauncherAppid;
    }

    public void setLauncherAppid(int mLauncherAppid) {
        this.mLauncherAppid = mLauncherAppid;
    }
    
    public void setMd5Pwd(String aMd5Pwd) {
        mMd5Pwd = aMd5Pwd;
    }

    public String getMd5Pwd() {
        return mMd5Pwd;
    }

    public void setWifiApSsdpJason(WifiApSsdpJason aMiniStationInfo) {
        mMiniStationInfo = aMiniStationInfo;
    }

    public WifiApSsdpJason getWifiApSsdpJason() {
        return mMiniStationInfo;
    }
    
    /**
     * Writes mState under mLock; it is called from mClientObserver when connection events arrive.
     */
    final synchronized void setState(int aState) {
        synchronized (mLock) {
            mState = aState;
        }
    }

    /**
     * Runs on mHandlerThread, and each handled message schedules its own next copy 1000 ms later,
     * which forms two one-second loops.
     */
    static class MessageHandler extends Handler {
        final GameDevice device;

        public MessageHandler(GameDevice aDevie, Looper aLooper) {
            super(aLooper);
            this.device = aDevie;
        }

        @Override
        public void handleMessage(Message aMsg) {
            // Returning before rescheduling is what stops both loops once the device leaves
            // STATE_CONNECTED.
            if (device.mState != STATE_CONNECTED) {
                return;
            }
            switch (aMsg.what) {
            case MESSAGE_CHECK_TIMEOUT:
                device.timeoutCheck();
                device.mMessageHandler.sendMessageDelayed(
                    device.mMessageHandler.obtainMessage(MESSAGE_CHECK_TIMEOUT),
                    1000
                );
                break;
            // send the connection check request and schedule the next one
            case NetRequestConstant.REQUEST_CHECK_CONNECTION:
                // The object is always the shared mCheckConnectionRequest posted by startThread()
                // or by the previous loop step.
                ConnTaskItemBase task = (ConnTaskItemBase) aMsg.obj;
                device.mMessageClient.SendConnTask(task);
                device.mMessageHandler.sendMessageDelayed(
                    device.mMessageHandler
                        .obtainMessage(
                            NetRequestConstant.REQUEST_CHECK_CONNECTION,
                            device.mCheckConnectionRequest
                        ),
                        1000
                );
                break;
            default:
                Log.w(TAG, "unknown Message " + aMsg.what);
                break;
            }
        }
    }
    
    /**
     * Shares a handler with NetRequestConstant.REQUEST_CHECK_CONNECTION, so the two what-codes
     * must differ.
     */
    public static final int MESSAGE_CHECK_TIMEOUT = 1;
    
    /**
     * Counts consecutive checks that see more than 1500 ms since the last reply, and any fresher
     * reply resets the count. For example, with mLastTime at 10000 and checks at 12000, 13000 and
     * so on, the count reaches 11 at 22000, and the broadcast is sent then.
     */
    public synchronized void timeoutCheck() {
        long time = SystemClock.uptimeMillis();
        if (time - mLastTime > 1500) {
            mTimeOutCount++;
        } else {
            mTimeOutCount = 0;
        }
        if (mTimeOutCount > 10 && !mTimeOutSend) {
            Log.e(TAG, "time:" + time + " mLastTime:" + mLastTime);
            // The broadcast carries only the action string; mTimeOutSend blocks repeats until
            // startThread() resets it.
            Intent timeOutIntent = new Intent("RemoteDeviceDisconnected");
            mContext.sendBroadcast(timeOutIntent);
            mTimeOutSend = true;
        }
    }
    
    /**
     * Guarded by the null check, so the setup runs once per thread lifetime. The first check
     * request is sent immediately and the first timeout check after 500 ms, and the timing state
     * is reset so that a new session does not inherit old gaps.
     */
    final void startThread() {
        if (mHandlerThread == null) {
            mHandlerThread = new HandlerThread("GameDeviceMessage");
            mHandlerThread.start();
            mMessageHandler = new MessageHandler(this, mHandlerThread.getLooper());
            mCheckConnectionRequest = new CheckConnectionRequest();
            mMessageHandler.sendMessage(
                mMessageHandler.obtainMessage(
                    NetRequestConstant.REQUEST_CHECK_CONNECTION,
                    mCheckConnectionRequest
                )
            );
            mMessageHandler.sendEmptyMessageDelayed(MESSAGE_CHECK_TIMEOUT, 500);
            mLastTime = SystemClock.uptimeMillis();
            mTimeOutCount = 0;
            mTimeOutSend = false;
        }
    }
    
    /**
     * Pending loop messages are removed before the looper quits, and join waits for the thread to
     * end. On interruption the trace is printed and the field is still cleared, so a later
     * startThread() creates a new thread.
     */
    private void stopThread() {
        if (mHandlerThread != null) {
            Log.d(TAG, "stop message");
            mMessageHandler.removeMessages(MESSAGE_CHECK_TIMEOUT);
            mMessageHandler.removeMessages(NetRequestConstant.REQUEST_CHECK_CONNECTION);
            mHandlerThread.quit();
            try {
                mHandlerThread.join();
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            mHandlerThread = null;
        }
    }
}
