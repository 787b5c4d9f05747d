/*
 * Represents a merged chat-history message: a title plus a list of message units. It is encoded as
 * JSON holding the title and an array built from each unit's own JSON form. decode builds units
 * from that array through fromJson, and encode uses toJson. The preview is a fixed history label.
 */
package com.pingan.paimkit.module.chat.bean.message;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ChatMessageMerge extends BaseChatMessage {

    private static final long serialVersionUID = 1L;
    private static final String JSON_MSGLIST = "messageList";
    private static final String JSON_TITLE = "title";
    private String title;
    private List<MergeMessageUnit> messageUnitList;

    public ChatMessageMerge() {
        super(MsgContentType.CONTENT_TYPE_MERGE);
        setmContentType(MsgContentType.CONTENT_TYPE_MERGE);
    }

    @Override
    public String getShowContent() {
        return "[聊天记录]";
    }

    private void setMsgListJson(JSONArray array) {
        // The list is built only when none exists yet. Decoding into an instance that already has
        // units, whether set or decoded, keeps the old list and ignores the array.
        if (messageUnitList == null) {
            messageUnitList = new ArrayList<MergeMessageUnit>();
            for (int i = 0; i < array.length(); i++) {
                MergeMessageUnit unit = new MergeMessageUnit();
                unit.fromJson(array.optJSONObject(i));
                // Units keep their array order, and a non-object element reaches fromJson as null.
                messageUnitList.add(i, unit);
            }
        }
        return;
    }

    private JSONArray getMsgListJson() {
        JSONArray array = new JSONArray();
        if (messageUnitList == null || messageUnitList.size() < 1) {
            return array;
        } else {
            for (MergeMessageUnit obj : messageUnitList) {
                JSONObject unit = obj.toJson();
                array.put(unit);
            }
        }
        return array;
    }

    @Override
    public void decode(String content) {
        JSONObject json;
        try {
            json = new JSONObject(content);
            // getJSONArray throws when messageList is absent. Because the title is read after it,
            // such input leaves both the list and the title untouched.
            setMsgListJson(json.getJSONArray(JSON_MSGLIST));
            setTitle(json.optString(JSON_TITLE));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public String encode() {
        JSONObject json = new JSONObject();
        try {
            json.put(JSON_TITLE, getTitle());
            json.put(JSON_MSGLIST, getMsgListJson());
        } catch (JSONException e) {
            return null;
        }
        return json.toString();
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public List<MergeMessageUnit> getMessageUnitList() {
        return messageUnitList;
    }

    public void setMessageUnitList(List<MergeMessageUnit> messageUnitList) {
        this.messageUnitList = messageUnitList;
    }

    @Override
    public String toString() {
        // Only the unit list is shown; the title is left out.
        return "ChatMessageMerge [msgContent=" + getMsgListJson() + "]";
    }

}
