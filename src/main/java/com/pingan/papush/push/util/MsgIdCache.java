package com.pingan.papush.push.util;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.ArrayDeque;
import java.util.Deque;

/**
 * The push SDK's small store: values under keys (reg ids, message ids waiting to be reported) and
 * the ids of the messages already received, so that a message sent twice is shown once. Kept in
 * the "papush_cache" preferences once init has been called.
 */
public class MsgIdCache {
    private static final String RECEIVED_KEY = "mpush_received_ids";
    private static final int MAX_RECEIVED = 100;

    private static SharedPreferences preferences;
    private static final Deque<String> received = new ArrayDeque<>();

    public static synchronized void init(Context context) {
        preferences = context.getApplicationContext().getSharedPreferences("papush_cache", Context.MODE_PRIVATE);
        received.clear();
        String ids = preferences.getString(RECEIVED_KEY, "");
        for (String id : ids.split("&")) {
            if (!id.isEmpty()) {
                received.add(id);
            }
        }
    }

    public static synchronized boolean isInitialized() {
        return preferences != null;
    }

    /** The stored value, null when there is none or init has not been called. */
    public static synchronized String get(String key) {
        return preferences == null ? null : preferences.getString(key, null);
    }

    public static synchronized void put(String key, String value) {
        if (preferences != null) {
            preferences.edit().putString(key, value).apply();
        }
    }

    /** Whether a message with this id was received before. */
    public static synchronized boolean contains(String msgId) {
        return received.contains(msgId);
    }

    /** Records a received message id; only the latest ids are kept. */
    public static synchronized void add(String msgId) {
        received.addLast(msgId);
        while (received.size() > MAX_RECEIVED) {
            received.removeFirst();
        }
        put(RECEIVED_KEY, String.join("&", received));
    }
}
