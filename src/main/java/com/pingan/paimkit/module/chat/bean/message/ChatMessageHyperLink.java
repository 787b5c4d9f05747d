/*
 * Holds a hyperlink message whose text may contain HTML markup, stored in JSON under a single key.
 * The preview renders that markup to plain text.
 */
package com.pingan.paimkit.module.chat.bean.message;

import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 超链接
 */
public class ChatMessageHyperLink extends BaseChatMessage {

    private static final long serialVersionUID = 1L;
    private static final String JSON_MSGCONTENT = "msgContent";

    private String mHyperLinkText; // 超链接文本

    public ChatMessageHyperLink() {
        super(MsgContentType.CONTENT_TYPE_HYPERLINK);
        mHyperLinkText = null;
    }

    @Override
    public String getShowContent() {
        // Html.fromHtml strips the tags, so text such as <a href='x'>docs</a> previews as docs. A
        // null text skips parsing and the method returns null.
        Spanned content = getmHyperLinkText() == null ? null : Html.fromHtml(getmHyperLinkText());
        if (content != null) {
            return content.toString();
        }

        return getmHyperLinkText();
    }

    @Override
    public void decode(String data) {
        // Empty or null data returns early and leaves the text unchanged, instead of letting JSON
        // parsing fail.
        if (TextUtils.isEmpty(data)) {
            return;
        }
        JSONObject json;
        try {
            json = new JSONObject(data);
            setmHyperLinkText(json.optString(JSON_MSGCONTENT));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public String encode() {
        JSONObject json = new JSONObject();
        try {
            json.put(JSON_MSGCONTENT, getmHyperLinkText());
        } catch (JSONException e) {
            return null;
        }
        return json.toString();
    }

    public String getmHyperLinkText() {
        return mHyperLinkText;
    }

    public void setmHyperLinkText(String mHyperLinkText) {
        this.mHyperLinkText = mHyperLinkText;
    }

}
