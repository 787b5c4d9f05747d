/*
 * Carries a reply made of a result code, a result message and a Data block listing ImageResultInfo
 * entries. Each entry holds a decision, a decision reason and a role as plain strings. Nothing
 * here interprets those strings; callers compare them. ImageResultInfo sits beside Data rather
 * than inside it, but Data's list is its only link into the reply.
 */
package com.garnonia.recorder.bean;

import hotfix.patch.proxy.ChangeQuickRedirect;
import hotfix.patch.proxy.PatchProxy;
import hotfix.patch.proxy.PatchProxyResult;

import java.io.Serializable;
import java.util.List;

public class PornographicAndViolenceDetectBean implements Serializable {
    public static ChangeQuickRedirect changeQuickRedirect;

    private Data data;
    private String resultCode;
    private String resultMsg;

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

    @Override
    public String toString() {
        // a loaded hotfix patch may supply the result instead
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4692, new Class[0], String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        // Data has no toString override, so a non-null data prints as its full class name, an @
        // and a hex hash code rather than its entries. A null data prints as data=null.
        return "PornographicAndViolenceDetectBean{" +
                "resultCode='" + resultCode + '\'' +
                ", resultMsg='" + resultMsg + '\'' +
                ", data=" + data +
                '}';
    }

    /**
     * An extra layer between the reply and the entries: reaching a decision needs getData, then
     * getImageResultInfo, then an element, and each of these may be null.
     */
    public static class Data implements Serializable {
        public static ChangeQuickRedirect changeQuickRedirect;

        private List<ImageResultInfo> imageResultInfo;

        public List<ImageResultInfo> getImageResultInfo() {
            return imageResultInfo;
        }

        public void setImageResultInfo(List<ImageResultInfo> imageResultInfo) {
            this.imageResultInfo = imageResultInfo;
        }

    }

    /**
     * A static nested class at the top level of the bean, so it can be created without a Data or
     * an outer instance.
     */
    public static class ImageResultInfo implements Serializable {
        public static ChangeQuickRedirect changeQuickRedirect;

        private String decision;
        private String decisionReason;
        private String role;

        public String getDecision() {
            return decision;
        }

        public String getDecisionReason() {
            return decisionReason;
        }

        public String getRole() {
            return role;
        }

        public void setDecision(String decision) {
            this.decision = decision;
        }

        public void setDecisionReason(String decisionReason) {
            this.decisionReason = decisionReason;
        }

        public void setRole(String role) {
            this.role = role;
        }
    }
}
