/*
 * Static helpers over PackageManager, ActivityManager and intents. They compare dotted versions,
 * read the version, label and APK metadata, check foreground state and installation, and open the
 * store page. Most wrap a single system query and turn a failed lookup into a fallback value such
 * as -1, null, "" or false instead of throwing.
 */
package app.util;

import android.app.ActivityManager;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import java.util.List;

/**
 * 系统应用相关
 */
public final class AppUtils {
    /**
     * Compare two version
     *
     * @param version1 version1
     * @param version2 version2
     * @return negative if version1 < version2, positive if version1 > version2,
     * 0 if equal.
     */
    public static int compareVersion(String version1, String version2) {
        // A null or empty first version ranks higher: this returns 1 even when the second is empty
        // too, so two empty strings give 1, not 0.
        if (TextUtils.isEmpty(version1))
            return 1;

        if (TextUtils.isEmpty(version2))
            return -1;

        // split takes a regex, so the dot is escaped to split on literal dots only.
        String delims = "\\.";
        String[] V1 = version1.split(delims);
        String[] V2 = version2.split(delims);
        int length = Math.max(V1.length, V2.length);
        int int1 = 0, int2 = 0;
        // Missing parts count as 0, so "1.2" versus "1.2.0" gives 0, and parts compare as numbers,
        // so "1.10" versus "1.9" gives 1. A non-numeric part makes parseInt throw
        // NumberFormatException.
        for (int i = 0; i < length; i++) {
            if (i < V1.length) {
                int1 = Integer.parseInt(V1[i]);
            } else {
                int1 = 0;
            }
            if (i < V2.length) {
                int2 = Integer.parseInt(V2[i]);
            } else {
                int2 = 0;
            }

            if (int1 < int2) {
                return -1;
            } else if (int1 > int2) {
                return 1;
            }
        }
        return 0;
    }

    /**
     * 获取对应的apk ABI
     */
    public static String getApkAbi(Context context, String apkFilePath) {
        try {
            // Parses the archive's manifest and returns its "ABI" meta-data value. The result is
            // "" when the file cannot be parsed, has no meta-data or lacks that key; any exception
            // is logged.
            PackageInfo packageInfo = context.getPackageManager().getPackageArchiveInfo(apkFilePath, PackageManager.GET_META_DATA);
            if (packageInfo != null && packageInfo.applicationInfo != null && packageInfo.applicationInfo.metaData != null) {
                return packageInfo.applicationInfo.metaData.getString("ABI", "");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return "";
    }

    public static int getVersionCode(Context context) {
        // Stays -1 when context is null or the package lookup fails.
        int versionCode = -1;
        if (context != null) {
            try {
                versionCode = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
        }

        return versionCode;
    }

    public static String getVersionName(Context mContext) {
        try {
            return mContext.getPackageManager().getPackageInfo(mContext.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return null;
    }

    /** The app's label as the launcher shows it. */
    public static String getAppName(Context context) {
        // String.valueOf turns the CharSequence label into a String.
        return String.valueOf(context.getApplicationInfo().loadLabel(context.getPackageManager()));
    }

    /** True while this app's process is in the foreground. */
    public static boolean isAppForeground(Context context) {
        // Because isAppInBackground returns false when no matching process is listed, this reports
        // foreground in that case.
        return !isAppInBackground(context);
    }

    public static void openMarket(Context context, String packageName) {
        // If no installed activity handles the market scheme, the exception is swallowed and
        // nothing opens.
        Uri uri = Uri.parse("market://details?id=" + packageName);
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            // ignore
        }
    }

    /**
     * app是否在后台（找到本应用进程且不在前台时返回true）
     */
    public static boolean isAppInBackground(Context context) {
        ActivityManager activityManager = (ActivityManager) context
                .getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> appProcesses = activityManager
                .getRunningAppProcesses();
        // The process is matched by a name equal to the package name, and the first match decides;
        // only IMPORTANCE_FOREGROUND counts as not in the background.
        for (ActivityManager.RunningAppProcessInfo appProcess : appProcesses) {
            if (appProcess.processName.equals(context.getPackageName())) {
                return appProcess.importance != ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
            }
        }
        return false;
    }

    /**
     * 检测某个app是否已安装
     *
     * @param context     上下文
     * @param packageName 包名
     * @return true:安装,反之没安装
     */
    public static boolean isAppInstalled(Context context, String packageName) {
        try {
            // Any successful lookup, whatever its flags, counts as installed.
            context.getPackageManager().getPackageInfo(packageName, 0);
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
        return true;
    }
}
