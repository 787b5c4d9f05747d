/*
 * A plain data holder for one live-room chat message. It carries the message's identity, body,
 * sender and time, its direction (sent or received) and its send and file-transfer states, plus
 * display hints such as a voice length and a time-label flag. Two messages are equal exactly when
 * their msgId values match, and LiveChatMessageList relies on this equality to find and replace
 * entries. The nested interfaces hold only the int codes stored in msgProto, msgState and
 * isUpload.
 */
package com.pingan.paimkit.module.liveroom.bean;

public class LiveChatBaseMessage {
    /** 消息协议 **/
    public interface LiveMsgProto {
        /** 发送方 **/
        public static final int PROTO_SEND = 0;
        /** 接收方 **/
        public static final int PROTO_RECEIVE = 1;
    }

    /** 消息状态 **/
    public interface LiveMsgState {
        /** 消息发送失败 **/
        public static final int MSG_STATE_FAILED = -1;
        /** 消息发送中 **/
        public static final int MSG_STATE_SENDING = 0;
        /** 消息已发送 **/
        public static final int MSG_STATE_SEND_SUCCESSFUL = 1;
    }

    /** 消息文件下载播放状态 **/
    public interface MsgNetTransState {
        /** 无文件需要下载 **/
        public static final int STATUS_NO = 0;
        /** 下载失败 **/
        public static final int STATUS_FAILED = -1;
        /** 下载成功 **/
        public static final int STATUS_SUCCESSFUL = 1;
        /** 下载中 **/
        public static final int STATUS_DOING = 2;
        /** 下载成功，还 No 播放 ，（文件类型：视频、音频才用到） **/
        public static final int STATUS_NO_PLAY = 3;
        /** 下载成功，并已播放（文件类型：视频、音频才用到） **/
        public static final int STATUS_HAS_PLAY = 4;
    }

    /** 消息展示类型：通知，系统消息 **/
    public static final int CONTENT_TYPE_NOTICE = 4;

    /** 消息ID */
    private String msgId;

    /** 消息体 */
    private String body;

    /** 接收方账号 **/
    private String from;

    /** UNIX时间戳 **/
    private String sendTime;

    /** 消息类型 **/
    private int contentType;

    /** 消息协议类型：发送还是接收 **/
    private int msgProto;

    /** 下载的图片、语音路径 **/
    private String localPath;

    /** 图片缩略图路径 **/
    private String urlPath;

    /** 消息发送状态 **/
    private int msgState;

    /**
     * 文件下载播放或上传状态
     * <ul>
     * <li>{@link MsgNetTransState#STATUS_NO 无文件需要下载}</li>
     * <li>{@link MsgNetTransState#STATUS_FAILED 下载失败}</li>
     * <li>{@link MsgNetTransState#STATUS_SUCCESSFUL 下载成功}</li>
     * <li>{@link MsgNetTransState#STATUS_DOING 下载中}</li>
     * <li>{@link MsgNetTransState#STATUS_NO_PLAY 下载成功，还 No 播放}</li>
     * <li>{@link MsgNetTransState#STATUS_HAS_PLAY 下载成功，并已播放}</li>
     * </ul>
     */
    private int isUpload;

    /** 消息是否有下载完全 **/
    private boolean isLoad;

    /** 消息头像 **/
    private String portrait;

    /** 语音时长 **/
    private int totalTime;

    /** 图片大小 **/
    private int totalSize;

    /** 是否正在播放语音 **/
    private boolean isPlay;

    /** 聊天类型 **/
    private String partitions;

    private String nickName;

    /**
     * Starts false and is set or cleared by LiveChatMessageList's time pass, which marks the
     * messages that should show a time label. The value is stored here so the list can later find
     * the nearest flagged message by scanning backwards.
     */
    private boolean timeFlag = false;

    public String getBody() {
        return body;
    }

    public int getContentType() {
        return contentType;
    }

    public String getFrom() {
        return from;
    }

    public boolean getIsLoad() {
        return isLoad;
    }

    public boolean getIsPlay() {
        return isPlay;
    }

    public int getIsUpload() {
        return isUpload;
    }

    public String getLocalPath() {
        return localPath;
    }

    public String getMsgId() {
        return msgId;
    }

    public int getMsgProto() {
        return msgProto;
    }

    public int getMsgState() {
        return msgState;
    }

    public String getNickName() {
        return nickName;
    }

    public String getPartitions() {
        return partitions;
    }

    public String getPortrait() {
        return portrait;
    }

    public String getSendTime() {
        return sendTime;
    }

    public int getTotalSize() {
        return totalSize;
    }

    public int getTotalTime() {
        return totalTime;
    }

    public String getUrlPath() {
        return urlPath;
    }

    /**
     * Only an exact match with PROTO_RECEIVE counts. msgProto defaults to 0, so a message whose
     * direction was never set reports as a sent message. Any value other than 0 or 1 makes both
     * this and isSendMessage return false.
     */
    public boolean isReceiveMessage() {
        return (msgProto == LiveMsgProto.PROTO_RECEIVE);
    }

    public boolean isSendMessage() {
        return (msgProto == LiveMsgProto.PROTO_SEND);
    }

    public boolean isTimeFlag() {
        return timeFlag;
    }

    /**
     * The hash is built from msgId alone so that it agrees with equals. A null msgId hashes to 31
     * * 1 + 0 = 31, and every message without an id lands in the same bucket.
     */
    @Override
    public int hashCode() {
        final int prime = 31;
        int result = 1;
        result = prime * result + ((msgId == null) ? 0 : msgId.hashCode());
        return result;
    }

    /**
     * Identity is the msgId only, and body, time and state are ignored. The exact-class check
     * means an instance of a subclass never equals a plain LiveChatBaseMessage, even with the same
     * msgId. Two messages whose msgId is null are equal to each other.
     */
    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        if (obj == null)
            return false;
        if (getClass() != obj.getClass())
            return false;
        LiveChatBaseMessage other = (LiveChatBaseMessage) obj;
        if (msgId == null) {
            if (other.msgId != null)
                return false;
        } else if (!msgId.equals(other.msgId))
            return false;
        return true;
    }

    public void setBody(String body) {
        this.body = body;
    }

    public void setContentType(int contentType) {
        this.contentType = contentType;
    }

    public void setFrom(String from) {
        this.from = from;
    }

    public void setIsLoad(boolean isLoad) {
        this.isLoad = isLoad;
    }

    public void setIsPlay(boolean isPlay) {
        this.isPlay = isPlay;
    }

    public void setIsUpload(int isUpload) {
        this.isUpload = isUpload;
    }

    public void setLocalPath(String localPath) {
        this.localPath = localPath;
    }

    public void setMsgId(String msgId) {
        this.msgId = msgId;
    }

    public void setMsgProto(int msgProto) {
        this.msgProto = msgProto;
    }

    public void setMsgState(int msgState) {
        this.msgState = msgState;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public void setPartitions(String partitions) {
        this.partitions = partitions;
    }

    public void setPortrait(String portrait) {
        this.portrait = portrait;
    }

    /**
     * LiveChatMessageList parses this value with Long.valueOf. A string that is not a decimal
     * integer therefore throws NumberFormatException there, and a null one does too, once the list
     * computes time labels.
     */
    public void setSendTime(String sendTime) {
        this.sendTime = sendTime;
    }

    public void setTimeFlag(boolean timeFlag) {
        this.timeFlag = timeFlag;
    }

    public void setTotalSize(int totalSize) {
        this.totalSize = totalSize;
    }

    public void setTotalTime(int totalTime) {
        this.totalTime = totalTime;
    }

    public void setUrlPath(String urlPath) {
        this.urlPath = urlPath;
    }
}
