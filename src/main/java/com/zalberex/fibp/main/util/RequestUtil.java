/*
 * Performs HTTP(S) requests and multipart uploads off the UI thread and reports each outcome as a
 * Response2. request is the blocking core. It puts params in the query string for GET or in a JSON
 * body for POST, then reads the whole reply. It marks success only when the trimmed body parses as
 * a JSON object. get, post and their async forms wrap request; the async ones go through
 * RequestTask, which delivers the result via ResponseCallback. upload builds a multipart/form-data
 * body from a React Native ReadableMap and calls its callback directly from its worker thread.
 */
package com.zalberex.fibp.main.util;

import android.net.Uri;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.util.Base64;

import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.ReadableMapKeySetIterator;

import app.util2.LogUtils;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.security.SecureRandom;
import java.util.Iterator;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;

import org.json.JSONObject;

public class RequestUtil {
    private static final String TAG = RequestUtil.class.getSimpleName();
    /**
     * HTTPS connections get a fresh SSL context for this protocol in trustAllHosts. The two
     * timeouts are in milliseconds: 30 s to connect and 50 s per read.
     */
    private static final String TYPE_PROTOCOL = "TLSv1.2";
    private static final int CONNECT_TIME_OUT = 30000;
    private static final int READ_OUT_TIME = 50000;

    /**
     * Receives the outcome of a request. RequestTask invokes it on the main thread, while upload
     * invokes it from its background thread, so upload callbacks run off the main thread.
     */
    public interface ResponseCallback {
        void onResult(Response2 response);
    }

    /**
     * Result holder. success and code start as false and "-1". code becomes "200" only when a
     * reply body is accepted, or, in upload, the HTTP status of a non-200 reply. data holds the
     * parsed body.
     */
    public static class Response2 {
        public boolean success;
        public JSONObject data;
        public String message;
        public String code;
    }

    /**
     * Runs request on AsyncTask's worker thread and hands the result to callback in onPostExecute,
     * which AsyncTask runs on the main thread. callback must be non-null or onPostExecute throws.
     */
    public static class RequestTask extends AsyncTask<Void, Void, Response2> {
        public String url;
        public String method;
        public JSONObject params;
        public ResponseCallback callback;

        public RequestTask(String url, JSONObject params, String method, ResponseCallback callback) {
            this.url = url;
            this.method = method;
            this.params = params;
            this.callback = callback;
        }

        @Override
        public Response2 doInBackground(Void... voids) {
            return request(this.url, this.params, this.method);
        }

        @Override
        public void onPostExecute(Response2 response) {
            this.callback.onResult(response);
        }
    }

    public static Response2 get(String url) {
        return request(url, null, "GET");
    }

    /**
     * Same as the three-argument getAsync with no query parameters.
     */
    public static RequestTask getAsync(String url, ResponseCallback callback) {
        return getAsync(url, null, callback);
    }

    public static Response2 post(String url, JSONObject params) {
        return request(url, params, "POST");
    }

    public static RequestTask postAsync(String url, JSONObject params, ResponseCallback callback) {
        return requestAsync(url, params, "POST", callback);
    }

    /**
     * Blocking, so it must not run on the main thread, where Android rejects network access.
     * Errors in the connection and parsing steps are caught and reported in message rather than
     * thrown.
     */
    public static Response2 request(String url, JSONObject params, String method) {
        // A null params is treated as empty, so neither a query string nor a body is added.
        if (params == null) {
            params = new JSONObject();
        }
        long beginTime = System.currentTimeMillis();
        // Only GET with non-empty params rewrites the URL. Each key becomes a query parameter
        // holding its optString text, so {"id":5} appends ?id=5. Other methods leave params for
        // the body step below.
        if (params.length() > 0 && "GET".equals(method)) {
            Uri.Builder builder = Uri.parse(url).buildUpon();
            for (Iterator<String> it = params.keys(); it.hasNext();) {
                String key = it.next();
                builder.appendQueryParameter(key, params.optString(key));
            }
            url = builder.build().toString();
        }
        InputStream responseStream;
        HttpURLConnection connection = null;
        // These defaults describe an unknown failure. They survive unless a JSON object is parsed
        // below, and message is overwritten by any caught exception.
        Response2  response = new Response2();
        response.success = false;
        response.message = "未知异常";
        response.code = "-1";
        String responseText = null;
        try {
            URL requestUrl = new URL(url);
            boolean isSSLConnection = "https".equals(requestUrl.getProtocol());
            connection = (HttpURLConnection) requestUrl.openConnection();
            // Only https URLs get the replaced TLS socket factory. The cast holds because
            // openConnection returns an HttpsURLConnection for that protocol.
            if (isSSLConnection) {
                trustAllHosts((HttpsURLConnection) connection);
            }
            connection.setUseCaches(false);
            connection.setRequestMethod(method);
            connection.setConnectTimeout(CONNECT_TIME_OUT);
            connection.setReadTimeout(READ_OUT_TIME);
            // The JSON content type is sent for every method, including a GET with no body.
            connection.setRequestProperty("Content-Type", "application/json;charset=UTF-8");
            connection.setRequestProperty("user-agent", "SAMPLECO-APP");
            connection.connect();
            // Only POST with non-empty params writes a body: the params' JSON text in UTF-8. Other
            // methods send no body even when params were given; GET params already went into the
            // URL.
            if (params.length() > 0 && "POST".equals(method)) {
                OutputStream outStream = connection.getOutputStream();
                outStream.write(params.toString().getBytes("UTF-8"));
                outStream.flush();
                outStream.close();
            }
            // Status 200 reads the normal stream and any other status reads the error stream, so
            // an error reply with a JSON body is still parsed below.
            int status = connection.getResponseCode();
            InputStream inputStream;
            try {
                if (status == 200) {
                    inputStream = connection.getInputStream();
                } else {
                    inputStream = connection.getErrorStream();
                }
                responseStream = inputStream;
            } catch (Exception e) {
                e.printStackTrace();
                response.message = "网络异常：" + e.getMessage();
                responseStream = null;
            }
            // Copies the stream in 4 KB chunks until read returns -1, collecting the whole body in
            // memory.
            ByteArrayOutputStream arrayOutputStream = new ByteArrayOutputStream();
            byte[] bytes = new byte[4096];
            while (true) {
                int len = responseStream.read(bytes);
                if (len == -1) {
                    break;
                }
                arrayOutputStream.write(bytes, 0, len);
            }
            responseStream.close();
            byte[] responseBytes = arrayOutputStream.toByteArray();
            // Decodes with the platform default charset and trims surrounding whitespace, so a
            // body with a leading newline still passes the '{' check.
            responseText = new String(responseBytes).trim();
        } catch (Exception e) {
            e.printStackTrace();
            response.message = "网络异常：" + e.getMessage();
        } finally {
            if (connection != null) {
                // The connection is dropped after every attempt, whether it succeeded or threw.
                connection.disconnect();
            }
        }
        // Success depends on the body, not the HTTP status. A trimmed body that starts with '{'
        // and parses as a JSONObject sets success and code "200", even on a non-200 reply. An
        // array or plain text keeps the failure defaults, and malformed JSON puts the raw text in
        // message.
        if (!TextUtils.isEmpty(responseText) && responseText.charAt(0) == '{') {
            try {
                response.data = new JSONObject(responseText);
                response.success = true;
                response.code = "200";
            } catch (Exception e2) {
                e2.printStackTrace();
                response.message = "解析失败:" + responseText;
            }
        }
        // Call summary (url, params, response, elapsed seconds); built but not used
        String result = "调用" + url + "，参数：" + params.toString() + "，返回：" + responseText + "，耗时：" + (Math.floor((System.currentTimeMillis() - beginTime) * 100L) / 100000.0) + "秒";
        return response;
    }

    public static RequestTask getAsync(String url, JSONObject params, ResponseCallback callback) {
        return requestAsync(url, params, "GET", callback);
    }

    /**
     * Starts the task immediately with execute and returns it; the callback fires once request
     * finishes.
     */
    public static RequestTask requestAsync(String url, JSONObject params, String method, ResponseCallback callback) {
        RequestTask task = new RequestTask(url, params, method, callback);
        task.execute();
        return task;
    }

    // Installs a TLSv1.2 socket factory that uses the platform's default trust managers; returns the previous factory
    private static SSLSocketFactory trustAllHosts(HttpsURLConnection connection) {
        // The connection's current factory is captured before it is replaced and returned to the
        // caller.
        SSLSocketFactory faultFactory = connection.getSSLSocketFactory();
        try {
            SSLContext tlsContext = SSLContext.getInstance(TYPE_PROTOCOL);
            tlsContext.init(null, null, new SecureRandom());
            SSLSocketFactory newFactory = tlsContext.getSocketFactory();
            connection.setSSLSocketFactory(newFactory);
        } catch (Exception e) {
            // If the context cannot be created, the connection keeps its original factory and the
            // request goes ahead.
            e.printStackTrace();
        }
        return faultFactory;
    }

    /**
     * Sends files and text fields as multipart/form-data on an AsyncTask and reports through
     * callback from that worker thread. args needs uploadUrl and files; method (default POST),
     * headers and fields are optional. A 200 reply yields success with data {responseType,
     * responseData}.
     */
    public static void upload(final ReadableMap args, final ResponseCallback callback) {
        new AsyncTask<Object, Object, Object>() {
            @Override
            public Object doInBackground(Object[] params) {
                // Multipart framing: each part opens with --***** plus CRLF, and the body ends
                // with --*****-- plus CRLF, matching the boundary declared in Content-Type.
                String end = "\r\n";
                String Hyphens = "--";
                String boundary = "*****";
                long begin = System.currentTimeMillis();
                String uploadUrl = args.getString("uploadUrl");
                String method = args.hasKey("method") ? args.getString("method") : "POST";
                ReadableMap headers = args.hasKey("headers") ? args.getMap("headers") : null;
                ReadableMap files = args.getMap("files");
                ReadableMap fields = args.hasKey("fields") ? args.getMap("fields") : null;
                DataOutputStream dos = null;
                HttpURLConnection conn = null;
                try {
                    URL url = new URL(uploadUrl);
                    conn = (HttpURLConnection) url.openConnection();
                    conn.setDoInput(true);
                    conn.setDoOutput(true);
                    conn.setUseCaches(false);
                    conn.setRequestMethod(method);
                    // Caller headers are applied first, so the Connection and Content-Type set
                    // next replace any same-named ones the caller passed.
                    if (headers != null) {
                        for (ReadableMapKeySetIterator iterator = headers.keySetIterator(); iterator.hasNextKey();) {
                            String key = iterator.nextKey();
                            String value = headers.getString(key);
                            conn.setRequestProperty(key, value);
                        }
                    }
                    conn.setRequestProperty("Connection", "Keep-Alive");
                    conn.setRequestProperty("Content-Type", "multipart/form-data;boundary=" + boundary);
                    dos = new DataOutputStream(conn.getOutputStream());
                    // Each text field becomes a part with a Content-Disposition name header, a
                    // blank line, then the value. writeBytes keeps only the low byte of each char.
                    if (fields != null) {
                        for (ReadableMapKeySetIterator iterator = fields.keySetIterator(); iterator.hasNextKey();) {
                            dos.writeBytes(Hyphens + boundary + end);
                            String key = iterator.nextKey();
                            dos.writeBytes("Content-Disposition: form-data; name=\"" + key + "\"" + end + end);
                            dos.writeBytes(fields.getString(key));
                            dos.writeBytes(end);
                        }
                    }
                    // This loop has no exit condition. It ends only through the return after the
                    // last file, once the closing boundary is written and the reply handled.
                    for (ReadableMapKeySetIterator it = files.keySetIterator(); ; ) {
                        if (!it.hasNextKey()) {
                            // getResponseCode completes the request, so the closing boundary must
                            // be written before it.
                            dos.writeBytes(Hyphens + boundary + Hyphens + end);
                            int resCode = conn.getResponseCode();
                            String resMsg = conn.getResponseMessage();
                            // Upload summary (url, fields, response, elapsed seconds); built but not used
                            String respond = "上传" + uploadUrl + "，参数：" + fields + "，返回：" + resMsg + "，耗时：" + (Math.floor((System.currentTimeMillis() - begin) * 100L) / 100000.0) + "秒";
                            if (resCode == HttpURLConnection.HTTP_OK) {
                                StringBuilder sb = new StringBuilder();
                                String line;
                                // Reply lines are joined without their line breaks and decoded
                                // with the platform default charset.
                                BufferedReader buffer = new BufferedReader((new InputStreamReader(conn.getInputStream())));
                                while ((line = buffer.readLine()) != null) {
                                    sb.append(line);
                                }
                                buffer.close();
                                String responseText = sb.toString();

                                Response2 response = new Response2();
                                response.success = false;
                                response.message = "未知异常";
                                response.code = "-1";
                                // A reply beginning with '{' is wrapped as responseType json with
                                // the parsed object, and a parse failure reports the raw text
                                // instead. Anything else, including an empty body, passes through
                                // as responseType text. Both paths set code "200".
                                if (!TextUtils.isEmpty(responseText) && responseText.charAt(0) == '{') {
                                    try {
                                        response.data = new JSONObject();
                                        response.data.put("responseType", "json");
                                        response.data.put("responseData", new JSONObject(responseText));
                                        response.success = true;
                                        response.code = "200";
                                        response.message = "返回成功";
                                    } catch (Exception e2) {
                                        e2.printStackTrace();
                                        response.message = "解析失败:" + responseText;
                                    }
                                } else {
                                    response.data = new JSONObject();
                                    response.data.put("responseType", "text");
                                    response.data.put("responseData", responseText);
                                    response.success = true;
                                    response.code = "200";
                                    response.message = "返回成功";
                                }
                                dos.flush();
                                dos.close();
                                // The callback runs here on the worker thread, not the main
                                // thread.
                                callback.onResult(response);
                            } else {
                                dos.flush();
                                dos.close();
                                // For a non-200 reply, code carries the HTTP status, such as
                                // "500", and message includes the status message.
                                Response2 response = new Response2();
                                response.success = false;
                                response.message = "未知异常:" + resMsg;
                                response.code = String.valueOf(resCode);
                                callback.onResult(response);
                            }
                            return null;
                        }
                        String fieldName = it.nextKey();
                        ReadableMap field = files.getMap(fieldName);
                        // The part header's filename comes from the fileName key, while the bytes
                        // come from the filePath key read next.
                        String filePath = field.getString("fileName");
                        dos.writeBytes(Hyphens + boundary + end);
                        dos.writeBytes("Content-Disposition: form-data; name=\"" + fieldName + "\";filename=\"" + filePath + "\"" + end);
                        dos.writeBytes(end);
                        filePath = field.getString("filePath");
                        // A data: URI is decoded inline: everything after the first comma is
                        // treated as Base64 and written as the part body.
                        if (filePath != null && filePath.startsWith("data:")) {
                            String base64String = filePath.substring(filePath.indexOf(',') + 1);
                            byte[] base64Bytes = Base64.decode(base64String, Base64.DEFAULT);
                            dos.write(base64Bytes);
                        } else {
                            String localPath = filePath.replace("file://", "");
                            FileInputStream fis = new FileInputStream(localPath);
                            try {
                                // The buffer is sized from available() at open time, capped at 1
                                // MiB. A 3 MB file gets 1,048,576 bytes and a 10 KB file gets
                                // 10,240. The loop stops when read returns 0 or -1.
                                int bufferSize = Math.min(fis.available(), 1024 * 1024);
                                byte[] buffer = new byte[bufferSize];
                                for (int length = fis.read(buffer, 0, bufferSize); length > 0; length = fis.read(buffer, 0, bufferSize)) {
                                    dos.write(buffer, 0, length);
                                    bufferSize = Math.min(fis.available(), 1024 * 1024);
                                }
                            } finally {
                                fis.close();
                            }
                        }
                        // CRLF ends the file part before the next boundary.
                        dos.writeBytes(end);
                    }
                } catch (Exception e) {
                    // Any exception closes the stream and drops the connection, then reports code
                    // "-1" with the exception message through the callback, again off the main
                    // thread.
                    LogUtils.closeQuietly(dos);
                    if (conn != null) {
                        conn.disconnect();
                    }
                    Response2 response = new Response2();
                    response.success = false;
                    response.message = "未知异常:" + e.getMessage();
                    response.code = "-1";
                    callback.onResult(response);
                }
                return null;
            }
        }.execute();
    }
}
