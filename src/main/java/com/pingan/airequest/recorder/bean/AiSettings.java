/*
 * Carries one recording's AI settings: source path, file name, command and business codes, three
 * text fields, a pass rate, a face-similarity value, a face-detect config and five VedioPerson
 * slots. Each person getter creates its slot on first read with a fixed index (emp 1, app 2,
 * secondEmp 3, mainInsuran 4, secondInsuran 5). That index becomes the digit in the person's key,
 * so an emp of type 1 yields "card1". Setters replace a slot outright, and toString reads through
 * getEmp and getApp, so printing fills those two slots.
 */
package com.pingan.airequest.recorder.bean;

import com.pingan.airequest.recorder.quality.AiFaceDetectConfig;

import java.io.Serializable;

public class AiSettings implements Serializable {

    /**
     * Public, so callers may bypass the accessors; the getters and setters read and write these
     * same fields.
     */
    public String appId;
    public String companyNo;

    private String sourcePath;

    private String fileName;
    private String cmdCode;
    private String businessNo;

    private String collectName;

    private String text1;
    private String text2;
    private String text3;


    /**
     * Stored and returned as given; no range is enforced on either value.
     */
    private float aiVedioPassRate;
    private double aiFaceSimilarity;

    /**
     * Each stays null until first read through its getter; a setter may put null back, and the
     * next get then builds a fresh empty person with the slot's fixed index.
     */
    private VedioPerson emp, app, secondEmp, mainInsuran, secondInsuran;

    private AiFaceDetectConfig aiFaceDetectConfig;


    public AiFaceDetectConfig getAiFaceDetectConfig() {
        return aiFaceDetectConfig;
    }

    public double getAiFaceSimilarity() {
        return aiFaceSimilarity;
    }

    public float getAiVedioPassRate() {
        return aiVedioPassRate;
    }

    public VedioPerson getApp() {
        // Lazy creation keeps callers free of null checks; index 2 gives this slot the key "card2"
        // or "image2", depending on the person's type.
        if (app == null) {
            app = new VedioPerson(2);
        }
        return app;
    }

    public String getAppId() {
        return appId;
    }

    public String getBusinessNo() {
        return businessNo;
    }

    public String getCmdCode() {
        return cmdCode;
    }

    public String getCollectName() {
        return collectName;
    }

    public String getCompanyNo() {
        return companyNo;
    }

    public VedioPerson getEmp() {
        if (emp == null) {
            emp = new VedioPerson(1);
        }
        return emp;
    }

    public String getFileName() {
        return fileName;
    }

    public VedioPerson getMainInsuran() {
        if (mainInsuran == null) {
            mainInsuran = new VedioPerson(4);
        }
        return mainInsuran;
    }

    public String getSceKey() {
        return sceKey;
    }

    public VedioPerson getSecondEmp() {
        if (secondEmp == null) {
            secondEmp = new VedioPerson(3);
        }
        return secondEmp;
    }

    public VedioPerson getSecondInsuran() {
        if (secondInsuran == null) {
            secondInsuran = new VedioPerson(5);
        }
        return secondInsuran;
    }

    public String getSourcePath() {
        return sourcePath;
    }

    public String getText1() {
        return text1;
    }

    public String getText2() {
        return text2;
    }

    public String getText3() {
        return text3;
    }

    public void setAiFaceDetectConfig(AiFaceDetectConfig aiFaceDetectConfig) {
        this.aiFaceDetectConfig = aiFaceDetectConfig;
    }

    public void setAiFaceSimilarity(double aiFaceSimilarity) {
        this.aiFaceSimilarity = aiFaceSimilarity;
    }

    public void setAiVedioPassRate(float aiVedioPassRate) {
        this.aiVedioPassRate = aiVedioPassRate;
    }

    public void setApp(VedioPerson app) {
        this.app = app;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public void setBusinessNo(String businessNo) {
        this.businessNo = businessNo;
    }

    public void setCmdCode(String cmdCode) {
        this.cmdCode = cmdCode;
    }

    public void setCollectName(String collectName) {
        this.collectName = collectName;
    }

    public void setCompanyNo(String companyNo) {
        this.companyNo = companyNo;
    }

    /**
     * No index check: a person passed in keeps its own index, so setting a VedioPerson(5) here
     * makes emp's key end in 5.
     */
    public void setEmp(VedioPerson emp) {
        this.emp = emp;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public void setMainInsuran(VedioPerson mainInsuran) {
        this.mainInsuran = mainInsuran;
    }

    public void setSceKey(String sceKey) {
        this.sceKey = sceKey;
    }

    public void setSecondEmp(VedioPerson secondEmp) {
        this.secondEmp = secondEmp;
    }

    public void setSecondInsuran(VedioPerson secondInsuran) {
        this.secondInsuran = secondInsuran;
    }

    public void setSourcePath(String sourcePath) {
        this.sourcePath = sourcePath;
    }

    public void setText1(String text1) {
        this.text1 = text1;
    }

    public void setText2(String text2) {
        this.text2 = text2;
    }

    public void setText3(String text3) {
        this.text3 = text3;
    }

    /**
     * Declared after the methods but still an ordinary instance field; its position has no effect
     * on the accessors.
     */
    private String sceKey;


    @Override
    public String toString() {
        // Calling getEmp and getApp here creates those slots if they are still null, so printing
        // changes state. secondEmp, the two insured slots and the id and code fields are left out.
        return "AiSettings{" +
                "sourcePath='" + sourcePath + '\'' +
                ", fileName='" + fileName + '\'' +
                ", aiVedioPassRate=" + aiVedioPassRate +
                ", aiFaceSimilarity=" + aiFaceSimilarity +
                "\n, emp=" + getEmp().toString() +
                "\n, app=" + getApp().toString() +
                "\n, text1='" + text1 + '\'' +
                ", text2='" + text2 + '\'' +
                ", text3='" + text3 + '\'' +
                "\n}";
    }
}
