/*
 * Updates one profile row after the server accepts an edited field: on JSON success the row shows
 * the text given at construction. On any other reply the row keeps its old text, while the
 * activity's field already holds the new one.
 */
package com.zalberex.fibp.own.profile.activity;

import app.log.Logger2;
import android.widget.TextView;

import app.cache.RequestCallback;
import app.http.JsonResponseHandler2;

import org.apache.http.Header;
import org.json.JSONObject;

class SetTextCallback extends JsonResponseHandler2 {
    private final OwnDataActivity activity;
    private final TextView view;
    private final String text;
    SetTextCallback(OwnDataActivity activity, RequestCallback callback, TextView view, String text) {
        super(callback);
        this.activity = activity;
        this.view = view;
        this.text = text;
    }

    @Override
    public void onJsonSuccess(int statusCode, Header[] headers, JSONObject jsonObject) {
        super.onJsonSuccess(statusCode, headers, jsonObject);

        // Runs after the base handler has processed the reply.
        this.view.setText(this.text);
    }

    /**
     * A reply that carries the server's error header: the base handler deals with it.
     */
    @Override
    public void onSuccess(int statusCode, Header header, String response) {
        super.onSuccess(statusCode, header, response);
        Logger2.logDebug("onSuccess with error header:" + response);
    }

}
