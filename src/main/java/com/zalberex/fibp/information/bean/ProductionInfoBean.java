/*
 * Holds the fields of one information or product entry as public values. Each field also has a
 * plain getter and setter, with no logic, validation or conversion between them. Callers can read
 * or write either the field or its accessor and see the same value. Every value is text except
 * iamgeId, which is an int, so counts, prices and flags arrive as strings and any parsing is left
 * to the code that uses them.
 */
package com.zalberex.fibp.information.bean;

/**
 * No constructor is declared, so the implicit one leaves every String field null and iamgeId at 0
 * until something assigns them.
 */
public class ProductionInfoBean {
    public String title;
    public String infoId;
    public String dateUpdated;
    public String bepay;

    /**
     * Returns buyAddress exactly as stored; it does not fall back to h5Address or androidAddress
     * when that value is null or empty.
     */
    public String getBuyAddress() {
        return buyAddress;
    }

    public void setBuyAddress(String buyAddress) {
        this.buyAddress = buyAddress;
    }

    public String buyAddress;
    /**
     * The only primitive field: when never set it reads 0 rather than null, so an unset value and
     * an explicit 0 look the same to callers.
     */
    public int iamgeId;
    public String usersScope;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setInfoId(String infoId) {
        this.infoId = infoId;
    }

    public String getInfoId() {
        return infoId;
    }

    public void setDateUpdated(String dateUpdated) {
        this.dateUpdated = dateUpdated;
    }

    public String getDateUpdated() {
        return dateUpdated;
    }

    /**
     * productId, hrefProductId and proId are independent fields; setting one never updates the
     * others, so callers must fill whichever one their reader expects.
     */
    public String productId;
    public String hrefProductId;//文章关联产品id
    public String proId;
    public String proName;
    public String productCode;
    public String introduction;//类容
    public String infoType;//页面详情类型
    public String shareUrl;
    /**
     * The price stays text, so no rounding or format check happens here; a caller doing arithmetic
     * has to parse it and cope with null or non-numeric values.
     */
    public String price;//价格
    public String detailUrl;//链接
    public String imageUrl;

    public String productTagName;//产品标签
    public String proImage;//产品图片
    public String proType;//产品类型
    public String detailsPath;//水印图片
    public String androidAddress;//链接
    public String h5Address;//购买链接
    public String purchaseTerrace;//是否购买app
    public String proDetail;//产品详情
    public String tag;//标签

    public String mainPath;//封面图片
    /**
     * readCount, browse and saleCount are also strings, so any numeric display, sum or sort needs
     * parsing first.
     */
    public String readCount;//阅读量
    public String browse;//浏览量
    public String id;//信息id
    public String saleCount;//购买人数
    public String which_Activity;//跳转逻辑

    /**
     * The jump rule is kept as raw text; nothing in this class maps it to a screen.
     */
    public String getWhich_Activity() {
        return which_Activity;
    }

    public void setWhich_Activity(String which_Activity) {
        this.which_Activity = which_Activity;
    }

    public String getProductCode() {
        return productCode;
    }

    public void setProductCode(String productCode) {
        this.productCode = productCode;
    }

    public String getSaleCount() {
        return saleCount;
    }

    public void setSaleCount(String saleCount) {
        this.saleCount = saleCount;
    }

    public String getPurchaseTerrace() {
        return purchaseTerrace;
    }

    public void setPurchaseTerrace(String purchaseTerrace) {
        this.purchaseTerrace = purchaseTerrace;
    }

    /**
     * Returns id, which is separate from infoId; one may be set while the other is still null.
     */
    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getReadCount() {
        return readCount;
    }

    public void setReadCount(String readCount) {
        this.readCount = readCount;
    }

    public String getBrowse() {
        return browse;
    }

    public void setBrowse(String browse) {
        this.browse = browse;
    }

    public String getMainPath() {
        return mainPath;
    }

    public void setMainPath(String mainPath) {
        this.mainPath = mainPath;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public String getUsersScope() {
        return usersScope;
    }

    public void setUsersScope(String usersScope) {
        this.usersScope = usersScope;
    }

    public String getProId() {
        return proId;
    }

    public void setProId(String proId) {
        this.proId = proId;
    }

    public String getProName() {
        return proName;
    }

    public void setProName(String proName) {
        this.proName = proName;
    }

    public String getProDetail() {
        return proDetail;
    }

    public void setProDetail(String proDetail) {
        this.proDetail = proDetail;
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

    public String getProImage() {
        return proImage;
    }

    public void setProImage(String proImage) {
        this.proImage = proImage;
    }

    public String getProType() {
        return proType;
    }

    public void setProType(String proType) {
        this.proType = proType;
    }

    public String getDetailsPath() {
        return detailsPath;
    }

    public void setDetailsPath(String detailsPath) {
        this.detailsPath = detailsPath;
    }

    public int getIamgeId() {
        return iamgeId;
    }

    public void setIamgeId(int iamgeId) {
        this.iamgeId = iamgeId;
    }

    public String getHrefProductId() {
        return hrefProductId;
    }

    public void setHrefProductId(String hrefProductId) {
        this.hrefProductId = hrefProductId;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getDetailUrl() {
        return detailUrl;
    }

    public void setDetailUrl(String detailUrl) {
        this.detailUrl = detailUrl;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getProductTagName() {
        return productTagName;
    }

    public void setProductTagName(String productTagName) {
        this.productTagName = productTagName;
    }

    public String getIntroduction() {
        return introduction;
    }

    public void setIntroduction(String introduction) {
        this.introduction = introduction;
    }

    public String getInfoType() {
        return infoType;
    }

    public void setInfoType(String infoType) {
        this.infoType = infoType;
    }

    /**
     * Returns the raw flag text, so a caller must compare it with equals and handle null, since
     * values outside the commented codes pass through untouched.
     */
    public String getIsApp() {
        return isApp;
    }

    public void setIsApp(String isApp) {
        this.isApp = isApp;
    }

    public String getIsShare() {
        return isShare;
    }

    public void setIsShare(String isShare) {
        this.isShare = isShare;
    }

    public String isApp;//购买 0是 1否
    public String isShare;//是否分享 0是 1否

    public String getBepay() {
        return bepay;
    }

    public void setBepay(String bepay) {
        this.bepay = bepay;
    }

}
