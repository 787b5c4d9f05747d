/*
 * Wraps a reply for action configuration: a result code and message next to an ActionDataBean
 * payload, with plain accessors and no checks.
 */
package com.garnonia.recorder.bean;

import hotfix.patch.proxy.ChangeQuickRedirect;

import java.io.Serializable;

/**
 * Serializable, so an instance with data set serializes only while ActionDataBean stays
 * Serializable too.
 */
public class ActionConfigList implements Serializable {
    public static ChangeQuickRedirect changeQuickRedirect;

    private ActionDataBean data;
    private String resultCode;
    private String resultMsg;

    public ActionDataBean getData() {
        return data;
    }

    public void setData(ActionDataBean data) {
        this.data = data;
    }

    public String getResultCode() {
        return resultCode;
    }

    public void setResultCode(String resultCode) {
        this.resultCode = resultCode;
    }

    public String getResultMsg() {
        return resultMsg;
    }

    public void setResultMsg(String resultMsg) {
        this.resultMsg = resultMsg;
    }
}
