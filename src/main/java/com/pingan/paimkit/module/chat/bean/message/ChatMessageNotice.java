/*
 * Represents a notice message whose text is the only part carried in its JSON body; the preview is
 * that text. The live id and command fields are held only in memory, since neither encode nor
 * decode touches them.
 */
package com.pingan.paimkit.module.chat.bean.message;

import org.json.JSONException;
import org.json.JSONObject;

public class ChatMessageNotice extends BaseChatMessage {

    private static final long serialVersionUID = 1L;
    private static final String JSON_MSGCONTENT = "msgContent";
    public String msgContent; // 消息内容
    private String mliveid;
    private String mCommand;

    public String getMsgContent() {
        return msgContent;
    }

    public void setMsgContent(String msgContent) {
        this.msgContent = msgContent;
    }

    public ChatMessageNotice() {
        super(MsgContentType.CONTENT_TYPE_NOTICE);
    }

    public ChatMessageNotice(String msgContent) {
        super(MsgContentType.CONTENT_TYPE_NOTICE);
        this.msgContent = msgContent;
    }

    @Override
    public String getShowContent() {
        // Returns the stored text as it is, which is null for an instance built without text and
        // never decoded.
        return getMsgContent();
    }

    @Override
    public void decode(String content) {
        JSONObject json;
        try {
            json = new JSONObject(content);
            // A missing msgContent key decodes as an empty string, while invalid JSON leaves the
            // previous text.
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

    public String getMliveid() {
        return mliveid;
    }

    public String getmCommand() {
        return mCommand;
    }

    public void setMliveid(String mliveid) {
        this.mliveid = mliveid;
    }

    public void setmCommand(String mCommand) {
        this.mCommand = mCommand;
    }

    @Override
    public String toString() {
        // Adds the inherited message fields after the text but leaves out the live id and command,
        // and the label reads MessageText rather than this class name.
        return "MessageText [msgContent=" + msgContent + ", msgPacketId="
                + msgPacketId + ", msgProto=" + msgProto + ", msgFrom="
                + msgFrom + ", msgTo=" + msgTo + ", mContentType="
                + mContentType + ", msgCreateCST=" + msgCreateCST
                + ", msgState=" + msgState + "]";
    }

}
