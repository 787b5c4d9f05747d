/*
 * Serializable envelope of three strings, resultCode, resultMsg and currentServiceTime, with no
 * payload; each starts null and is returned exactly as set. Being static, changeQuickRedirect is
 * not written out when an instance is serialized.
 */
package com.garnonia.base.bean;

import hotfix.patch.proxy.ChangeQuickRedirect;

import java.io.Serializable;

public class PaRecordedBaseBean implements Serializable {
    public static ChangeQuickRedirect changeQuickRedirect;
    private String resultCode;
    private String resultMsg;
    private String currentServiceTime;

    public String getCurrentServiceTime() {
        return currentServiceTime;
    }

    public String getResultCode() {
        return resultCode;
    }

    public String getResultMsg() {
        return resultMsg;
    }

    public void setCurrentServiceTime(String currentServiceTime) {
        this.currentServiceTime = currentServiceTime;
    }

    public void setResultCode(String resultCode) {
        this.resultCode = resultCode;
    }

    public void setResultMsg(String resultMsg) {
        this.resultMsg = resultMsg;
    }
}
