/*
 * Serializable pair of SysId and SecretKey strings whose setters return this, so both values can
 * be set in one chained expression.
 */
package com.garnonia.base;

import hotfix.patch.proxy.ChangeQuickRedirect;

import java.io.Serializable;

public class RemoteRecordConfig implements Serializable {
    public static ChangeQuickRedirect changeQuickRedirect;
    private String SysId;
    private String SecretKey;

    public String getSecretKey() {
        return SecretKey;
    }

    public String getSysId() {
        return SysId;
    }

    /**
     * Example: new RemoteRecordConfig().setSysId(a).setSecretKey(b) fills both fields in one
     * chain, and any value never set stays null.
     */
    public RemoteRecordConfig setSecretKey(String secretKey) {
        SecretKey = secretKey;
        return this;
    }

    public RemoteRecordConfig setSysId(String sysId) {
        SysId = sysId;
        return this;
    }

}
