package com.pingan.core.im.utils;

import org.json.JSONObject;

/**
 * Reads a value out of nested JSON objects.
 */
public class JSONTool {
	/**
	 * Follows keys through nested objects: ("body", "at") is obj.body.at. Gives null when a key on
	 * the way is missing or not an object.
	 */
	public static Object getValuseFromJSONObject(JSONObject obj, String... keys) {
		Object value = obj;
		for (String key : keys) {
			if (!(value instanceof JSONObject)) {
				return null;
			}
			value = ((JSONObject) value).opt(key);
		}
		return value == JSONObject.NULL ? null : value;
	}
}
