/*
 * Sends asynchronous HTTP requests over OkHttp and reports results through ResultCallback methods:
 * JSON posts, form posts and file downloads. Every request starts from buildRequest, which adds
 * the instance's default headers before the per-call ones. Both OkHttp clients built here share
 * one static host-keyed cookie map. Before sending, postJson and postForm can put cookies from a
 * "CustomCookie" parameter into that map. The nested Callback classes turn transport errors, HTTP
 * status codes, response headers and bodies into success, failure, progress and state calls.
 */
package app.speech.util;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.garnonia.pavc.crm.sdk.speech.library.asr.config.AsrResultPojo;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.ConnectionPool;
import okhttp3.Cookie;
import okhttp3.CookieJar;
import okhttp3.FormBody;
import okhttp3.Headers;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.json.JSONObject;

import app.sdk.util.DeviceInfo;
import app.sdk.util.PackageInfoUtil;
import app.speech.log.SpeechLogger;

/**
 * 网络请求工具类
 *
 */
public class HttpRequester {

    public final String tag = HttpRequester.class.getSimpleName();
    /**
     * Shared by every instance and by both cookie jars. It maps a URL host to the last cookie list
     * saved for it, and each jar reads and writes it only while synchronized on this map.
     */
    public static final HashMap<String, List<Cookie>> cookieStore = new HashMap<>();

    /**
     * Only postJsonCall adds to this list, and nothing in this class removes entries.
     */
    public List<Call> calls = new ArrayList<>();

    public OkHttpClient client;
    /**
     * Default headers that buildRequest adds to every request ahead of the per-call ones. The map
     * starts empty.
     */
    public Map<String, String> headers;

    public HttpRequester() {
        // The shared client must exist before any request method runs, because postJson and
        // postJsonCall call it without a null check.
        initClient();
        headers = new HashMap<>();
    }

    /**
     * cookie数据的存储
     */
    public static HashMap getCookieStore() {
        return cookieStore;
    }

    /**
     * 以json格式执行post请求
     *
     * @param url        请求的url
     * @param header     请求的header
     * @param params     参数信息
     * @param result     回调的function
     */
    public void postJson(String url, Map<String, String> header,
                         Map<String, Object> params, final ResultCallback<String> result) {
        // This cast runs before any check, so params must be non-null and any "CustomCookie" value
        // must be a HashMap. Otherwise the exception reaches the caller.
        HashMap cookieMaps = (HashMap) params.get("CustomCookie");
        if (TextUtils.isEmpty(url)) {
            return;
        }
        MediaType type = MediaType.parse("application/json");
        RequestBody body = RequestBody.create(type, DeviceInfo.mapToJson(params));
        Request request = buildRequest(header)
                .post(body)
                .url(url)
                .build();
        if (client != null && params.containsKey("CustomCookie")) {
            try {

                ArrayList<Cookie> cookies = new ArrayList<>();
                if (cookieMaps != null) {
                    for (Object key : cookieMaps.keySet()) {
                        // If a key or value is not a String, or the cookie builder rejects it, the
                        // empty catch skips the saving step and the request is still sent.
                        Cookie cookie = new Cookie.Builder().name((String) key).value((String) cookieMaps.get(key)).domain(HttpUrl.parse(url).host()).build();
                        cookies.add(cookie);
                        if (cookies.size() == 0) {
                            cookies.add(cookie);
                        }
                    }
                }
                // When the CustomCookie value is null, an empty list is saved, which removes any
                // cookies stored for this host.
                client.cookieJar().saveFromResponse(HttpUrl.parse(url), cookies);
            } catch (Exception ignored) {
            }
        }
        // AsrCallback rewrites a successful response body before handing it to the caller.
        client.newCall(request).enqueue(new AsrCallback(result));
    }

    /**
     * Returns the enqueued Call so the caller can cancel it, and also records it in calls. Unlike
     * postJson, it injects no CustomCookie cookies.
     */
    public Call postJsonCall(String url, Map<String, String> header,
                             Map<String, Object> params, final ResultCallback<String> result) {
        SpeechLogger.debug(tag, url + "\n" + DeviceInfo.mapToJson(params));
        MediaType type = MediaType.get("application/json");
        RequestBody body = RequestBody.create(type, DeviceInfo.mapToJson(params));
        Request request = buildRequest(header)
                .post(body)
                .url(url)
                .build();
        Call call = client.newCall(request);
        calls.add(call);
        call.enqueue(new TextCallback(result));
        return call;
    }


    /**
     * addHeader appends rather than replaces. A key present in both the default headers and the
     * per-call map is therefore sent twice, defaults first. Null per-call values are sent as empty
     * strings.
     */
    public final Request.Builder buildRequest(Map<String, String> header) {
        Request.Builder builder = new Request.Builder();
        //添加默认的头部信息
        for (Map.Entry<String, String> entry : this.headers.entrySet()) {
            builder.addHeader(entry.getKey(), entry.getValue());
        }
        //添加头部信息
        if (header != null) {
            for (Map.Entry<String, String> entry : header.entrySet()) {
                String value = entry.getValue();
                String key = entry.getKey();
                if (value == null) {
                    value = "";
                }
                builder.addHeader(key, value);
            }
        }
        return builder;
    }

    /**
     * 下载文件
     *
     * @param url      请求的url
     * @param header   请求的header
     * @param params   参数信息
     * @param file     存储的文件
     * @param callback 回调的function
     */
    public void download(String url, Map<String, String> header,
                         Map<String, Object> params, File file,
                         final ResultCallback<File> callback) {
        SpeechLogger.debug(tag, url + "\n" + DeviceInfo.mapToJson(params));
        if (TextUtils.isEmpty(url)) {
            return;
        }
        MediaType type = MediaType.parse("application/json");
        // A download is a JSON POST, just like postJson.
        RequestBody body = RequestBody.create(type, DeviceInfo.mapToJson(params));
        Request request = buildRequest(header)
                .post(body)
                .url(url)
                .build();
        // Each download builds its own client with 60-second timeouts and retry on connection
        // failure, instead of the 3-second shared client. Its cookie jar uses the same static
        // store, so download requests carry the same cookies.
        Call call = new OkHttpClient.Builder()
                .retryOnConnectionFailure(true)
                .connectTimeout(60, TimeUnit.SECONDS)//设置连接超时
                .readTimeout(60, TimeUnit.SECONDS)//设置读取超时
                .writeTimeout(60, TimeUnit.SECONDS)//设置写入超时
                .cookieJar(new CookieJar() {

                    @Override
                    public void saveFromResponse(HttpUrl url, List<Cookie> cookies) {
                        synchronized (cookieStore) {
                            getCookieStore().put(url.host(), cookies);
                        }
                    }

                    @Override
                    public List<Cookie> loadForRequest(HttpUrl url) {
                        List<Cookie> cookies;
                        synchronized (cookieStore) {
                            cookies = (List<Cookie>) getCookieStore().get(url.host());
                        }
                        return cookies == null ? new ArrayList<Cookie>() : cookies;
                    }
                })
                .connectionPool(new ConnectionPool())
                .hostnameVerifier(new HostnameVerifier() {

                    @Override
                    public boolean verify(String hostname, SSLSession session) {
                        // Hostname checks are passed to the platform's default HTTPS verifier.
                        return HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, session);
                    }
                }).build().newCall(request);

        // The parent directory is created before the request is enqueued, so the later
        // FileOutputStream can open the file.
        if (!file.getParentFile().exists()) {
            file.getParentFile().mkdirs();
        }
        call.enqueue(new DownloadCallback(file, callback));
    }

    /**
     * Streams a download response into the target file. Success is reported only when the written
     * file's MD5 matches the file-md5 response header.
     */
    public class DownloadCallback implements Callback {

        public File file;
        public ResultCallback<File> callback;

        public DownloadCallback(File file, ResultCallback<File> callback) {
            this.file = file;
            this.callback = callback;
        }

        @Override
        public void onFailure(Call call, IOException e) {
            if (callback != null) {
                // Transport failures such as timeouts and refused connections are all reported
                // with code 40001.
                callback.onFailure(40001, e.getMessage(), e);
            }
        }

        @Override
        public void onResponse(Call call, Response response) {

            String contentType = response.header("Content-Type");
            // Kept until the file is fully written, then compared with the MD5 of the written
            // file.
            String md5 = response.header("file-md5");
            if (contentType == null) {
                contentType = "";
            }
            int result = 0;
            String msg = "";
            Exception exception = null;
            // Only a 200 response whose Content-Type lacks "json" is treated as file content. A
            // JSON body is read as an error description in the else branch.
            if (response.code() == 200 && !contentType.toLowerCase().contains("json")) {
                ResponseBody body = response.body();
                if (body != null) {
                    InputStream is = body.byteStream();
                    byte[] buf = new byte[2048];
                    int readSize;
                    FileOutputStream outputStream = null;
                    try {
                        outputStream = new FileOutputStream(file);
                        // contentLength is -1 when the length is unknown. Progress is then not
                        // reported, because of the total > 0 check.
                        long total = body.contentLength();

                        long sum = 0;
                        while ((readSize = is.read(buf)) != -1) {
                            outputStream.write(buf, 0, readSize);
                            sum += readSize;
                            //当前进度
                            int level = (int) ((sum * 1.0f / total) * 100);
                            if (callback != null && total > 0) {
                                callback.onLevel(level);
                            }
                        }
                        // Close errors are only logged and leave result at 0, so the file still
                        // goes on to the MD5 check.
                        try {
                            //最后关闭流
                            is.close();
                            outputStream.flush();
                            outputStream.close();
                        } catch (Exception e) {
                            SpeechLogger.errorWithThrowable(tag, e.getMessage(), e);
                        }
                    } catch (Exception e) {
                        // A failed read or write sets code 40001 with the exception's message. The
                        // partly written file is deleted in the failure branch below.
                        exception = e;
                        SpeechLogger.errorWithThrowable(tag, e.getMessage(), e);
                        result = 40001;
                        msg = e.getMessage();
                        body.close();
                        if (outputStream != null) {
                            try {
                                outputStream.close();
                            } catch (IOException ignored) {
                            }
                        }
                    }
                } else {
                    // A 200 response with no body fails with 40002 and an empty message.
                    result = 40002;
                }
            } else {
                // The code starts as the HTTP status, and msg holds the raw body before parsing. A
                // JSON body with resultCode and resultMsg replaces both. For example, 500 with
                // {"resultCode":"1001","resultMsg":"x"} becomes (1001, "x"). A resultCode of "0"
                // sends the download into the MD5 branch.
                result = response.code();
                try {
                    ResponseBody body = response.body();
                    if (body != null) {
                        msg = body.string();
                        JSONObject json = new JSONObject(msg);
                        result = Integer.parseInt(json.getString("resultCode"));
                        msg = json.getString("resultMsg");
                    } else {
                        msg = response.toString();
                    }
                } catch (Exception ignored) {
                }
            }
            // With no callback, nothing is reported and the file is neither checked nor deleted.
            if (callback != null) {
                if (result == 0) {

                    // A missing file-md5 header makes md5 null, so this comparison fails. The file
                    // is then deleted and failure 400004 is reported.
                    if (PackageInfoUtil.getFileMd5(file.getAbsolutePath()).equals(md5)) {
                        if (callback != null) {
                            callback.onSuccess(file);
                        }
                    } else {
                        if (file != null) {
                            file.delete();
                        }
                        if (callback != null) {
                            callback.onFailure(400004, "文件下载失败", exception);
                        }

                    }
                } else {
                    if (file != null) {
                        // The log line records whether the file was actually deleted.
                        SpeechLogger.debug(tag, "delete " + file.getName() + " " + file.delete());
                    }
                    if (callback != null) {
                        callback.onFailure(result, msg, exception);
                    }
                }
            }

        }


    }

    public final void initClient() {
        // The shared client used by postJson, postJsonCall and postForm. It has 3-second connect,
        // read and write timeouts and does not retry on connection failure.
        client = new OkHttpClient.Builder()
                .retryOnConnectionFailure(false)
                .connectTimeout(3, TimeUnit.SECONDS)//设置连接超时
                .readTimeout(3, TimeUnit.SECONDS)//设置读取超时
                .writeTimeout(3, TimeUnit.SECONDS)//设置写入超时
                .cookieJar(new CookieJar() {

                    @Override
                    public void saveFromResponse(HttpUrl url, List<Cookie> cookies) {
                        synchronized (cookieStore) {
                            // OkHttp calls this when a response sets cookies. The whole list for
                            // that host is replaced rather than merged, so such a response
                            // discards cookies injected earlier from CustomCookie.
                            getCookieStore().put(url.host(), cookies);
                        }
                    }

                    @Override
                    public List<Cookie> loadForRequest(HttpUrl url) {
                        List<Cookie> cookies;
                        synchronized (cookieStore) {
                            // Cookies are looked up by host alone. Path and expiry are not
                            // filtered here, and the stored list itself is returned.
                            cookies = (List<Cookie>) getCookieStore().get(url.host());
                        }
                        return cookies == null ? new ArrayList<Cookie>() : cookies;
                    }
                })
                .connectionPool(new ConnectionPool())
                .hostnameVerifier(new HostnameVerifier() {

                    @Override
                    public boolean verify(String hostname, SSLSession session) {
                        return HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, session);
                    }
                }).build();
    }

    /**
     * Used by postJsonCall and postForm. It forwards the raw response text and reports
     * header-driven position and state updates before the body.
     */
    public static class TextCallback implements Callback {

        public long startTime;

        public ResultCallback<String> callback;

        public TextCallback(ResultCallback<String> callback) {
            this.callback = callback;
            this.startTime = System.currentTimeMillis();
        }

        @Override
        public void onFailure(Call call, IOException e) {

            if (callback != null) {
                // A timeout maps to 40002 and any other I/O failure to 40001. AsrCallback uses the
                // same mapping.
                if (e instanceof SocketTimeoutException) {
                    callback.onFailure(40002, e.getMessage(), e);
                } else {
                    callback.onFailure(40001, e.getMessage(), e);
                }
            }
        }

        @Override
        public void onResponse(Call call, Response response) {
            if (callback != null) {
                Headers headers = response.headers();
                // onPosition fires only when both headers are present and parse. A missing header
                // makes a parse throw, and the swallowed exception skips the call. For example,
                // "3200" and "0.5" give onPosition(3200, 0.5f).
                String length = headers.get("TTS-ContentLength");
                String percent = headers.get("percent");
                try {
                    long pos = Long.parseLong(length);
                    float percentFloat = Float.parseFloat(percent);
                    if (callback != null) {
                        callback.onPosition(pos, percentFloat);
                    }
                } catch (Exception ignored) {
                }
                try {
                    // An empty or missing packageIndex header skips onState, and a non-numeric one
                    // is ignored.
                    String packageIndex = headers.get("packageIndex");
                    if (!TextUtils.isEmpty(packageIndex)) {
                        int state = Integer.parseInt(packageIndex);
                        if (callback != null) {
                            callback.onState(state);
                        }
                    }
                } catch (Exception ignored) {
                }
                try {
                    if (response.body() != null) {
                        // The body is read only once. A 2xx status passes the text to onSuccess,
                        // and any other status passes it to onFailure with the HTTP code. A null
                        // body produces neither call.
                        String res = response.body().string();
                        if (response.isSuccessful()) {
                            if (callback != null) {
                                callback.onSuccess(res);
                            }
                        } else {
                            if (callback != null) {
                                callback.onFailure(response.code(), res, null);
                            }
                        }
                    }
                } catch (Exception e) {
                    if (callback != null) {
                        callback.onFailure(40001, e.getMessage(), e);
                    }
                }

            }
        }
    }

    /**
     * Used by postJson. A successful body is parsed as AsrResultPojo, stamped with the elapsed
     * time and re-serialized before onSuccess.
     */
    public class AsrCallback implements Callback {

        public long startTime;

        public ResultCallback<String> callback;

        public AsrCallback(ResultCallback<String> callback) {
            this.callback = callback;
            this.startTime = System.currentTimeMillis();
        }

        @Override
        public void onFailure(Call call, IOException e) {

            if (callback != null) {
                if (e instanceof SocketTimeoutException) {
                    callback.onFailure(40002, e.getMessage(), e);
                } else {
                    callback.onFailure(40001, e.getMessage(), e);
                }
            }
        }

        @Override
        public void onResponse(Call call, Response response) {
            ResponseBody body = response.body();
            if (body != null && callback != null) {
                try {
                    String actionStr = body.string();
                    if (response.isSuccessful()) {
                        //将请求到的json转javabean

                        Gson gson = new Gson();
                        // An empty body makes Gson return null, and a malformed body makes it
                        // throw. Either way the catch reports 40001.
                        AsrResultPojo asrResultPojo = gson.fromJson(actionStr, AsrResultPojo.class);
                        if (asrResultPojo.getData() == null) {
                            asrResultPojo.setData(new AsrResultPojo.Payload());
                        }
                        // The elapsed time is measured from this callback's construction, just
                        // before enqueue. For example, created at 1000 ms and answered at 1350 ms
                        // gives 350.
                        asrResultPojo.getData().setValue(System.currentTimeMillis() - startTime);
                        String json = gson.toJson(asrResultPojo);
                        callback.onSuccess(json);
                    } else {
                        callback.onFailure(response.code(), actionStr, null);
                    }
                } catch (Exception e) {
                    callback.onFailure(40001, e.getMessage(), e);
                }

            }
        }
    }

    /**
     * Every parameter value must be a String or null. Any other type throws ClassCastException to
     * the caller, because the loop is outside any try.
     */
    public void postForm(String url, Map<String, String> header, Map<String, Object> params, final ResultCallback<String> result) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        FormBody.Builder builder = new FormBody.Builder();
        if (params != null) {
            for (Map.Entry<String, Object> entry : params.entrySet()) {
                // The CustomCookie entry is kept out of the form fields and used only for cookies.
                // Empty keys are skipped, and null values are sent as empty strings.
                if (!TextUtils.isEmpty(entry.getKey()) && !entry.getKey().equals("CustomCookie")) {
                    builder.add(entry.getKey(), entry.getValue() == null ? "" : (String) entry.getValue());
                }
            }
        }
        Request request = buildRequest(header).url(url).post(builder.build()).build();
        // Puts cookies into the jar the same way postJson does, except that a null params map is
        // allowed here.
        if (client != null && params != null && params.containsKey("CustomCookie")) {
            try {
                HashMap cookieMaps = (HashMap) params.get("CustomCookie");

                ArrayList<Cookie> cookies = new ArrayList<>();
                if (cookieMaps != null) {
                    for (Object key : cookieMaps.keySet()) {
                        Cookie cookie = new Cookie.Builder().name((String) key).value((String) cookieMaps.get(key)).domain(HttpUrl.parse(url).host()).build();
                        cookies.add(cookie);
                        if (cookies.size() == 0) {
                            cookies.add(cookie);
                        }
                    }
                }
                client.cookieJar().saveFromResponse(HttpUrl.parse(url), cookies);

            } catch (Exception ignored) {
            }
        }
        if (client != null) {
            // The call is not added to calls, so it cannot be cancelled through this class.
            client.newCall(request).enqueue(new TextCallback(result));
        }
    }
}
