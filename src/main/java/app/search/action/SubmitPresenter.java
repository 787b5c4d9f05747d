/*
 * Sends one parameterless GET to the submit endpoint for a ProgressCallback view, passing the
 * activity's API listener to the response handler.
 */
package app.search.action;

import app.api.ApiUrls;
import app.base.Presenter;
import app.http.CmuHttpClient;
import app.http.JsonParams;
import app.http.JsonResponseHandler2;
import app.ui.grid.ProgressCallback;

import org.apache.http.Header;
import org.json.JSONObject;

public class SubmitPresenter extends Presenter<ProgressCallback> {
    public SubmitPresenter(ProgressCallback progressCallback) {
        super(progressCallback);
    }

    /**
     * Needs getActivity2() to return an activity, and the view to still be set when the response
     * arrives, because neither is checked for null here.
     */
    public void submit() {
        // GET with empty params. A raw success calls view.onLoadFailed, and a JSON success passes the
        // JSON text to view.onMessage.
        CmuHttpClient.getWithParams(getActivity2(), ApiUrls.SUBMIT_URL, new JsonParams(), new JsonResponseHandler2(getActivity2().getApiListener(), false) {
            @Override
            public void onFinish() {
                super.onFinish();
            }

            @Override
            public void onSuccess(int statusCode, Header header, String body) {
                super.onSuccess(statusCode, header, body);
                view.onLoadFailed();
            }

            @Override
            public void onJsonSuccess(int statusCode, Header[] headers, JSONObject response) {
                super.onJsonSuccess(statusCode, headers, response);
                view.onMessage(response.toString());
            }
        });
    }
}
