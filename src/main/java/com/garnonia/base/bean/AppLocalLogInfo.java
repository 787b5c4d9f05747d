/*
 * Serializable record of one local log entry made of ten String fields, including cmdId, which is
 * declared below the getters. Every field starts null and changes only through its setter. Getters
 * return the stored value unchanged, with no defaults, trimming or validation. Any rule about
 * which fields must be present, or in what format, belongs to the code that fills and reads these
 * records.
 */
package com.garnonia.base.bean;

import hotfix.patch.proxy.ChangeQuickRedirect;

import java.io.Serializable;

public class AppLocalLogInfo implements Serializable {
    /**
     * Being static, this field is not written out when an instance is serialized, so only the ten
     * String fields travel with the object.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * 业代
     */
    private String empNo;
    /**
     * 业务类型
     */
    private String businessType;

    /**
     * 业务号码
     */
    private String businessNo;

    /**
     * 质检视频周期唯一标识
     */
    private String idIcpDrPointInfo;

    /**
     * Kept as a String, so no unit or numeric check is applied; whatever text the caller sets
     * comes back unchanged.
     */
    private String fileSize;

    /**
     * 记录操作人
     */
    private String drRole;
    /**
     * 关联业务ID
     */
    private String relateId;


    /**
     * 操作时间
     */
    private String operatedTime;

    /**
     * A plain String like the rest; nothing here derives it from the other fields or checks it
     * against them.
     */
    private String key;

    public String getBusinessNo() {
        return businessNo;
    }

    public String getBusinessType() {
        return businessType;
    }

    /**
     * Reads cmdId, which is declared further down; in Java, field declaration order does not
     * affect access from methods.
     */
    public String getCmdId() {
        return cmdId;
    }

    public String getDrRole() {
        return drRole;
    }

    public String getEmpNo() {
        return empNo;
    }

    public String getFileSize() {
        return fileSize;
    }

    public String getIdIcpDrPointInfo() {
        return idIcpDrPointInfo;
    }

    public String getKey() {
        return key;
    }

    public String getOperatedTime() {
        return operatedTime;
    }

    public String getRelateId() {
        return relateId;
    }

    /**
     * cmdId
     */
    private String cmdId;

    public void setBusinessNo(String businessNo) {
        this.businessNo = businessNo;
    }

    public void setBusinessType(String businessType) {
        this.businessType = businessType;
    }

    public void setCmdId(String cmdId) {
        this.cmdId = cmdId;
    }

    public void setDrRole(String drRole) {
        this.drRole = drRole;
    }

    public void setEmpNo(String empNo) {
        this.empNo = empNo;
    }

    public void setFileSize(String fileSize) {
        this.fileSize = fileSize;
    }

    public void setIdIcpDrPointInfo(String idIcpDrPointInfo) {
        this.idIcpDrPointInfo = idIcpDrPointInfo;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public void setOperatedTime(String operatedTime) {
        this.operatedTime = operatedTime;
    }

    public void setRelateId(String relateId) {
        this.relateId = relateId;
    }

}
