package com.garnonia.recorder.bean;

import java.io.Serializable;

/**
 * The token-auth answer: resultCode "00000" with data, the AES-encrypted body, or another code
 * with resultMsg.
 */
public class OcftTokenAuthBean implements Serializable {
    private String resultCode;
    private String resultMsg;
    private String data;

    public String getResultCode() {
        return resultCode;
    }

    public String getResultMsg() {
        return resultMsg;
    }

    public String getData() {
        return data;
    }
}
