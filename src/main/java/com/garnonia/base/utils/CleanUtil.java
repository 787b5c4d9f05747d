/*
 * Wipes the app's local data by passing paths to FileUtil.delete. cleanApplicationData runs the
 * per-area cleaners in a fixed order and then deletes each extra path the caller gives; each
 * cleaner can also be called on its own. Paths for databases, shared preferences, plugin cache,
 * the patch file and the RNUpdater folder are built as /data/data/ plus the package name, while
 * cache and files use the Context's own directory getters.
 */
package com.garnonia.base.utils;

import android.content.Context;

import hotfix.patch.proxy.PatchChange;
import hotfix.patch.proxy.PatchDispatcher;

public class CleanUtil {
    // Set by the hot-fix runtime to redirect calls to patched code.
    public static PatchChange changeQuickRedirect;

    /**
     * App areas are cleared before the caller's paths, and each cleaner consults PatchDispatcher
     * again, so a patch for one area also changes what this call does.
     */
    public static void cleanApplicationData(Context context, String... paths) {
        if (PatchDispatcher.proxy(new Object[]{context, paths}, null, changeQuickRedirect, true, 3274, new Class[]{Context.class, String[].class}, Void.TYPE).isSupported) {
            return;
        }
        cleanInternalCache(context);
        cleanPluginCache(context);
        cleanDatabases(context);
        cleanFiles(context);
        cleanHotFix(context);
        cleanRNUpdates(context);
        cleanSharedPreference(context);
        // With no extra arguments paths is an empty array and the loop does nothing; passing a
        // null array itself makes this loop throw NullPointerException after every area above has
        // already been cleaned.
        for (String path : paths) {
            cleanCustomCache(path);
        }
    }

    public static void cleanCustomCache(String path) {
        if (PatchDispatcher.proxy(new Object[]{path}, null, changeQuickRedirect, true, 3273, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        FileUtil.delete(path);
    }

    public static void cleanDatabaseByName(Context context, String name) {
        if (PatchDispatcher.proxy(new Object[]{context, name}, null, changeQuickRedirect, true, 3271, new Class[]{Context.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Context.deleteDatabase also removes the database's journal files; for an unknown name it
        // returns false, which is ignored here.
        context.deleteDatabase(name);
    }

    public static void cleanDatabases(Context context) {
        if (PatchDispatcher.proxy(new Object[]{context}, null, changeQuickRedirect, true, 3269, new Class[]{Context.class}, Void.TYPE).isSupported) {
            return;
        }
        StringBuilder sb = new StringBuilder();
        sb.append("/data/data/");
        sb.append(context.getPackageName());
        sb.append("/databases");
        FileUtil.delete(sb.toString());
    }

    public static void cleanFiles(Context context) {
        if (PatchDispatcher.proxy(new Object[]{context}, null, changeQuickRedirect, true, 3272, new Class[]{Context.class}, Void.TYPE).isSupported) {
            return;
        }
        FileUtil.delete(context.getFilesDir().getAbsolutePath());
    }

    public static void cleanHotFix(Context context) {
        if (PatchDispatcher.proxy(new Object[]{context}, null, changeQuickRedirect, true, 3268, new Class[]{Context.class}, Void.TYPE).isSupported) {
            return;
        }
        StringBuilder sb = new StringBuilder();
        sb.append("/data/data/");
        sb.append(context.getPackageName());
        // Only the single patch.apk file inside hotfixopt is targeted, not the whole folder.
        sb.append("/hotfixopt/patch.apk");
        FileUtil.delete(sb.toString());
    }

    public static void cleanInternalCache(Context context) {
        if (PatchDispatcher.proxy(new Object[]{context}, null, changeQuickRedirect, true, 3265, new Class[]{Context.class}, Void.TYPE).isSupported) {
            return;
        }
        FileUtil.delete(context.getCacheDir().getAbsolutePath());
    }

    public static void cleanPluginCache(Context context) {
        if (PatchDispatcher.proxy(new Object[]{context}, null, changeQuickRedirect, true, 3266, new Class[]{Context.class}, Void.TYPE).isSupported) {
            return;
        }
        StringBuilder sb = new StringBuilder();
        sb.append("/data/data/");
        sb.append(context.getPackageName());
        sb.append("/pluginCache");
        FileUtil.delete(sb.toString());
    }

    public static void cleanRNUpdates(Context context) {
        if (PatchDispatcher.proxy(new Object[]{context}, null, changeQuickRedirect, true, 3267, new Class[]{Context.class}, Void.TYPE).isSupported) {
            return;
        }
        StringBuilder sb = new StringBuilder();
        sb.append("/data/data/");
        sb.append(context.getPackageName());
        sb.append("/RNUpdater");
        FileUtil.delete(sb.toString());
    }

    public static void cleanSharedPreference(Context context) {
        if (PatchDispatcher.proxy(new Object[]{context}, null, changeQuickRedirect, true, 3270, new Class[]{Context.class}, Void.TYPE).isSupported) {
            return;
        }
        StringBuilder sb = new StringBuilder();
        sb.append("/data/data/");
        sb.append(context.getPackageName());
        sb.append("/shared_prefs");
        FileUtil.delete(sb.toString());
    }
}
