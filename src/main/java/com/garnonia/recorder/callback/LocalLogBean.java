/*
 * Serializable holder of ten string fields, each with a plain getter and setter. It sets no
 * defaults and runs no validation, so unset fields read as null. Sizes, dates and the success and
 * fail counts are all kept as text, so any arithmetic or date comparison needs parsing first.
 */
package com.garnonia.recorder.callback;

import hotfix.patch.proxy.ChangeQuickRedirect;

import java.io.Serializable;

public class LocalLogBean implements Serializable {

    /**
     * Static, so Java serialization skips it; only the ten instance fields are written.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private String empNo;
    private String cmdSecondType;
    private String collectFieldCode;
    private String businessNo;
    /**
     * Stored exactly as given, like the date and count fields; nothing here checks that it is
     * numeric or well formed.
     */
    private String fileSize;
    private String startDate;
    private String endDate;
    private String key;
    private String successTimes;
    private String failTimes;

    public String getEmpNo() {
        return empNo;
    }

    public void setEmpNo(String empNo) {
        this.empNo = empNo;
    }

    public String getCmdSecondType() {
        return cmdSecondType;
    }

    public void setCmdSecondType(String cmdSecondType) {
        this.cmdSecondType = cmdSecondType;
    }

    public String getCollectFieldCode() {
        return collectFieldCode;
    }

    public void setCollectFieldCode(String collectFieldCode) {
        this.collectFieldCode = collectFieldCode;
    }

    public String getBusinessNo() {
        return businessNo;
    }

    public void setBusinessNo(String businessNo) {
        this.businessNo = businessNo;
    }

    public String getFileSize() {
        return fileSize;
    }

    public void setFileSize(String fileSize) {
        this.fileSize = fileSize;
    }

    public String getStartDate() {
        return startDate;
    }

    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }

    public String getEndDate() {
        return endDate;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getSuccessTimes() {
        return successTimes;
    }

    public void setSuccessTimes(String successTimes) {
        this.successTimes = successTimes;
    }

    public String getFailTimes() {
        return failTimes;
    }

    public void setFailTimes(String failTimes) {
        this.failTimes = failTimes;
    }
}
