/*
 * Holds a face-comparison reply: a result code and message plus a nested DataBean with a failure
 * type, a failure reason and a result type, all strings that are set and read through plain
 * accessors. Both classes are Serializable, so DataBean must stay Serializable for the outer
 * object to serialize with its data. Each toString first asks PatchProxy for a replacement result
 * and builds its own text only when none is supported.
 */
package com.garnonia.recorder.bean;

import hotfix.patch.proxy.ChangeQuickRedirect;
import hotfix.patch.proxy.PatchProxy;
import hotfix.patch.proxy.PatchProxyResult;

import java.io.Serializable;

public class FaceComparisonBean implements Serializable {
    /**
     * Passed to PatchProxy.proxy by toString; when the returned result reports isSupported, that
     * result replaces the method's own output.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private DataBean data;
    private String resultCode;
    private String resultMsg;

    public DataBean getData() {
        return this.data;
    }

    public String getResultCode() {
        return this.resultCode;
    }

    public String getResultMsg() {
        return this.resultMsg;
    }

    public void setData(DataBean dataBean) {
        this.data = dataBean;
    }

    public void setResultCode(String resultCode) {
        this.resultCode = resultCode;
    }

    public void setResultMsg(String resultMsg) {
        this.resultMsg = resultMsg;
    }

    @Override
    public String toString() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4647, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // Nested data is rendered through DataBean.toString. With nothing set, this gives
        // FaceComparisonBean{resultCode='null', resultMsg='null', data=null}.
        return "FaceComparisonBean{resultCode='" + this.resultCode + "', resultMsg='" + this.resultMsg + "', data=" + this.data + '}';
    }

    public static class DataBean implements Serializable {
        public static ChangeQuickRedirect changeQuickRedirect;
        private String failedReason;
        private String failedType;
        private String resultsType;

        public String getFailedReason() {
            return this.failedReason;
        }

        public String getFailedType() {
            return this.failedType;
        }

        public String getResultsType() {
            return this.resultsType;
        }

        public void setFailedReason(String failedReason) {
            this.failedReason = failedReason;
        }

        public void setFailedType(String failedType) {
            this.failedType = failedType;
        }

        public void setResultsType(String resultsType) {
            this.resultsType = resultsType;
        }

        @Override
        public String toString() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4648, new Class[0], String.class);
            if (result.isSupported) {
                return (String) result.result;
            }
            // Fields print in the order failedType, failedReason, resultsType, not in declaration
            // order, and unset ones show as 'null' inside the quotes.
            return "DataBean{failedType='" + this.failedType + "', failedReason='" + this.failedReason + "', resultsType='" + this.resultsType + "'}";
        }
    }
}
