/*
 * Holds a response with a result code and message plus a nested Data of two string settings, a
 * switch and a time interval. All values go through plain getters and setters with no parsing or
 * defaults, and data starts out null.
 */
package com.garnonia.base.bean;

import hotfix.patch.proxy.ChangeQuickRedirect;

import java.io.Serializable;

public class RejectConfigDetailBean implements Serializable {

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

    public void setData(final Data data) {
        this.data = data;
    }

    public void setResultCode(final String resultCode) {
        this.resultCode = resultCode;
    }

    public void setResultMsg(final String resultMsg) {
        this.resultMsg = resultMsg;
    }

    /**
     * Both values stay strings here; reading the switch or turning the interval into a number is
     * up to callers.
     */
    public static class Data implements Serializable {

        public static ChangeQuickRedirect changeQuickRedirect;
        private String configSwitch;
        private String timeInterval;

        public String getConfigSwitch() {
            return configSwitch;
        }

        public String getTimeInterval() {
            return timeInterval;
        }

        public void setConfigSwitch(final String configSwitch) {
            this.configSwitch = configSwitch;
        }

        public void setTimeInterval(final String timeInterval) {
            this.timeInterval = timeInterval;
        }
    }
}
