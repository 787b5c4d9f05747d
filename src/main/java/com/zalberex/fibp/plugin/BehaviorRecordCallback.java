/*
 * Handles the response to a behaviour-record request: the JSON variant hands the response to the
 * parent handler first and then logs the body, while the string variant only logs it.
 */
package com.zalberex.fibp.plugin;

import app.cache.RequestCallback;
import app.http.JsonResponseHandler2;
import app.log.Logger2;

import org.apache.http.Header;
import org.json.JSONObject;

/**
 * 行为记录回调类
 *
 */
public class BehaviorRecordCallback extends JsonResponseHandler2 {

    public final CMUCommonToolsPlugin plugin;

    public BehaviorRecordCallback(CMUCommonToolsPlugin plugin, RequestCallback requestCallback, boolean showDialog) {
        super(requestCallback, showDialog);
        this.plugin = plugin;
    }

    @Override
    public void onJsonSuccess(int statusCode, Header[] headers, JSONObject obj) {
        // The parent handler's processing runs before the body is logged.
        super.onJsonSuccess(statusCode, headers, obj);
        Logger2.logDebug("NEW_BEHAVIOR_RECORD onRestfulSuccess:" + obj);
    }

    /**
     * The string-response variant: only logged, the record needs no answer.
     */
    @Override
    public void onSuccess(int statusCode, Header header, String resp) {
        Logger2.logDebug("NEW_BEHAVIOR_RECORD onSuccess:" + resp);
    }
}
