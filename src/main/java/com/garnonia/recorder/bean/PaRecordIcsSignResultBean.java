/*
 * Pairs a result code and message with a nested Data holding two text values, a sign flag and a
 * dialog value. The outer class does not implement Serializable, while Data does.
 */
package com.garnonia.recorder.bean;

import hotfix.patch.proxy.PatchChange;

import java.io.Serializable;

public class PaRecordIcsSignResultBean {
    public static PatchChange changeQuickRedirect;

    private String resultCode;
    private String resultMsg;
    /**
     * Null unless assigned. A caller reading getData().getIsSign() must check this first, or a
     * NullPointerException follows.
     */
    private Data data;

    public Data getData() {
        return data;
    }

    public String getResultCode() {
        return resultCode;
    }

    public String getResultMsg() {
        return resultMsg;
    }

    public void setData(Data data) {
        this.data = data;
    }

    public void setResultCode(String resultCode) {
        this.resultCode = resultCode;
    }

    public void setResultMsg(String resultMsg) {
        this.resultMsg = resultMsg;
    }

    public static class Data implements Serializable {
        public static PatchChange changeQuickRedirect;

        private String isSign;
        private String signVerifyDialog;

        public String getIsSign() {
            return isSign;
        }

        public String getSignVerifyDialog() {
            return signVerifyDialog;
        }

        public void setIsSign(String isSign) {
            this.isSign = isSign;
        }

        public void setSignVerifyDialog(String signVerifyDialog) {
            this.signVerifyDialog = signVerifyDialog;
        }
    }
}
