/*
 * Models the reply to an image recognition request: a result code and message, plus a Data object
 * holding a list of per-role decisions. All three levels are Serializable, and each toString
 * includes the toString of the level beneath it. Data and ImageResultInfoDetail are non-static
 * inner classes, so each instance needs and holds a reference to its enclosing instance, and
 * serializing one writes that enclosing object too.
 */
package com.pingan.aicertification.bean;

import hotfix.patch.proxy.ChangeQuickRedirect;
import hotfix.patch.proxy.PatchProxy;
import hotfix.patch.proxy.PatchProxyResult;

import java.io.Serializable;
import java.util.List;

/**
 * 图片识别返回结果Bean
 */

public class ImageResultInfoDate implements Serializable {
    public static ChangeQuickRedirect changeQuickRedirect;
    private String resultCode;
    private String resultMsg;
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

    @Override
    public String toString() {
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6838, new Class[0], String.class);
        if (patchResult.isSupported)
            return (String) patchResult.result;
        // Null fields print as "null"; data prints through Data.toString and, through that, each
        // detail.
        return "ImageResultInfoDate{" +
                "resultCode='" + resultCode + '\'' +
                ", resultMsg='" + resultMsg + '\'' +
                ", data=" + data +
                '}';
    }

    /**
     * Non-static inner class: an instance can only be created from an ImageResultInfoDate, and
     * that parent is serialized along with it.
     */
    public class Data implements Serializable {
        public static ChangeQuickRedirect changeQuickRedirect;
        private List<ImageResultInfoDetail> imageResultInfo;

        public List<ImageResultInfoDetail> getImageResultInfo() {
            return imageResultInfo;
        }

        @Override
        public String toString() {
            PatchProxyResult patchResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6839, new Class[0], String.class);
            if (patchResult.isSupported)
                return (String) patchResult.result;
            // The list's toString calls ImageResultInfoDetail.toString for each element, giving
            // one nested text for the whole reply.
            return "Data{" +
                    "imageResultInfo=" + imageResultInfo +
                    '}';
        }

        public void setImageResultInfo(List<ImageResultInfoDetail> imageResultInfo) {
            this.imageResultInfo = imageResultInfo;
        }

        /**
         * One decision and its reason for one role. The fields are public and can be set directly
         * as well as through the setters.
         */
        public class ImageResultInfoDetail implements Serializable {
            public static ChangeQuickRedirect changeQuickRedirect;
            public String role;
            public String decision;
            public String decisionReason;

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

            @Override
            public String toString() {
                PatchProxyResult patchResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6840, new Class[0], String.class);
                if (patchResult.isSupported)
                    return (String) patchResult.result;
                // Each string value is wrapped in single quotes so an empty value shows as '' and
                // can be told apart from null.
                return "ImageResultInfoDetail{" +
                        "role='" + role + '\'' +
                        ", decision='" + decision + '\'' +
                        ", decisionReason='" + decisionReason + '\'' +
                        '}';
            }
        }
    }


}
