/*
 * Holds raw image bytes together with a role string as a Serializable bean, with a getter and a
 * setter for each of its two private fields.
 */
package com.telravo.multicertification.bean;

import hotfix.patch.proxy.PatchRedirect;

import java.io.Serializable;

public class FrameImageInfo implements Serializable {
    public static PatchRedirect changeQuickRedirect;

    public byte[] getImageData() {
        return imageData;
    }

    private byte[] imageData;

    public String getRole() {
        return role;
    }

    public void setImageData(byte[] imageData) {
        this.imageData = imageData;
    }

    public void setRole(String role) {
        this.role = role;
    }

    private String role;
}
