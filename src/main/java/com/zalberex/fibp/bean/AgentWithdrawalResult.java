package com.zalberex.fibp.bean;

import java.io.Serializable;

/** What the server answers to a withdrawal request: the application number. */
public class AgentWithdrawalResult implements Serializable {
    private String applyNo;

    public String getApplyNo() {
        return applyNo;
    }

    public void setApplyNo(String applyNo) {
        this.applyNo = applyNo;
    }
}
