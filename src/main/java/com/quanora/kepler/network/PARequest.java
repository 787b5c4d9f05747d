package com.quanora.kepler.network;

import com.quanora.kepler.internal.ServerProtocol;
import com.quanora.kepler.internal.Utility;

import org.json.JSONObject;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

/**
 * A request of the Kepler SDK for a JSON answer. Before it goes out, PASecHelper signs and
 * encrypts it where the configuration asks for that, and decrypts the answer likewise.
 */
public class PARequest {

    /** Told of the answer of a request run with execute. */
    public interface Callback {
        void onCompleted(PAResponse response);
    }

    private final HttpMethod httpMethod;
    private final String path;
    private final Callback callback;
    private JSONObject paObject;
    private final Map<String, String> headers = new HashMap<>();

    PARequest(HttpMethod httpMethod, String path, JSONObject paObject, Callback callback) {
        this.httpMethod = httpMethod;
        this.path = path;
        this.paObject = paObject;
        this.callback = callback;
    }

    public HttpMethod getHttpMethod() {
        return httpMethod;
    }

    /** The URL, with the query for a GET. */
    public String getPAPath() {
        return path;
    }

    public JSONObject getPAObject() {
        return paObject;
    }

    public void setPAObject(JSONObject paObject) {
        this.paObject = paObject;
    }

    /** Headers that go with the request (filled in by the signing). */
    public void addHeader(Map<String, String> header) {
        headers.putAll(header);
    }

    /** Runs the request on this thread and gives its answer (the callback is told too). */
    public PAResponse executeAndWait() {
        PAResponse response;
        HttpURLConnection connection = null;
        InputStream in = null;
        try {
            Map<String, String> header = new HashMap<>();
            String url = PASecHelper.processSafeConnection(this, header, null, false);
            headers.putAll(header);
            connection = ServerProtocol.safeHttpURLConnection(new URL(url));
            connection.setRequestMethod(httpMethod.name());
            for (Map.Entry<String, String> entry : headers.entrySet()) {
                connection.setRequestProperty(entry.getKey(), entry.getValue());
            }
            if (httpMethod == HttpMethod.POST) {
                connection.setDoOutput(true);
                connection.setRequestProperty("Content-Type", "application/json;charset=utf-8");
                OutputStream out = connection.getOutputStream();
                out.write((paObject == null ? "{}" : paObject.toString()).getBytes(StandardCharsets.UTF_8));
                out.close();
            }
            int code = connection.getResponseCode();
            if (code != HttpURLConnection.HTTP_OK) {
                throw new IOException("HTTP " + code + " for " + path);
            }
            in = connection.getInputStream();
            String body = PASecHelper.decryptResponse(path, in, false);
            response = new PAResponse(new JSONObject(body), null);
        } catch (Exception e) {
            response = new PAResponse(null, e);
        } finally {
            Utility.closeQuietly(in);
            Utility.disconnectQuietly(connection);
        }
        if (callback != null) {
            callback.onCompleted(response);
        }
        return response;
    }
}
