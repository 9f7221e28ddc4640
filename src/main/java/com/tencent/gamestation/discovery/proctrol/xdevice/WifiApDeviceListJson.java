/*
 * Collects WifiApDeviceJson entries alongside an integer state and one current device; addDevice
 * appends to the list, and currentDevice stays null until it is set.
 */
package com.tencent.gamestation.discovery.proctrol.xdevice;

import java.util.ArrayList;

public class WifiApDeviceListJson {
    private int state = 0;

    private WifiApDeviceJson currentDevice;

    /**
     * Starts empty rather than null so addDevice works on a fresh instance; passing null to
     * setDeviceList would make the next addDevice throw.
     */
    private ArrayList<WifiApDeviceJson> deviceList = new ArrayList<WifiApDeviceJson>();
    public WifiApDeviceListJson() {}
    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public WifiApDeviceJson getCurrentDevice() {
        return currentDevice;
    }

    public void setCurrentDevice(WifiApDeviceJson currentDevice) {
        this.currentDevice = currentDevice;
    }

    public ArrayList<WifiApDeviceJson> getDeviceList() {
        return deviceList;
    }

    public void setDeviceList(ArrayList<WifiApDeviceJson> deviceList) {
        this.deviceList = deviceList;
    }

    public void addDevice(WifiApDeviceJson device) {
        deviceList.add(device);
    }
}
