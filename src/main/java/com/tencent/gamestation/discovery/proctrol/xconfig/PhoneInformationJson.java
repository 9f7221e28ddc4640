/*
 * Plain data holder for a phone's name, mode, OS and version, plus a uuid, with one getter and one
 * setter per field and no logic of its own.
 */
package com.tencent.gamestation.discovery.proctrol.xconfig;

public class PhoneInformationJson {
    private String name;
    private String mode;
    private String os;
    private String version;
    /**
     * The constructor does not set this, so it stays null until setUuid is called.
     */
    private String uuid;

    public PhoneInformationJson(String name, String mode, String os,String version) {
        this.name = name;
        this.mode = mode;
        this.os = os;
        this.version = version;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getMode() {
        return mode;
    }


    public void setos(String os) {
        this.os = os;
    }

    public String getos() {
        return os;
    }

    public void setversion(String version) {
        this.version = version;
    }

    public String getversion() {
        return version;
    }

    public void setMode(String mode) {
        this.mode = mode;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public String getUuid() {
        return uuid;
    }
}
