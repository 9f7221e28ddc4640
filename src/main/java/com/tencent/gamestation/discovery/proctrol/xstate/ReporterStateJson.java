/*
 * Bundles a status report: a type, a state code, a message, Wi-Fi and Ethernet state codes, and an
 * optional device. It only stores these values and checks none of them.
 */
package com.tencent.gamestation.discovery.proctrol.xstate;

import com.tencent.gamestation.discovery.proctrol.xdevice.WifiApDeviceJson;

public class ReporterStateJson {
    private int type;

    private int state;
    private String message;
    private int wifistate;
    private int ethstate;
    /**
     * The constructor does not take this, so it stays null until setDevice is called; readers must
     * allow for there being no device.
     */
    private WifiApDeviceJson device;

    /**
     * Sets every field except device.
     */
    public ReporterStateJson(int type, int state, String message, int wifistate,int ethstate) {
        this.type = type;
        this.state = state;
        this.message = message;
        this.wifistate = wifistate;
        this.ethstate = ethstate;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public WifiApDeviceJson getDevice() {
        return device;
    }

    public void setDevice(WifiApDeviceJson device) {
        this.device = device;
    }

    public int getWifistate() {
        return wifistate;
    }

    public void setWifistate(int wifistate) {
        this.wifistate = wifistate;
    }

    public int getEthstate() {
        return ethstate;
    }

    public void setEthstate(int ethstate) {
        this.ethstate = ethstate;
    }
}
