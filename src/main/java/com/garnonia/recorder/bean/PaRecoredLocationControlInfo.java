/*
 * Wraps a result code and message around a DataBean of four strings: a dialog text, two flags and
 * a role value. Everything is stored as given, and the flags stay text rather than booleans.
 */
package com.garnonia.recorder.bean;

import hotfix.patch.proxy.PatchChange;

import java.io.Serializable;

/**
 * @Description 定位拍摄超范围
 */
public class PaRecoredLocationControlInfo implements Serializable {

    public static PatchChange changeQuickRedirect;

    /**
     * Null unless assigned, so any caller of getData().getIsCanDR() or a similar chain must check
     * for null first.
     */
    private DataBean data;
    private String resultCode;
    private String resultMsg;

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
     * Static nested and Serializable, so it needs no outer instance to be created.
     */
    public static class DataBean implements Serializable {
        public static PatchChange changeQuickRedirect;

        private String dialogTips;
        /**
         * isCanDR and isForceControl are independent String fields, and setting one leaves the
         * other unchanged. Callers that combine them must read both and handle either being null.
         */
        private String isCanDR;
        private String isForceControl;
        private String remoteUnPassRole;

        public String getDialogTips() {
            return dialogTips;
        }

        public String getIsCanDR() {
            return isCanDR;
        }

        public String getIsForceControl() {
            return isForceControl;
        }

        public String getRemoteUnPassRole() {
            return remoteUnPassRole;
        }

        public void setDialogTips(String dialogTips) {
            this.dialogTips = dialogTips;
        }

        public void setIsCanDR(String isCanDR) {
            this.isCanDR = isCanDR;
        }

        public void setIsForceControl(String isForceControl) {
            this.isForceControl = isForceControl;
        }

        public void setRemoteUnPassRole(String remoteUnPassRole) {
            this.remoteUnPassRole = remoteUnPassRole;
        }
    }
}
