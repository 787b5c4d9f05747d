/*
 * Carries the people and the output file for one recording. The full constructor takes applicant,
 * app, business and employee details plus an optional Bitmap, then builds a random file name and
 * an absolute path inside the app's file directory. Second-insured, second-employee, main-insured
 * and batch fields are filled in afterwards through setters. uuid, fileName and filePath are
 * derived only once, in the constructor; after that, each changes only through its own setter.
 */
package com.garnonia.base.bean;

import android.graphics.Bitmap;

import com.garnonia.base.utils.AppUtil;
import com.garnonia.base.utils.CommonConstants;
import com.garnonia.base.utils.DeviceUtil;

import hotfix.patch.proxy.ChangeQuickRedirect;
import hotfix.patch.proxy.PatchProxy;
import hotfix.patch.proxy.PatchProxyResult;

import java.io.File;
import java.util.UUID;

public class QualitySettings {

    /**
     * Static patch hook, read only by toString in this class.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private String applicant;
    private String applicantID;
    private String applicantIdType;
    private String appId;
    private String sceKey;
    private String businessNo;
    private String companyNo;
    private String empNo;
    private String empName;
    private String empID;
    private String empIdType;
    /**
     * uuid, fileName and filePath stay in step only because of the constructor; a later setUuid or
     * setFileName does not rebuild filePath.
     */
    private String uuid;
    private String fileName;
    /**
     * Directory taken once from the context in AppUtil.mContext; it stays null for objects made
     * with the no-argument constructor.
     */
    private File folder;
    private String filePath;
    private String insSecondName;
    private String insSecondNo;
    private String insSecondIdType;
    private String secondEmpName;
    private String secondEmpIdType;
    private String secondEmpIdNo;
    private String secondEmpNo;
    private String mainInsuranName;
    private String mainInsuranNo;
    private String mainInsuranType;
    /**
     * Optional image; it has no setter, so hasAgent gives the same answer for an object's whole
     * life.
     */
    private Bitmap agent;
    private String batchNo;
    private String orgCode;

    /**
     * Leaves every field null, including folder, uuid, fileName and filePath, so getFilePath
     * returns null until setFilePath is called.
     */
    public QualitySettings() {

    }

    public QualitySettings(final String applicant, final String applicantID, final String applicantIdType, final String appId,
                           final String sceKey, final String businessNo, final String empNo, final String empName,
                           final String empID, final String empIdType, final String companyNo, final Bitmap agent, final String orgCode) {

        this.applicant = applicant;
        this.applicantID = applicantID;
        this.applicantIdType = applicantIdType;
        this.appId = appId;
        this.sceKey = sceKey;
        this.businessNo = businessNo;
        this.empNo = empNo;
        this.empName = empName;
        this.empID = empID;
        this.empIdType = empIdType;
        this.companyNo = companyNo;
        this.agent = agent;
        File appFileDirectory = DeviceUtil.getAppFileDirectory(AppUtil.mContext);
        this.folder = appFileDirectory;
        // The flag is compared as text: only exactly "0" selects the "_origin" suffix, and any
        // other value, null included, takes the else branch because "0".equals(null) is false.
        if ("0".equals(CommonConstants.IS_ENCRYPT_VIDEO)) {
            // A UUID's 36-character text minus its four dashes leaves 32 hex characters, so this
            // yields "AD" + 32 characters + "_origin", 41 characters in all.
            uuid = "AD" + UUID.randomUUID().toString().replace("-", "") + "_origin";
        } else {
            // Same prefix without the suffix, 34 characters in all.
            uuid = "AD" + UUID.randomUUID().toString().replace("-", "");
        }

        // filePath is built from fileName, so this line must come first; for a folder whose
        // absolute path is D, the path becomes D + "/" + uuid + ".mp4", because File.separator is
        // "/" on Android.
        this.fileName = uuid + ".mp4";
        this.filePath = folder.getAbsolutePath() + File.separator + this.fileName;
        this.orgCode = orgCode;
    }

    public String getApplicant() {
        return applicant;
    }

    public String getApplicantID() {
        return applicantID;
    }

    public String getApplicantIdType() {
        return applicantIdType;
    }

    public String getAppId() {
        return appId;
    }

    public String getSceKey() {
        return sceKey;
    }

    public String getBusinessNo() {
        return businessNo;
    }

    public String getEmpNo() {
        return empNo;
    }

    public String getEmpName() {
        return empName;
    }

    public String getEmpID() {
        return empID;
    }

    public String getEmpIdType() {
        return empIdType;
    }

    public String getCompanyNo() {
        return companyNo;
    }

    public String getUuid() {
        return uuid;
    }

    public Bitmap getAgent() {
        return agent;
    }

    public boolean hasAgent() {
        return agent != null;
    }

    public String getFileName() {
        return fileName;
    }

    public String getFilePath() {
        return filePath;
    }

    public File getFolder() {
        return folder;
    }

    public String getInsSecondName() {
        return insSecondName;
    }

    public String getInsSecondNo() {
        return insSecondNo;
    }

    public String getInsSecondIdType() {
        return insSecondIdType;
    }

    public String getSecondEmpName() {
        return secondEmpName;
    }

    public String getSecondEmpIdType() {
        return secondEmpIdType;
    }

    public String getSecondEmpIdNo() {
        return secondEmpIdNo;
    }

    public String getSecondEmpNo() {
        return secondEmpNo;
    }

    public String getMainInsuranName() {
        return mainInsuranName;
    }

    public String getMainInsuranNo() {
        return mainInsuranNo;
    }

    public String getMainInsuranType() {
        return mainInsuranType;
    }

    public String getBatchNo() {
        return batchNo;
    }

    public String getOrgCode() {
        return orgCode;
    }

    /**
     * Replaces only the path; fileName, uuid and folder keep their old values, so they can
     * disagree with it afterwards.
     */
    public void setFilePath(final String filePath) {
        this.filePath = filePath;
    }

    public void setFileName(final String fileName) {
        this.fileName = fileName;
    }

    public void setInsSecondName(final String insSecondName) {
        this.insSecondName = insSecondName;
    }

    public void setInsSecondNo(final String insSecondNo) {
        this.insSecondNo = insSecondNo;
    }

    public void setInsSecondIdType(final String insSecondIdType) {
        this.insSecondIdType = insSecondIdType;
    }

    public void setSecondEmpName(final String secondEmpName) {
        this.secondEmpName = secondEmpName;
    }

    public void setSecondEmpIdType(final String secondEmpIdType) {
        this.secondEmpIdType = secondEmpIdType;
    }

    public void setSecondEmpIdNo(final String secondEmpIdNo) {
        this.secondEmpIdNo = secondEmpIdNo;
    }

    public void setSecondEmpNo(final String secondEmpNo) {
        this.secondEmpNo = secondEmpNo;
    }

    public void setMainInsuranName(final String mainInsuranName) {
        this.mainInsuranName = mainInsuranName;
    }

    public void setMainInsuranNo(final String mainInsuranNo) {
        this.mainInsuranNo = mainInsuranNo;
    }

    public void setMainInsuranType(final String mainInsuranType) {
        this.mainInsuranType = mainInsuranType;
    }

    public void setBatchNo(final String batchNo) {
        this.batchNo = batchNo;
    }

    public void setOrgCode(final String orgCode) {
        this.orgCode = orgCode;
    }

    public void setSceKey(final String sceKey) {
        this.sceKey = sceKey;
    }

    public void setUuid(final String uuid) {
        this.uuid = uuid;
    }

    public void setEmpName(final String empName) {
        this.empName = empName;
    }

    public void setEmpID(final String empID) {
        this.empID = empID;
    }

    public void setEmpIdType(final String empIdType) {
        this.empIdType = empIdType;
    }

    /**
     * Returns a supported patch result when there is one; otherwise it lists a fixed subset of
     * fields, leaving out uuid, folder, filePath, agent, orgCode and the fields that only setters
     * fill.
     */
    @Override
    public String toString() {
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2588, new Class[0], String.class);
        if (patchResult.isSupported) {
            return (String) patchResult.result;
        }
        return "QualitySettings{" +
                "applicant='" + applicant + '\'' +
                ", applicantID='" + applicantID + '\'' +
                ", applicantIdType='" + applicantIdType + '\'' +
                ", appId='" + appId + '\'' +
                ", sceKey='" + sceKey + '\'' +
                ", businessNo='" + businessNo + '\'' +
                ", empNo='" + empNo + '\'' +
                ", empName='" + empName + '\'' +
                ", empID='" + empID + '\'' +
                ", empIdType='" + empIdType + '\'' +
                ", businessNo='" + businessNo + '\'' +
                ", companyNo='" + companyNo + '\'' +
                ", empNo='" + empNo + '\'' +
                ", fileName='" + fileName + '\'' +
                '}';
    }
}
