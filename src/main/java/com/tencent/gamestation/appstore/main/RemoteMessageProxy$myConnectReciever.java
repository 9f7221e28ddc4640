/*
 * Reacts to the `RemoteDeviceConnected` broadcast that `RemoteMessageProxy.bind` registers. It
 * marks local app data dirty and schedules the proxy's polling message (`what` 1) after 500 ms.
 */
package com.tencent.gamestation.appstore.main;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.tencent.gamestation.appstore.local.LocalAppManagerImpl;

class RemoteMessageProxy$myConnectReciever extends BroadcastReceiver
{
    final RemoteMessageProxy proxy;

    @Override
    public void onReceive(Context context, Intent intent)
    {
        if (intent.getAction().equals("RemoteDeviceConnected"))
        {
            ((LocalAppManagerImpl)proxy.mLocalAppManager).setDataDirty();
            Log.i(RemoteMessageProxy.TAG, "RemoteMessageProxy myConnectReciever:");
            // Unlike `getRemoteBoxMessage`, this resets neither `mRetryCount` nor the status. If
            // status is already 1, the tick does nothing, and a count already at 60 times out at
            // once.
            proxy.mhandler.sendEmptyMessageDelayed(1, 500L);
        }
    }

    RemoteMessageProxy$myConnectReciever(RemoteMessageProxy proxy)
    {
        super();
        this.proxy = proxy;
    }
}
