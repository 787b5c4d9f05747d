/*
 * Carries an order's invoice details as plain fields with getters and setters; being Serializable,
 * it can be put into an Intent or Bundle as an extra.
 */
package com.zalberex.fibp.own.activity.servicefee.bean;

import java.io.Serializable;

/** Invoice details of a mall order: heading type (1 person, 2 company), heading, tax number, contact. */
public class InvoiceBean implements Serializable {
    /**
     * Kept as text, so the heading types arrive as "1" and "2", not as numbers.
     */
    private String headType;
    private String headContent;
    private String taxNumber;
    /**
     * The contact is held as two separate fields, an email address and a mobile number.
     */
    private String email;
    private String mobileNo;

    public String getHeadType() {
        return headType;
    }

    public void setHeadType(String headType) {
        this.headType = headType;
    }

    public String getHeadContent() {
        return headContent;
    }

    public void setHeadContent(String headContent) {
        this.headContent = headContent;
    }

    public String getTaxNumber() {
        return taxNumber;
    }

    public void setTaxNumber(String taxNumber) {
        this.taxNumber = taxNumber;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getMobileNo() {
        return mobileNo;
    }

    public void setMobileNo(String mobileNo) {
        this.mobileNo = mobileNo;
    }
}
