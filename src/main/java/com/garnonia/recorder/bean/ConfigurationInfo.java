/*
 * Holds a result code and message together with recording settings: prompt texts, limits,
 * thresholds and on/off switches, all stored as strings. It is Serializable only, with no Parcel
 * support. Its methods only get and set fields, with no checks or conversion, so any value never
 * set reads back as null. Callers must parse numeric or switch values themselves.
 */
package com.garnonia.recorder.bean;

import hotfix.patch.proxy.PatchChange;

import java.io.Serializable;

/**
 * 获取配置信息
 */
public class ConfigurationInfo implements Serializable {
    /**
     * Because this field is static, Java serialization leaves it out and every instance shares one
     * value. Nothing in this class reads it.
     */
    public static PatchChange changeQuickRedirect;
    /**
     * resultCode and resultMsg sit beside the settings in the same object, so one instance carries
     * both an outcome and the configuration values.
     */
    private String resultCode;
    private String resultMsg;
    private String recordTips;  //录音提醒语
    /**
     * Even numeric settings, such as this duration and the thresholds and volumes below, are
     * strings. A value that is not a number surfaces only when a caller parses it.
     */
    private String limitTime;  //录音时长
    private String noiseValue;  //噪音阈值
    private String broadcastMinVol;  //播放最小音量
    private String electricWarnValue;  //电量预警值
    /**
     * The minimum and maximum light values are separate fields, and nothing here checks that the
     * minimum is below the maximum.
     */
    private String minLightValue;  //光线强度最小值
    private String maxLightValue;  //光线强度最大值
    /**
     * Mode and switch values like this one, and the fields starting with "is" or ending in "Flag",
     * are also strings. This class does not fix which values they may take.
     */
    private String broadType;  //播放方式
    /**
     * The patch and repeat prompts each come as a text and voice pair. Each half is a separate
     * field that can be set or left null independently.
     */
    private String patchRecordTextTips;  //续录文字提示语
    private String patchRecordVoiceTips;  //续录语音提示语
    private String broadcastBeforeRecord;  //录音前是否播放录音提醒语
    /**
     * The capacity limit and the fragment count are strings too, and this class states no unit for
     * either.
     */
    private String freeCapability;  //磁盘最小容量限制
    private String fileFragmentNum;  //续录文件碎片个数
    private String remoteDoubleRecordTips;  //远程双录提示语
    private String remoteEndTips;  //远程双录结束语
    private String repeatRecordTextTips;  //补录文字提示语
    private String repeatRecordVoiceTips;  //补录语音提示语
    private String isProductCombination;  //是否可组合产品录制
    private String lbsFlag;  //LBS开关标志
    private String isEncryptVideo;  //是否对视频加密
    /**
     * The male and female speeds are kept apart, so a caller must choose the field that matches
     * the voice in use.
     */
    private String menPlayspeed;  //男声播放速度
    private String womenPlayspeed;  //女声播放速度
    public String getBroadType() {
        return broadType;
    }

    public String getBroadcastBeforeRecord() {
        return broadcastBeforeRecord;
    }

    public String getBroadcastMinVol() {
        return broadcastMinVol;
    }

    public String getElectricWarnValue() {
        return electricWarnValue;
    }

    public String getFileFragmentNum() {
        return fileFragmentNum;
    }

    public String getFreeCapability() {
        return freeCapability;
    }

    public String getIsEncryptVideo() {
        return isEncryptVideo;
    }

    public String getIsProductCombination() {
        return isProductCombination;
    }

    public String getLbsFlag() {
        return lbsFlag;
    }

    public String getLimitTime() {
        return limitTime;
    }

    public String getMaxLightValue() {
        return maxLightValue;
    }

    public String getMenPlayspeed() {
        return menPlayspeed;
    }

    public String getMinLightValue() {
        return minLightValue;
    }

    public String getNoiseValue() {return noiseValue; }

    public String getPatchRecordTextTips() {
        return patchRecordTextTips;
    }

    public String getPatchRecordVoiceTips() {
        return patchRecordVoiceTips;
    }

    public String getRecordTips() {
        return recordTips;
    }

    public String getRemoteDoubleRecordTips() {
        return remoteDoubleRecordTips;
    }

    public String getRemoteEndTips() {
        return remoteEndTips;
    }

    public String getRepeatRecordTextTips() {
        return repeatRecordTextTips;
    }

    public String getRepeatRecordVoiceTips() {
        return repeatRecordVoiceTips;
    }

    public String getResultCode() {
        return resultCode;
    }

    public String getResultMsg() {
        return resultMsg;
    }

    public String getWomenPlayspeed() {
        return womenPlayspeed;
    }

    /**
     * Like every setter in this class, it stores the argument as given, including null or an empty
     * string, without validation.
     */
    public void setBroadType(String broadType) {
        this.broadType = broadType;
    }

    public void setBroadcastBeforeRecord(String broadcastBeforeRecord) {
        this.broadcastBeforeRecord = broadcastBeforeRecord;
    }

    public void setBroadcastMinVol(String broadcastMinVol) {
        this.broadcastMinVol = broadcastMinVol;
    }

    public void setElectricWarnValue(String electricWarnValue) {
        this.electricWarnValue = electricWarnValue;
    }

    public void setFileFragmentNum(String fileFragmentNum) {
        this.fileFragmentNum = fileFragmentNum;
    }

    public void setFreeCapability(String freeCapability) {
        this.freeCapability = freeCapability;
    }

    public void setIsEncryptVideo(String isEncryptVideo) {
        this.isEncryptVideo = isEncryptVideo;
    }

    public void setIsProductCombination(String isProductCombination) {
        this.isProductCombination = isProductCombination;
    }

    public void setLbsFlag(String lbsFlag) {
        this.lbsFlag = lbsFlag;
    }

    public void setLimitTime(String limitTime) {
        this.limitTime = limitTime;
    }

    public void setMaxLightValue(String maxLightValue) {
        this.maxLightValue = maxLightValue;
    }

    public void setMenPlayspeed(String menPlayspeed) {
        this.menPlayspeed = menPlayspeed;
    }

    public void setMinLightValue(String minLightValue) {
        this.minLightValue = minLightValue;
    }

    public void setNoiseValue(String noiseValue) {
        this.noiseValue = noiseValue;
    }

    public void setPatchRecordTextTips(String patchRecordTextTips) {
        this.patchRecordTextTips = patchRecordTextTips;
    }

    public void setPatchRecordVoiceTips(String patchRecordVoiceTips) {
        this.patchRecordVoiceTips = patchRecordVoiceTips;
    }

    public void setRecordTips(String recordTips) {
        this.recordTips = recordTips;
    }

    public void setRemoteDoubleRecordTips(String remoteDoubleRecordTips) {
        this.remoteDoubleRecordTips = remoteDoubleRecordTips;
    }

    public void setRemoteEndTips(String remoteEndTips) {
        this.remoteEndTips = remoteEndTips;
    }

    public void setRepeatRecordTextTips(String repeatRecordTextTips) {
        this.repeatRecordTextTips = repeatRecordTextTips;
    }

    public void setRepeatRecordVoiceTips(String repeatRecordVoiceTips) {
        this.repeatRecordVoiceTips = repeatRecordVoiceTips;
    }

    public void setResultCode(String resultCode) {
        this.resultCode = resultCode;
    }

    public void setResultMsg(String resultMsg) {
        this.resultMsg = resultMsg;
    }

    public void setWomenPlayspeed(String womenPlayspeed) {
        this.womenPlayspeed = womenPlayspeed;
    }
}
