package com.garnonia.base.http;

import com.garnonia.base.http.impl.ICommonHttpRequest;
import com.garnonia.base.http.impl.ICommonHttpResponse;

import java.util.Map;

/**
 * Base of the registered requests: holds the response the caller set. Each request sends itself
 * in its own startHttpRequest, after calling this one.
 */
public abstract class CommonHttpRequest implements ICommonHttpRequest {
    public ICommonHttpResponse iCommonHttpResponse;

    @Override
    public void setHttpResponse(ICommonHttpResponse response) {
        this.iCommonHttpResponse = response;
    }

    @Override
    public void startHttpRequest(Map<String, Object> params) {
    }

    public ICommonHttpResponse getIcommonHttpResponse() {
        return iCommonHttpResponse;
    }
}
