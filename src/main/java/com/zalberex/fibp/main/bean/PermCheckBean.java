/*
 * Mutable carrier with a getter and a setter for each of its eight String fields. Values are
 * stored as given and never checked against the Y, N and O codes.
 */
package com.zalberex.fibp.main.bean;

/**
 * The permission report sent at start: Y granted, N denied after asking, O never asked; plus
 * the notification switch and the device.
 */
public class PermCheckBean {
    private String notification;
    private String oStype;
    private String oSVersion;
    private String deviceID;
    private String location;
    private String microPhone;
    private String camera;
    private String storage;

    public String getNotification() {
        return notification;
    }

    public void setNotification(String notification) {
        this.notification = notification;
    }

    /**
     * JavaBeans introspection derives the property names OStype and OSVersion from these
     * accessors, which differ from the field names oStype and oSVersion.
     */
    public String getOStype() {
        return oStype;
    }

    public void setOStype(String oStype) {
        this.oStype = oStype;
    }

    public String getOSVersion() {
        return oSVersion;
    }

    public void setOSVersion(String oSVersion) {
        this.oSVersion = oSVersion;
    }

    public String getDeviceID() {
        return deviceID;
    }

    public void setDeviceID(String deviceID) {
        this.deviceID = deviceID;
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public String getMicroPhone() {
        return microPhone;
    }

    public void setMicroPhone(String microPhone) {
        this.microPhone = microPhone;
    }

    public String getCamera() {
        return camera;
    }

    public void setCamera(String camera) {
        this.camera = camera;
    }

    public String getStorage() {
        return storage;
    }

    public void setStorage(String storage) {
        this.storage = storage;
    }
}
