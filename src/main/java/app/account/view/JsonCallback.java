package app.account.view;

import org.json.JSONObject;

public interface JsonCallback {
    void onStart();

    void onFinish();

    void onSuccess(JSONObject object);

    void onError(String error);
}
