package app.event;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

import app.log.Logger2;
import app.net.ssl.ApiClient;
import app.net.ssl.BaseApiCallback;
import retrofit2.Call;
import retrofit2.Response;

/**
 * Sends one event (a JSON object as text) to a server address and only logs how it went: the
 * events are reports, nothing waits on them.
 */
public final class EventSender {

    public static void send(Context context, String url, String json) {
        try {
            ApiClient.getInstance().getService().jsonPost(url, new JSONObject(json), new BaseApiCallback() {
                @Override
                public void onSuccess(Call<String> call, Response<String> response, String responseString) {
                    Logger2.logDebug("event sent to " + url + ": " + responseString);
                }
            });
        } catch (JSONException e) {
            Logger2.logException(e);
        }
    }

    public static void report(Context context, String url, String json) {
        send(context, url, json);
    }

    public static void sendEvent(Context context, String url, String json) {
        send(context, url, json);
    }
}
