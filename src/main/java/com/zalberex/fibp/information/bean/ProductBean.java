/*
 * Holds one product's display data for a multi-item list: prices, tags, addresses, counters and
 * share info. Most fields are public and also have plain accessors. activities, ifActivity and
 * groupPrice are private and reachable only through their accessors. isNeedUpload derives a flag
 * from index.
 */
package com.zalberex.fibp.information.bean;

import com.zalberex.fibp.refresh.base.entity.MultiItemEntity;

import java.util.ArrayList;
import java.util.List;

public class ProductBean implements MultiItemEntity {
    /**
     * Public String fields start as null, and setters store values unchanged with no trimming or
     * checks.
     */
    public String detailsPath;
    public String price;
    public String title;
    public String introduction;
    public String isApp;
    public String isShare;
    public String iosAddress;
    public String androidAddress;
    public String buyAddress;
    public String purchaseTerrace;
    public String productCode;
    public String productId;
    public String infoId;
    public String detailUrl;
    public String shareUrl;
    public String tag;
    public String addiPirce;//活动价
    public String addiPriceIntr;
    public String addiLabel;// 活动标签
    public String productTagName;// 标签
    public String freshManTag;
    /**
     * TagA and TagB begin with capitals, while their accessors are getTagA and setTagA, so the
     * bean property is tagA, unlike the field name.
     */
    public String TagA;
    public String TagB;
    /**
     * Exposed as isDuoLiProd() and setDuoLiProd(), so the property name drops the is prefix; it
     * defaults to false.
     */
    public boolean isDuoLiProd;
    /**
     * Starts as an empty list, so getActivities returns a non-null list unless setActivities is
     * given null.
     */
    private List<String> activities = new ArrayList<>();
    /**
     * Defaults to false and is read through isIfActivity().
     */
    private boolean ifActivity;
    private String groupPrice;
    public String mainPath;
    /**
     * Defaults to 0, which is the value isNeedUpload tests for.
     */
    public int index;
    /**
     * visitors is an int, while bepay and browse are held as text.
     */
    public int visitors;//访问量
    public String bepay;//购买量
    public String browse;//浏览量
    public String shareByCard;// 分享奖励
    public String priceIntroduction;// 店铺价/佣金
    public String usersScope;

    public String getAddiLabel() {
        return addiLabel;
    }

    public void setAddiLabel(String addiLabel) {
        this.addiLabel = addiLabel;
    }

    public String getAddiPirce() {
        return addiPirce;
    }

    public void setAddiPirce(String addiPirce) {
        this.addiPirce = addiPirce;
    }

    public String getAddiPriceIntr() {
        return addiPriceIntr;
    }

    public void setAddiPriceIntr(String addiPriceIntr) {
        this.addiPriceIntr = addiPriceIntr;
    }

    public String getProductTagName() {
        return productTagName;
    }

    public void setProductTagName(String productTagName) {
        this.productTagName = productTagName;
    }

    public String getFreshManTag() {
        return freshManTag;
    }

    public void setFreshManTag(String freshManTag) {
        this.freshManTag = freshManTag;
    }

    public String getDetailsPath() {
        return detailsPath;
    }

    public void setDetailsPath(String detailsPath) {
        this.detailsPath = detailsPath;
    }

    public String getMainPath() {
        return mainPath;
    }

    public void setMainPath(String mainPath) {
        this.mainPath = mainPath;
    }

    public String getIsApp() {
        return isApp;
    }

    public void setIsApp(String isApp) {
        this.isApp = isApp;
    }

    public String getIosAddress() {
        return iosAddress;
    }

    public void setIosAddress(String iosAddress) {
        this.iosAddress = iosAddress;
    }

    public String getAndroidAddress() {
        return androidAddress;
    }

    public void setAndroidAddress(String androidAddress) {
        this.androidAddress = androidAddress;
    }

    public String getBuyAddress() {
        return buyAddress;
    }

    public void setBuyAddress(String buyAddress) {
        this.buyAddress = buyAddress;
    }

    public String getPurchaseTerrace() {
        return purchaseTerrace;
    }

    public void setPurchaseTerrace(String purchaseTerrace) {
        this.purchaseTerrace = purchaseTerrace;
    }

    public String getProductCode() {
        return productCode;
    }

    public void setProductCode(String productCode) {
        this.productCode = productCode;
    }

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public String getInfoId() {
        return infoId;
    }

    public void setInfoId(String infoId) {
        this.infoId = infoId;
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

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getIntroduction() {
        return introduction;
    }

    public void setIntroduction(String introduction) {
        this.introduction = introduction;
    }

    public String getIsShare() {
        return isShare;
    }

    public void setIsShare(String isShare) {
        this.isShare = isShare;
    }

    @Override
    public int getItemType() {
        return 1;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public String getGroupPrice() {
        return groupPrice;
    }

    public void setGroupPrice(String groupPrice) {
        this.groupPrice = groupPrice;
    }

    /**
     * Returns a primitive, so there is no null case; an unset value reads as 0.
     */
    public int getVisitors() {
        return visitors;
    }

    public void setVisitors(int visitors) {
        this.visitors = visitors;
    }

    public String getBepay() {
        return bepay;
    }

    public void setBepay(String bepay) {
        this.bepay = bepay;
    }

    public String getBrowse() {
        return browse;
    }

    public void setBrowse(String browse) {
        this.browse = browse;
    }

    /**
     * Returns the stored list itself, so edits made through it change this bean.
     */
    public List<String> getActivities() {
        return activities;
    }

    /**
     * Replaces the list reference, so the initial empty list is discarded rather than filled.
     */
    public void setActivities(List<String> activities) {
        this.activities = activities;
    }

    public boolean isIfActivity() {
        return ifActivity;
    }

    public void setIfActivity(boolean ifActivity) {
        this.ifActivity = ifActivity;
    }

    public String getShareByCard() {
        return shareByCard;
    }

    public void setShareByCard(String shareByCard) {
        this.shareByCard = shareByCard;
    }

    public String getPriceIntroduction() {
        return priceIntroduction;
    }

    public void setPriceIntroduction(String priceIntroduction) {
        this.priceIntroduction = priceIntroduction;
    }

    /**
     * True only when index is 0. Because index defaults to 0, a bean whose index was never set
     * reports true, while index 5 reports false.
     */
    public boolean isNeedUpload() {
        return index == 0;
    }

    public String getTagA() {
        return TagA;
    }

    /**
     * Writes the capitalized field TagA.
     */
    public void setTagA(String tagA) {
        TagA = tagA;
    }

    public String getTagB() {
        return TagB;
    }

    public void setTagB(String tagB) {
        TagB = tagB;
    }

    public boolean isDuoLiProd() {
        return isDuoLiProd;
    }

    public void setDuoLiProd(boolean duoLiProd) {
        isDuoLiProd = duoLiProd;
    }

    public String getUsersScope() {
        return usersScope;
    }

    public void setUsersScope(String usersScope) {
        this.usersScope = usersScope;
    }
}
