/*
 * Online data callback whose owner id is the fixed string "broadcast", so every instance reports
 * the same owner.
 */
package com.tencent.gamestation.appstore.main;

import com.tencent.gamestation.appstore.online.OnlineDataManager$OnlineDataResultCallback;

public class XEvent$OnlineDataResultCallbackBroadcast extends OnlineDataManager$OnlineDataResultCallback
{

    @Override
    public String getOwnerId()
    {
        return "broadcast";
    }

    public XEvent$OnlineDataResultCallbackBroadcast()
    {
    }
}
