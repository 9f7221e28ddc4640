/*
 * Bridges the app store to a remote box over `XMessenger`. Outgoing actions are wrapped as `what`
 * -13 messages addressed to "ip:APPSTORE". Incoming or locally posted payloads arrive on
 * `mhandler` as `what` -14, and `handleRemoteMessage` decodes them by action into the local app
 * manager and the online data manager. `bind` fills the two manager fields, which `unbind` clears,
 * so it must run before polling or message handling. The polling loop asks for box info until a
 * `MESSAGE_REQUEST_QUA` reply from a sender other than "self" sets status 1, and registered
 * callbacks hear of each such message.
 */
package com.tencent.gamestation.appstore.main;

import TRom.AppFullInfo;
import TRom.AppFullInfoRsp;
import TRom.UserInfo;

import android.content.Context;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.RemoteException;
import android.util.Log;

import com.tencent.gamestation.GameStationApplication;
import com.tencent.gamestation.appstore.local.LocalAppManager;
import com.tencent.gamestation.appstore.local.LocalAppManagerImpl;
import com.tencent.gamestation.appstore.online.OnlineDataManager;
import com.tencent.gamestation.device.GameDevice;
import com.tencent.xmessenger.XMessenger;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Map;

import qrom.component.wup.QRomWupDataBuilder;

public class RemoteMessageProxy extends BaseCallBack<RemoteMessageProxy$RemoteMessageCallback> {
    protected static final String TAG = "RemoteMessage";
    XMessenger mService;
    LocalAppManager mLocalAppManager ;
    OnlineDataManager mOnLineManger ;
    RemoteMessageProxy$myConnectReciever mReciever;
    /**
     * Takes the `STATUS_` constants below; only the value 1 stops the polling loop.
     */
    int mRequestBoxDataStatus = 0; 
    int mRetryCount = 0;
    private static final int STATUS_HAS_RECIEVED = 1;
    private static final int STATUS_NOT_REQUEST = 0;
    private static final int STATUS_REQUEST_TIMEOUT = 2;
    XEvent$LocalDataResultCallbackEmpty mLocalAppResultCallback = new XEvent$LocalDataResultCallbackEmpty();
    XEvent$OnlineDataResultCallbackEmpty mOnlineAppResultCallback = new XEvent$OnlineDataResultCallbackEmpty();
    private Context mcontext;
    private static final int MSG_GET_QUA = 1;
    /**
     * Fallback destination when no device is selected; the `gamestation.box.ip` system property
     * can override it.
     */
    private static final String DEFAULT_IP = System.getProperty("gamestation.box.ip", "10.9.8.1");
    private static final int RETRY_COUNT = 60;
    private static final int WAIT_BOX_QUA_MINISECOND = 1500;
    private static final int DELAY_INIT_LOCAL_DATA = 500;
    protected static final String KEY_DATA = "data";
    private static final String  VALUE_DATA="self";
    public RemoteMessageProxy(Context context)
    {
        mcontext = context;
        // `mhandler` is initialized at its declaration below, and Java runs field initializers
        // before this body, so `XMessenger` receives a non-null handler.
        mService = new XMessenger(mcontext, mhandler,"APPSTORE");        
    }
    /**
     * Must run before the polling loop fires, since `getBoxInfo` dereferences both managers
     * fetched here.
     */
    public void bind()
    {
        mService.bindService();
        mLocalAppManager = AppStoreState.getInstance().getLocalAppManager();
        mOnLineManger = AppStoreState.getInstance().getOnlineDataManager();
        IntentFilter intentfilter = new IntentFilter();
        intentfilter.addAction("RemoteDeviceConnected");
        RemoteMessageProxy$myConnectReciever receiver = new RemoteMessageProxy$myConnectReciever(this);
        mReciever = receiver;
        mcontext.registerReceiver(receiver, intentfilter);
    }
    /**
     * Clears the managers that `getBoxInfo` and `handleRemoteMessage` use. `unregisterReceiver`
     * throws `IllegalArgumentException` if `bind` never registered `mReciever`.
     */
    public void unbind()
    {
        mService.unbindService();
        mcontext.unregisterReceiver(mReciever);
        mLocalAppManager = null;
        mOnLineManger = null;
    }
    Handler mhandler=new RemoteMessageProxy$IncomingHandler(this);
    /**
     * Resets count and status, then posts the first attempt after 1500 ms. Requests go out at 1.5
     * s through 90 s (60 of them), and the tick at 91.5 s marks the timeout if no reply came.
     */
    public void getRemoteBoxMessage()
    {
        mRetryCount = 0;
        mRequestBoxDataStatus = STATUS_NOT_REQUEST;
        mhandler.sendEmptyMessageDelayed(RemoteMessageProxy.MSG_GET_QUA,WAIT_BOX_QUA_MINISECOND);
    }
    /**
     * Requests the local app list with the no-op callback and asks the online manager for user
     * info.
     */
    void getBoxInfo()
    {
        mLocalAppManager.getLocalApp(mLocalAppResultCallback);
        mOnLineManger.getUserInfo();
    }
    final void handleRemoteMessage(int action,String from , byte[] bytes)
    {
        Log.i(TAG, "handleRemoteMessage :"+action+" src:"+from);
        switch (action) 
        {    
        case AppstoreConstants.MESSAGE_REQUEST_QUA:
            // user info coming from the box, not from a local post
            if(!from.equals(VALUE_DATA)){
                UserInfo info  = (UserInfo) QRomWupDataBuilder.parseBytesToJceStruct(bytes, new UserInfo());
                // Re-fetched from `AppStoreState` rather than relying on the field, which `unbind`
                // sets to null.
                mOnLineManger = AppStoreState.getInstance().getOnlineDataManager();
                mOnLineManger.setUserInfo(info);
                mRequestBoxDataStatus = STATUS_HAS_RECIEVED;
            }
            // Callbacks run for every `MESSAGE_REQUEST_QUA`, self-posted ones included; entries
            // whose referent has been collected are skipped.
            for (Map.Entry<String, WeakReference<RemoteMessageProxy$RemoteMessageCallback>> entry :
                mCallbackRefs.entrySet()) {
                RemoteMessageProxy$RemoteMessageCallback cb = entry.getValue().get();
                if (null != cb) {
                    cb.onRemoteMessageSucceeded();
                }
            }
            break;
        case AppstoreConstants.MESSAGE_REQUEST_APP_STATUS_LIST:
        {
            // The suggested list and the full app info from one response reach the local manager
            // together, tagged with the action.
            AppFullInfoRsp rsp = RemoteMessageProtocol.unpackageAppList(bytes);
            ArrayList<AppFullInfo> vSuggestApp = rsp.getVSuggestApp();
            ((LocalAppManagerImpl)mLocalAppManager).PackageListUpdate(action,vSuggestApp,
                    rsp.getStAppFullInfo());
        } 
            break;
        case AppstoreConstants.MESSAGE_NOTIFY_APP_ADDED:
        {
            // The added, removed, updated and progress cases share one pattern: decode the bytes
            // into a fresh `AppFullInfo` and pass it to the matching hook. Each cast requires
            // `mLocalAppManager` to be a `LocalAppManagerImpl`.
            AppFullInfo app = new AppFullInfo();
            QRomWupDataBuilder.parseBytesToJceStruct(bytes, app);
            ((LocalAppManagerImpl)mLocalAppManager).onRemotePackageAdded(app);
        }
            break;
        case AppstoreConstants.MESSAGE_NOTIFY_APP_REMOVED:
        {
            AppFullInfo app = new AppFullInfo();
            QRomWupDataBuilder.parseBytesToJceStruct(bytes, app);
            ((LocalAppManagerImpl)mLocalAppManager).onRemotePackageRemoved(app);
        }
            break;
        case AppstoreConstants.MESSAGE_NOTIFY_APP_UPDATED:
        {
            AppFullInfo app = new AppFullInfo();
            QRomWupDataBuilder.parseBytesToJceStruct(bytes, app);
            ((LocalAppManagerImpl)mLocalAppManager).onRemotePackageUpdated(app);
        }
            break;
        case AppstoreConstants.MESSAGE_NOTIFY_INSTALLING_PROGRESS:
        {
            AppFullInfo app = new AppFullInfo();
            QRomWupDataBuilder.parseBytesToJceStruct(bytes, app);
            ((LocalAppManagerImpl)mLocalAppManager).onRemoteAppStatusChanged(app);
        }
            break;
        default:
            break;
        }
    }
    // delivers the message to this proxy's own handler as if it came from remote
    public void postmessage(int action,byte[] bytes)
    {
        Message msg = new Message();
        msg.what = -14;
        msg.arg1 = action;
        Bundle data = new Bundle();
        // The "self" sender stops a posted `MESSAGE_REQUEST_QUA` from decoding user info or
        // marking the status received, while still notifying callbacks.
        data.putString("__FROM__",VALUE_DATA);
        data.putString("__TO__", VALUE_DATA);
        data.putByteArray(KEY_DATA, bytes);
        msg.setData(data);
        mhandler.sendMessage(msg); 
    }
    public void sendmessage(int action, byte[] bytes) {
        GameDevice device = GameStationApplication.getInstance().mSelectedDevice;
        String DestIp = (null == device) ? DEFAULT_IP : device.getIp();
        String to = DestIp+":"+"APPSTORE";
        sendmessage(to,action,bytes);
    }
    public void sendmessage(String dest,int action,byte[] bytes)
    {
        Message msg = new Message();
        // Outgoing messages to `XMessenger` use -13, while the handler receives payloads as -14.
        msg.what = -13;
        msg.arg1 = action;
        Log.i(RemoteMessageProxy.TAG,"on sendmessage msg.what:" +action+ " dest: "+dest);
        Bundle data = new Bundle();
        data.putString("__TO__", dest);
        // A null payload leaves the data key absent instead of storing null.
        if(bytes != null){
            data.putByteArray(KEY_DATA, bytes);
        }
        msg.setData(data);
        try {
            mService.send(msg);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

}
