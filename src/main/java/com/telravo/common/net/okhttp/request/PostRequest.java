/*
 * Keeps one body, the last one set by upJson or upString, each with a UTF-8 content type. build
 * posts that body, or an empty body without a content type when none was set.
 */
package com.telravo.common.net.okhttp.request;

import org.json.JSONObject;

import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;

/** A POST request with a JSON or plain-text body (empty if none is given). */
public class PostRequest<T> extends BaseRequest<T, PostRequest<T>> {
    private static final MediaType JSON = MediaType.parse("application/json;charset=utf-8");
    private static final MediaType TEXT = MediaType.parse("text/plain;charset=utf-8");

    private RequestBody body;

    public PostRequest(String url) {
        super(url);
    }

    public PostRequest<T> upJson(String json) {
        body = RequestBody.create(JSON, json);
        return this;
    }

    public PostRequest<T> upJson(JSONObject json) {
        return upJson(json.toString());
    }

    public PostRequest<T> upString(String text) {
        body = RequestBody.create(TEXT, text);
        return this;
    }

    @Override
    protected Request.Builder build(Request.Builder builder) {
        // OkHttp requires a body for POST, so an empty one is supplied when neither upJson nor
        // upString was called.
        return builder.post(body != null ? body : RequestBody.create(null, new byte[0]));
    }
}
