package app.record.core.bean;

import app.speech.AacRequester;

/**
 * Holds one user's name, id and phone, the video and photo paths, and a request callback.
 */
public class RecordFileInfo {
    public String userName;
    public String userId;
    public String userPhone;
    public String[] videoPaths;
    public String[] photoPaths;
    /**
     * Despite its name, this holds an AacRequester.DownloadCallback, not node data.
     */
    public AacRequester.DownloadCallback nodeInfo;

    /**
     * 获取节点信息
     *
     * @return nodeInfo
     */
    public AacRequester.DownloadCallback getNodeInfo() {
        return nodeInfo;
    }

    /**
     * 获取userId
     *
     * @return userId
     */
    public String getUserId() {
        return userId;
    }

    /**
     * 获取视频路径
     *
     * @return videoPaths
     */
    public String[] getVideoPaths() {
        return videoPaths;
    }

    /**
     * 获取照片路径
     *
     * @return photoPaths
     */
    public String[] getPhotoPaths() {
        return photoPaths;
    }

    /**
     * 获取姓名
     *
     * @return userName
     */
    public String getUserName() {
        return userName;
    }

    /**
     * 获取手机号
     *
     * @return userPhone
     */
    public String getUserPhone() {
        return userPhone;
    }

    /**
     * 设置节点信息
     *
     * @param nodeInfo nodeInfo
     */
    public void setNodeInfo(AacRequester.DownloadCallback nodeInfo) {
        this.nodeInfo = nodeInfo;
    }

    /**
     * 设置userId
     *
     * @param userId userId
     */
    public void setUserId(String userId) {
        this.userId = userId;
    }

    /**
     * 设置视频地址
     *
     * @param videoPaths videoPaths
     */
    public void setVideoPaths(String[] videoPaths) {
        // Stores the caller's array reference, so later changes to that array show through here.
        this.videoPaths = videoPaths;
    }

    /**
     * 设置照片路径
     *
     * @param photoPaths photoPaths
     */
    public void setPhotoPaths(String[] photoPaths) {
        // Same as the video paths: the array is kept by reference.
        this.photoPaths = photoPaths;
    }

    /**
     * 设置userName
     *
     * @param userName userName
     */
    public void setUserName(String userName) {
        this.userName = userName;
    }

    /**
     * 设置手机号
     *
     * @param userPhone userPhone
     */
    public void setUserPhone(String userPhone) {
        this.userPhone = userPhone;
    }
}
