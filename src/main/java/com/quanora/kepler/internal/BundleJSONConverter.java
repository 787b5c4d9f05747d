/*
 * Walks the bundle's keys once and recurses into nested bundles, so the JSON keeps the bundle's
 * tree; a null bundle gives an empty object.
 */
package com.quanora.kepler.internal;

import android.os.Bundle;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;

/** A Bundle as JSON: nested bundles become objects, lists and arrays become arrays. */
public final class BundleJSONConverter {
    private BundleJSONConverter() {
    }

    public static JSONObject convertToJSON(Bundle bundle) throws JSONException {
        JSONObject json = new JSONObject();
        if (bundle == null) {
            return json;
        }
        for (String key : bundle.keySet()) {
            Object value = bundle.get(key);
            if (value instanceof Bundle) {
                json.put(key, convertToJSON((Bundle) value));
            } else if (value instanceof List) {
                // Lists and arrays go to JSONArray as they stand, and their elements are not
                // passed through convertToJSON.
                json.put(key, new JSONArray((List<?>) value));
            } else if (value != null && value.getClass().isArray()) {
                json.put(key, new JSONArray(value));
            } else {
                // A null value becomes JSONObject.NULL so the key stays, because putting a plain
                // null removes the key instead.
                json.put(key, value == null ? JSONObject.NULL : value);
            }
        }
        return json;
    }
}
