/*
 * Holds one event record as private strings. These cover operation and collection times, session
 * and user, client address and device, group fields, channel and sharing details, the resource
 * involved, a direct and an indirect source, and two spare extension fields. Every field has a
 * plain getter and setter that store or return the reference unchanged, so nulls pass through and
 * no field is filled from another. Since every field is a String, a whole record can go through
 * Java serialization as it is.
 */
package com.zalberex.fibp.track.data.bean;

import java.io.Serializable;

/**
 * As in NewTalkingDataBean, no serialVersionUID is declared. Changing the set of fields therefore
 * changes the derived one and breaks reading records serialized before the change.
 */
public class TalkingDataBean implements Serializable {
    /**
     * Unlike in NewTalkingDataBean, every field here is private, so callers must go through the
     * accessors.
     */
    private String id;
    private String operationTime;//操作时间
    private String sessionId;//会话id
    private String userId;//用户ID
    private String userName;//用户名
    private String clientIp;//用户端IP
    private String phoneModel;//手机型号
    private String phoneBrand;//手机品牌
    private String phoneNumber;//手机号
    /**
     * A String rather than a boolean, so any text is accepted, such as "true", "1" or "Y". Readers
     * must agree on one form, and equals comparisons are case-sensitive.
     */
    private String isGroupManager;//是否群主
    private String groupName;//群名
    private String channelType;//渠道来源
    private String eventId;//事件id
    private String systemVersion;//系统版本
    private String appVersion;//app版本
    private String resourceId;//资源ID
    private String resourceTitle;//资源标题
    private String shareChannel;//分享渠道
    private String isWX;//是否是微信
    private String labelId;//渠道标签id
    private String labelTitle;//渠道标签名称
    private String precodeId;//预置二维码id
    /**
     * The direct and indirect sources are separate id, type and name triples. Setting one id
     * leaves its own type and name, and the whole other triple, unchanged.
     */
    private String oppoSourceId;//直接来源ID
    private String oppoSourceType;//直接来源类型
    private String oppoSourceName;//直接来源名称
    private String localSourceId;//间接来源ID
    private String localSourceType;//间接来源类型
    private String localSourceName;//间接来源名称
    /**
     * No meaning is given to the two extension fields here. Whatever a caller stores is carried
     * through unchanged.
     */
    private String ext1;
    private String ext2;

    /**
     * Kept separately from operationTime; neither value is filled from the other.
     */
    private String collectTime;//采集时间
    private String remark;//备注

    /**
     * Stores the reference as given, so null or empty ids are accepted.
     */
    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setCollectTime(String collectTime) {
        this.collectTime = collectTime;
    }

    public void setIsGroupManager(String isGroupManager) {
        this.isGroupManager = isGroupManager;
    }



    public String getCollectTime() {
        return collectTime;
    }

    /**
     * A JavaBeans introspector reads this getter as a String property named isGroupManager, not
     * groupManager, because the is-prefix here is part of the getter name on a non-boolean type.
     */
    public String getIsGroupManager() {
        return isGroupManager;
    }

    public String getChannelType() {
        return channelType;
    }

    public String getSessionId() {
        return sessionId;
    }

    public String getClientIp() {
        return clientIp;
    }

    public String getUserId() {
        return userId;
    }

    public String getEventId() {
        return eventId;
    }

    public String getOperationTime() {
        return operationTime;
    }

    public String getAppVersion() {
        return appVersion;
    }

    public String getGroupName() {
        return groupName;
    }

    public String getExt1() {
        return ext1;
    }

    public String getId() {
        return id;
    }

    public String getResourceId() {
        return resourceId;
    }

    public String getPhoneBrand() {
        return phoneBrand;
    }

    public String getRemark() {
        return remark;
    }

    public String getPhoneModel() {
        return phoneModel;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    /**
     * For the same reason as getIsGroupManager, a JavaBeans introspector reports this as a String
     * property named isWX.
     */
    public String getIsWX() {
        return isWX;
    }

    public String getSystemVersion() {
        return systemVersion;
    }

    public String getUserName() {
        return userName;
    }

    public String getExt2() {
        return ext2;
    }

    public String getLabelId() {
        return labelId;
    }

    public String getLabelTitle() {
        return labelTitle;
    }

    public String getLocalSourceId() {
        return localSourceId;
    }

    public String getLocalSourceName() {
        return localSourceName;
    }

    public String getLocalSourceType() {
        return localSourceType;
    }

    public String getOppoSourceId() {
        return oppoSourceId;
    }

    public String getOppoSourceName() {
        return oppoSourceName;
    }

    public String getOppoSourceType() {
        return oppoSourceType;
    }

    public String getPrecodeId() {
        return precodeId;
    }

    public String getResourceTitle() {
        return resourceTitle;
    }

    public String getShareChannel() {
        return shareChannel;
    }

    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }

    public void setChannelType(String channelType) {
        this.channelType = channelType;
    }

    public void setClientIp(String clientIp) {
        this.clientIp = clientIp;
    }

    public void setEventId(String eventId) {
        this.eventId = eventId;
    }

    public void setExt1(String ext1) {
        this.ext1 = ext1;
    }

    public void setExt2(String ext2) {
        this.ext2 = ext2;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    /**
     * Nothing here generates an id, so it stays null until a caller supplies one through this
     * setter.
     */
    public void setId(String id) {
        this.id = id;
    }

    public void setIsWX(String isWX) {
        this.isWX = isWX;
    }

    public void setLabelId(String labelId) {
        this.labelId = labelId;
    }

    public void setLabelTitle(String labelTitle) {
        this.labelTitle = labelTitle;
    }

    public void setLocalSourceId(String localSourceId) {
        this.localSourceId = localSourceId;
    }

    public void setLocalSourceName(String localSourceName) {
        this.localSourceName = localSourceName;
    }

    public void setLocalSourceType(String localSourceType) {
        this.localSourceType = localSourceType;
    }

    public void setOperationTime(String operationTime) {
        this.operationTime = operationTime;
    }

    public void setOppoSourceId(String oppoSourceId) {
        this.oppoSourceId = oppoSourceId;
    }

    public void setOppoSourceName(String oppoSourceName) {
        this.oppoSourceName = oppoSourceName;
    }

    public void setOppoSourceType(String oppoSourceType) {
        this.oppoSourceType = oppoSourceType;
    }

    public void setPhoneBrand(String phoneBrand) {
        this.phoneBrand = phoneBrand;
    }

    public void setPhoneModel(String phoneModel) {
        this.phoneModel = phoneModel;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public void setPrecodeId(String precodeId) {
        this.precodeId = precodeId;
    }

    public void setResourceId(String resourceId) {
        this.resourceId = resourceId;
    }

    public void setResourceTitle(String resourceTitle) {
        this.resourceTitle = resourceTitle;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public void setShareChannel(String shareChannel) {
        this.shareChannel = shareChannel;
    }

    public void setSystemVersion(String systemVersion) {
        this.systemVersion = systemVersion;
    }

    /**
     * Independent of setUserId: updating the user name does not change the user id, and the
     * reverse holds too.
     */
    public void setUserName(String userName) {
        this.userName = userName;
    }
}
