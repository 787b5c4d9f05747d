/*
 * A serializable record of one carousel entry: an image address, a mobile number and an info type,
 * all stored as given.
 */
package com.zalberex.fibp.customercenter.bean;

import java.io.Serializable;

/**
 * 轮播信息实体类
 */
public class CarouselInfo implements Serializable {
    private String imgUrl;
    private String mobileNo;
    private String infoType;

    public String getImgUrl() {
        return imgUrl;
    }

    public String getInfoType() {
        return infoType;
    }

    public String getMobileNo() {
        return mobileNo;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public void setInfoType(String infoType) {
        this.infoType = infoType;
    }

    public void setMobileNo(String mobileNo) {
        this.mobileNo = mobileNo;
    }

    @Override
    public String toString() {
        // Each field is wrapped in single quotes, and an unset field prints as the text null, as
        // in imgUrl='null'.
        return "CarouselInfo{" +
                "imgUrl='" + imgUrl + '\'' +
                ", mobileNo='" + mobileNo + '\'' +
                ", infoType='" + infoType + '\'' +
                '}';
    }
}
