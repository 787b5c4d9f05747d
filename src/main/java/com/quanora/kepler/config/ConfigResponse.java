/*
 * Immutable result handed to a ConfigRequest Callback: the parsed config, any error, the
 * originating request and the cached-redirect flag, all set once in the constructor.
 */
package com.quanora.kepler.config;

import org.json.JSONObject;

public class ConfigResponse {

    private JSONObject config;
    private Exception error;
    private ConfigRequest request;
    private boolean isCachedRedirect;

    public ConfigResponse(ConfigRequest request, Exception error, boolean isCachedRedirect, JSONObject config) {
        this.request = request;
        this.error = error;
        this.config = config;
        this.isCachedRedirect = isCachedRedirect;
    }

    public JSONObject getConfig() {
        return config;
    }

    public Exception getError() {
        return error;
    }

    public ConfigRequest getRequest() {
        return request;
    }

    public boolean isCachedRedirect() {
        return isCachedRedirect;
    }
}
