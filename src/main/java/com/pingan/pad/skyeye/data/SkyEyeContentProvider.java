/*
 * Receives tracking calls as ContentProvider inserts and queries, so callers reach the SDK through
 * a content URI. onCreate stores the context in SdkConfig and registers paths under the app's
 * authority. insert hands each ContentValues to TaskExecutor as an InsertTask. dispatchEvent,
 * reachable through the static dispatchTo, reads and strips the event_type code and calls the
 * matching handler, which forwards to EventReporter or edits SdkConfig.globalValues. query answers
 * the two device-id paths with one-row cursors.
 */
package com.pingan.pad.skyeye.data;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;

import java.util.HashMap;
import java.util.Set;

public class SkyEyeContentProvider extends ContentProvider {

    /**
     * This matcher is static and shared by every instance, and each onCreate adds its paths to it.
     */
    private static UriMatcher uriMatcher = new UriMatcher(UriMatcher.NO_MATCH);

    private volatile boolean enabled = false;
    /**
     * Holds up to 1024 entries. This class only exposes it through getPendingValues and never
     * reads or writes it itself.
     */
    private RingBuffer<ContentValues> pendingValues = new RingBuffer<>(1024);
    private String authority;

    public static UriMatcher getUriMatcher() {
        return uriMatcher;
    }

    private void dispatchEvent(ContentValues values) {
        // If event_type is missing, getAsInteger yields null and unboxing throws. The throw is
        // logged and topicCode stays -1, so the values are dropped by the default case.
        int topicCode = -1;
        try {
            topicCode = values.getAsInteger("event_type");
            values.remove("event_type");
        } catch (Throwable t) {
            ErrorLogger.log(t);
        }
        // The handler is chosen by the event_type value, not by the URI. Codes 10 and 13 have no
        // case and fall to default.
        switch (topicCode) {
            case 1:
                handleInit(values);
                break;
            case 2:
                handleResume(values);
                break;
            case 3:
                handlePause(values);
                break;
            case 4:
                handlePageStart(values);
                break;
            case 5:
                handlePageEnd(values);
                break;
            case 6:
                handleEvent(values);
                break;
            case 7:
                handleError(values);
                break;
            case 8:
                setGlobalValues(values);
                break;
            case 9:
                removeGlobalValue(values);
                break;
            case 12:
                handleLocation(values);
                break;
            case 11:
                startLocation();
                break;
            default:
                break;
        }
    }

    public static void dispatchTo(SkyEyeContentProvider provider, ContentValues values) {
        provider.dispatchEvent(values);
    }

    public static boolean isEnabled(SkyEyeContentProvider provider) {
        return provider.enabled;
    }

    public static boolean setEnabled(SkyEyeContentProvider provider, boolean enabled) {
        // Returns the value just assigned.
        return provider.enabled = enabled;
    }

    public static RingBuffer getPendingValues(SkyEyeContentProvider provider) {
        return provider.pendingValues;
    }

    private void startLocation() {

    }

    private void handleInit(ContentValues values) {
        String appId = values.getAsString("app_id");
        String chId = values.getAsString("channel_id");
        EventReporter.init(SdkConfig.context, appId, chId);
    }

    private void handleResume(ContentValues values) {
        String pageName = values.getAsString("page_name");
        // Both flags must be present, because a missing key yields null and unboxing it throws.
        boolean fromInterface = values.getAsBoolean("is_from_interface");
        boolean recreate = values.getAsBoolean("is_recreate_by_rotation");
        EventReporter.onResume(SdkConfig.context, pageName, fromInterface, recreate);
    }

    private void handlePause(ContentValues values) {
        String pageName = values.getAsString("page_name");
        boolean fromInterface = values.getAsBoolean("is_from_interface");
        EventReporter.onPause(SdkConfig.context, pageName, fromInterface);
    }

    private void handlePageStart(ContentValues values) {
        String pageName = values.getAsString("page_name");
        // page_name is removed so that toMap passes only the remaining keys as extra attributes;
        // handlePageEnd and handleEvent strip their fixed keys the same way.
        values.remove("page_name");
        EventReporter.onPageStart(SdkConfig.context, pageName, toMap(values));
    }

    private void handlePageEnd(ContentValues values) {
        String pageName = values.getAsString("page_name");
        boolean recreate = values.getAsBoolean("is_recreate_by_rotation");
        values.remove("is_recreate_by_rotation");
        values.remove("page_name");
        EventReporter.onPageEnd(SdkConfig.context, pageName, toMap(values), recreate);
    }

    private void handleEvent(ContentValues values) {
        String id = values.getAsString("event_id");
        String label = values.getAsString("event_label");
        values.remove("event_id");
        values.remove("event_label");
        EventReporter.onEvent(SdkConfig.context, id, label, toMap(values));
    }

    private void handleError(ContentValues values) {
        String error = values.getAsString("error");
        EventReporter.onError(SdkConfig.context, error);
    }

    private void setGlobalValues(ContentValues values) {
        // Every remaining key is copied, overwriting any existing global entry; event_type has
        // already been removed by dispatchEvent.
        for (String key : values.keySet()) {
            SdkConfig.globalValues.put(key, values.get(key));
        }
    }

    private void removeGlobalValue(ContentValues values) {
        String key = values.getAsString("key");
        if (SdkConfig.globalValues.containsKey(key)) {
            SdkConfig.globalValues.remove(key);
        }
    }

    private void handleLocation(ContentValues values) {
        // Both coordinates are required; a missing one unboxes null and throws.
        double lon = values.getAsDouble("longitude");
        double lat = values.getAsDouble("latitude");
        EventReporter.setLocation(SdkConfig.context, lon, lat, System.currentTimeMillis(),
                1);
    }

    /**
     * A null input gives an empty map; otherwise the map is a shallow copy of the key-value pairs.
     */
    private HashMap<String, Object> toMap(ContentValues values) {
        if (values == null) {
            return new HashMap<>(5);
        }
        Set<String> keys = values.keySet();
        int size = keys == null ? 0 : keys.size();
        HashMap<String, Object> map = new HashMap<>(size);
        for (String key : keys) {
            map.put(key, values.get(key));
        }
        return map;
    }

    // -------------------- ContentProvider --------------------

    @Override
    public boolean onCreate() {
        // The context is stored globally so that every handler can call EventReporter without
        // receiving a context.
        SdkConfig.context = getContext();
        authority = AppInfo.getAuthority(getContext());
        // The codes 1 to 9, 11 and 12 match the event_type values dispatchEvent switches on, while
        // 10 and 13 are served only by query and getType.
        uriMatcher.addURI(authority, "init", 1);
        uriMatcher.addURI(authority, "on_resume", 2);
        uriMatcher.addURI(authority, "on_pause", 3);
        uriMatcher.addURI(authority, "on_page_start", 4);
        uriMatcher.addURI(authority, "on_page_end", 5);
        uriMatcher.addURI(authority, "on_event", 6);
        uriMatcher.addURI(authority, "on_error", 7);
        uriMatcher.addURI(authority, "set_global", 8);
        uriMatcher.addURI(authority, "remove_global", 9);
        uriMatcher.addURI(authority, "get_device_id", 10);
        uriMatcher.addURI(authority, "start_location", 11);
        uriMatcher.addURI(authority, "set_location", 12);
        uriMatcher.addURI(authority, "get_old_device_id", 13);
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection,
                        String[] selectionArgs, String sortOrder) {
        try {
            switch (uriMatcher.match(uri)) {
                case 10:
                    String deviceId = EventReporter.getDeviceId(SdkConfig.context);
                    String[] columns = new String[]{"get_device_id"};
                    MatrixCursor cursor = new MatrixCursor(columns);
                    cursor.addRow(new Object[]{deviceId});
                    return cursor;
                case 13: {
                    String oldDeviceId = DeviceIdHelper.getOldDeviceId(SdkConfig.context);
                    String[] column = new String[]{"get_old_device_id"};
                    MatrixCursor matrixCursor = new MatrixCursor(column);
                    matrixCursor.addRow(new Object[]{oldDeviceId});
                    return matrixCursor;
                }
                default:
                    break;
            }
        } catch (Throwable t) {
            // Any failure is logged, and the method then falls through to return null.
            ErrorLogger.log("content provider query deviceId", t);
        }
        return null;
    }

    @Override
    public String getType(Uri uri) {
        switch (uriMatcher.match(uri)) {
            case 10:
                // The MIME type is built from the authority, for example
                // "vnd.android.cursor.dir/vnd." + authority + ".get_device_id".
                return "vnd.android.cursor.dir/vnd." + authority + "." + "get_device_id";
            case 13:
                return "vnd.android.cursor.dir/vnd." + authority + "." + "get_old_device_id";
            default:
                break;
        }
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        if (values == null) {
            return null;
        }
        // Work runs on TaskExecutor and the method returns null at once, so callers get neither a
        // result URI nor any error.
        TaskExecutor.execute(new InsertTask(this, uri, values));
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        // Delete and update are not handled, and each always reports zero rows.
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }

}
