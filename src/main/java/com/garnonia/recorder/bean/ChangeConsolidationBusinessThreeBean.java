/*
 * A plain mutable holder of four text fields and a check flag. It has no serialization support and
 * no logic beyond getters and setters.
 */
package com.garnonia.recorder.bean;

import hotfix.patch.proxy.PatchChange;

public class ChangeConsolidationBusinessThreeBean {
    /**
     * This field is static and shared by all instances; no method in this class reads it.
     */
    public static PatchChange changeQuickRedirect;

    private String applicationName; //投保人姓名
    private String businessNo; //业务单号
    private String productName; //产品名称
    private String mainInsurantName; //主被保险人姓名
    /**
     * Starts as false and changes only through setCheck.
     */
    private boolean isCheck;


    public String getApplicationName() {
        return applicationName;
    }

    public String getBusinessNo() {
        return businessNo;
    }

    public String getMainInsurantName() {
        return mainInsurantName;
    }

    public String getProductName() {
        return productName;
    }

    public boolean isCheck() {
        return isCheck;
    }

    public void setApplicationName(String applicationName) {
        this.applicationName = applicationName;
    }

    public void setBusinessNo(String businessNo) {
        this.businessNo = businessNo;
    }

    /**
     * The getter for this flag is isCheck(), while this setter drops the "is" prefix. Search for
     * both names when renaming the flag.
     */
    public void setCheck(boolean check) {
        isCheck = check;
    }

    public void setMainInsurantName(String mainInsurantName) {
        this.mainInsurantName = mainInsurantName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }
}
