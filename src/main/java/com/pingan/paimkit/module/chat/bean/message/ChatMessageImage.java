/*
 * Carries an image message whose remote URL and local path live in the inherited network-transfer
 * fields, encoded as a JSON object with one key for each. decode also accepts a bare string and
 * takes it as the URL.
 */
package com.pingan.paimkit.module.chat.bean.message;

import org.json.JSONException;
import org.json.JSONObject;

public class ChatMessageImage extends ChatMessageNetData {

    private static final long serialVersionUID = 1L;

    private static final String JSON_MLOCALPATH = "mLocalPath";

    private static final String JSON_MURLPATH = "mUrlPath";

    public ChatMessageImage() {
        super(MsgContentType.CONTENT_TYPE_IMAGE);
    }

    public ChatMessageImage(String filePath) {
        super(MsgContentType.CONTENT_TYPE_IMAGE);
        setmLocalPath(filePath);
    }

    @Override
    public String getShowContent() {
        return "[图片]";
    }

    @Override
    public void decode(String content) {
        JSONObject json;
        try {
            json = new JSONObject(content);
            // Both keys are read with optString, so a key missing from otherwise valid JSON sets
            // that path to an empty string rather than null.
            setmUrlPath(json.optString(JSON_MURLPATH));
            setmLocalPath(json.optString(JSON_MLOCALPATH));
        } catch (JSONException e) {
            // 内容不是JSON时，整个内容当作图片URL
            setmUrlPath(content);
            e.printStackTrace();
        }
    }

    @Override
    public String encode() {
        JSONObject json = new JSONObject();
        try {
            json.put(JSON_MURLPATH, getmUrlPath());
            json.put(JSON_MLOCALPATH, getmLocalPath());
        } catch (JSONException e) {
            return null;
        }
        return json.toString();
    }

    public String toString() {

        return "ChatMessageImage[mUrlPath = " + getmUrlPath() + ",mLocalPath = " + getmLocalPath();
    }
}
