/*
 * Builds JSON records for sessions, page visits, events, errors and places, and posts them to a
 * collector URL read from the manifest meta-data. Page durations come from the start times that
 * pageStarts keeps between a start call and the matching end. report() stamps each record with
 * shared fields, appends it to the pending list and posts the whole list. The list is cleared only
 * on HTTP 200, so records that failed or were never sent go out with later ones. Records made
 * before init carry no appId or channelId, because putting null removes the key.
 */
package com.pingan.pad.skyeye.data;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Turns what the app tracks (sessions, page visits with their durations, events, errors, the
 * place) into records with the app id, channel, device id, time and the global values, and sends
 * them to the collector named by the manifest meta-data SKYEYE_COLLECT_URL. Records that could not
 * be sent go with the next ones (at most 500 are kept).
 */
final class EventReporter {
    private static final int MAX_PENDING = 500;
    private static String appId;
    private static String channelId;
    /**
     * Maps a page name to its start time in milliseconds; an entry lives from a start or resume
     * until pageEnd removes it.
     */
    private static final Map<String, Long> pageStarts = new ConcurrentHashMap<>();
    /**
     * Records not yet accepted by the collector; every access happens inside the
     * class-synchronized report().
     */
    private static final List<JSONObject> pending = new ArrayList<>();

    private EventReporter() {
    }

    static void init(Context context, String app, String channel) {
        appId = app;
        channelId = channel;
        report(context, "init", new JSONObject());
    }

    static void onResume(Context context, String page, boolean fromInterface, boolean recreatedByRotation) {
        // A resume after a rotation recreation keeps the earlier start time when one exists, so
        // the duration spans the rotation; any other resume restarts the clock.
        if (!recreatedByRotation || !pageStarts.containsKey(page)) {
            pageStarts.put(page, System.currentTimeMillis());
        }
    }

    static void onPause(Context context, String page, boolean fromInterface) {
        pageEnd(context, page, null);
    }

    static void onPageStart(Context context, String page, Map<String, Object> values) {
        pageStarts.put(String.valueOf(page), System.currentTimeMillis());
    }

    static void onPageEnd(Context context, String page, Map<String, Object> values, boolean recreatedByRotation) {
        // An end caused by a rotation recreation is ignored, which leaves the start in place for
        // the recreated page.
        if (!recreatedByRotation) {
            pageEnd(context, page, values);
        }
    }

    private static void pageEnd(Context context, String page, Map<String, Object> values) {
        // Removing the start makes it count once: a second end without a new start, or an end that
        // never had a start, reports nothing.
        Long start = pageStarts.remove(String.valueOf(page));
        if (start == null) {
            return;
        }
        // The caller's values form the base and page and duration overwrite them. For example, a
        // visit started at 1000 ms and ended at 4500 ms reports a duration of 3500.
        JSONObject record = new JSONObject(values == null ? new java.util.HashMap<String, Object>() : values);
        put(record, "page", page);
        put(record, "duration", System.currentTimeMillis() - start);
        report(context, "page", record);
    }

    static void onEvent(Context context, String id, String label, Map<String, Object> values) {
        JSONObject record = new JSONObject();
        put(record, "id", id);
        put(record, "label", label);
        put(record, "values", new JSONObject(values == null ? new java.util.HashMap<String, Object>() : values));
        report(context, "event", record);
    }

    static void onError(Context context, String error) {
        JSONObject record = new JSONObject();
        put(record, "error", error);
        report(context, "error", record);
    }

    static void setLocation(Context context, double longitude, double latitude, long time, int type) {
        JSONObject record = new JSONObject();
        put(record, "longitude", longitude);
        put(record, "latitude", latitude);
        put(record, "locationType", type);
        report(context, "location", record);
    }

    static String getDeviceId(Context context) {
        return DeviceIdHelper.getDeviceId(context);
    }

    private static void put(JSONObject json, String key, Object value) {
        try {
            json.put(key, value);
        } catch (Exception e) {
            ErrorLogger.log(e);
        }
    }

    private static synchronized void report(Context context, String type, JSONObject record) {
        // The shared fields are put last, so they replace any keys of the same name in the record.
        put(record, "type", type);
        put(record, "appId", appId);
        put(record, "channelId", channelId);
        put(record, "deviceId", DeviceIdHelper.getDeviceId(context));
        put(record, "time", System.currentTimeMillis());
        // The current global values are copied into the record at this moment, so later changes do
        // not touch it.
        put(record, "global", new JSONObject(SdkConfig.globalValues));
        pending.add(record);
        // The oldest records are dropped first: with 500 pending, adding a 501st removes the first
        // one and keeps the newest 500.
        while (pending.size() > MAX_PENDING) {
            pending.remove(0);
        }
        String url = collectUrl(context);
        // Without a collector URL the record stays in pending and nothing is sent.
        if (url == null) {
            return;
        }
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(10000);
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/json;charset=utf-8");
            try (OutputStream out = connection.getOutputStream()) {
                // Every pending record is posted, not only this one, as {"records":[...]}.
                out.write(new JSONObject().put("records", new JSONArray(pending)).toString().getBytes(StandardCharsets.UTF_8));
            }
            // Any status other than 200, or an exception, leaves pending intact, so the same
            // records are sent again with the next report.
            if (connection.getResponseCode() == 200) {
                pending.clear();
            }
        } catch (Exception e) {
            ErrorLogger.log("report", e);
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    private static String collectUrl(Context context) {
        try {
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(),
                    PackageManager.GET_META_DATA);
            // A missing meta-data bundle or key gives null, which report() treats as having no
            // collector.
            return info.metaData == null ? null : info.metaData.getString("SKYEYE_COLLECT_URL");
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }
}
