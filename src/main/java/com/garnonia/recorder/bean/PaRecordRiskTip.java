/*
 * Carries a response with a result code, a message and a nested Data that describes a rule by id,
 * message and name, plus a force-control flag. Every value is a String stored as given.
 */
package com.garnonia.recorder.bean;

import hotfix.patch.proxy.PatchChange;

import java.io.Serializable;

/**
 * @Description 风控提示接口
 */
public class PaRecordRiskTip implements Serializable {
    public static PatchChange changeQuickRedirect;

    private String resultCode;
    private String resultMsg;
    /**
     * A single Data object rather than a list, so one response holds at most one rule's values.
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

        /**
         * riskRuleId is kept as a String, so identifiers must be compared with equals, not ==.
         */
        private String riskRuleId;
        private String ruleMsg;
        private String ruleName;
        /**
         * A text flag rather than a boolean. Any decision on it rests on comparing strings, and it
         * is null when absent.
         */
        private String isForceControl;

        public String getIsForceControl() {
            return isForceControl;
        }

        public String getRiskRuleId() {
            return riskRuleId;
        }

        public String getRuleMsg() {
            return ruleMsg;
        }

        public String getRuleName() {
            return ruleName;
        }

        public void setIsForceControl(String isForceControl) {
            this.isForceControl = isForceControl;
        }

        public void setRiskRuleId(String riskRuleId) {
            this.riskRuleId = riskRuleId;
        }

        public void setRuleMsg(String ruleMsg) {
            this.ruleMsg = ruleMsg;
        }

        public void setRuleName(String ruleName) {
            this.ruleName = ruleName;
        }
    }
}
