/*
 * Callback that receives a parsed connection-state report, which is null when the report carried
 * no payload.
 */
package com.tencent.gamestation.discovery.command;

import com.tencent.gamestation.discovery.proctrol.xstate.ReporterStateJson;

public interface RemoteConnectionImpl$IConnectionCallback {
    public void onConnectionResult(ReporterStateJson connectionStatusJson);
}
