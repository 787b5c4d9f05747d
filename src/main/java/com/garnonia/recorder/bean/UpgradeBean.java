/*
 * Describes an available app upgrade with code, description, downloadUrl, logo, md5, msg,
 * priority, size and version, all stored as strings. isValid reports whether the fields needed to
 * act on the upgrade are present. Like the other proxied methods, it returns the PatchProxy result
 * instead when that result is supported.
 */
package com.garnonia.recorder.bean;

import android.text.TextUtils;

import hotfix.patch.proxy.ChangeQuickRedirect;
import hotfix.patch.proxy.PatchProxy;
import hotfix.patch.proxy.PatchProxyResult;

public class UpgradeBean {
    public static ChangeQuickRedirect changeQuickRedirect;
    private String code;
    private String description;
    private String downloadUrl;
    private String logo;
    private String md5;
    private String msg;
    private String priority;
    private String size;
    private String version;

    public String getCode() {
        return code;
    }

    public String getDescription() {
        return description;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public String getLogo() {
        return logo;
    }

    public String getMd5() {
        return md5;
    }

    public String getMsg() {
        return msg;
    }

    public String getPriority() {
        return priority;
    }

    public String getSize() {
        return size;
    }

    public String getVersion() {
        return version;
    }

    /**
     * True only when priority, code, downloadUrl and md5 are all non-empty; TextUtils.isEmpty
     * treats null and an empty string alike. For example, a bean with every field set except md5
     * returns false. The description, logo, msg, size and version fields are not checked.
     */
    public boolean isValid() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4703, new Class[0], boolean.class);
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        } else {
            return !TextUtils.isEmpty(priority) && !TextUtils.isEmpty(code) && !TextUtils.isEmpty(downloadUrl) && !TextUtils.isEmpty(md5);
        }
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public void setMd5(String md5) {
        this.md5 = md5;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setPriority(String priority) {
        this.priority = priority;
    }

    public void setSize(String size) {
        this.size = size;
    }

    public void setVersion(String version) {
        this.version = version;
    }

}
