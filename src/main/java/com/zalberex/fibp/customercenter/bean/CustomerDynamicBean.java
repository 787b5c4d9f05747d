/*
 * Describes one customer activity entry: who acted (openId, userName, imgUrl), what it concerns
 * (title, infoType, infoId, extType, productTag, orderId) and when (operationTime, timeMillis).
 * Every field is a string copied in and out by plain accessors, with no toString, equals or
 * validation.
 */
package com.zalberex.fibp.customercenter.bean;

import java.io.Serializable;

/**
 * 客户动态
 */
public class CustomerDynamicBean implements Serializable {
    /**
     * Without a declared constructor every field starts null.
     */
    private String openId;
    private String title;
    private String imgUrl;
    private String userName;
    private String infoType;
    private String infoId;
    private String extType;
    private String operationType;
    /**
     * operationTime and timeMillis are separate fields, and setting one never updates the other,
     * so code that writes an entry has to keep both consistent itself.
     */
    private String operationTime;
    private String productTag;
    private String orderId;
    /**
     * timeMillis is held as a String, so sorting entries by it needs a numeric parse. Compared as
     * text, "999" would sort after "1000".
     */
    private String timeMillis;


    public String getExtType() {
        return extType;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public String getInfoId() {
        return infoId;
    }

    public String getInfoType() {
        return infoType;
    }

    public String getOpenId() {
        return openId;
    }

    public String getOperationTime() {
        return operationTime;
    }

    public String getOperationType() {
        return operationType;
    }

    public String getOrderId() {
        return orderId;
    }

    public String getProductTag() {
        return productTag;
    }

    public String getTimeMillis() {
        return timeMillis;
    }

    public String getTitle() {
        return title;
    }

    public String getUserName() {
        return userName;
    }

    public void setExtType(String extType) {
        this.extType = extType;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public void setInfoId(String infoId) {
        this.infoId = infoId;
    }

    public void setInfoType(String infoType) {
        this.infoType = infoType;
    }

    public void setOpenId(String openId) {
        this.openId = openId;
    }

    public void setOperationTime(String operationTime) {
        this.operationTime = operationTime;
    }

    public void setOperationType(String operationType) {
        this.operationType = operationType;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public void setProductTag(String productTag) {
        this.productTag = productTag;
    }

    public void setTimeMillis(String timeMillis) {
        this.timeMillis = timeMillis;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }
}
