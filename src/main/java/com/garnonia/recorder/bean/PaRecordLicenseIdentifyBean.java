/*
 * Wraps a result code and message around a QualityResult.LicenseRecgList payload that it stores
 * and returns without change. Unlike several beans here, it does not implement Serializable.
 */
package com.garnonia.recorder.bean;

import com.garnonia.base.result.QualityResult;

import hotfix.patch.proxy.PatchChange;

public class PaRecordLicenseIdentifyBean {
    public static PatchChange changeQuickRedirect;

    /**
     * Null until assigned. getData returns the stored reference itself.
     */
    private QualityResult.LicenseRecgList data;
    private String resultCode;
    private String resultMsg;

    public QualityResult.LicenseRecgList getData() {
        return data;
    }

    public String getResultCode() {
        return resultCode;
    }

    public String getResultMsg() {
        return resultMsg;
    }

    public void setData(QualityResult.LicenseRecgList data) {
        this.data = data;
    }

    public void setResultCode(String resultCode) {
        this.resultCode = resultCode;
    }

    public void setResultMsg(String resultMsg) {
        this.resultMsg = resultMsg;
    }
}
