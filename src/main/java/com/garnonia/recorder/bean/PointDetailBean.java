/*
 * Wraps a result code, a result message and a DataBean holding two result lists. One list holds
 * PointCheckResult entries and the other holds PolicyCheckResult entries from
 * com.garnonia.base.result. All these classes are Serializable, and their methods only store and
 * return what they are given.
 */
package com.garnonia.recorder.bean;

import hotfix.patch.proxy.ChangeQuickRedirect;
import com.garnonia.base.result.PolicyCheckResult;

import java.io.Serializable;
import java.util.List;

public class PointDetailBean implements Serializable {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Null until setData, and both lists inside it may also be null.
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

    public static class DataBean implements Serializable {
        public static ChangeQuickRedirect changeQuickRedirect;
        /**
         * Java serialization of the whole bean works only when both list implementations and their
         * elements are serializable. PointCheckResult is serializable, along with its FailedDetail
         * entries.
         */
        private List<PointCheckResult> pointCheckResultList;
        private List<PolicyCheckResult> policyCheckResultList;

        public List<PointCheckResult> getPointCheckResultList() {
            return pointCheckResultList;
        }

        public List<PolicyCheckResult> getPolicyCheckResultList() {
            return policyCheckResultList;
        }

        public void setPointCheckResultList(List<PointCheckResult> pointCheckResultList) {
            this.pointCheckResultList = pointCheckResultList;
        }

        public void setPolicyCheckResultList(List<PolicyCheckResult> policyCheckResultList) {
            this.policyCheckResultList = policyCheckResultList;
        }


    }
}
