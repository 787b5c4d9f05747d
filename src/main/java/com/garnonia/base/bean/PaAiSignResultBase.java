/*
 * Serializable response envelope holding resultCode, resultMsg and currentServiceTime as strings,
 * plus a QualityResult.AISign payload in data. It repeats PaRecordedBaseBean's three string fields
 * instead of extending that class, so it cannot be passed where a PaRecordedBaseBean is expected.
 */
package com.garnonia.base.bean;

import com.garnonia.base.result.QualityResult;

import hotfix.patch.proxy.ChangeQuickRedirect;

import java.io.Serializable;

public class PaAiSignResultBase implements Serializable {
    public static ChangeQuickRedirect changeQuickRedirect;
    private String resultCode;
    private String resultMsg;
    private String currentServiceTime;
    /**
     * Serializing this bean succeeds only if the object stored here is itself serializable at run
     * time.
     */
    private QualityResult.AISign data;

    public String getCurrentServiceTime() {
        return currentServiceTime;
    }

    public QualityResult.AISign getData() {
        return data;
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

    public void setData(QualityResult.AISign data) {
        this.data = data;
    }

    public void setResultCode(String resultCode) {
        this.resultCode = resultCode;
    }

    public void setResultMsg(String resultMsg) {
        this.resultMsg = resultMsg;
    }
}
