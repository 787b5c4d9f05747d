/*
 * Pairs resultCode and resultMsg with a payload that this class only stores and hands back
 * unchanged, never inspecting it.
 */
package com.garnonia.recorder.bean;

import com.garnonia.base.result.QualityResult;

import hotfix.patch.proxy.PatchChange;

import java.io.Serializable;

/**
 * 身份证件识别
 */
public class PaRecordIdentifyBean implements Serializable {
    public static PatchChange changeQuickRedirect;

    private String resultCode;
    private String resultMsg;
    /**
     * Typed as the nested AIIdverify of QualityResult, so the payload's own fields are defined
     * there; it stays null until assigned.
     */
    private QualityResult.AIIdverify data;

    public QualityResult.AIIdverify getData() {
        return data;
    }

    public String getResultCode() {
        return resultCode;
    }

    public String getResultMsg() {
        return resultMsg;
    }

    public void setData(QualityResult.AIIdverify data) {
        this.data = data;
    }

    public void setResultCode(String resultCode) {
        this.resultCode = resultCode;
    }

    public void setResultMsg(String resultMsg) {
        this.resultMsg = resultMsg;
    }
}
