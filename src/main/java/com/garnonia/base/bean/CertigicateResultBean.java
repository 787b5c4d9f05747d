/*
 * Response wrapper for a real-name verification call: a resultCode string plus a nested Data
 * holding failure reason, failure type and verify result strings. Unlike the other beans in this
 * package, neither this class nor Data implements Serializable, so neither can be written through
 * Java serialization.
 */
package com.garnonia.base.bean;

import hotfix.patch.proxy.ChangeQuickRedirect;

/**
 * <pre>
 *     Describe: 获取实名认证信息
 * </pre>
 *
 */
public class CertigicateResultBean {
    public static ChangeQuickRedirect changeQuickRedirect;

    private String resultCode;

    private Data data;

    public Data getData() {
        return data;
    }

    public String getResultCode() {
        return resultCode;
    }

    public void setData(Data data) {
        this.data = data;
    }

    public void setResultCode(String resultCode) {
        this.resultCode = resultCode;
    }

    /**
     * Static nested, so a Data can be built without an outer instance, e.g. new
     * CertigicateResultBean.Data(). getData returns null until setData is called.
     */
    public static class Data {
        public static ChangeQuickRedirect changeQuickRedirect;
        private String failedReason;
        private String failedType;
        private String verifyResult;


        public String getFailedReason() {
            return failedReason;
        }

        public String getFailedType() {
            return failedType;
        }

        public String getVerifyResult() {
            return verifyResult;
        }

        public void setFailedReason(String failedReason) {
            this.failedReason = failedReason;
        }

        public void setFailedType(String failedType) {
            this.failedType = failedType;
        }

        public void setVerifyResult(String verifyResult) {
            this.verifyResult = verifyResult;
        }
    }
}
