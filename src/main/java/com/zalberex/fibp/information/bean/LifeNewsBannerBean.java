/*
 * Holds one banner record as a flat set of values, nearly all of them Strings, with a getter and
 * setter pair for each field. The fields are also public, so callers can read or write them
 * directly and skip the accessors. The accessors do no checking or conversion, so both routes give
 * the same result.
 */
package com.zalberex.fibp.information.bean;

/**
 * No constructor is declared, so a new instance starts with every String field null and both int
 * fields at 0.
 */
public class LifeNewsBannerBean {

    public String infoId;
    public String infoTitle;
    public String infoType;
    public String level;
    public String status;
    public String title;
    public String hrefUrl;
    public String introduction;
    public String detailUrl;
    public String androidAddress;
    public String h5Address;
    public String imageUrl;
    /**
     * Time and date values such as createTime and jumpDate are stored as raw text, and nothing in
     * this class parses them or checks their format.
     */
    public String createTime;
    public String adId;
    public String purchaseTerrace;
    /**
     * This is one of only two int fields. An unset value reads as 0, so 0 cannot be told apart
     * from a record that never supplied one.
     */
    public int imageId;
    public String advertDetail;
    /**
     * Yes/no style values such as isShare and isApp are kept as Strings. Callers must compare text
     * rather than test a boolean, and null is a third possible state.
     */
    public String isShare;
    public String jumpDate;
    public String jumpId;
    public String isApp;
    public String productId;
    public String buyAddress;
    public String productUrl;
    public String liveId;
    public String typeName;
    public String productCode;
    /**
     * The same default-0 rule as imageId applies here.
     */
    public int firstType;
    public String othersType;
    public String clickUp;
    public String shareUrl;
    public String liveImg;
    public String transparent;

    /**
     * Getters return the field as it is, so a null String passes straight through to the caller.
     */
    public String getInfoId() {
        return infoId;
    }

    /**
     * Setters store the argument unchanged and accept null and empty strings alike. A later call
     * simply overwrites the earlier value.
     */
    public void setInfoId(String infoId) {
        this.infoId = infoId;
    }

    public String getInfoTitle() {
        return infoTitle;
    }

    public void setInfoTitle(String infoTitle) {
        this.infoTitle = infoTitle;
    }

    public String getInfoType() {
        return infoType;
    }

    public void setInfoType(String infoType) {
        this.infoType = infoType;
    }

    public String getLevel() {
        return level;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getHrefUrl() {
        return hrefUrl;
    }

    public void setHrefUrl(String hrefUrl) {
        this.hrefUrl = hrefUrl;
    }

    public String getIntroduction() {
        return introduction;
    }

    public void setIntroduction(String introduction) {
        this.introduction = introduction;
    }

    public String getDetailUrl() {
        return detailUrl;
    }

    public void setDetailUrl(String detailUrl) {
        this.detailUrl = detailUrl;
    }

    public String getAndroidAddress() {
        return androidAddress;
    }

    public void setAndroidAddress(String androidAddress) {
        this.androidAddress = androidAddress;
    }

    public String getH5Address() {
        return h5Address;
    }

    public void setH5Address(String h5Address) {
        this.h5Address = h5Address;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getAdId() {
        return adId;
    }

    public void setAdId(String adId) {
        this.adId = adId;
    }

    public String getPurchaseTerrace() {
        return purchaseTerrace;
    }

    public void setPurchaseTerrace(String purchaseTerrace) {
        this.purchaseTerrace = purchaseTerrace;
    }

    /**
     * Returns the primitive, so there is no null case here, only the default 0.
     */
    public int getImageId() {
        return imageId;
    }

    public void setImageId(int imageId) {
        this.imageId = imageId;
    }

    public String getAdvertDetail() {
        return advertDetail;
    }

    public void setAdvertDetail(String advertDetail) {
        this.advertDetail = advertDetail;
    }

    public String getIsShare() {
        return isShare;
    }

    public void setIsShare(String isShare) {
        this.isShare = isShare;
    }

    public String getJumpDate() {
        return jumpDate;
    }

    public void setJumpDate(String jumpDate) {
        this.jumpDate = jumpDate;
    }

    public String getJumpId() {
        return jumpId;
    }

    public void setJumpId(String jumpId) {
        this.jumpId = jumpId;
    }

    /**
     * Returns the raw text, and the caller decides which text counts as true.
     */
    public String getIsApp() {
        return isApp;
    }

    public void setIsApp(String isApp) {
        this.isApp = isApp;
    }

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public String getBuyAddress() {
        return buyAddress;
    }

    public void setBuyAddress(String buyAddress) {
        this.buyAddress = buyAddress;
    }

    public String getProductUrl() {
        return productUrl;
    }

    public void setProductUrl(String productUrl) {
        this.productUrl = productUrl;
    }

    public String getLiveId() {
        return liveId;
    }

    public void setLiveId(String liveId) {
        this.liveId = liveId;
    }

    public String getTypeName() {
        return typeName;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }

    public String getProductCode() {
        return productCode;
    }

    public void setProductCode(String productCode) {
        this.productCode = productCode;
    }

    public int getFirstType() {
        return firstType;
    }

    public void setFirstType(int firstType) {
        this.firstType = firstType;
    }

    public String getOthersType() {
        return othersType;
    }

    public void setOthersType(String othersType) {
        this.othersType = othersType;
    }

    public String getClickUp() {
        return clickUp;
    }

    public void setClickUp(String clickUp) {
        this.clickUp = clickUp;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }

    public String getLiveImg() {
        return liveImg;
    }

    public void setLiveImg(String liveImg) {
        this.liveImg = liveImg;
    }

    /**
     * Like the other flag-style fields, this is text rather than a boolean.
     */
    public String getTransparent() {
        return transparent;
    }

    public void setTransparent(String transparent) {
        this.transparent = transparent;
    }
}
