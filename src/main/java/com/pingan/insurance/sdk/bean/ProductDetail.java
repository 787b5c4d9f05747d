/*
 * Holds one product's details as plain fields with getters and setters and no other logic. Most
 * values, including premium, fee rate and fee value, are strings, beside a string-to-string type
 * map, a list of type names, one boolean and a nested list of ProductDetail that lets a detail
 * carry child details. Getters hand back the stored list and map objects themselves, so a caller
 * that edits them changes this bean too.
 */
package com.pingan.insurance.sdk.bean;

import hotfix.patch.proxy.ChangeQuickRedirect;

import java.util.List;
import java.util.Map;

public class ProductDetail {
    /**
     * Static, so it is not an instance value and not among the bean's own fields.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
	
    private String productCode                         ;
    private String productName                         ;
    private String mainSubsidiary                      ;
    /**
     * Amounts and rates are kept as text; a caller doing arithmetic must parse them and handle
     * null, which is the value until the setter runs.
     */
    private String productFirstPremium                 ;
    private String feePeriod                           ;
    private String feeRate                             ;
    private String feeValue                            ;
    private Map<String, String> productTypeMap                 ;
    private List<String> productTypeNameList               ;
    /**
     * Set independently of productTypeMap and productTypeNameList; nothing here keeps the three in
     * step.
     */
    private String productTypeName                      ;
    private String productType                         ;
    private String insureTime                          ;
    private String insureTimeType                      ;
    private String doubleRecordType                         ;
    /**
     * Bean introspection reads isDeadCondition() and setDeadCondition() as a property named
     * deadCondition, while the field keeps the is prefix; it defaults to false.
     */
    private boolean isDeadCondition;
    /**
     * Its getter and setter use the same spelling, so any rename has to change all three together.
     */
    private String cureentDoubleVideoFlag;
    /**
     * Children of the same type, so details can nest to any depth; null until set, so code walking
     * it must check before iterating.
     */
    private List<ProductDetail> productDetailList;


    public String getCureentDoubleVideoFlag() {
        return cureentDoubleVideoFlag;
    }

    public String getDoubleRecordType() {
        return doubleRecordType;
    }

    public String getFeePeriod() {
        return feePeriod;
    }

    public String getFeeRate() {
        return feeRate;
    }

    public String getFeeValue() {
        return feeValue;
    }

    public String getInsureTime() {
        return insureTime;
    }

    public String getInsureTimeType() {
        return insureTimeType;
    }

    public String getMainSubsidiary() {
        return mainSubsidiary;
    }

    public String getProductCode() {
        return productCode;
    }

    public List<ProductDetail> getProductDetailList() {
        return productDetailList;
    }

    public String getProductFirstPremium() {
        return productFirstPremium;
    }

    public String getProductName() {
        return productName;
    }

    public String getProductType() {
        return productType;
    }

    public Map<String, String> getProductTypeMap() {
        return productTypeMap;
    }

    public String getProductTypeName() {
        return productTypeName;
    }

    public List<String> getProductTypeNameList() {
        return productTypeNameList;
    }

    public boolean isDeadCondition() {
        return isDeadCondition;
    }

    public void setCureentDoubleVideoFlag(String cureentDoubleVideoFlag) {
        this.cureentDoubleVideoFlag = cureentDoubleVideoFlag;
    }

    public void setDeadCondition(boolean deadCondition) {
        isDeadCondition = deadCondition;
    }

    public void setDoubleRecordType(String doubleRecordType) {
        this.doubleRecordType = doubleRecordType;
    }

    public void setFeePeriod(String feePeriod) {
        this.feePeriod = feePeriod;
    }

    public void setFeeRate(String feeRate) {
        this.feeRate = feeRate;
    }

    public void setFeeValue(String feeValue) {
        this.feeValue = feeValue;
    }

    public void setInsureTime(String insureTime) {
        this.insureTime = insureTime;
    }

    public void setInsureTimeType(String insureTimeType) {
        this.insureTimeType = insureTimeType;
    }

    public void setMainSubsidiary(String mainSubsidiary) {
        this.mainSubsidiary = mainSubsidiary;
    }

    public void setProductCode(String productCode) {
        this.productCode = productCode;
    }

    public void setProductDetailList(List<ProductDetail> productDetailList) {
        this.productDetailList = productDetailList;
    }

    public void setProductFirstPremium(String productFirstPremium) {
        this.productFirstPremium = productFirstPremium;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public void setProductType(String productType) {
        this.productType = productType;
    }

    public void setProductTypeMap(Map<String, String> productTypeMap) {
        this.productTypeMap = productTypeMap;
    }

    public void setProductTypeName(String productTypeName) {
        this.productTypeName = productTypeName;
    }

    public void setProductTypeNameList(List<String> productTypeNameList) {
        this.productTypeNameList = productTypeNameList;
    }


}
