/*
 * Wraps a free-form extension message whose body is a JSON object with a single text field. The
 * constructors fix the content type, decode reads that field, and encode writes it under the same
 * key. The preview is the text itself.
 */
package com.pingan.paimkit.module.chat.bean.message;

import org.json.JSONException;
import org.json.JSONObject;

public class ChatMessageExtend extends BaseChatMessage {

    private static final long serialVersionUID = 1L;
    private static final String JSON_MSGCONTENT = "msgContent";

    private CharSequence msgContent; // 消息内容

    public ChatMessageExtend() {
        super(MsgContentType.CONTENT_TYPE_EXTEND);
        setmContentType(MsgContentType.CONTENT_TYPE_EXTEND);
    }

    public ChatMessageExtend(CharSequence msgContent) {
        super(MsgContentType.CONTENT_TYPE_EXTEND);
        setmContentType(MsgContentType.CONTENT_TYPE_EXTEND);
        this.msgContent = msgContent;
    }

    @Override
    public String getShowContent() {
        // Calls toString on the content, so msgContent must be set first. An instance built with
        // the no-argument constructor and never decoded has a null content and throws here.
        return getMsgContent().toString();
    }

    @Override
    public void decode(String content) {
        JSONObject json;
        try {
            json = new JSONObject(content);
            setMsgContent(json.optString(JSON_MSGCONTENT));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public String encode() {
        JSONObject json = new JSONObject();
        try {
            json.put(JSON_MSGCONTENT, getMsgContent());
        } catch (JSONException e) {
            return null;
        }
        return json.toString();
    }

    public CharSequence getMsgContent() {
        return msgContent;
    }

    public void setMsgContent(CharSequence msgContent) {
        this.msgContent = msgContent;
    }

    @Override
    public String toString() {
        return "ChatMessageExtend [msgContent=" + msgContent + "]";
    }

}
