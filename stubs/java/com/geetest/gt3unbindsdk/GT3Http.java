package com.geetest.gt3unbindsdk;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Map;

/**
 * Stand-in for the Geetest captcha SDK (not served by any registry): one blocking HTTP request.
 * Answers the response body, or null when the request fails or the status is not 200.
 */
public class GT3Http {
    public static int timeout = 10 * 1000;

    public static String request(String url, boolean post, Map<String, String> headers, byte[] body, String tag) {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(timeout);
            connection.setReadTimeout(timeout);
            if (headers != null) {
                for (Map.Entry<String, String> header : headers.entrySet()) {
                    connection.setRequestProperty(header.getKey(), header.getValue());
                }
            }
            if (post) {
                connection.setRequestMethod("POST");
                connection.setDoOutput(true);
                if (headers == null || !headers.containsKey("Content-Type")) {
                    boolean json = body != null && body.length > 0 && body[0] == '{';
                    connection.setRequestProperty("Content-Type",
                            json ? "application/json;charset=utf-8" : "application/x-www-form-urlencoded");
                }
                try (OutputStream out = connection.getOutputStream()) {
                    if (body != null) {
                        out.write(body);
                    }
                }
            }
            if (connection.getResponseCode() != 200) {
                GT3Logger.log(tag, "status " + connection.getResponseCode());
                return null;
            }
            try (InputStream in = connection.getInputStream()) {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buffer = new byte[4096];
                for (int n; (n = in.read(buffer)) > 0; ) {
                    out.write(buffer, 0, n);
                }
                return new String(out.toByteArray(), StandardCharsets.UTF_8);
            }
        } catch (Exception e) {
            GT3Logger.log(tag, "request failed: " + e);
            return null;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}
