/*
 * Holds the outcome of one executed command as plain mutable fields: identifying strings for the
 * command and its collection object, AI, emp and overall check results, start and end times, and
 * three lists of per-item results built from the nested FaceResult, AudioResult and
 * CertificateResult classes. Every value is written and read only through setters and getters,
 * which store and return the given references as they are, with no validation or copying. The
 * class ends with four gather-type codes and four matching display names.
 */
package com.pingan.aicertification.manager.entity;

import hotfix.patch.proxy.ChangeQuickRedirect;

import java.io.Serializable;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.List;

/**
 * 指令执行结果的数据结构类
 *
 */
public class CommandResult implements Serializable {
    /**
     * Static, so one value is shared by all CommandResult instances; Java serialization writes
     * only instance fields, so this value is never part of a serialized result.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private String aiCheckFailedReson;
    private String aiCheckFailedType;
    private String aiCheckResult;
    private String checkResult;
    private String cmdCode;
    private String cmdName;
    private String cmdType;
    private String collectObjectCode;
    private String collectObjectName;
    private String empCheckResult;
    /**
     * Times are kept as plain strings; nothing here parses them or checks that endTime follows
     * startTime.
     */
    private String endTime;
    private String startTime;
    /**
     * The three lists are null until their setter runs, so readers must handle null as well as an
     * empty list.
     */
    private List<AudioResult> audioResultList;
    private List<CertificateResult> certificateList;
    private List<FaceResult> faceResultList;

    public String getAiCheckFailedReson() {
        return aiCheckFailedReson;
    }

    public String getAiCheckFailedType() {
        return aiCheckFailedType;
    }

    public String getAiCheckResult() {
        return aiCheckResult;
    }

    /**
     * Returns the stored list itself, so a caller who adds or removes elements changes this
     * result; the other two list getters behave the same way.
     */
    public List<AudioResult> getAudioResultList() {
        return audioResultList;
    }

    public List<CertificateResult> getCertificateList() {
        return certificateList;
    }

    public String getCheckResult() {
        return checkResult;
    }

    public String getCmdCode() {
        return cmdCode;
    }

    public String getCmdName() {
        return cmdName;
    }

    public String getCmdType() {
        return cmdType;
    }

    public String getCollectObjectCode() {
        return collectObjectCode;
    }

    public String getCollectObjectName() {
        return collectObjectName;
    }

    public String getEmpCheckResult() {
        return empCheckResult;
    }

    public String getEndTime() {
        return endTime;
    }

    public List<FaceResult> getFaceResultList() {
        return faceResultList;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setAiCheckFailedReson(String aiCheckFailedReson) {
        this.aiCheckFailedReson = aiCheckFailedReson;
    }

    public void setAiCheckFailedType(String aiCheckFailedType) {
        this.aiCheckFailedType = aiCheckFailedType;
    }

    public void setAiCheckResult(String aiCheckResult) {
        this.aiCheckResult = aiCheckResult;
    }

    /**
     * Keeps the caller's list reference without copying, so later changes to that list show
     * through getAudioResultList.
     */
    public void setAudioResultList(List<AudioResult> audioResultList) {
        this.audioResultList = audioResultList;
    }

    public void setCertificateList(List<CertificateResult> certificateList) {
        this.certificateList = certificateList;
    }

    public void setCheckResult(String checkResult) {
        this.checkResult = checkResult;
    }

    public void setCmdCode(String cmdCode) {
        this.cmdCode = cmdCode;
    }

    public void setCmdName(String cmdName) {
        this.cmdName = cmdName;
    }

    public void setCmdType(String cmdType) {
        this.cmdType = cmdType;
    }

    public void setCollectObjectCode(String collectObjectCode) {
        this.collectObjectCode = collectObjectCode;
    }

    public void setCollectObjectName(String collectObjectName) {
        this.collectObjectName = collectObjectName;
    }

    public void setEmpCheckResult(String empCheckResult) {
        this.empCheckResult = empCheckResult;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public void setFaceResultList(List<FaceResult> faceResultList) {
        this.faceResultList = faceResultList;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    /**
     * One entry of faceResultList. The constructor is private, so only code inside CommandResult
     * or reflection can create instances; Java deserialization does not run it either, since it
     * builds Serializable objects without calling their own constructors.
     */
    public static class FaceResult implements Serializable {
        /**
         * Each nested class declares its own static field, separate from
         * CommandResult.changeQuickRedirect and from those of the other nested classes.
         */
        public static ChangeQuickRedirect changeQuickRedirect;
        private String aiCheckTime;
        private String applicationIdentityCheck;
        private String checkResult;
        private String collectionType;
        private String empCheckResult;
        private String empIdentityCheck;
        private String remark;

        private FaceResult() {}

        public String getAiCheckTime() {
            return aiCheckTime;
        }

        public String getApplicationIdentityCheck() {
            return applicationIdentityCheck;
        }

        public String getCheckResult() {
            return checkResult;
        }

        public String getCollectionType() {
            return collectionType;
        }

        public String getEmpCheckResult() {
            return empCheckResult;
        }

        public String getEmpIdentityCheck() {
            return empIdentityCheck;
        }

        public String getRemark() {
            return remark;
        }

        public void setAiCheckTime(String aiCheckTime) {
            this.aiCheckTime = aiCheckTime;
        }

        public void setApplicationIdentityCheck(String applicationIdentityCheck) {
            this.applicationIdentityCheck = applicationIdentityCheck;
        }

        public void setCheckResult(String checkResult) {
            this.checkResult = checkResult;
        }

        public void setCollectionType(String collectionType) {
            this.collectionType = collectionType;
        }

        public void setEmpCheckResult(String empCheckResult) {
            this.empCheckResult = empCheckResult;
        }

        public void setEmpIdentityCheck(String empIdentityCheck) {
            this.empIdentityCheck = empIdentityCheck;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }
    }

    /**
     * One entry of audioResultList, holding words and model strings beside the checkResult,
     * collectionType, empCheckResult and remark fields it shares with FaceResult. Its private
     * constructor limits creation in the same way as FaceResult's.
     */
    public static class AudioResult implements Serializable {
        public static ChangeQuickRedirect changeQuickRedirect;
        private String checkResult;
        private String collectionType;
        private String empCheckResult;
        private String model;
        private String remark;
        private String words;

        private AudioResult() {}

        public String getCheckResult() {
            return checkResult;
        }

        public String getCollectionType() {
            return collectionType;
        }

        public String getEmpCheckResult() {
            return empCheckResult;
        }

        public String getModel() {
            return model;
        }

        public String getRemark() {
            return remark;
        }

        public String getWords() {
            return words;
        }

        public void setCheckResult(String checkResult) {
            this.checkResult = checkResult;
        }

        public void setCollectionType(String collectionType) {
            this.collectionType = collectionType;
        }

        public void setEmpCheckResult(String empCheckResult) {
            this.empCheckResult = empCheckResult;
        }

        public void setModel(String model) {
            this.model = model;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }

        public void setWords(String words) {
            this.words = words;
        }
    }

    /**
     * One entry of certificateList. Unlike the other two nested classes it has no checkResult
     * field; its outcome goes in certificateResult, next to empCheckResult. Creation is limited by
     * the private constructor as in FaceResult.
     */
    public static class CertificateResult implements Serializable {
        public static ChangeQuickRedirect changeQuickRedirect;
        private String certificateName;
        private String certificateNo;
        private String certificateResult;
        private String certificateType;
        private String empCheckResult;

        private CertificateResult() {}

        public String getCertificateName() {
            return certificateName;
        }

        public String getCertificateNo() {
            return certificateNo;
        }

        public String getCertificateResult() {
            return certificateResult;
        }

        public String getCertificateType() {
            return certificateType;
        }

        public String getEmpCheckResult() {
            return empCheckResult;
        }

        public void setCertificateName(String certificateName) {
            this.certificateName = certificateName;
        }

        public void setCertificateNo(String certificateNo) {
            this.certificateNo = certificateNo;
        }

        public void setCertificateResult(String certificateResult) {
            this.certificateResult = certificateResult;
        }

        public void setCertificateType(String certificateType) {
            this.certificateType = certificateType;
        }

        public void setEmpCheckResult(String empCheckResult) {
            this.empCheckResult = empCheckResult;
        }
    }


    /**
     * SOURCE retention means the compiler discards this annotation, so it is absent from class
     * files and cannot be seen by reflection at run time; it declares no members.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface GatherCode {
    }


    //gather type
    public static final String BROADCAST_CODE = "01";
    /**
     * The codes are zero-padded two-character strings, so they must be compared as strings:
     * "02".equals("2") is false.
     */
    public static final String OCR_CODE = "02";
    public static final String FACE_CODE = "03";
    public static final String SPEAKING_CODE = "04";


    /**
     * Same SOURCE retention as GatherCode, so it is a compile-time marker only.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface GatherName {
    }

    /**
     * Each name pairs with the code of the same prefix, for example FACE_NAME with FACE_CODE "03";
     * the pairing exists only through the constant names, with no map linking them.
     */
    public static final String BROADCAST_NAME = "语音播报";
    public static final String OCR_NAME = "OCR识别";
    public static final String FACE_NAME = "人脸识别";
    public static final String SPEAKING_NAME = "语音识别";




}
