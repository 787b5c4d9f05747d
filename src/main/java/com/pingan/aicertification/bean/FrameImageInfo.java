/*
 * Pairs a role string with raw image bytes and is Serializable, so the byte array is written out
 * along with the role.
 */
package com.pingan.aicertification.bean;

import hotfix.patch.proxy.ChangeQuickRedirect;

import java.io.Serializable;

/**
 * 录像附图信息
 */
public class FrameImageInfo implements Serializable {
    public static ChangeQuickRedirect changeQuickRedirect;
    private String role;
    /**
     * Getter and setter pass the array reference, so changing the bytes through either one changes
     * this object's data.
     */
    private byte[] imageData;

    public byte[] getImageData() {
        return imageData;
    }

    public String getRole() {
        return role;
    }

    public void setImageData(byte[] imageData) {
        this.imageData = imageData;
    }

    public void setRole(String role) {
        this.role = role;
    }
}
