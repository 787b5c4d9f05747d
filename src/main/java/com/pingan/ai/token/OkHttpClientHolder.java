/*
 * Builds one shared OkHttpClient on first use and hands the same client to every caller
 * afterwards. Connect, read and write timeouts are each 15 seconds.
 */
package com.pingan.ai.token;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

/** The one OkHttpClient the voice requests share. */
public class OkHttpClientHolder {
    private static volatile OkHttpClient client;

    public static OkHttpClient getClient() {
        // Double-checked locking on the volatile field: threads that race on the first call build
        // only one client.
        if (client == null) {
            synchronized (OkHttpClientHolder.class) {
                if (client == null) {
                    client = new OkHttpClient.Builder()
                            .connectTimeout(15, TimeUnit.SECONDS)
                            .readTimeout(15, TimeUnit.SECONDS)
                            .writeTimeout(15, TimeUnit.SECONDS)
                            .build();
                }
            }
        }
        return client;
    }
}
