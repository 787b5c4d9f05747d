/*
 * Marks the request as a GET with no body; BaseRequest has already set the url and headers before
 * build runs.
 */
package com.telravo.common.net.okhttp.request;

import okhttp3.Request;

/** A GET request. */
public class GetRequest<T> extends BaseRequest<T, GetRequest<T>> {
    public GetRequest(String url) {
        super(url);
    }

    @Override
    protected Request.Builder build(Request.Builder builder) {
        return builder.get();
    }
}
