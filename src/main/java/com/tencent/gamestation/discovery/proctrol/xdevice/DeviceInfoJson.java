/*
 * Holds a device's mode, version, heartbeat port and list of client ports as a plain value object;
 * each field has a getter and setter, and no value is validated.
 */
package com.tencent.gamestation.discovery.proctrol.xdevice;

import java.util.ArrayList;

public class DeviceInfoJson {

    // 设备类型
    private String mode;

    // 版本号
    private String version;

    //心跳Socket Server端口
    private int heartaddr;

    //客户端Socket端口列表
    private ArrayList<Integer> clientaddr;

    /**
     * The port list is kept by reference, not copied, so any later change the caller makes to that
     * list shows through getClientAddr.
     */
    public DeviceInfoJson(String mode,String version,int heartaddr,ArrayList<Integer>clientaddr){
        this.mode = mode;
        this.version = version;
        this.heartaddr = heartaddr;
        this.clientaddr = clientaddr;
    }

    public String getMode() {
        return mode;
    }

    public void setMode(String mode) {
        this.mode = mode;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public int getHeartAddr() {
        return heartaddr;
    }

    public void setHeartAddr(int heartaddr) {
        this.heartaddr = heartaddr;
    }

    public ArrayList<Integer> getClientAddr() {
        return clientaddr;
    }

    public void setClientAddr(ArrayList<Integer> clientaddr) {
        this.clientaddr = clientaddr;
    }
}
