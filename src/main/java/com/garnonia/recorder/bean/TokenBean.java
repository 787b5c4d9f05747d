package com.garnonia.recorder.bean;

import java.io.Serializable;

/**
 * The token service's answer: ret "0" with an access token in data, or another ret with msg.
 */
public class TokenBean implements Serializable {
    private String ret;
    private String msg;
    private Data data;

    public String getRet() {
        return ret;
    }

    public String getMsg() {
        return msg;
    }

    public Data getData() {
        return data;
    }

    public static class Data implements Serializable {
        private String access_token;

        public String getAccess_token() {
            return access_token;
        }
    }
}
