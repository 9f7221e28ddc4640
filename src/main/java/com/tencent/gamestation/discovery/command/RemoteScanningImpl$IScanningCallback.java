/*
 * Callback that receives the parsed device list from a scan response, which is null when the
 * response had no payload.
 */
package com.tencent.gamestation.discovery.command;

import com.tencent.gamestation.discovery.proctrol.xdevice.WifiApDeviceListJson;

public interface RemoteScanningImpl$IScanningCallback {
    public void onScanningResult(WifiApDeviceListJson deviceListJson);
}
