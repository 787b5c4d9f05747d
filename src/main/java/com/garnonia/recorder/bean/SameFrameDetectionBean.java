/*
 * Holds a detection reply made of a code, a message, request and response ids, a raw data list and
 * a cost time, all stored as given with no conversion.
 */
package com.garnonia.recorder.bean;

import hotfix.patch.proxy.ChangeQuickRedirect;

import java.io.Serializable;
import java.util.ArrayList;

public class SameFrameDetectionBean implements Serializable {
    public static ChangeQuickRedirect changeQuickRedirect;
    private String code;
    private String msg;
    private String request_id;
    private String response_id;
    /**
     * Raw ArrayList with no element type, so callers must cast each element themselves; nothing
     * here checks what it holds.
     */
    private ArrayList data;
    /**
     * Kept as a String, so any numeric use needs the caller to parse it first.
     */
    private String cost_time;

    public String getCode() {
        return code;
    }

    public String getCost_time() {
        return cost_time;
    }

    public ArrayList getData() {
        return data;
    }

    public String getMsg() {
        return msg;
    }

    public String getRequest_id() {
        return request_id;
    }

    public String getResponse_id() {
        return response_id;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setCost_time(String cost_time) {
        this.cost_time = cost_time;
    }

    public void setData(ArrayList data) {
        this.data = data;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setRequest_id(String request_id) {
        this.request_id = request_id;
    }

    public void setResponse_id(String response_id) {
        this.response_id = response_id;
    }

}
