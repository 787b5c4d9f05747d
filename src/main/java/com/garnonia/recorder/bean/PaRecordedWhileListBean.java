/*
 * Extends PaRecordedBaseBean with one accessPermission string, stored and returned as given. It is
 * null until set, and no parsing is applied.
 */
package com.garnonia.recorder.bean;

import com.garnonia.base.bean.PaRecordedBaseBean;

import hotfix.patch.proxy.PatchChange;

import java.io.Serializable;

public class PaRecordedWhileListBean extends PaRecordedBaseBean implements Serializable {

    public static PatchChange changeQuickRedirect;
    private String accessPermission;

    public String getAccessPermission() {
        return accessPermission;
    }

    public void setAccessPermission(String accessPermission) {
        this.accessPermission = accessPermission;
    }
}
