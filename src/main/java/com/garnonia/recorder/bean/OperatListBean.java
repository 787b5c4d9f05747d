/*
 * Models a result envelope: a code, a message and a list of ResultDataBean rows, each row a flat
 * record of twenty String fields. Every getter returns its field as stored, and every setter
 * overwrites it with no validation, trimming or conversion. Dates, times and status values
 * therefore stay text that callers must parse themselves. Neither class implements Serializable,
 * unlike most beans in this package.
 */
package com.garnonia.recorder.bean;

import hotfix.patch.proxy.PatchChange;

import java.util.List;

public class OperatListBean {
    public static PatchChange changeQuickRedirect;

    /**
     * resultCode and resultMsg are independent Strings. Nothing ties a code to its message or
     * marks success, so callers interpret the code themselves.
     */
    private String resultCode;
    private String resultMsg;
    /**
     * May be null when unset and may be empty. getResultData returns this list itself rather than
     * a copy, so adding or removing elements through the returned list changes the bean.
     */
    private List<ResultDataBean> resultData;

    public String getResultCode() {
        return resultCode;
    }
    public List<ResultDataBean> getResultData() {
        return resultData;
    }
    public String getResultMsg() {
        return resultMsg;
    }
    public void setResultCode(String resultCode) {
        this.resultCode = resultCode;
    }
    public void setResultData(List<ResultDataBean> resultData) {
        this.resultData = resultData;
    }
    public void setResultMsg(String resultMsg) {
        this.resultMsg = resultMsg;
    }

    /**
     * One row of resultData. Being a static nested class, a row can be created without an
     * OperatListBean instance and holds no reference to one.
     */
    public static class ResultDataBean {
        public static PatchChange changeQuickRedirect;

        private String createUser;
        private String companyNo;
        /**
         * updateDate, createDate, operateTime and spotCheckTime are plain Strings. Comparing them
         * with String.compareTo orders them by characters, not by time, unless every value shares
         * one fixed-width format.
         */
        private String updateDate;
        private String appVersionInfo;
        private String remarkFlag;
        private String statusName;
        private String checkView;
        private String operaterName;
        private String createDate;
        private String operateTime;
        private String businessNo;
        private String spotCheckTime;
        private String checkNo;
        private String updateUser;
        /**
         * status, statusDesc and statusName are three independent fields, and setting one never
         * updates the others. A caller changing status must keep the description and name in step
         * itself.
         */
        private String status;
        private String statusDesc;
        private String operatePoint;
        private String operaterCode;
        private String batchNo;
        private String idIcpDrLog;

        /**
         * Each getter returns null for a field that was never set, since the class declares no
         * defaults.
         */
        public String getAppVersionInfo() {
            return appVersionInfo;
        }
        public String getBatchNo() {
            return batchNo;
        }
        public String getBusinessNo() {
            return businessNo;
        }
        public String getCheckNo() {
            return checkNo;
        }
        public String getCheckView() {
            return checkView;
        }
        public String getCompanyNo() {
            return companyNo;
        }
        public String getCreateDate() {
            return createDate;
        }
        public String getCreateUser() {
            return createUser;
        }
        public String getIdIcpDrLog() {
            return idIcpDrLog;
        }
        public String getOperatePoint() {
            return operatePoint;
        }
        public String getOperateTime() {
            return operateTime;
        }
        public String getOperaterCode() {
            return operaterCode;
        }
        public String getOperaterName() {
            return operaterName;
        }
        public String getRemarkFlag() {
            return remarkFlag;
        }
        public String getSpotCheckTime() {
            return spotCheckTime;
        }
        public String getStatus() {
            return status;
        }
        public String getStatusDesc() {
            return statusDesc;
        }
        public String getStatusName() {
            return statusName;
        }
        public String getUpdateDate() {
            return updateDate;
        }
        public String getUpdateUser() {
            return updateUser;
        }
        public void setAppVersionInfo(String appVersionInfo) {
            this.appVersionInfo = appVersionInfo;
        }
        public void setBatchNo(String batchNo) {
            this.batchNo = batchNo;
        }
        public void setBusinessNo(String businessNo) {
            this.businessNo = businessNo;
        }
        public void setCheckNo(String checkNo) {
            this.checkNo = checkNo;
        }
        public void setCheckView(String checkView) {
            this.checkView = checkView;
        }
        public void setCompanyNo(String companyNo) {
            this.companyNo = companyNo;
        }
        public void setCreateDate(String createDate) {
            this.createDate = createDate;
        }
        public void setCreateUser(String createUser) {
            this.createUser = createUser;
        }
        public void setIdIcpDrLog(String idIcpDrLog) {
            this.idIcpDrLog = idIcpDrLog;
        }
        public void setOperatePoint(String operatePoint) {
            this.operatePoint = operatePoint;
        }
        public void setOperateTime(String operateTime) {
            this.operateTime = operateTime;
        }
        public void setOperaterCode(String operaterCode) {
            this.operaterCode = operaterCode;
        }
        public void setOperaterName(String operaterName) {
            this.operaterName = operaterName;
        }
        public void setRemarkFlag(String remarkFlag) {
            this.remarkFlag = remarkFlag;
        }
        public void setSpotCheckTime(String spotCheckTime) {
            this.spotCheckTime = spotCheckTime;
        }
        public void setStatus(String status) {
            this.status = status;
        }
        public void setStatusDesc(String statusDesc) {
            this.statusDesc = statusDesc;
        }
        public void setStatusName(String statusName) {
            this.statusName = statusName;
        }
        public void setUpdateDate(String updateDate) {
            this.updateDate = updateDate;
        }
        public void setUpdateUser(String updateUser) {
            this.updateUser = updateUser;
        }
    }
}
