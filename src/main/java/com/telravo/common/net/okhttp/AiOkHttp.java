/*
 * Holds one instance for the whole process, created eagerly. It carries an OkHttpClient with
 * 60-second read, write and connect timeouts, a main-thread Handler that request callbacks are
 * posted through, and the retry count for failed connections, 3 unless set. get and post only
 * create request builders. The requests read the client, the handler and the retry count from this
 * instance when they run, so a client or count set later applies to requests started afterwards.
 * init stores the application for getContext; the request builders don't read it.
 */
package com.telravo.common.net.okhttp;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;

import com.telravo.common.net.okhttp.request.GetRequest;
import com.telravo.common.net.okhttp.request.PostRequest;

import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.OkHttpClient;

/**
 * The SDKs' shared HTTP client: one OkHttpClient, GET and POST builders whose answers are handed
 * to a callback on the main thread, a retry count for failed connections, and cancel-all.
 */
public class AiOkHttp {
    private static final AiOkHttp INSTANCE = new AiOkHttp();

    private final Handler delivery = new Handler(Looper.getMainLooper());
    private Application context;
    private OkHttpClient okHttpClient;
    private int retryCount = 3;

    private AiOkHttp() {
        okHttpClient = new OkHttpClient.Builder()
                .readTimeout(60, TimeUnit.SECONDS)
                .writeTimeout(60, TimeUnit.SECONDS)
                .connectTimeout(60, TimeUnit.SECONDS)
                .build();
    }

    public static AiOkHttp getInstance() {
        return INSTANCE;
    }

    public static <T> GetRequest<T> get(String url) {
        return new GetRequest<>(url);
    }

    public static <T> PostRequest<T> post(String url) {
        return new PostRequest<>(url);
    }

    public AiOkHttp init(Application app) {
        context = app;
        return this;
    }

    public Application getContext() {
        return context;
    }

    public Handler getDelivery() {
        return delivery;
    }

    public OkHttpClient getOkHttpClient() {
        return okHttpClient;
    }

    public AiOkHttp setOkHttpClient(OkHttpClient client) {
        // A null client is refused because the requests call getOkHttpClient and use the result
        // without a check.
        if (client == null) {
            throw new NullPointerException("okHttpClient == null");
        }
        okHttpClient = client;
        return this;
    }

    public int getRetryCount() {
        return retryCount;
    }

    public AiOkHttp setRetryCount(int count) {
        // Zero is accepted and means no retries: a failed connection is reported at once.
        if (count < 0) {
            throw new IllegalArgumentException("retryCount must > 0");
        }
        retryCount = count;
        return this;
    }

    /**
     * Queued calls are cancelled before running ones. BaseRequest checks isCanceled before
     * retrying, so a cancelled call's failure goes straight to the callback's onError.
     */
    public void cancelAll() {
        for (Call call : okHttpClient.dispatcher().queuedCalls()) {
            call.cancel();
        }
        for (Call call : okHttpClient.dispatcher().runningCalls()) {
            call.cancel();
        }
    }
}
