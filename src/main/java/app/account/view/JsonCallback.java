/*
 * Callback that shows and hides loading and receives either a JSON success result or an error
 * string.
 */
package app.account.view;

import org.json.JSONObject;

public interface JsonCallback {
    void showLoading();

    void hideLoading();

    void onSuccess(JSONObject object);

    void onError(String error);
}
