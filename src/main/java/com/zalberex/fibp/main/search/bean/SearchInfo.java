/*
 * Carries one search hit as plain string fields and presents it to the search module through
 * SearchEntry, whose three getters map onto this class's own data: getSearchTitle returns
 * searchTitle, getSearchDes returns title and getSearchType returns tag. searchTitle is fixed by
 * the only constructor and has no setter, while every other field starts null and is filled
 * through its setter. The class is Serializable, and toString reports only part of the fields.
 */
package com.zalberex.fibp.main.search.bean;

import app.search.model.SearchEntry;

import java.io.Serializable;

/**
 * 搜索结果
 */

public class SearchInfo implements Serializable, SearchEntry {

    /**
     * All fields are stored exactly as given; nothing in this class parses, trims or validates
     * them, so any number or date a field holds stays text.
     */
    private String productId;
    private String title;
    private String type;
    private String tag;
    private String result;
    private String updateDate;
    private String purchaseTerrace;
    private String productCode;
    private String buyAddress;
    private String shareUrl;
    private String detailUrl;
    private String url;
    private String giveLikenum;
    private String createDate;
    private String toolImage;
    private String hasGiveLike;
    private String layout;
    /**
     * Set only by the constructor and exposed only through getSearchTitle; it is the one field
     * without a setter.
     */
    private String searchTitle;

    /**
     * The only constructor, so no instance exists without a search title argument; passing null
     * just makes getSearchTitle return null.
     */
    public SearchInfo(String searchTitle) {
        this.searchTitle = searchTitle;
    }

    public String getBuyAddress() {
        return buyAddress;
    }

    public String getCreateDate() {
        return createDate;
    }

    public String getDetailUrl() {
        return detailUrl;
    }

    public String getGiveLikenum() {
        return giveLikenum;
    }

    public String getHasGiveLike() {
        return hasGiveLike;
    }

    public String getLayout() {
        return layout;
    }

    public String getProductCode() {
        return productCode;
    }

    public String getProductId() {
        return productId;
    }

    public String getPurchaseTerrace() {
        return purchaseTerrace;
    }

    public String getResult() {
        return result;
    }

    /**
     * The description comes from title, not from a field of its own, so setTitle changes both
     * getTitle and the description the search module sees.
     */
    @Override
    public String getSearchDes() {
        return title;
    }

    @Override
    public String getSearchTitle() {
        return searchTitle;
    }

    /**
     * The type reported to the search module is tag, the same value getTag returns; the separate
     * type field plays no part here.
     */
    @Override
    public String getSearchType() {
        return tag;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public String getTag() {
        return tag;
    }

    public String getTitle() {
        return title;
    }

    public String getToolImage() {
        return toolImage;
    }

    public String getType() {
        return type;
    }

    public String getUpdateDate() {
        return updateDate;
    }

    public String getUrl() {
        return url;
    }

    public void setBuyAddress(String buyAddress) {
        this.buyAddress = buyAddress;
    }

    public void setCreateDate(String createDate) {
        this.createDate = createDate;
    }

    public void setDetailUrl(String detailUrl) {
        this.detailUrl = detailUrl;
    }

    public void setGiveLikenum(String giveLikenum) {
        this.giveLikenum = giveLikenum;
    }

    public void setHasGiveLike(String hasGiveLike) {
        this.hasGiveLike = hasGiveLike;
    }

    public void setLayout(String layout) {
        this.layout = layout;
    }

    public void setProductCode(String productCode) {
        this.productCode = productCode;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public void setPurchaseTerrace(String purchaseTerrace) {
        this.purchaseTerrace = purchaseTerrace;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setToolImage(String toolImage) {
        this.toolImage = toolImage;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setUpdateDate(String updateDate) {
        this.updateDate = updateDate;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    @Override
    public String toString() {
        // Prints productId through detailUrl, eleven fields; url, giveLikenum, createDate,
        // toolImage, hasGiveLike, layout and searchTitle are left out, and a null field prints as
        // 'null' inside the quotes.
        return "SearchInfo{" +
                "productId='" + productId + '\'' +
                ", title='" + title + '\'' +
                ", type='" + type + '\'' +
                ", tag='" + tag + '\'' +
                ", result='" + result + '\'' +
                ", updateDate='" + updateDate + '\'' +
                ", purchaseTerrace='" + purchaseTerrace + '\'' +
                ", productCode='" + productCode + '\'' +
                ", buyAddress='" + buyAddress + '\'' +
                ", shareUrl='" + shareUrl + '\'' +
                ", detailUrl='" + detailUrl + '\'' +
                '}';
    }
}
