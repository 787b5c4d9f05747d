/*
 * Receives the income-ranking reply for RankListActivity. On data, it logs the reply, lets the
 * activity parse it and then refreshes the adapter. On failure, it shows the activity's empty
 * state after the base handler's own failure handling.
 */
package com.zalberex.fibp.own.activity;

import app.http.JsonResponseHandler;
import app.log.Logger2;
import app.cache.RequestCallback;

import org.json.JSONObject;

/**
 * The type Rank list callback.
 */
public class RankListCallback extends JsonResponseHandler {

    public final RankListActivity activity;

    /**
     * Instantiates a new Rank list callback.
     *
     * @param activity
     *         the activity
     * @param responseListener
     *         the response listener
     */
    public RankListCallback(RankListActivity activity, RequestCallback responseListener) {
        super(responseListener);
        this.activity = activity;
    }

    @Override
    public void onData(JSONObject response) {
        super.onData(response);
        Logger2.logDebug("RANK_LIST onSuccess:" + response);
        RankListActivity.handleRankResponse(activity, response);
        // This must follow the parse so the adapter sees the new rows. It relies on the activity
        // having created the adapter in onCreate before it sent the request.
        RankListActivity.getAdapter(activity).notifyDataSetChanged();
    }

    @Override
    public void onFailure(Throwable arg0, String arg1) {
        super.onFailure(arg0, arg1);
        RankListActivity.showEmptyState(activity);
    }
}
