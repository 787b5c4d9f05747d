/*
 * A plain data holder whose fields are public and also reachable through matching getters and
 * setters, so both routes read and write the same state. It runs no logic of its own: no
 * validation, no defaults beyond Java's, and no link between fields.
 */
package com.zalberex.fibp.GraceLife.bean;

/**
 * String fields start as null and long fields start as 0 until a setter or a direct assignment
 * changes them. A caller cannot tell an unset counter from a real zero.
 */
public class GraceBroadcastBean {
    /**
     * Every field is public, so code elsewhere can bypass the setters. Any check later added to a
     * setter would not cover those writes.
     */
    public String id;
    public String infoId;
    public String liveId;
    public String title;
    public String tag;
    public String introduction;
    public String avatarImage;
    public String liveImgUrl;
    public String courseType;
    public String mainPath;
    public String jumpDate;
    public String details;
    /**
     * These three long fields default to 0 rather than null. A missing value reads the same as a
     * genuine zero count or timestamp.
     */
    public long dateUpdated;
    public long browse;
    public long giveLike;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getInfoId() {
        return infoId;
    }

    public void setInfoId(String infoId) {
        this.infoId = infoId;
    }

    public String getLiveId() {
        return liveId;
    }

    public void setLiveId(String liveId) {
        this.liveId = liveId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public String getIntroduction() {
        return introduction;
    }

    public void setIntroduction(String introduction) {
        this.introduction = introduction;
    }

    public String getAvatarImage() {
        return avatarImage;
    }

    public void setAvatarImage(String avatarImage) {
        this.avatarImage = avatarImage;
    }

    public String getLiveImgUrl() {
        return liveImgUrl;
    }

    public void setLiveImgUrl(String liveImgUrl) {
        this.liveImgUrl = liveImgUrl;
    }

    public String getCourseType() {
        return courseType;
    }

    public void setCourseType(String courseType) {
        this.courseType = courseType;
    }

    public String getMainPath() {
        return mainPath;
    }

    public void setMainPath(String mainPath) {
        this.mainPath = mainPath;
    }

    public String getJumpDate() {
        return jumpDate;
    }

    public void setJumpDate(String jumpDate) {
        this.jumpDate = jumpDate;
    }

    public String getDetails() {
        return details;
    }

    public void setDetails(String details) {
        this.details = details;
    }

    public long getDateUpdated() {
        return dateUpdated;
    }

    /**
     * Any long is accepted as-is, including negatives. The unit of the value is not set anywhere
     * here.
     */
    public void setDateUpdated(long dateUpdated) {
        this.dateUpdated = dateUpdated;
    }

    public long getBrowse() {
        return browse;
    }

    public void setBrowse(long browse) {
        this.browse = browse;
    }

    public long getGiveLike() {
        return giveLike;
    }

    public void setGiveLike(long giveLike) {
        this.giveLike = giveLike;
    }
}
