/*
 * Carries the fields of a discovery announcement: device identity strings, heartbeat and client
 * ports, access point name and password, a type, a UI version and the server's socket address. The
 * constructor fills every field except type and uiver, which stay 0 and null until their setters
 * run. toString builds one text line from most fields, using getParamsString to flatten the client
 * port list.
 */
package com.tencent.gamestation.discovery.proctrol.xdevice;

import java.net.SocketAddress;
import java.util.ArrayList;
import java.util.Iterator;

public class WifiApSsdpJason {
    private int heartaddr = 0;
    private ArrayList<Integer> clientaddr;
    private String mode;
    private String version;
    private String buildnum;
    private String serialnum;
    private String brand;
    private String producer;
    private String protocolnum;
    private String apName;
    private String apPassword;
    /**
     * The constructor does not set this, so it is 0 until setType is called, and toString prints
     * that 0.
     */
    private int type;
    private String uiver;
    /**
     * Held only as a reference for callers and not included in toString.
     */
    private SocketAddress serverAddress;

    /**
     * The client port list is stored by reference, so addClientaddr also changes the list the
     * caller passed in.
     */
    public WifiApSsdpJason(String mode, String version, int heartaddr, ArrayList<Integer> clientaddr,
                           String buildnum, String serialnum, String brand, String producer,
                           String protocolnum, String apName, String apPassword, SocketAddress serverAddress) {
        this.mode = mode;
        this.version = version;
        this.heartaddr = heartaddr;
        this.clientaddr = clientaddr;
        this.buildnum = buildnum;
        this.serialnum = serialnum;
        this.brand = brand;
        this.producer = producer;
        this.protocolnum = protocolnum;
        this.apName = apName;
        this.apPassword = apPassword;
        this.serverAddress = serverAddress;
    }

    public SocketAddress getServerAddress(){
        return serverAddress;
    }

    public void setServerAddress(SocketAddress serverAddress){
        this.serverAddress = serverAddress;
    }

    public String getApName() {
        return apName;
    }

    public void setApName(String apName) {
        this.apName = apName;
    }

    public String getApPassword() {
        return apPassword;
    }

    public void setApPassword(String apPassword) {
        this.apPassword = apPassword;
    }

    public int getHeartaddr() {
        return heartaddr;
    }

    public void setHeartaddr(int heartaddr) {
        this.heartaddr = heartaddr;
    }

    public ArrayList<Integer> getClientaddrs(){
        return clientaddr;
    }

    public void setClientaddrs(ArrayList<Integer> clientaddr) {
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

    /**
     * Appends to the existing list; if the constructor or setClientaddrs supplied null, this
     * throws NullPointerException.
     */
    public void addClientaddr(Integer addr) {
        clientaddr.add(addr);
    }

    /**
     * Turns the client ports into one space-separated string for toString: a null list gives a
     * single space, an empty list gives an empty string, and [5000, 5001] gives "5000 5001 " with
     * a trailing space.
     */
    private String getParamsString(){
        String ids = " ";
        if(clientaddr == null) {
            return ids;
        }
        StringBuffer sb = new StringBuffer();
        Iterator<Integer> iterator = clientaddr.iterator();
        for(;iterator.hasNext();){
            sb.append(iterator.next() + " ");
        }
        return sb.toString();
    }

    public String getBuildnum() {
        return buildnum;
    }

    public void setBuildnum(String buildnum) {
        this.buildnum = buildnum;
    }

    public String getSerialnum() {
        return serialnum;
    }

    public void setSerialnum(String serialnum) {
        this.serialnum = serialnum;
    }

    public String getBrand(){
        return brand;
    }

    public void setBrand(String brand) {
        this.brand = brand;
    }

    public String getProducer() {
        return producer;
    }

    public void setProducer(String producer) {
        this.producer = producer;
    }

    public String getprotocolnum() {
        return protocolnum;
    }

    public void setprotocolnum(String protocolnum) {
        this.protocolnum = protocolnum;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getUIVer() {
        return uiver;
    }

    public void setUIVer(String uiver) {
        this.uiver = uiver;
    }

    /**
     * Prints mode, version, heartbeat port, client ports, build number, serial number, brand,
     * producer, protocol number and type; apName, apPassword, uiver and serverAddress are left
     * out.
     */
    @Override
    public String toString() {
        return "mode = " + mode + " name = " + version + " heartaddr = " + heartaddr + " " + getParamsString() + " buildnum = "
                + buildnum + " serialnum = " + serialnum + " brand = " + brand
                + " producer = " + producer + " protocolnum = " + protocolnum+ " type = " + type;
    }
}
