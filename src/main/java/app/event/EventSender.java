/*
 * Parses the given JSON text, copies each top-level key into JsonParams as a string and posts them
 * with CmuHttpClient.postJson; the response handler only adds a debug log on failure. If the text
 * does not parse, the exception is logged and nothing is sent. report and sendEvent forward to
 * send unchanged.
 */
package app.event;

import android.content.Context;

import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

import app.http.CmuHttpClient;
import app.http.JsonParams;
import app.http.JsonResponseHandler;
import app.log.Logger2;

/**
 * 业务结果上报：把一段 JSON 原样以 JSON 请求体发到给定的上报路径，结果只记日志
 */
public class EventSender {

    public static void send(Context context, String url, String json) {
        JsonParams params = new JsonParams();
        try {
            JSONObject object = new JSONObject(json);
            for (Iterator<String> keys = object.keys(); keys.hasNext(); ) {
                String key = keys.next();
                // optString turns each value into text, so a number 5 is sent as "5" and a nested
                // object as its JSON text.
                params.addParam(key, object.optString(key));
            }
        } catch (JSONException e) {
            Logger2.logException(e);
            // Stops before any request when the text is not a JSON object.
            return;
        }
        CmuHttpClient.postJson(context, url, params, new JsonResponseHandler(null) {
            @Override
            public void onFailure(Throwable error, String content) {
                // The parent handler still runs first, and the log line is added after it.
                super.onFailure(error, content);
                Logger2.logDebug("EventSender " + url + " onFailure:" + content);
            }
        });
    }

    public static void report(Context context, String url, String json) {
        send(context, url, json);
    }

    public static void sendEvent(Context context, String url, String json) {
        send(context, url, json);
    }
}
