/*
 * Base callback that `RemoteMessageProxy` notifies after each `MESSAGE_REQUEST_QUA` message; the
 * default hook does nothing.
 */
package com.tencent.gamestation.appstore.main;

public abstract class RemoteMessageProxy$RemoteMessageCallback extends DataResultCallbackBase
{

    public RemoteMessageProxy$RemoteMessageCallback()
    {
    }

    public void onRemoteMessageSucceeded()
    {
    }
}
