/*
 * A Serializable holder of share settings: title, description, image URL or local path, target
 * URLs, destination and several flags, plus a fixed key string, SHARE_DATA_KEY. Apart from
 * isVideo, each method just reads or writes one field. shareType has only a setter and is read
 * only by isVideo.
 */
package com.pa.share.util;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so Java computes one from the class's shape; adding, removing
 * or renaming members changes it, and data serialized before the change can no longer be read.
 */
public class ShareData implements Serializable {

    public static final String SHARE_DATA_KEY = "sharedata";

    /**
     * This field has no getter; it is read only by isVideo.
     */
    private String shareType;
    private String title;
    /**
     * This field is public and also has accessors, so direct writes and setFlag_hasTitle change
     * the same value.
     */
    public boolean flag_hasTitle;

    public int getIsNativeRequest() {
        return isNativeRequest;
    }

    public boolean isFlag_hasTitle() {
        return flag_hasTitle;
    }

    public void setFlag_hasTitle(boolean flag_hasTitle) {
        this.flag_hasTitle = flag_hasTitle;
    }

    public void setIsNativeRequest(int isNativeRequest) {
        this.isNativeRequest = isNativeRequest;
    }

    /**
     * Stored as an int, not a boolean, and 0 until set.
     */
    private int isNativeRequest;
    private String timeLabel;
    private String sharePath;
    private String description;
    private String imageUrl;
    /**
     * Read through getImageLocalPath, whose name differs from the field name and from
     * setImagePath.
     */
    private String imagePath;
    /**
     * The capitalized field is reached only through setShare_img_id and getShare_img_id, and it is
     * 0 until set.
     */
    private int Share_img_id;
    private String infoType;
    private String drumpUrl;
    private String wxShareUrl;

    public String getRecommendLanguage() {
        return recommendLanguage;
    }

    public void setRecommendLanguage(String recommendLanguage) {
        this.recommendLanguage = recommendLanguage;
    }

    /**
     * Public as well as wrapped by its getter and setter.
     */
    public String recommendLanguage;

    public String getShareId() {
        return shareId;
    }

    public void setShareId(String shareId) {
        this.shareId = shareId;
    }

    private String shareId;
    private String shareTo;//分享到哪里？
    private String shareControl;

    public void setShareType(String shareType) {
        this.shareType = shareType;
    }

    private String tdData;

    public String getTdData() {
        return tdData;
    }

    public void setTdData(String tdData) {
        this.tdData = tdData;
    }

    public void setDrumpUrl(String drumpUrl) {
        this.drumpUrl = drumpUrl;
    }

    public String getDrumpUrl() {
        return drumpUrl;
    }

    public String getShareControl() {
        return shareControl;
    }

    public void setShareControl(String shareControl) {
        this.shareControl = shareControl;
    }


    public String getShareTo() {
        return shareTo;
    }

    public void setShareTo(String shareTo) {
        this.shareTo = shareTo;
    }



    /**
     * A null or unset shareType gives false, because the literal is the receiver of equals.
     */
    public boolean isVideo() {
        return "ShareTypeVideo".equals(this.shareType);
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTimeLabel() {
        return timeLabel;
    }

    public void setTimeLabel(String timeLabel) {
        this.timeLabel = timeLabel;
    }

    public String getSharePath() {
        return sharePath;
    }

    public void setSharePath(String sharePath) {
        this.sharePath = sharePath;
    }

    public String getDescription() {
        return description;
    }


    public void setDescription(String description) {
        this.description = description;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getImageLocalPath() {
        return imagePath;
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }

    public String getInfoType() {
        return infoType;
    }

    public void setInfoType(String infoType) {
        this.infoType = infoType;
    }

    public String getWxShareUrl() {
        return wxShareUrl;
    }

    public void setWxShareUrl(String wxShareUrl) {
        this.wxShareUrl = wxShareUrl;
    }
    /**
     * 0 until setFlag_who is called.
     */
    private int flag_who;

    public int getFlag_who() {
        return flag_who;
    }

    public void setFlag_who(int flag_who) {
        this.flag_who = flag_who;
    }

    public void setShare_img_id(int share_img_id) {
        Share_img_id = share_img_id;
    }

    public int getShare_img_id() {
        return Share_img_id;
    }
}
