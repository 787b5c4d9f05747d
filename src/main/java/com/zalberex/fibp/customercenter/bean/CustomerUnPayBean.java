/*
 * Holds one policy record of thirteen string fields, from names and numbers to dates, amounts and
 * rate, as a serializable record with no logic of its own.
 */
package com.zalberex.fibp.customercenter.bean;

import java.io.Serializable;

/**
 * The fields are public, so code can assign them directly as well as through the setters, and both
 * routes write the same field without checking the value. No toString is overridden, so printing
 * an instance shows only the class name and hash.
 */
public class CustomerUnPayBean implements Serializable {

    /**
     * mainPath 长名
     * productName 产品名称
     * policyNumber 保单号
     * infoID 投保单号
     * customerName 客户姓名
     * source 保险来源
     * applyDate 投保日期
     * orderState 保单状态
     * payAmount 应缴保费
     * beginDate 生效日期
     * endDate 到期日期
     * coverageAmount 保额
     * rate 费率
     */


    public String mainPath;
    public String customerName;
    public String productName;
    public String policyNumber;
    public String infoID;
    public String source;
    /**
     * applyDate, beginDate and endDate are plain strings. Nothing here orders them or checks that
     * beginDate comes before endDate.
     */
    public String applyDate;
    public String orderState;
    /**
     * payAmount, coverageAmount and rate are text rather than numbers, so totals or comparisons
     * need a parse that copes with null or non-numeric values.
     */
    public String payAmount;
    public String beginDate;
    public String endDate;
    public String coverageAmount;
    public String rate;

    public String getApplyDate() {
        return applyDate;
    }

    public String getBeginDate() {
        return beginDate;
    }

    public String getCoverageAmount() {
        return coverageAmount;
    }

    public String getCustomerName() {
        return customerName;
    }

    public String getEndDate() {
        return endDate;
    }

    public String getInfoID() {
        return infoID;
    }

    public String getMainPath() {
        return mainPath;
    }

    public String getOrderState() {
        return orderState;
    }

    public String getPayAmount() {
        return payAmount;
    }

    public String getPolicyNumber() {
        return policyNumber;
    }

    public String getProductName() {
        return productName;
    }

    public String getRate() {
        return rate;
    }

    public String getSource() {
        return source;
    }

    public void setApplyDate(String applyDate) {
        this.applyDate = applyDate;
    }

    public void setBeginDate(String beginDate) {
        this.beginDate = beginDate;
    }

    public void setCoverageAmount(String coverageAmount) {
        this.coverageAmount = coverageAmount;
    }

    public void setCustomerName(String customerName) {
        this.customerName = customerName;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    public void setInfoID(String infoID) {
        this.infoID = infoID;
    }

    public void setMainPath(String mainPath) {
        this.mainPath = mainPath;
    }

    public void setOrderState(String orderState) {
        this.orderState = orderState;
    }

    public void setPayAmount(String payAmount) {
        this.payAmount = payAmount;
    }

    public void setPolicyNumber(String policyNumber) {
        this.policyNumber = policyNumber;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public void setRate(String rate) {
        this.rate = rate;
    }

    public void setSource(String source) {
        this.source = source;
    }
}
