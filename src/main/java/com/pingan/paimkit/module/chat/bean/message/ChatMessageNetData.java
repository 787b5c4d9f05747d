/*
 * Base for messages backed by a transferred file, keeping a remote URL, a local path, a transfer
 * status code and two length counters. The four status queries combine the status with the
 * direction reported by isReceiveMessage. Sent messages report upload state and received ones
 * report download state, so each query answers false for the opposite direction.
 */
package com.pingan.paimkit.module.chat.bean.message;

public abstract class ChatMessageNetData extends BaseChatMessage {

    public interface MsgNetTransState {
        int STATUS_NO = 0;
        int STATUS_SUCCESSFUL = 1;
        int STATUS_DOING = 2;
        int STATUS_FAILED = -1;
        int STATUS_NO_PLAY = 3;
        int STATUS_HAS_PLAY = 4;
    }

    private static final long serialVersionUID = 1L;
    private long sumLength;
    private long excuteLength;

    /**
     * Holds one of the MsgNetTransState codes. It starts at 0, which equals STATUS_NO.
     */
    public int mNetTransStatus;

    /**
     * 文件url地址
     */
    public String mUrlPath;
    /**
     * 文件本地地址
     */
    public String mLocalPath;

    public ChatMessageNetData(int contentType) {
        super(contentType);
    }

    public boolean isUploading() {
        if (isReceiveMessage()) {
            return false;
        } else {
            return mNetTransStatus == MsgNetTransState.STATUS_DOING;
        }
    }

    public boolean isUploadSuccess() {
        if (isReceiveMessage()) {
            return false;
        } else {
            // Success is judged by exclusion: any status other than doing, failed or none counts.
            // SUCCESSFUL, NO_PLAY and HAS_PLAY all return true, as would an unlisted value.
            return mNetTransStatus != MsgNetTransState.STATUS_DOING
                    && mNetTransStatus != MsgNetTransState.STATUS_FAILED
                    && mNetTransStatus != MsgNetTransState.STATUS_NO;
        }
    }

    public boolean isDownloading() {
        if (isReceiveMessage()) {
            return mNetTransStatus == MsgNetTransState.STATUS_DOING;
        } else {
            return false;
        }
    }

    /**
     * Applies the same exclusion test as isUploadSuccess, but for received messages.
     */
    public boolean isDownloadSuccess() {
        if (isReceiveMessage()) {
            return mNetTransStatus != MsgNetTransState.STATUS_DOING
                    && mNetTransStatus != MsgNetTransState.STATUS_FAILED
                    && mNetTransStatus != MsgNetTransState.STATUS_NO;
        } else {
            return false;
        }
    }

    public String getmUrlPath() {
        return mUrlPath;
    }

    public void setmUrlPath(String mUrlPath) {
        this.mUrlPath = mUrlPath;
    }

    public String getmLocalPath() {
        return mLocalPath;
    }

    public void setmLocalPath(String mLocalPath) {
        this.mLocalPath = mLocalPath;
    }

    public int getNetTransStatus() {
        return mNetTransStatus;
    }

    public void setNetTransStatus(int netTransStatus) {
        this.mNetTransStatus = netTransStatus;
    }

    /**
     * The two length fields are only set and read through these accessors here, and no status
     * query uses them.
     */
    public long getSumLength() {
        return sumLength;
    }

    public long getExcuteLength() {
        return excuteLength;
    }

    public void setSumLength(long sumLength) {
        this.sumLength = sumLength;
    }

    public void setExcuteLength(long excuteLength) {
        this.excuteLength = excuteLength;
    }

}
