/*
 * Holds six string values, keyed openId, wxName, wxCid, odCid, imgUrl and customerName, as a plain
 * serializable record with no logic between them.
 */
package com.zalberex.fibp.customercenter.bean;

import java.io.Serializable;

/**
 * No constructor is declared, so the implicit no-argument one leaves all fields null until a
 * setter runs. Setters store their argument unchanged, null included.
 */
public class AutoMergeBean implements Serializable {


    /**
     * openId :
     * wxName : 你
     * wxCid : null
     * odCid : null
     * imgUrl :
     * customerName :
     */

    private String openId;
    /**
     * wxCid and odCid are independent fields. Nothing ties one to the other or requires either to
     * be set.
     */
    private String wxCid;
    private String odCid;
    private String imgUrl;
    private String customerName;
    private String wxName;

    public String getCustomerName() {
        return customerName;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public String getOdCid() {
        return odCid;
    }

    public String getOpenId() {
        return openId;
    }

    public String getWxCid() {
        return wxCid;
    }

    public String getWxName() {
        return wxName;
    }

    public void setCustomerName(String customerName) {
        this.customerName = customerName;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public void setOdCid(String odCid) {
        this.odCid = odCid;
    }

    public void setOpenId(String openId) {
        this.openId = openId;
    }

    public void setWxCid(String wxCid) {
        this.wxCid = wxCid;
    }

    public void setWxName(String wxName) {
        this.wxName = wxName;
    }
}
