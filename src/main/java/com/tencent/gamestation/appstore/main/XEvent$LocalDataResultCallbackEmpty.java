/*
 * Callback adding nothing to `LocalAppResultCallback`; `RemoteMessageProxy` passes it when
 * fetching local apps.
 */
package com.tencent.gamestation.appstore.main;

import com.tencent.gamestation.appstore.local.LocalAppManager;

public class XEvent$LocalDataResultCallbackEmpty extends LocalAppManager.LocalAppResultCallback
{
    public XEvent$LocalDataResultCallbackEmpty()
    {
    }
}
