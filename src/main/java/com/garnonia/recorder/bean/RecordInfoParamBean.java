/*
 * Wraps one service reply: a result code, a message and a RecordInfoParam payload, each held as
 * given, with plain getters and setters and no checks.
 */
package com.garnonia.recorder.bean;

import hotfix.patch.proxy.ChangeQuickRedirect;

public class RecordInfoParamBean {
    public static ChangeQuickRedirect changeQuickRedirect;
    private String resultCode;//  接口调用的返回码
    private String resultMsg;
    /**
     * Payload of the reply; getData returns null until setData is called.
     */
    private RecordInfoParam data;

    public RecordInfoParam getData() {
        return data;
    }

    /**
     * 获取返回码 也就是 resultCode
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

    public void setData(RecordInfoParam data) {
        this.data = data;
    }

    public void setResultCode(String resultCode) {
        this.resultCode = resultCode;
    }

    public void setResultMsg(String resultMsg) {
        this.resultMsg = resultMsg;
    }

}
