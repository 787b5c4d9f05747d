/*
 * Holds a reply of three strings (a result code, a result message and lbsFlag), each with a plain
 * getter and setter and no validation. All three start null and stay null until set, and the class
 * is Serializable.
 */
package com.garnonia.recorder.bean;

import hotfix.patch.proxy.ChangeQuickRedirect;

import java.io.Serializable;

public class LocalInfo implements Serializable {
    public static ChangeQuickRedirect changeQuickRedirect;
    private String lbsFlag;
    private String resultCode;
    private String resultMsg;

    public String getLbsFlag() {
        return this.lbsFlag;
    }

    public String getResultCode() {
        return this.resultCode;
    }

    public String getResultMsg() {
        return this.resultMsg;
    }

    public void setLbsFlag(String lbsFlag) {
        this.lbsFlag = lbsFlag;
    }

    public void setResultCode(String resultCode) {
        this.resultCode = resultCode;
    }

    public void setResultMsg(String resultMsg) {
        this.resultMsg = resultMsg;
    }
}
