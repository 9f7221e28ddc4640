/*
 * Listener for discovery results: each found device, the end or cancellation of discovery, and
 * bond-state changes.
 */
package com.tencent.gamestation.device;

public interface IDiscoveryCallback {

    public abstract void onDeviceFound(GameDevice aRemoteDevice);

    public abstract void onDiscoveryEnd();
    
    public abstract void onDiscoveryCancel();

    public abstract void onBondStateChange(GameDevice aRemoteDevice);
}
