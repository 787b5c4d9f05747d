/*
 * Serializable data holder of string fields plus one int duration, with no logic of its own. Every
 * field is public and also has a plain getter and setter, so both routes read and write the same
 * value. Because each field is a String or an int, instances serialize without further work.
 */
package com.zalberex.fibp;

import java.io.Serializable;

public class OpenAdBean implements Serializable {



    public String id;
    public String imageUrl;  //图片
    public String title; //标题
    public String h5Address;
    public String shareUrl; //分享链接
    /**
     * The only numeric field: it is 0 until set, while the string fields start as null.
     */
    public int duration;
    public String transparent;
    public String detailUrl;
    public String productId;


    public String infoType;
    public String othersType;
    public String jumpUrl;

    public String getDetailUrl() {
        return detailUrl;
    }

    public void setDetailUrl(String detailUrl) {
        this.detailUrl = detailUrl;
    }

    public String getInfoType() {
        return infoType;
    }

    public void setInfoType(String infoType) {
        this.infoType = infoType;
    }

    public String getOthersType() {
        return othersType;
    }

    public void setOthersType(String othersType) {
        this.othersType = othersType;
    }

    public String getJumpUrl() {
        return jumpUrl;
    }

    public void setJumpUrl(String jumpUrl) {
        this.jumpUrl = jumpUrl;
    }

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getH5Address() {
        return h5Address;
    }

    public void setH5Address(String h5Address) {
        this.h5Address = h5Address;
    }

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public String getTransparent() {
        return transparent;
    }

    public void setTransparent(String transparent) {
        this.transparent = transparent;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }
}
