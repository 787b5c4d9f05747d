/*
 * Serializable card record that also implements ICard: getCardPath returns toolImage and
 * getCardText returns title, so any ICard consumer sees this card's image and title. The remaining
 * fields (links, like count and like state, ids, creation date, terrace and watermark setting) are
 * plain string properties with matching accessors. A nested ResultCardImp binds Result2 to this
 * type.
 */
package com.zalberex.fibp.information.bean;

import com.zalberex.fibp.retrofit.Result2;

import java.io.Serializable;

public class CardImp implements Serializable,ICard{

    /**
     * Read through both getCardPath and getToolImage, so setToolImage changes what both return.
     */
    private String toolImage;
    private String baseDetailUrl;
    private String detailUrl;
    /**
     * The like count and like state are both strings rather than an int and a boolean, so any
     * numeric or true/false use needs parsing.
     */
    private String giveLikenum;
    private String h5Address;
    private String hasGiveLike;
    private String id;
    private String productId;
    /**
     * The creation date is a raw string; no date parsing happens here.
     */
    private String dateCreate;
    private String realShareUrl;
    /**
     * Read through both getCardText and getTitle.
     */
    private String title;
    private String shortUrl;
    private String terrace;
    private String shareWithWatermark;

    @Override
    public String getCardPath() {
        return toolImage;
    }

    @Override
    public String getCardText() {
        return title;
    }

    public String getBaseDetailUrl() {
        return baseDetailUrl;
    }

    public String getDetailUrl() {
        return detailUrl;
    }

    public String getGiveLikenum() {
        return giveLikenum;
    }

    public String getH5Address() {
        return h5Address;
    }

    public String getHasGiveLike() {
        return hasGiveLike;
    }

    public String getId() {
        return id;
    }

    public String getProductId() {
        return productId;
    }

    public String getRealShareUrl() {
        return realShareUrl;
    }

    public String getTitle() {
        return title;
    }

    public String getShortUrl() {
        return shortUrl;
    }

    public String getTerrace() {
        return terrace;
    }

    public String getShareWithWatermark() {
        return shareWithWatermark;
    }

    public void setBaseDetailUrl(String baseDetailUrl) {
        this.baseDetailUrl = baseDetailUrl;
    }

    public void setDetailUrl(String detailUrl) {
        this.detailUrl = detailUrl;
    }

    public void setGiveLikenum(String giveLikenum) {
        this.giveLikenum = giveLikenum;
    }

    public void setH5Address(String h5Address) {
        this.h5Address = h5Address;
    }

    public void setHasGiveLike(String hasGiveLike) {
        this.hasGiveLike = hasGiveLike;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public void setRealShareUrl(String realShareUrl) {
        this.realShareUrl = realShareUrl;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setToolImage(String toolImage) {
        this.toolImage = toolImage;
    }

    public String getToolImage() {
        return toolImage;
    }

    public void setDateCreate(String dateCreate) {
        this.dateCreate = dateCreate;
    }

    public void setTerrace(String terrace) {
        this.terrace = terrace;
    }

    public void setShareWithWatermark(String shareWithWatermark) {
        this.shareWithWatermark = shareWithWatermark;
    }

    public void setShortUrl(String shortUrl) {
        this.shortUrl = shortUrl;
    }

    public String getDateCreate() {
        return dateCreate;
    }

    /**
     * A non-static inner class, so creating one with new needs an enclosing CardImp instance. It
     * adds nothing to Result2<CardImp> beyond fixing the type argument.
     */
    public class ResultCardImp extends Result2<CardImp>{}
}
