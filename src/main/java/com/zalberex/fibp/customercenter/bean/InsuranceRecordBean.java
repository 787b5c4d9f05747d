/*
 * Holds one insurance record of eighteen fields: customer, product, policy and order identifiers,
 * dates, amounts, a rate, a vehicle licence code and mainPath. Every field except rate is a string
 * passed through unchanged by the accessors, and toString renders only a subset of them.
 */
package com.zalberex.fibp.customercenter.bean;

import java.io.Serializable;

/**
 * 保险记录
 */
public class InsuranceRecordBean implements Serializable {
    /**
     * infoID
     * customerName
     * productName
     * productID
     * policyNumber
     * applyNo
     * source
     * orderNumber
     * applyDate
     * orderState
     * payAmount
     * currentYearPay
     * beginDate
     * endDate
     * coverageAmount
     * rate
     * vehicleLicenseCode
     * mainPath
     */

    private String infoID;
    /**
     * With only the implicit constructor, every string field starts null and rate starts at zero.
     */
    private String customerName;
    private String productName;
    private String productID;
    private String policyNumber;
    /**
     * applyNo, policyNumber and orderNumber are independent strings. Nothing links them or checks
     * that they refer to the same record.
     */
    private String applyNo;
    private String source;
    private String orderNumber;
    /**
     * applyDate, beginDate and endDate are plain strings with no format check, and nothing
     * requires beginDate to come before endDate.
     */
    private String applyDate;
    private String orderState;
    /**
     * payAmount, currentYearPay and coverageAmount are text, so any sum or comparison needs
     * parsing first. The setters accept null or non-numeric text.
     */
    private String payAmount;
    private String currentYearPay;
    private String beginDate;
    private String endDate;
    private String coverageAmount;
    /**
     * rate is the only primitive field, so an unset rate reads as 0.0f rather than null, and a
     * missing rate cannot be told apart from a real zero.
     */
    private float rate;
    private String vehicleLicenseCode;
    private String mainPath;


    public String getApplyDate() {
        return applyDate;
    }

    public String getApplyNo() {
        return applyNo;
    }

    public String getBeginDate() {
        return beginDate;
    }

    public String getCoverageAmount() {
        return coverageAmount;
    }

    public String getCurrentYearPay() {
        return currentYearPay;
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

    public String getOrderNumber() {
        return orderNumber;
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

    public String getProductID() {
        return productID;
    }

    public String getProductName() {
        return productName;
    }

    public float getRate() {
        return rate;
    }

    public String getSource() {
        return source;
    }

    public String getVehicleLicenseCode() {
        return vehicleLicenseCode;
    }

    public void setApplyDate(String applyDate) {
        this.applyDate = applyDate;
    }

    public void setApplyNo(String applyNo) {
        this.applyNo = applyNo;
    }

    public void setBeginDate(String beginDate) {
        this.beginDate = beginDate;
    }

    public void setCoverageAmount(String coverageAmount) {
        this.coverageAmount = coverageAmount;
    }

    public void setCurrentYearPay(String currentYearPay) {
        this.currentYearPay = currentYearPay;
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

    public void setOrderNumber(String orderNumber) {
        this.orderNumber = orderNumber;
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

    public void setProductID(String productID) {
        this.productID = productID;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    /**
     * Being a float, the stored rate is the nearest single-precision value. Float.toString still
     * renders 0.035f as 0.035 in toString.
     */
    public void setRate(float rate) {
        this.rate = rate;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public void setVehicleLicenseCode(String vehicleLicenseCode) {
        this.vehicleLicenseCode = vehicleLicenseCode;
    }

    @Override
    public String toString() {
        // Only twelve fields are printed. productID, applyNo, orderNumber, currentYearPay,
        // vehicleLicenseCode and mainPath are left out, so two records differing only there print
        // identically. rate is quoted like the strings, giving rate='0.0' when never set.
        return "InsuranceRecordBean{" +
                "infoID='" + infoID + '\'' +
                ", customerName='" + customerName + '\'' +
                ", productName='" + productName + '\'' +
                ", policyNumber='" + policyNumber + '\'' +
                ", source='" + source + '\'' +
                ", applyDate='" + applyDate + '\'' +
                ", orderState='" + orderState + '\'' +
                ", payAmount='" + payAmount + '\'' +
                ", beginDate='" + beginDate + '\'' +
                ", endDate='" + endDate + '\'' +
                ", coverageAmount='" + coverageAmount + '\'' +
                ", rate='" + rate + '\'' +
                '}';
    }
}
