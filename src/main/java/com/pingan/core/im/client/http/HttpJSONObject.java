/*
 * Extends org.json's JSONObject so that put calls never throw the checked JSONException: each
 * override catches the failure, prints it and returns this, which lets chained puts carry on. The
 * constructors pass straight through to JSONObject.
 */
package com.pingan.core.im.client.http;

import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

public class HttpJSONObject extends JSONObject {
    /**
     * 构造一个空的JSONObject
     */
    public HttpJSONObject() {
        super();
    }

    public HttpJSONObject(JSONTokener x) throws JSONException {
        super(x);
    }

    public HttpJSONObject(JSONObject jo, String[] names) throws JSONException {
        super(jo, names);
    }

    public HttpJSONObject(Map copyFrom) {
        super(copyFrom);
    }

    public HttpJSONObject(String json) throws JSONException {
        super(json);
    }

    /**
     * A failure such as a null name is printed and swallowed, and that mapping is simply left out.
     */
    public JSONObject put(String name, Object value) {
        try {
            return super.put(name, value);
        } catch (Exception ex) {
            ex.printStackTrace();
            return this;
        }
    }

    public JSONObject put(String name, boolean value) {
        try {
            return super.put(name, value);
        } catch (Exception ex) {
            ex.printStackTrace();
            return this;
        }
    }

    /**
     * A NaN or infinite value makes the base put throw; here that entry is dropped and this is
     * returned.
     */
    public JSONObject put(String name, double value) {
        try {
            return super.put(name, value);
        } catch (Exception ex) {
            ex.printStackTrace();
            return this;
        }
    }

    public JSONObject put(String name, long value) {
        try {
            return super.put(name, value);
        } catch (Exception ex) {
            ex.printStackTrace();
            return this;
        }
    }

    public JSONObject put(String name, int value) {
        try {
            return super.put(name, value);
        } catch (Exception ex) {
            ex.printStackTrace();
            return this;
        }
    }

    public JSONObject put(String name, JSONArray value) {
        try {
            return super.put(name, value);
        } catch (Exception ex) {
            ex.printStackTrace();
            return this;
        }
    }

    /**
     * Delegates to put rather than the base putOpt, so it follows put's handling with exceptions
     * swallowed.
     */
    public JSONObject putOpt(String name, Object value) {
        try {
            return super.put(name, value);
        } catch (Exception ex) {
            ex.printStackTrace();
            return this;
        }
    }

}
