package com.zalberex.fibp.main.bean;

import java.io.Serializable;

/**
 * The cash red-envelope campaign popup: the user type (2 hides the open button) and the detail page.
 */
public class JulyVelmeTixBean implements Serializable {
    private int userType;
    private String detailUrl;

    public int getUserType() {
        return userType;
    }

    public void setUserType(int userType) {
        this.userType = userType;
    }

    public String getDetailUrl() {
        return detailUrl;
    }

    public void setDetailUrl(String detailUrl) {
        this.detailUrl = detailUrl;
    }
}
