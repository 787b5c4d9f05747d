package cn.org.bjca.anysign.component.signatureview;

import android.os.Handler;
import android.os.Message;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

/**
 * Stand-in for the BJCA handwriting recognition client (the SDK is not served): posts the pen's
 * points (x,y pairs; -1,0 between strokes, -1,-1 at the end) with the key to the recognition
 * server and hands its answer to the handler (what 1, obj the text), or what 0 when none came.
 */
final class DistinguishClient {
    private static final DistinguishClient INSTANCE = new DistinguishClient();

    static DistinguishClient getInstance() {
        return INSTANCE;
    }

    void distinguish(StringBuilder points, String url, String key, Handler handler) {
        Message message = Message.obtain();
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(10000);
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            String body = "points=" + URLEncoder.encode(points.toString(), "UTF-8") + "&key=" + URLEncoder.encode(String.valueOf(key), "UTF-8");
            try (OutputStream out = connection.getOutputStream()) {
                out.write(body.getBytes(StandardCharsets.UTF_8));
            }
            if (connection.getResponseCode() != 200) {
                throw new java.io.IOException("HTTP " + connection.getResponseCode());
            }
            ByteArrayOutputStream answer = new ByteArrayOutputStream();
            try (InputStream in = connection.getInputStream()) {
                in.transferTo(answer);
            }
            message.what = 1;
            message.obj = answer.toString("UTF-8");
        } catch (Exception e) {
            message.what = 0;
            message.obj = String.valueOf(e.getMessage());
        }
        handler.sendMessage(message);
    }
}
