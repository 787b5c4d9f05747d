package com.zalberex.fibp.own.activity.servicefee.bean;

import java.io.Serializable;

/** One login of the account: when, and how many failed tries came before it. */
public class LoginHistoryBean implements Serializable {
    private String loginTime;
    private String failTimes;

    public String getLoginTime() {
        return loginTime;
    }

    public void setLoginTime(String loginTime) {
        this.loginTime = loginTime;
    }

    public String getFailTimes() {
        return failTimes;
    }

    public void setFailTimes(String failTimes) {
        this.failTimes = failTimes;
    }
}
