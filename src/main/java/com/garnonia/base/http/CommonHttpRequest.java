package com.garnonia.base.http;

import com.garnonia.base.http.impl.ICommonHttpRequest;
import com.garnonia.base.http.impl.ICommonHttpResponse;

/**
 * Base of the registered requests: holds the response the caller set.
 */
public abstract class CommonHttpRequest implements ICommonHttpRequest {
    private ICommonHttpResponse icommonHttpResponse;

    @Override
    public void setHttpResponse(ICommonHttpResponse response) {
        this.icommonHttpResponse = response;
    }

    public ICommonHttpResponse getIcommonHttpResponse() {
        return icommonHttpResponse;
    }
}
