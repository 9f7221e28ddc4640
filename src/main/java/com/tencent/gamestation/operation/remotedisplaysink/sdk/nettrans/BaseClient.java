/*
 * Base for network clients: sets TAG to the runtime subclass's simple name and requires close.
 */
package com.tencent.gamestation.operation.remotedisplaysink.sdk.nettrans;

public abstract class BaseClient {
    
    public String TAG = "";
    
    public BaseClient() {
        TAG = getClass().getSimpleName();
    }
    
    public abstract void close();
}
