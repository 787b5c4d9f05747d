/*
 * Holds a reply's result code and message. Only getters exist, so no method in this class assigns
 * either field.
 */
package com.garnonia.recorder.bean;

import hotfix.patch.proxy.ChangeQuickRedirect;

import java.io.Serializable;

public class UpdateInfo implements Serializable {
    public static ChangeQuickRedirect changeQuickRedirect;
    private String resultCode;//  接口调用的返回码
    private String resultMsg;

    /**
     * 获取返回码
     */
    public String getResultCode() {
        return resultCode;
    }

    /**
     * 获取返回信息
     */
    public String getResultMsg() {
        return resultMsg;
    }

}
