/*
 * Gathers request parameters into a JSONObject instead of the inherited map, which addParam here
 * never fills. toArrayMap sends the whole JSON text under the single key restful.
 */
package app.http;

import org.json.JSONException;
import org.json.JSONObject;

import androidx.collection.ArrayMap;

public class JsonParams extends RequestParams {
    public JSONObject json;

    public JsonParams() {
        json = new JSONObject();
    }

    @Override
    public void addParam(String s, String value) {
        try {
            json.put(s, value);
        } catch (JSONException e) {
            // A failed put is only printed, so that parameter is dropped.
            e.printStackTrace();
        }
    }

    @Override
    public String toRawString() {
        return json.toString();
    }

    @Override
    public ArrayMap<String, String> toArrayMap() {
        ArrayMap<String, String> params = new ArrayMap<>();
        if (json != null) {
            params.put("restful", toRawString());
        }
        return params;
    }
}
