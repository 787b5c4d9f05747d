/*
 * Serializable holder for a response made of a msg string, a result string and a nested DataBean
 * of three more strings, exposed only through plain getters and setters with no checks, so any
 * field may be null.
 */
package com.zalberex.fibp.login.bean;

import java.io.Serializable;

public class VerifyCodeBean implements Serializable {

    private DataBean data;
    private String msg;
    private String result;

    public DataBean getData() {
        return data;
    }

    public String getMsg() {
        return msg;
    }

    public String getResult() {
        return result;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setResult(String result) {
        this.result = result;
    }

    /**
     * Also Serializable because it is the type of the outer data field: serializing a
     * VerifyCodeBean whose data is non-null would otherwise throw NotSerializableException.
     */
    public static class DataBean implements Serializable {

        private String image;
        private String redisKey;
        private String showValidateCode;

        public String getImage() {
            return image;
        }

        public String getRedisKey() {
            return redisKey;
        }

        public String getShowValidateCode() {
            return showValidateCode;
        }

        public void setImage(String image) {
            this.image = image;
        }

        public void setRedisKey(String redisKey) {
            this.redisKey = redisKey;
        }

        public void setShowValidateCode(String showValidateCode) {
            this.showValidateCode = showValidateCode;
        }
    }
}
