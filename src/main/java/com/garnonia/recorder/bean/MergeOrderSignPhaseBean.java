/*
 * Holds a reply with a result code, a message and a SignPhaseInfo whose list holds SignItem
 * entries, each pairing a businessNo with its signPhase. All values are plain strings passed
 * through getters and setters. Every class here is Serializable, so the tree can be written with
 * Java serialization.
 */
package com.garnonia.recorder.bean;

import hotfix.patch.proxy.ChangeQuickRedirect;

import java.io.Serializable;
import java.util.List;

public class MergeOrderSignPhaseBean implements Serializable {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Public and also reachable through getData and setData, unlike the two private string fields,
     * so code may assign it directly.
     */
    public SignPhaseInfo data;
    private String resultCode;
    private String resultMsg;

    public SignPhaseInfo getData() {
        return this.data;
    }

    public String getResultCode() {
        return this.resultCode;
    }

    public String getResultMsg() {
        return this.resultMsg;
    }

    public void setData(SignPhaseInfo merSignPhaseInfo) {
        this.data = merSignPhaseInfo;
    }

    public static class SignPhaseInfo implements Serializable {
        public static ChangeQuickRedirect changeQuickRedirect;
        /**
         * Null until set, because nothing here creates an empty list, so callers must check before
         * iterating.
         */
        public List<SignPhaseInfo.SignItem> list;

        public static class SignItem implements Serializable {
            public static ChangeQuickRedirect changeQuickRedirect;
            private String businessNo;
            private String signPhase;

            public String getBusinessNo() {
                return this.businessNo;
            }

            public String getSignPhase() {
                return this.signPhase;
            }

            public void setBusinessNo(String businessNo) {
                this.businessNo = businessNo;
            }

            public void setSignPhase(String signPhase) {
                this.signPhase = signPhase;
            }
        }

        public List<SignPhaseInfo.SignItem> getList() {
            return this.list;
        }

        public void setList(List<SignPhaseInfo.SignItem> list) {
            this.list = list;
        }
    }

    public void setResultCode(String resultCode) {
        this.resultCode = resultCode;
    }

    public void setResultMsg(String resultMsg) {
        this.resultMsg = resultMsg;
    }

}
