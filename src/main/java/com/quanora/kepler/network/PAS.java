package com.quanora.kepler.network;

import android.net.Uri;
import android.os.Bundle;

import org.json.JSONObject;

/**
 * Makes the Kepler SDK's requests for JSON answers: a GET with the bundle's values as the query,
 * a POST with a JSON body. The first argument (a caller's tag) is not used.
 */
public final class PAS {
    private PAS() {
    }

    public static PARequest newGetForJSONObjectRequest(Object tag, String url, Bundle params, PARequest.Callback callback) {
        Uri.Builder builder = Uri.parse(url).buildUpon();
        if (params != null) {
            for (String key : params.keySet()) {
                Object value = params.get(key);
                builder.appendQueryParameter(key, value == null ? "" : String.valueOf(value));
            }
        }
        return new PARequest(HttpMethod.GET, builder.build().toString(), null, callback);
    }

    public static PARequest newPostForJSONObjectRequest(Object tag, String url, JSONObject body, PARequest.Callback callback) {
        return new PARequest(HttpMethod.POST, url, body, callback);
    }
}
