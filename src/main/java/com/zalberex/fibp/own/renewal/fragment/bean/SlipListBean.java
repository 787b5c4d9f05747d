/*
 * Plain serializable holder for one order's summary: transaction date, user, applicant and insured
 * names, product, amounts, period, source, type and status, each with a matching getter and
 * setter. Unlike the nested SlipBean.SlipListBean of the same simple name, it implements only
 * Serializable and carries no item type.
 */
package com.zalberex.fibp.own.renewal.fragment.bean;

import java.io.Serializable;

/**
 * Code inside SlipBean that writes SlipListBean gets the nested class, so using this one there
 * requires its fully qualified name.
 */
public class SlipListBean implements Serializable {

    /**
     * txnDate : 154982875381
     * ratio : 2.13
     * beginTime : 2017-11-10
     * endTime : 2017-12-10
     * source : 0
     * txnAmount : 5.00
     * orderStatus : 0
     * productName : 湘贸至尊宝
     * orderNo : HX100023456
     * type : 0
     * imgUrl :
     */

    private long txnDate;
    private String userId;
    private String insurantName;
    /**
     * ratio and txnAmount are text although the sample shows decimals, so parse them before any
     * arithmetic and expect null when unset.
     */
    private String ratio;
    private String beginTime;
    private String endTime;
    private String source;
    private String txnAmount;
    /**
     * orderStatus, source and type are strings; the sample value 0 arrives here as text, not an
     * int.
     */
    private String orderStatus;
    private String productName;
    private String applicantName;
    private String orderNo;
    private String type;
    private String imgUrl;

    public long getTxnDate() {
        // Returns 0 when no date was set, because the field is a primitive long.
        return txnDate;
    }

    public String getUserId() {
        return userId;
    }

    public String getInsurantName() {
        return insurantName;
    }

    public String getRatio() {
        return ratio;
    }

    public String getBeginTime() {
        return beginTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public String getSource() {
        return source;
    }

    public String getTxnAmount() {
        return txnAmount;
    }

    public String getOrderStatus() {
        return orderStatus;
    }

    public String getProductName() {
        return productName;
    }

    public String getApplicantName() {
        return applicantName;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public String getType() {
        return type;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setTxnDate(long txnDate) {
        this.txnDate = txnDate;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setInsurantName(String insurantName) {
        this.insurantName = insurantName;
    }

    public void setRatio(String ratio) {
        this.ratio = ratio;
    }

    public void setBeginTime(String beginTime) {
        this.beginTime = beginTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public void setTxnAmount(String txnAmount) {
        this.txnAmount = txnAmount;
    }

    public void setOrderStatus(String orderStatus) {
        this.orderStatus = orderStatus;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public void setApplicantName(String applicantName) {
        this.applicantName = applicantName;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

}
