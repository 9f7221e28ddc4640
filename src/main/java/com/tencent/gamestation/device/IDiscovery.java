/*
 * Contract for a device-discovery source that notifies observer Handlers, plus the device-type
 * flags and the message codes used with it.
 */
package com.tencent.gamestation.device;

import android.os.Handler;

public interface IDiscovery {
    
    /**
     * Bit flags, so both types can be combined, for example DEVICE_TYPE_BLUETOOTH |
     * DEVICE_TYPE_WIFI gives 3.
     */
    public static final int DEVICE_TYPE_BLUETOOTH = 1<<0;
    public static final int DEVICE_TYPE_WIFI = 1<<1;
    
    /**
     * The what-codes for messages sent to Handlers given to registerDiscoveryObserver.
     */
    public static final int MESSAGE_DEVICE_FOUND = 1;
    public static final int MESSAGE_DEVICE_STATE = 2;
    public static final int MESSAGE_DISCOVERY_END = 3;
    public static final int MESSAGE_BOND_STATE_CHANGE = 4;
    
    public void startDiscovery();
    public void cancelDiscovery();

    public void registerDiscoveryObserver(Handler aListener);
    public void unRegisterDiscoveryObserver(Handler aListener);

    public boolean isDiscovering();

    public class DeviceInfo {

        public String mName;
        public String mIp;
        public String mUuid;

        /**
         * Arguments come in the order name, IP, UUID.
         */
        public DeviceInfo(String aName, String aIP, String aUuid) {
            mName = aName;
            mUuid = aUuid;
            mIp = aIP;
        }
    }
}
