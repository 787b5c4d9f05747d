/*
 * Holds one logistics company as a code and a display name, both text, and is Serializable so it
 * can travel as an Intent extra.
 */
package com.zalberex.fibp.own.activity.servicefee.bean;

import java.io.Serializable;

/** One logistics company a returned parcel can be sent with. */
public class LogisticBean implements Serializable {
    private String companyCode;
    private String companyName;

    public String getCompanyCode() {
        return companyCode;
    }

    public void setCompanyCode(String companyCode) {
        this.companyCode = companyCode;
    }

    public String getCompanyName() {
        return companyName;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }
}
