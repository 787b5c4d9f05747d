package com.quanora.kepler.network;

import org.json.JSONObject;

/** A request's answer: its JSON, or the error that kept it from coming. */
public class PAResponse {
    private final JSONObject jsonObject;
    private final Exception error;

    PAResponse(JSONObject jsonObject, Exception error) {
        this.jsonObject = jsonObject;
        this.error = error;
    }

    public JSONObject getJSONObject() {
        return jsonObject;
    }

    public Exception getError() {
        return error;
    }
}
