/*
 * Static Android helpers with no shared state: broadcast sending, resource lookup by name, package
 * checks, a process check through AndroidProcesses, and OS-brand and platform-version checks.
 * isHarmonyOsAtLeast4 chains isHarmonyOs, getSystemProperty and isVersionAtLeast. The reflective
 * lookups return false or a default instead of throwing.
 */
package com.pingan.papush.push.util;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;

import com.pingan.papush.base.PushLog;
import com.pingan.papush.push.process.AndroidProcesses;

import java.lang.reflect.Method;

public class AndroidUtils {

    private static final String TAG = "PAPush.AndroidUtils";

    /**
     * 通过目标包的Context发送广播，失败时用当前Context发送
     */
    public static void sendBroadcastSafely(Context context, Intent intent) {
        // The flag lets receivers in stopped apps get the broadcast, and it exists only from API
        // 12.
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR1)  intent.addFlags(Intent.FLAG_INCLUDE_STOPPED_PACKAGES);
        try {
            // If no context can be made for the intent's target package, for example when none is
            // set or it isn't installed, the caller's context sends instead.
            Context packageContext = context.createPackageContext(intent.getPackage(), Context.CONTEXT_IGNORE_SECURITY);
            packageContext.sendBroadcast(intent);
        } catch (Throwable t) {
            context.sendBroadcast(intent);
        }
    }
    /**
     * 获取drawable或mipmap里的图片资源id
     *
     */
    public static int getImageResId(Context context, String resName) {
        if (!TextUtils.isEmpty(resName) && context != null) {
            int resId = context.getResources().getIdentifier(resName, "drawable", context.getPackageName());
            // getIdentifier returns 0 when nothing matches, so mipmap is tried only after drawable
            // misses. A final 0 means neither folder has the name.
            if (resId == 0) {
                resId = context.getResources().getIdentifier(resName, "mipmap", context.getPackageName());
            }
            return resId;
        }
        return 0;
    }

    /**
     * 是不是鸿蒙系统
     *
     * @return true：是鸿蒙系统 false:其他系统
     */
    public static boolean isHarmonyOs() {
        try {
            Class<?> buildExClass = Class.forName("com.huawei.system.BuildEx");
            // getOsBrand is static, so the receiver passed to invoke is ignored. Any reflective
            // failure yields false.
            Object osBrand = buildExClass.getMethod("getOsBrand").invoke(buildExClass);
            return "harmony".equals(osBrand);
        } catch (Exception e) {
            PushLog.debug(TAG, "isHarmonyOs error");
            return false;
        }
    }

    public static boolean isAppForeground(Context context) {
        if (context == null) {
            return false;
        }
        boolean isForeground = false;
        try {
            // The parent of the cache directory is the app's data directory. Exceptions are logged
            // and leave the result false.
            isForeground = AndroidProcesses.isProcessRunning(context.getCacheDir().getParent());
        } catch (Exception e) {
            PushLog.error(TAG, "isForeground error is " + e.toString());
        }
        return isForeground;
    }

    /**
     * 是鸿蒙系统，且builder_version>=4.0
     * */
    public static boolean isHarmonyOsAtLeast4() {
        if (!isHarmonyOs()) return false;
        String cur = getSystemProperty("hw_sc.build.platform.version","");
        if (TextUtils.isEmpty(cur)) return false;
        String str = "4.0";
        return isVersionAtLeast(cur, str);
    }
    private static String getSystemProperty(String key, String defaultValue) {
        String value = defaultValue;
        // An empty result and any failure both give defaultValue.
        try {
            Class<?> c = Class.forName("android.os.SystemProperties");
            Method get = c.getDeclaredMethod("get", String.class);
            value = (String) (get.invoke(c, key));
            if (TextUtils.isEmpty(value)) return defaultValue;
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return value;
    }
    public static boolean isVersionAtLeast(String cur, String str) {
        // Compares dot-separated integer parts from left to right. "4.1" vs "4.0" differs by 1 at
        // the second part, so it returns true, while "3.2" vs "4.0" returns false. Every part must
        // be a decimal integer, or Integer.parseInt throws.
        if (cur.equals(str)) return true;
        int diff = 0;
        String[] curs = cur.split("\\.");
        String[] strs = str.split("\\.");
        int len = Math.min(curs.length,strs.length);
        int i;
        for (i=0;i<len;++i) {
            diff = Integer.parseInt(curs[i]) - Integer.parseInt(strs[i]);
            if (diff != 0) break;
        }
        if (diff == 0) {
            // When the common prefix is equal, any extra part in cur returns true, so "4.0.1" vs
            // "4.0" is true.
            for (;i<curs.length;++i) {
                if (Integer.parseInt(curs[i]) >= 0) return true;
            }
            return false;
        }
        return diff > 0 ? true : false;
    }

    /**
     *  判断应用是否已安装
     * @param packageName 要查询的包名
     * @return 包名是否存在
     * */
    public static boolean isPackageInstalled(Context context, String packageName) {
        if (TextUtils.isEmpty(packageName)) {
            return false;
        }
        try {
            // Any failure, including an unknown name or a null context, returns false.
            context.getPackageManager().getPackageInfo(packageName,
                    16384);
            return true;
        } catch (Throwable t) {
            return false;
        }
    }
    /**
     * 根据资源名称和资源类型获取资源ID
     * */
    public static int getResourceId(Context context, String resType, String resName) {
            if (!TextUtils.isEmpty(resType) && !TextUtils.isEmpty(resName) && context != null) {
                int resId = context.getResources().getIdentifier(resName, resType, context.getPackageName());
                return resId;
            }
            return 0;
        }

}
