package com.garnonia.base.http.impl;

import java.util.Map;

/**
 * The answer to a request taken from CommonHttpRequestList: the server's fields as a map, or a
 * failure with what is known of it; onSuccessList when a list-shaped answer has been handed over.
 */
public interface ICommonHttpResponse {
    void onSuccess(Map<String, Object> result);

    void onFailure(Map<String, Object> result);

    void onSuccessList();
}
