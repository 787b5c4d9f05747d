package com.pingan.pad.skyeye.data;

import android.app.Activity;
import android.app.Application;
import android.content.ContentValues;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The tracking SDK's client side: each call goes to the app's tracking provider as an insert of
 * its event code (1 init, 2 resume, 3 pause, 4/5 page start/end, 6 event, 7 error, 8/9 set/remove
 * global values, 12 place), so every process of the app reports through the one provider. The user,
 * account, version and profile are global values sent with every later record.
 */
final class SkyEyeCore {
    static volatile boolean innerOn;
    static volatile boolean logOn;
    static volatile boolean runtimePermissionOn;
    static volatile boolean testOn;
    static volatile boolean ldOn;
    static volatile boolean macOn;

    /**
     * init overwrites this field, while remember sets it only while it is still null; every insert
     * reads it and drops the call while it is null.
     */
    private static volatile Context appContext;
    private static volatile boolean autoCollectionPage;
    /**
     * This flag is guarded by the class lock in registerPageCallbacks, so the callbacks are
     * registered at most once per process.
     */
    private static boolean pageCallbacksRegistered;
    /**
     * Holds the keys set through profileSet in this process; profileSetOnce consults it, and its
     * contents are lost when the process restarts.
     */
    private static final Set<String> profileKeysSet = ConcurrentHashMap.newKeySet();
    /**
     * Keeps the page name given at resume for each activity, so the matching pause reports the
     * same name; an entry holds the Activity until its pause removes it.
     */
    private static final Map<Activity, String> resumedPageNames = new ConcurrentHashMap<>();

    private SkyEyeCore() {
    }

    static void init(Context context) {
        // Without an app id, the package name is used along with an empty channel.
        init(context, context.getPackageName(), "");
    }

    static void init(Context context, String appId, String channelId) {
        // appContext must be set before insert runs, or the init event itself would be dropped.
        appContext = context.getApplicationContext();
        ContentValues values = new ContentValues();
        values.put("app_id", appId);
        values.put("channel_id", channelId);
        insert(1, "init", values);
        // Registering here covers the case where setAutoCollectionPage(true) was called before
        // init.
        registerPageCallbacks();
    }

    static void init(Context context, String appId, String channelId, List<String> tags) {
        init(context, appId, channelId);
        if (tags != null) {
            // Tags go out as one comma-joined global value, so [a, b] becomes "a,b"; a null list
            // sets nothing.
            setGlobalKV("tags", String.join(",", tags));
        }
    }

    static String getDeviceId(Context context) {
        return DeviceIdHelper.getDeviceId(context);
    }

    static void setGlobalKV(String key, Object value) {
        ContentValues values = new ContentValues();
        // The value is stored under its own key, typed by put(); for example,
        // setGlobalKV("build_no", null) puts a null column.
        put(values, key, value);
        insert(8, "set_global", values);
    }

    static void removeGlobalKV(String key) {
        ContentValues values = new ContentValues();
        // Removal names the key in a column called key, unlike setGlobalKV, which uses the key
        // itself as the column.
        values.put("key", key);
        insert(9, "remove_global", values);
    }

    static void setVersion(String version, String buildNo) {
        setGlobalKV("app_version", version);
        setGlobalKV("build_no", buildNo);
    }

    static void setAutoCollectionPage(boolean on) {
        autoCollectionPage = on;
        // Calling registerPageCallbacks here means turning the flag on after init registers the
        // callbacks at once.
        registerPageCallbacks();
    }

    static void onResume(Activity activity) {
        onResume(activity, activity.getClass().getName(), null);
    }

    static void onResume(Activity activity, String pageName, String label) {
        remember(activity);
        ContentValues values = new ContentValues();
        if (pageName != null) {
            // A null page name is not remembered, so the matching pause falls back to the class
            // name.
            resumedPageNames.put(activity, pageName);
        }
        values.put("page_name", pageName);
        values.put("is_from_interface", true);
        values.put("is_recreate_by_rotation", activity.isChangingConfigurations());
        insert(2, "on_resume", values);
    }

    static void onPause(Activity activity) {
        remember(activity);
        ContentValues values = new ContentValues();
        // Removing the entry pairs each pause with the last resume of the same Activity instance
        // and frees the map entry.
        String pageName = resumedPageNames.remove(activity);
        values.put("page_name", pageName != null ? pageName : activity.getClass().getName());
        values.put("is_from_interface", true);
        insert(3, "on_pause", values);
    }

    static void onPageStart(Context context, String name, Map<String, Object> extra) {
        remember(context);
        ContentValues values = valuesOf(extra);
        values.put("page_name", name);
        insert(4, "on_page_start", values);
    }

    static void onPageEnd(Context context, String name, Map<String, Object> extra) {
        remember(context);
        ContentValues values = valuesOf(extra);
        values.put("page_name", name);
        // This is always false, so page ends sent through here are never skipped as rotation
        // recreations.
        values.put("is_recreate_by_rotation", false);
        insert(5, "on_page_end", values);
    }

    static void onEvent(Context context, String id, String label, Map<String, Object> extra) {
        remember(context);
        ContentValues values = valuesOf(extra);
        values.put("event_id", id);
        values.put("event_label", label);
        insert(6, "on_event", values);
    }

    static void reportError(Context context, Throwable error) {
        remember(context);
        StringWriter trace = new StringWriter();
        // The full stack trace text, including its causes, is what goes out as the error.
        error.printStackTrace(new PrintWriter(trace));
        ContentValues values = new ContentValues();
        values.put("error", trace.toString());
        insert(7, "on_error", values);
    }

    static void setUserId(Context context, String id) {
        remember(context);
        setGlobalKV("user_id", id);
    }

    static void setLocation(double longitude, double latitude) {
        ContentValues values = new ContentValues();
        values.put("longitude", longitude);
        values.put("latitude", latitude);
        insert(12, "set_location", values);
    }

    static void login(Context context, String accountId, int type) {
        remember(context);
        setGlobalKV("account_id", accountId);
        setGlobalKV("account_type", type);
    }

    static boolean logout(Context context, String accountId, int type) {
        remember(context);
        removeGlobalKV("account_id");
        removeGlobalKV("account_type");
        // The result shows only whether an app context is known, not whether the provider took the
        // removals.
        return appContext != null;
    }

    static void profileSet(Context context, String key, Object value) {
        remember(context);
        profileKeysSet.add(key);
        // Profile values share the global namespace under a profile. prefix, so the key age
        // becomes profile.age.
        setGlobalKV("profile." + key, value);
    }

    static void profileSet(Context context, Map<String, Object> values) {
        for (Map.Entry<String, Object> entry : values.entrySet()) {
            profileSet(context, entry.getKey(), entry.getValue());
        }
    }

    /** Sets a profile value only the first time. */
    static void profileSetOnce(Context context, String key, Object value) {
        // Only keys set since the process started are seen, so after a restart the first call sets
        // the value again.
        if (!profileKeysSet.contains(key)) {
            profileSet(context, key, value);
        }
    }

    static void profileSetOnce(Context context, Map<String, Object> values) {
        for (Map.Entry<String, Object> entry : values.entrySet()) {
            profileSetOnce(context, entry.getKey(), entry.getValue());
        }
    }

    static void profileUnset(Context context, String key) {
        remember(context);
        // Dropping the key lets a later profileSetOnce set it again.
        profileKeysSet.remove(key);
        removeGlobalKV("profile." + key);
    }

    /** Reports crashes before the app's own handler takes them. */
    static void setReportUncaughtExceptions(boolean enable) {
        if (!enable) {
            return;
        }
        // Each enabling call wraps whatever handler is current at that moment, and the report runs
        // before the earlier handler does.
        final Thread.UncaughtExceptionHandler previous = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler((thread, error) -> {
            // A crash that happens before any context is known is passed on without being
            // reported.
            if (appContext != null) {
                reportError(appContext, error);
            }
            if (previous != null) {
                previous.uncaughtException(thread, error);
            }
        });
    }

    private static void remember(Context context) {
        // Only the first context counts, and later ones never replace it.
        if (appContext == null && context != null) {
            appContext = context.getApplicationContext();
        }
    }

    private static synchronized void registerPageCallbacks() {
        // Registration needs the flag on, no earlier registration, and an Application as
        // appContext; with any other kind of context, pages are not tracked automatically.
        if (!autoCollectionPage || pageCallbacksRegistered || !(appContext instanceof Application)) {
            return;
        }
        pageCallbacksRegistered = true;
        ((Application) appContext).registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityResumed(Activity activity) {
                // The flag is read again on every callback, so turning it off later stops page
                // records without unregistering the callbacks.
                if (autoCollectionPage) {
                    onResume(activity);
                }
            }

            @Override
            public void onActivityPaused(Activity activity) {
                if (autoCollectionPage) {
                    onPause(activity);
                }
            }

            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
            }
        });
    }

    /**
     * Null extras give an empty set of values, and each entry is typed by put().
     */
    private static ContentValues valuesOf(Map<String, Object> extra) {
        ContentValues values = new ContentValues();
        if (extra != null) {
            for (Map.Entry<String, Object> entry : extra.entrySet()) {
                put(values, entry.getKey(), entry.getValue());
            }
        }
        return values;
    }

    /**
     * The types ContentValues holds natively are kept as they are and anything else is stored as
     * its text: a Short 3 becomes "3", and a List [a, b] becomes "[a, b]".
     */
    private static void put(ContentValues values, String key, Object value) {
        if (value == null) {
            values.putNull(key);
        } else if (value instanceof Integer) {
            values.put(key, (Integer) value);
        } else if (value instanceof Long) {
            values.put(key, (Long) value);
        } else if (value instanceof Double) {
            values.put(key, (Double) value);
        } else if (value instanceof Float) {
            values.put(key, (Float) value);
        } else if (value instanceof Boolean) {
            values.put(key, (Boolean) value);
        } else {
            values.put(key, String.valueOf(value));
        }
    }

    private static void insert(int code, String path, ContentValues values) {
        // The field is read once into a local, so the null check and the insert see the same
        // context.
        Context context = appContext;
        if (context == null) {
            return;
        }
        // event_type is set last, so an extra or global key named event_type is replaced by the
        // code.
        values.put("event_type", code);
        try {
            context.getContentResolver().insert(Uri.parse("content://" + AppInfo.getAuthority(context) + "/" + path), values);
        } catch (RuntimeException e) {
            ErrorLogger.log("track " + path, e);
        }
    }
}
