/*
 * Models a forwarded link card with a title, icon, url, description and an extra string, carried
 * in JSON nested one level down under a content object. decode and encode read and write that
 * nested shape with matching keys. The preview prefixes the title with a link tag. The title
 * getter never returns null, which both the preview and encode rely on.
 */
package com.pingan.paimkit.module.chat.bean.message;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class ChatMessageForwardSlink extends BaseChatMessage {

    private static final long serialVersionUID = 1L;

    private static final String JSON_TITLE = "name";
    private String title;

    private static final String JSON_ALBUM = "icon";
    private String album;

    private static final String JSON_URL = "url";
    private String url;

    private static final String JSON_DESC = "desc";
    private String desc;

    private static final String JSON_MORE = "more";
    private String more;

    private static final String JSON_CONTENT = "content";

    public ChatMessageForwardSlink() {
        super(MsgContentType.CONTENT_TYPE_FORWARDSLINK);
    }

    @Override
    public String getShowContent() {
        String content = getTitle();
        // For example, with no title the result is the link tag twice, "[链接] [链接]"; with the title
        // Foo it is "[链接] Foo".
        content = "[链接] " + (TextUtils.isEmpty(content) ? "[链接]" : content);
        return content;
    }

    @Override
    public void decode(String data) {
        JSONObject json;
        try {
            json = new JSONObject(data);
            // getJSONObject throws when content is missing or is not an object, so all five fields
            // keep their prior values. Keys missing inside it decode as empty strings.
            JSONObject content = json.getJSONObject(JSON_CONTENT);
            setTitle(content.optString(JSON_TITLE));
            setAlbum(content.optString(JSON_ALBUM));
            setUrl(content.optString(JSON_URL));
            setDesc(content.optString(JSON_DESC));
            setMore(content.optString(JSON_MORE));

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public String encode() {
        JSONObject json = new JSONObject();
        JSONObject content = new JSONObject();

        try {
            content.put(JSON_TITLE, getTitle());
            content.put(JSON_ALBUM, getAlbum());
            content.put(JSON_URL, getUrl());
            content.put(JSON_DESC, getDesc());
            content.put(JSON_MORE, getMore());
            json.put(JSON_CONTENT, content);

        } catch (Exception e) {
            e.printStackTrace();
        }
        return json.toString();

    }

    public String getTitle() {
        if (TextUtils.isEmpty(title))
            return "";
        return title;
    }

    public String getAlbum() {
        return album;
    }

    public void setAlbum(String album) {
        this.album = album;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getMore() {
        return more;
    }

    public void setMore(String more) {
        this.more = more;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
