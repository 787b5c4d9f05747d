/*
 * Carries a reply with a result code, a message and a Data object holding one configSwitch string;
 * nothing is parsed or validated.
 */
package com.garnonia.recorder.bean;

import hotfix.patch.proxy.ChangeQuickRedirect;

import java.io.Serializable;

public class SupportContinueBean implements Serializable {
    public static ChangeQuickRedirect changeQuickRedirect;
    private String resultCode;
    private String resultMsg;
    private Data data;

    public String getResultCode() {
        return resultCode;
    }

    public void setResultCode(String resultCode) {
        this.resultCode = resultCode;
    }

    public String getResultMsg() {
        return resultMsg;
    }

    public void setResultMsg(String resultMsg) {
        this.resultMsg = resultMsg;
    }

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    /**
     * Static nested and Serializable, so it can be created without an outer instance and
     * serialized together with the outer bean.
     */
    public static class Data implements Serializable {
        public static ChangeQuickRedirect changeQuickRedirect;
        /**
         * Stored as raw text; any on or off reading of it is left to callers.
         */
        private String configSwitch;

        public String getConfigSwitch() {
            return configSwitch;
        }

        public void setConfigSwitch(String configSwitch) {
            this.configSwitch = configSwitch;
        }
    }

}
