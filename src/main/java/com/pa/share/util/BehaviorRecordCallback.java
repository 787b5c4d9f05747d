/*
 * Handles the JSON reply to the behaviour-record POST that PaShareUtil.behaviorRecord sends. For
 * both failure and success it runs the base handler's processing first and then writes one debug
 * log line under the "ShareActivity" tag.
 */
package com.pa.share.util;

import app.log.Logger2;
import app.cache.RequestCallback;
import app.http.JsonResponseHandler2;

import org.apache.http.Header;
import org.json.JSONObject;

public class BehaviorRecordCallback extends JsonResponseHandler2 {
    public final PaShareUtil util;

    public BehaviorRecordCallback(PaShareUtil util, RequestCallback requestCallback, boolean isPrivateCallback) {
        super(requestCallback, isPrivateCallback);
        this.util = util;
    }

    @Override
    public void onRestfulFailure(int statusCode, Header header, String responseBody) {
        // The base method runs first so its handling stays in place; this override only adds
        // logging.
        super.onRestfulFailure(statusCode, header, responseBody);
        Logger2.logDebug("ShareActivity", "NEW_BEHAVIOR_RECORD onRestfulFailure:" + responseBody);
    }

    @Override
    public void onJsonSuccess(int statusCode, Header[] headers, JSONObject response) {
        super.onJsonSuccess(statusCode, headers, response);
        Logger2.logDebug("ShareActivity", "NEW_BEHAVIOR_RECORD onRestfulSuccess:" + response);

    }

}
