package com.pingan.iobs.http;

import android.util.Base64;

import org.json.JSONObject;

import java.nio.charset.StandardCharsets;

/**
 * An upload token from the app's server: "accessKey:signature:policy", the policy being URL-safe
 * Base64 of a JSON object. Only a token of that shape is taken; the storage server checks the
 * signature.
 */
public final class UpToken {
    public final String value;
    public final String accessKey;
    public final JSONObject policy;

    private UpToken(String value, String accessKey, JSONObject policy) {
        this.value = value;
        this.accessKey = accessKey;
        this.policy = policy;
    }

    /** The token, null when it has not that shape. */
    public static UpToken parse(String token) {
        if (token == null) {
            return null;
        }
        String[] parts = token.split(":");
        if (parts.length != 3 || parts[0].isEmpty() || parts[1].isEmpty()) {
            return null;
        }
        try {
            String policy = new String(Base64.decode(parts[2], Base64.URL_SAFE | Base64.NO_WRAP), StandardCharsets.UTF_8);
            return new UpToken(token, parts[0], new JSONObject(policy));
        } catch (Exception e) {
            return null;
        }
    }
}
