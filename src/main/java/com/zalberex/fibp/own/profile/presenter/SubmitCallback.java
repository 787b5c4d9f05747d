/*
 * Handles the reply to one profile-field submit. On JSON success it runs the base handling first,
 * then gives the view the response tagged with the submit type fixed at construction.
 */
package com.zalberex.fibp.own.profile.presenter;

import app.cache.RequestCallback;
import app.http.JsonResponseHandler2;

import org.apache.http.Header;
import org.json.JSONObject;

public class SubmitCallback extends JsonResponseHandler2 {

    public final OwnHeadPresenter.SubmitType type;
    public final OwnHeadPresenter presenter;

    public SubmitCallback(OwnHeadPresenter presenter, RequestCallback requestCallback, OwnHeadPresenter.SubmitType type) {
        super(requestCallback);
        this.presenter = presenter;
        this.type = type;
    }

    @Override
    public void onJsonSuccess(int statusCode, Header[] headers, JSONObject response) {
        super.onJsonSuccess(statusCode, headers, response);
        presenter.getViewForSubmit().showSubmitResult(type, response);
    }

    /**
     * The plain-string success callback is empty, so results reach the view only through
     * onJsonSuccess.
     */
    @Override
    public void onSuccess(int statusCode, Header headers, String data) {

    }

}
