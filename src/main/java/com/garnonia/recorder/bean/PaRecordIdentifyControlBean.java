/*
 * Pairs a result code and message with a DataBean of three text values. Each getter returns its
 * field as stored, with no conversion.
 */
package com.garnonia.recorder.bean;

import hotfix.patch.proxy.PatchChange;

import java.io.Serializable;

/**
 * 获取是否管控身份证进行识别
 */
public class PaRecordIdentifyControlBean implements Serializable {
    public static PatchChange changeQuickRedirect;

    private String resultCode;
    private String resultMsg;
    private DataBean data;

    public DataBean getData() {
        return data;
    }
    public String getResultCode() {
        return resultCode;
    }
    public String getResultMsg() {
        return resultMsg;
    }
    public void setData(DataBean data) {
        this.data = data;
    }
    public void setResultCode(String resultCode) {
        this.resultCode = resultCode;
    }
    public void setResultMsg(String resultMsg) {
        this.resultMsg = resultMsg;
    }

    /**
     * DataBean is a static nested class, so it holds no reference to its enclosing bean and can be
     * built on its own.
     */
    public static class DataBean {
        public static PatchChange changeQuickRedirect;

        private String businessNo;
        private String cardType;
        /**
         * isForceControl is a String, not a boolean, so callers decide its meaning by comparing
         * text. It is null when never set, and calling equals on it in that state throws
         * NullPointerException.
         */
        private String isForceControl;

        public String getBusinessNo() {
            return businessNo;
        }
        public String getCardType() {
            return cardType;
        }
        public String getIsForceControl() {
            return isForceControl;
        }
        public void setBusinessNo(String businessNo) {
            this.businessNo = businessNo;
        }
        public void setCardType(String cardType) {
            this.cardType = cardType;
        }
        public void setIsForceControl(String isForceControl) {
            this.isForceControl = isForceControl;
        }
    }
}
