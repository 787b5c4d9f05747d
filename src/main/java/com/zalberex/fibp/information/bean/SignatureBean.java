/*
 * Carries a service response: a code and message, extra data as text, and a nested DataBean with
 * check results and a URL. Both classes implement Serializable, so an instance can be passed whole
 * between components.
 */
package com.zalberex.fibp.information.bean;

import java.io.Serializable;

public class SignatureBean implements Serializable {

    private DataBean data;
    private String extendData;
    private String responseCode;
    private String responseMsg;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public String getExtendData() {
        return extendData;
    }

    public void setExtendData(String extendData) {
        this.extendData = extendData;
    }

    public String getResponseCode() {
        return responseCode;
    }

    public void setResponseCode(String responseCode) {
        this.responseCode = responseCode;
    }

    public String getResponseMsg() {
        return responseMsg;
    }

    public void setResponseMsg(String responseMsg) {
        this.responseMsg = responseMsg;
    }

    /**
     * checkCode and checkMessage have getters only, so outside this class they can be filled only
     * by reflection and otherwise read null; nasUrl alone can be set directly.
     */
    public static class DataBean implements Serializable {
        private String checkCode;
        private String checkMessage;
        private String nasUrl;

        public String getCheckCode() {
            return checkCode;
        }


        public String getCheckMessage() {
            return checkMessage;
        }


        public String getNasUrl() {
            return nasUrl;
        }

        public void setNasUrl(String nasUrl) {
            this.nasUrl = nasUrl;
        }
    }
}
