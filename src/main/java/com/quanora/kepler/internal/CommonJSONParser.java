/*
 * Converts org.json objects into plain Java maps and lists. parse builds a JSONObject from text
 * and hands it to parseJSONObject, which sends each value through parseValue. parseValue recurses
 * into parseJSONArray or parseJSONObject for nested containers, so the result is a tree of
 * HashMap, ArrayList, String, Boolean and Integer.
 */
package com.quanora.kepler.internal;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 
 * parse a json string to a key/value map
 */
public class CommonJSONParser {

    /**
     * Returns null for a null array. Each element goes through parseValue, so an element of an
     * unsupported type becomes a null entry rather than being dropped.
     */
    private List<Object> parseJSONArray(JSONArray array) throws JSONException {
        List<Object> lists = null;
        if (array == null) {
            return lists;
        } else {
            lists = new ArrayList<Object>();
            for (int i = 0; i < array.length(); i++) {
                Object value = array.get(i);
                if (value != null) {
                    lists.add(parseValue(value));
                }
            }
        }

        return lists;
    }

    private Object parseValue(Object value) throws JSONException {
        if (value != null) {
            if (value instanceof JSONArray) {
                return parseJSONArray((JSONArray) value);
            } else if (value instanceof JSONObject) {
                return parseJSONObject((JSONObject) value);
            } else if (value instanceof String || value instanceof Boolean || value instanceof Integer) {
                return value;
            }
        }

        // Any other type, for example Long, Double or JSONObject.NULL, maps to null.
        return null;
    }

    /**
     * Returns null when json is null or is not a valid JSON object; the parse error is printed,
     * not thrown.
     */
    public Map<String, Object> parse(String json) {
        Map<String, Object> params = null;
        if (json == null) {
            return params;
        }
        try {
            return parseJSONObject(new JSONObject(json));
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return null;
    }

    public Map<String, Object> parseJSONObject(JSONObject jsonBody) throws JSONException {
        Map<String, Object> params = null;
        if (jsonBody == null) {
            return params;
        }
        params = new HashMap<String, Object>();
        Iterator<String> iterator = jsonBody.keys();
        while (iterator.hasNext()) {
            String key = iterator.next();
            Object value = jsonBody.opt(key);
            if (value != null) {
                params.put(key, parseValue(value));
            }
        }
        return params;
    }

    /**
     * Keeps each value as a JSONObject without converting it. getJSONObject throws JSONException
     * if any value is not an object, and unlike parseJSONObject there is no null check on
     * jsonBody.
     */
    public Map<String, JSONObject> parseJson2Map(JSONObject jsonBody) throws JSONException {

        Iterator<String> iterator = jsonBody.keys();
        Map<String, JSONObject> jsonMap = new HashMap<String, JSONObject>();

        while (iterator.hasNext()) {
            String key = iterator.next();
            JSONObject value = jsonBody.getJSONObject(key);
            jsonMap.put(key, value);
        }
        return jsonMap;
    }

}
