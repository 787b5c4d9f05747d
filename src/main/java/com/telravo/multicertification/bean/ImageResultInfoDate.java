/*
 * Models a response made of a result code, a result message and a Data part, where Data holds a
 * list of per-role entries each giving a decision and its reason. All three levels are
 * Serializable and expose getters and setters for their fields. Each toString first asks
 * PatchDispatcher, with that class's changeQuickRedirect, for a replacement string and otherwise
 * builds one from the fields; the outer string embeds Data's, which embeds the list's, which uses
 * each entry's toString.
 */
package com.telravo.multicertification.bean;

import hotfix.patch.proxy.PatchDispatcher;
import hotfix.patch.proxy.PatchRedirect;
import hotfix.patch.proxy.PatchResult;

import java.io.Serializable;
import java.util.List;

/**
 * 响应数据
 */
public class ImageResultInfoDate implements Serializable {
    public static PatchRedirect changeQuickRedirect;
    private String resultCode;
    private String resultMsg;
    private Data data;

    /**
     * An inner, not static, class, so each Data instance is tied to an enclosing
     * ImageResultInfoDate and has to be created through one.
     */
    public class Data implements Serializable {
        public static PatchRedirect changeQuickRedirect;
        private List<ImageResultInfoDetail> imageResultInfo;

        /**
         * Also an inner class, so each entry needs an enclosing Data instance.
         */
        public class ImageResultInfoDetail implements Serializable {
            public static PatchRedirect changeQuickRedirect;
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
                PatchResult patchResult = PatchDispatcher.dispatch(new Object[0], this, changeQuickRedirect, false, 1723, new Class[0], String.class);
                if (patchResult.handled) {
                    return (String) patchResult.result;
                }
                // Each field is wrapped in single quotes, and a null field is concatenated as the
                // text null, giving for example role='null'.
                return "ImageResultInfoDetail{" +
                        "role='" + role + '\'' +
                        ", decision='" + decision + '\'' +
                        ", decisionReason='" + decisionReason + '\'' +
                        '}';
            }
        }

        public List<ImageResultInfoDetail> getImageResultInfo() {
            return imageResultInfo;
        }

        public void setImageResultInfo(List<ImageResultInfoDetail> imageResultInfo) {
            this.imageResultInfo = imageResultInfo;
        }

        @Override
        public String toString() {
            PatchResult patchResult = PatchDispatcher.dispatch(new Object[0], this, changeQuickRedirect, false, 1722, new Class[0], String.class);
            if (patchResult.handled) {
                return (String) patchResult.result;
            }
            // The list is appended through its own toString, which for the usual List types prints
            // each entry's ImageResultInfoDetail string inside brackets; a null list prints as
            // null.
            return "Data{" +
                    "imageResultInfo=" + imageResultInfo +
                    '}';
        }
    }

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
        PatchResult patchResult = PatchDispatcher.dispatch(new Object[0], this, changeQuickRedirect, false, 1721, new Class[0], String.class);
        if (patchResult.handled) {
            return (String) patchResult.result;
        }
        // data is appended without quotes and through Data.toString, so the whole nesting appears
        // in one string.
        return "ImageResultInfoDate{" +
                "resultCode='" + resultCode + '\'' +
                ", resultMsg='" + resultMsg + '\'' +
                ", data=" + data +
                '}';
    }
}
