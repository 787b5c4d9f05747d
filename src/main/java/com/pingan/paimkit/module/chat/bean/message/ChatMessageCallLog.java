/*
 * Represents a call-record chat message whose body is a JSON object holding a text content and an
 * integer call type. Both constructors fix the content type to the call-log type. decode fills the
 * two fields from such JSON, and encode writes them back under the same keys, so decode(encode())
 * restores both. The call type alone picks the preview label.
 */
package com.pingan.paimkit.module.chat.bean.message;

import org.json.JSONException;
import org.json.JSONObject;

public class ChatMessageCallLog extends BaseChatMessage {

    public static final int CALL_STATE_RING = 1;            // 响铃中
    public static final int CALL_STATE_TIME_OUT = 2;            // 对方无人应答
    public static final int CALL_STATE_CALCEL = 3;                // 通话已取消
    public static final int CALL_STATE_REJECT = 4;                // 通话已拒绝

    /**
     * 纯音频
     */
    public static final int CALL_TYPE_AUDIO = 1;

    private static final long serialVersionUID = 1L;
    private static final String JSON_MSGCONTENT = "msgContent";
    private static final String JSON_CALL_TYPE = "call_type";
    private CharSequence msgContent; // 消息内容

    private int callType;

    public ChatMessageCallLog() {
        super(MsgContentType.CONTENT_TYPE_CALL_LOG);
        setmContentType(MsgContentType.CONTENT_TYPE_CALL_LOG);
    }

    public ChatMessageCallLog(CharSequence msgContent, int callType) {
        super(MsgContentType.CONTENT_TYPE_CALL_LOG);
        setmContentType(MsgContentType.CONTENT_TYPE_CALL_LOG);
        this.msgContent = msgContent;
        this.callType = callType;
    }

    @Override
    public String getShowContent() {
        // Only CALL_TYPE_AUDIO gives the audio label. Every other value falls to the video label,
        // including the 0 that decode yields when call_type is absent.
        if (CALL_TYPE_AUDIO == callType) {
            return "[语音通话]";
        } else {
            return "[视频通话]";
        }
    }

    @Override
    public void decode(String content) {
        JSONObject json;
        try {
            // Malformed JSON throws here, so both fields keep their earlier values and only a
            // stack trace is printed.
            json = new JSONObject(content);
            setMsgContent(json.optString(JSON_MSGCONTENT));
            setCallType(json.optInt(JSON_CALL_TYPE));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public String encode() {
        JSONObject json = new JSONObject();
        try {
            // org.json drops a key whose value is null, so a null content leaves msgContent out of
            // the output, and decoding that output reads back an empty string.
            json.put(JSON_MSGCONTENT, getMsgContent());
            json.put(JSON_CALL_TYPE, getCallType());
        } catch (JSONException e) {
            return null;
        }
        return json.toString();
    }

    public int getCallType() {
        return callType;
    }

    public CharSequence getMsgContent() {
        return msgContent;
    }

    public void setCallType(int callType) {
        this.callType = callType;
    }

    public void setMsgContent(CharSequence msgContent) {
        this.msgContent = msgContent;
    }

    @Override
    public String toString() {
        return "ChatMessageCallLog [msgContent=" + msgContent + "]";
    }

}
