/*
 * Plain holder for a package's address, name, task id and MD5, each of which can be set after
 * construction. No values are checked, so any field may be null.
 */
package com.zalberex.fibp.update.bean;

public class UpgradeEvent {

    private String apkAddress;
    private String apkName;
    private String taskId;
    private String apkMd5;

    /**
     * Arguments follow field order: address, name, task id, MD5; swapping two strings still
     * compiles.
     */
    public UpgradeEvent(String apkAddress, String apkName, String taskId, String apkMd5) {
        this.apkAddress = apkAddress;
        this.apkName = apkName;
        this.taskId = taskId;
        this.apkMd5 = apkMd5;
    }

    public String getApkAddress() {
        return apkAddress;
    }

    public String getApkMd5() {
        return apkMd5;
    }

    public String getApkName() {

        return apkName;
    }

    public String getTaskId() {
        return taskId;
    }

    public void setApkAddress(String apkAddress) {
        this.apkAddress = apkAddress;
    }

    public void setApkMd5(String apkMd5) {
        this.apkMd5 = apkMd5;
    }

    public void setApkName(String apkName) {
        this.apkName = apkName;
    }

    public void setTaskId(String taskId) {
        this.taskId = taskId;
    }
}
