/*
 * Plain data holder with thirteen String fields, each with a getter and a setter and no logic.
 * Nothing is parsed or checked, so a field stays null until a setter or deserialization fills it.
 * Implementing Serializable lets an instance be written with Java serialization, for example as an
 * Intent extra.
 */
package com.zalberex.fibp.main.bean;

import java.io.Serializable;

/**
 * A home promotion popup: its picture and title, what a tap opens (type: activity, product, rookieGift, others...) and the addresses and ids that target needs.
 */
public class HomeActivityBean implements Serializable {
    /**
     * Kept as free text, so matching it against the target kinds is a string comparison done by
     * the reader, who must also handle null.
     */
    private String type;
    private String title;
    private String imgUrl;
    private String urlId;
    private String detailUrl;
    private String shareUrl;
    private String hrefUrl;
    private String buyAddress;
    private String productCode;
    private String purchaseTerrace;
    private String rookieGiftType;
    private String othersType;
    /**
     * Stored as a String, not a boolean, and never interpreted here; callers decide what its text
     * means.
     */
    private String transparent;

    /**
     * Getters hand back the stored reference as is, with no defaulting, so an absent value reaches
     * callers as null.
     */
    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public String getUrlId() {
        return urlId;
    }

    public void setUrlId(String urlId) {
        this.urlId = urlId;
    }

    public String getDetailUrl() {
        return detailUrl;
    }

    public void setDetailUrl(String detailUrl) {
        this.detailUrl = detailUrl;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }

    public String getHrefUrl() {
        return hrefUrl;
    }

    public void setHrefUrl(String hrefUrl) {
        this.hrefUrl = hrefUrl;
    }

    public String getBuyAddress() {
        return buyAddress;
    }

    public void setBuyAddress(String buyAddress) {
        this.buyAddress = buyAddress;
    }

    public String getProductCode() {
        return productCode;
    }

    public void setProductCode(String productCode) {
        this.productCode = productCode;
    }

    public String getPurchaseTerrace() {
        return purchaseTerrace;
    }

    public void setPurchaseTerrace(String purchaseTerrace) {
        this.purchaseTerrace = purchaseTerrace;
    }

    public String getRookieGiftType() {
        return rookieGiftType;
    }

    public void setRookieGiftType(String rookieGiftType) {
        this.rookieGiftType = rookieGiftType;
    }

    public String getOthersType() {
        return othersType;
    }

    public void setOthersType(String othersType) {
        this.othersType = othersType;
    }

    public String getTransparent() {
        return transparent;
    }

    public void setTransparent(String transparent) {
        this.transparent = transparent;
    }
}
