/*
 * Data holder for a good-life page item. Every field is public and also has a getter and setter,
 * so callers can read or write a value either directly or through the accessors with the same
 * effect. All values are strings, including the release time, the share flag, the status and the
 * counts.
 */
package com.zalberex.fibp.main.bean;

/**
 * 文件描述：美好生活页面用的对象
 */
public class GraceLifeBean {

    /**
     * Public field; writing it directly bypasses the setter, which only assigns it anyway.
     */
    public String id;
    public String title;
    public String introduction;
    public String imgUrl;
    public String typeName;
    /**
     * The release time is a string, not a number, so ordering by it compares text.
     */
    public String releasetime;
    /**
     * The share flag and the status are strings rather than booleans or ints, so checks against
     * them compare text.
     */
    public String isShare;
    public String status;
    /**
     * The underscore name is kept in its accessors getInfo_type and setInfo_type.
     */
    public String info_type;
    public String browse;
    public String giveLike;
    /**
     * Stored alongside id as a separate string; nothing here links the two.
     */
    public String jumpId;

    public String getBrowse() {
        return browse;
    }

    public String getGiveLike() {
        return giveLike;
    }

    public String getId() {
        return id;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public String getInfo_type() {
        return info_type;
    }

    public String getIntroduction() {
        return introduction;
    }

    public String getIsShare() {
        return isShare;
    }

    public String getJumpId() {
        return jumpId;
    }

    public String getReleasetime() {
        return releasetime;
    }

    public String getStatus() {
        return status;
    }

    public String getTitle() {
        return title;
    }

    public String getTypeName() {
        return typeName;
    }

    public void setBrowse(String browse) {
        this.browse = browse;
    }

    public void setGiveLike(String giveLike) {
        this.giveLike = giveLike;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public void setInfo_type(String info_type) {
        this.info_type = info_type;
    }

    public void setIntroduction(String introduction) {
        this.introduction = introduction;
    }

    public void setIsShare(String isShare) {
        this.isShare = isShare;
    }

    public void setJumpId(String jumpId) {
        this.jumpId = jumpId;
    }

    public void setReleasetime(String releasetime) {
        this.releasetime = releasetime;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }

}
