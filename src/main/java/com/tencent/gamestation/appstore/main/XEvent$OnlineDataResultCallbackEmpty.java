/*
 * Online data callback adding nothing to its base; `RemoteMessageProxy` holds one as
 * `mOnlineAppResultCallback`.
 */
package com.tencent.gamestation.appstore.main;

import com.tencent.gamestation.appstore.online.OnlineDataManager$OnlineDataResultCallback;

public class XEvent$OnlineDataResultCallbackEmpty extends OnlineDataManager$OnlineDataResultCallback
{

    public XEvent$OnlineDataResultCallbackEmpty()
    {
    }
}
