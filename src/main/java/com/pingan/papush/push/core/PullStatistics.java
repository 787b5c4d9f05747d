package com.pingan.papush.push.core;

import android.content.Context;

import com.pingan.papush.base.PushLog;
import com.pingan.papush.base.StringUtil2;
import com.pingan.papush.push.entity.ServerAddress;
import com.pingan.papush.push.util.MsgIdCache;
import com.pingan.papush.push.util.PushUtils;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

/**
 * The push gateway's side of the SDK: where the long connection goes, and the reports of pulls,
 * shown and opened messages. Reports go out on the background executor; the ids of shown and
 * opened messages wait in MsgIdCache until the gateway has taken them.
 */
public class PullStatistics {
    private static final String TAG = "PAPush.PullStatistics";

    /** The host and port of the push long connection. */
    public static class ServerEndpoint {
        public final String host;
        public final int port;

        public ServerEndpoint(String host, int port) {
            this.host = host;
            this.port = port;
        }
    }

    /** Asks the gateway where this device's long connection goes. */
    public static ServerEndpoint fetchEndpoint(Context context, String deviceId, String appId) throws IOException {
        String query = "?deviceId=" + URLEncoder.encode(deviceId, "UTF-8") + "&appId=" + URLEncoder.encode(appId, "UTF-8");
        JSONObject answer = request(context, "/papush/endpoint" + query, null);
        if (answer == null || answer.optInt("port") <= 0) {
            throw new IOException("no push endpoint");
        }
        return new ServerEndpoint(answer.optString("host"), answer.optInt("port"));
    }

    /** Reports that the app was pulled up by another app's push service. */
    public static void report(Context context, String clazzName, String cid, String pullType, String extra) {
        JSONObject body = base(context);
        put(body, "clazz", clazzName);
        put(body, "cid", cid);
        put(body, "pullType", pullType);
        put(body, "extra", extra);
        send(context, "/papush/stat/pull", body, null);
    }

    /** Records what became of a message for an app: 1 not installed, 2 shown, 3 clicked. */
    public static void recordPullResult(Context context, String msgId, String app, int result) {
        recordPull(context, msgId, app, result);
    }

    public static void recordPull(Context context, String msgId, String app, int result) {
        JSONObject body = base(context);
        put(body, "msgId", msgId);
        put(body, "app", app);
        put(body, "result", result);
        send(context, "/papush/stat/record", body, null);
    }

    public static void reportOpenId(Context context, String openId) {
        JSONObject body = base(context);
        put(body, "openId", openId);
        send(context, "/papush/stat/openid", body, null);
    }

    /** Sends the ids of the opened messages waiting in the cache; they are cleared once taken. */
    public static void uploadClickStats(Context context) {
        uploadIds(context, "mpush_open_id", "/papush/stat/click");
    }

    /** Sends the ids of the shown messages waiting in the cache; they are cleared once taken. */
    public static void uploadShowStats(Context context) {
        uploadIds(context, "mpush_show_id", "/papush/stat/show");
    }

    private static void uploadIds(Context context, final String key, String path) {
        final String ids = MsgIdCache.get(key);
        if (StringUtil2.isEmpty(ids)) {
            return;
        }
        JSONObject body = base(context);
        put(body, "ids", ids);
        send(context, path, body, new Runnable() {
            @Override
            public void run() {
                // ids that came in while the report was under way stay for the next one
                String now = MsgIdCache.get(key);
                MsgIdCache.put(key, now != null && now.startsWith(ids) ? now.substring(ids.length()) : now);
            }
        });
    }

    private static JSONObject base(Context context) {
        JSONObject body = new JSONObject();
        put(body, "deviceId", PushUtils.getDeviceId(context));
        put(body, "appKey", PushUtils.getAppKey(context));
        return body;
    }

    private static void put(JSONObject json, String key, Object value) {
        try {
            json.putOpt(key, value);
        } catch (Exception e) {
            PushLog.error(TAG, e.getMessage());
        }
    }

    private static void send(final Context context, final String path, final JSONObject body, final Runnable onTaken) {
        BackgroundExecutor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    JSONObject answer = request(context, path, body);
                    if (answer != null && "0".equals(answer.optString("code")) && onTaken != null) {
                        onTaken.run();
                    }
                } catch (IOException e) {
                    PushLog.error(TAG, path + " failed: " + e.getMessage());
                }
            }
        });
    }

    /** GET (no body) or POST of JSON to the gateway; the answer's JSON, null when there is none. */
    static JSONObject request(Context context, String path, JSONObject body) throws IOException {
        String gateway = ServerAddress.getGatewayUrl(context);
        if (StringUtil2.isEmpty(gateway)) {
            throw new IOException("no push gateway");
        }
        HttpURLConnection connection = (HttpURLConnection) new URL(gateway + path).openConnection();
        connection.setConnectTimeout(8000);
        connection.setReadTimeout(8000);
        try {
            if (body != null) {
                connection.setRequestMethod("POST");
                connection.setDoOutput(true);
                connection.setRequestProperty("Content-Type", "application/json;charset=utf-8");
                try (OutputStream out = connection.getOutputStream()) {
                    out.write(body.toString().getBytes(StandardCharsets.UTF_8));
                }
            }
            if (connection.getResponseCode() != 200) {
                return null;
            }
            ByteArrayOutputStream answer = new ByteArrayOutputStream();
            try (InputStream in = connection.getInputStream()) {
                byte[] buffer = new byte[4096];
                for (int n; (n = in.read(buffer)) > 0; ) {
                    answer.write(buffer, 0, n);
                }
            }
            return new JSONObject(answer.toString("UTF-8"));
        } catch (org.json.JSONException e) {
            return null;
        } finally {
            connection.disconnect();
        }
    }
}
