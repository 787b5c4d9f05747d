/*
 * Represents a message that carries a list of link entries, each with a title, description, image,
 * url and read state, serialized as a JSON array of objects. decode appends parsed entries to the
 * held list, and encode walks the list to build the array. The preview shows the first entry's
 * title. The list is created at construction and returned directly by its getter, so callers share
 * it and can change it.
 */
package com.pingan.paimkit.module.chat.bean.message;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class ChatMessageLink extends BaseChatMessage {

    private static final long serialVersionUID = 1L;
    private static final String JSON_LINKTITLE = "linkTitle";
    private static final String JSON_LINKDESC = "linkDesc";
    private static final String JSON_LINKALBUM = "linkAlbum";
    private static final String JSON_LINKURL = "linkUrl";
    private static final String JSON_LINKSTATE = "linkState";

    private List<Link> mLinkList = new ArrayList<Link>();

    public ChatMessageLink() {
        super(MsgContentType.CONTENT_TYPE_LINK);
    }

    @Override
    public String getShowContent() {
        // An empty list, or a null one set through setmLinkList, falls back to the link label.
        // Otherwise the first title is returned, and that title may itself be null.
        if (mLinkList != null && mLinkList.size() > 0) {
            return mLinkList.get(0).getTitle();
        }
        return "[链接]";
    }

    @Override
    public void decode(String content) {
        JSONArray json;
        try {
            // Entries are added to whatever mLinkList already holds, so decoding twice into one
            // instance doubles the list.
            json = new JSONArray(content);
            int arrayLength = json.length();
            for (int i = 0; i < arrayLength; i++) {
                Link link = new Link();

                // For a non-object element, optJSONObject returns null and the next call throws.
                // The catch below then ends parsing, and the entries added before that element
                // stay in the list.
                JSONObject jsonElement = json.optJSONObject(i);
                link.setmTitle(jsonElement.optString(JSON_LINKTITLE));
                link.setmDesc(jsonElement.optString(JSON_LINKDESC));
                link.setmAlbum(jsonElement.optString(JSON_LINKALBUM));
                link.setmUrl(jsonElement.optString(JSON_LINKURL));
                // A missing linkState decodes as 0, which matches neither LinkState constant and
                // replaces the unread default set in Link.
                link.setmLinkState(jsonElement.optInt(JSON_LINKSTATE));
                mLinkList.add(link);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public String encode() {
        JSONArray json = new JSONArray();
        try {
            for (Link link : mLinkList) {
                JSONObject jsonHash = new JSONObject();
                jsonHash.put(JSON_LINKTITLE, link.getTitle());
                jsonHash.put(JSON_LINKDESC, link.getDesc());
                jsonHash.put(JSON_LINKURL, link.getUrl());
                jsonHash.put(JSON_LINKALBUM, link.getAlbum());
                jsonHash.put(JSON_LINKSTATE, link.getmLinkState());
                json.put(jsonHash);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return json.toString();
    }

    public static class Link implements Serializable {
        private static final long serialVersionUID = 1L;

        public interface LinkState {
            int LINK_STATE_READ = 1;
            int LINK_STATE_UNREAD = 2;
        }

        private String mTitle;
        private String mDesc;
        private String mAlbum;
        private String mUrl;
        private int mLinkState = LinkState.LINK_STATE_UNREAD;

        public String getAlbum() {
            return mAlbum;
        }

        public String getDesc() {
            return mDesc;
        }

        public String getTitle() {
            return mTitle;
        }

        public String getUrl() {
            return mUrl;
        }

        public void setmAlbum(String mAlbum) {
            this.mAlbum = mAlbum;
        }

        public void setmDesc(String mDesc) {
            this.mDesc = mDesc;
        }

        public void setmTitle(String mTitle) {
            this.mTitle = mTitle;
        }

        public void setmUrl(String mUrl) {
            this.mUrl = mUrl;
        }

        public int getmLinkState() {
            return mLinkState;
        }

        public void setmLinkState(int mLinkState) {
            this.mLinkState = mLinkState;
        }

    }

    public List<Link> getmLinkList() {
        return mLinkList;
    }

    public void setmLinkList(List<Link> mLinkList) {
        this.mLinkList = mLinkList;
    }

}
