package com.garnonia.base.http.impl;

import java.util.Map;

/**
 * A request the recorder SDK registers under a command id; a command module takes it by id,
 * sets where the answer goes and starts it with its parameters.
 */
public interface ICommonHttpRequest {
    void setHttpResponse(ICommonHttpResponse response);

    void startHttpRequest(Map<String, Object> params);
}
