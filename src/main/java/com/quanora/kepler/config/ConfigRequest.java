/*
 * Describes one configuration fetch: an immutable request built through Builder. It carries the
 * config URI, an optional Callback that receives a ConfigResponse, a cached-redirect flag and a
 * caller tag. getConfigUri builds a minute-stamped HTTPS URI for a config path.
 */
package com.quanora.kepler.config;

import android.net.Uri;

import com.quanora.kepler.internal.Validate;

import java.util.Locale;

public class ConfigRequest {

    private static final String AUTHORITY = "test1-web.example:10143";

    private static final String PATH_FORMAT = "%s?t=%d";

    private static final String SCHEME = "https";

    private Uri configUri;

    private Callback callback;

    private boolean allowCachedRedirects;

    private Object callerTag;

    /**
     * Builds an https URI from the fixed authority and "<path>?t=<minutes since epoch>". The value
     * changes once a minute, so anything keyed by the URI string sees a new key every minute.
     * Validate rejects a null or empty path.
     */
    public static Uri getConfigUri(String configPath) {
        Validate.notNullOrEmpty(configPath, "path");
        Uri configUri = new Uri.Builder().scheme(SCHEME)
                .encodedAuthority(AUTHORITY)
                .encodedPath(String.format(Locale.US, PATH_FORMAT,
                        configPath,
                        System.currentTimeMillis() / (60 * 1000)))  // 1 minute
                .build();
        return configUri;
    }

    public Callback getCallback() {
        return callback;
    }

    public Object getCallerTag() {
        return callerTag;
    }

    public boolean isCachedRedirectAllowed() {
        return allowCachedRedirects;
    }

    private ConfigRequest(Builder configRequestBuilder) {
        configUri = configRequestBuilder.configUrl;
        callback = configRequestBuilder.callback;
        allowCachedRedirects = configRequestBuilder.allowCachedRedirects;
        // A missing tag is replaced by a fresh Object, so getCallerTag never returns null.
        callerTag = (configRequestBuilder.callerTag != null) ? configRequestBuilder.callerTag : new Object();
    }


    public Uri getConfigUri() {
        return configUri;
    }

    public static class Builder {

        private boolean allowCachedRedirects;
        private Callback callback;
        private Object callerTag;
        private Uri configUrl;

        public Builder(Uri configUrl) {
            // Only the URI is required; the other settings default to false and null.
            Validate.notNull(configUrl, "configUri");
            this.configUrl = configUrl;
        }

        public ConfigRequest build() {
            return new ConfigRequest(this);
        }

        public Builder setAllowCachedRedirects(boolean allowCachedRedirects) {
            this.allowCachedRedirects = allowCachedRedirects;
            return this;
        }

        public Builder setCallback(Callback callback) {
            this.callback = callback;
            return this;
        }

        public Builder setCallerTag(Object tag) {
            this.callerTag = tag;
            return this;
        }

    }

    public interface Callback {

        void onCompleted(ConfigResponse configResponse);
    }
}
