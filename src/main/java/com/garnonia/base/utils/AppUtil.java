/*
 * Collects static helpers for the app's own package and process: the app label, version name and
 * code, package name, process name, and whether this is the main process. It also reads package
 * info from an APK file and checks whether an optional RTC class can be loaded. It builds log
 * lines that go either to a registered LogCallback or, as a service intent, to another package.
 * setApplication stores the Application in mContext, which the log path needs when writeFile is
 * true. All methods except setApplication and hasRtcLib first hand their arguments to
 * PatchProxy.proxy and return its result when it reports isSupported.
 */
package com.garnonia.base.utils;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.garnonia.base.LogCallback;
import com.garnonia.base.log.PaLogger;

import hotfix.patch.proxy.ChangeQuickRedirect;
import hotfix.patch.proxy.PatchProxy;
import hotfix.patch.proxy.PatchProxyResult;

import java.text.SimpleDateFormat;
import java.util.Date;

public class AppUtil {
    public static ChangeQuickRedirect changeQuickRedirect;


    /**
     * Set by setApplication and null until then; getSdkVersion and the writeFile path of
     * sendInfoLogJgjPackageE read it.
     */
    public static Application mContext;
    /**
     * 发送到ESALE
     */
    public static final int OUTPUT_ESALES = 0;

    /**
     * 发送到BSALES
     */
    public static final int OUTPUT_BSALES = 1;

    /**
     * 技策通用日志格式
     */
    public static final int OUTPUT_GENERO = 2;

    /**
     * 获取app应用名称
     *
     * @param context
     * @return
     */
    public static String getAppName(Context context) {
        PatchProxyResult _hotfixPatch = PatchProxy.proxy(new Object[]{ context }, null, changeQuickRedirect, true, 3247, new Class[]{Context.class}, String.class);
        if (_hotfixPatch.isSupported) {
            return (String) _hotfixPatch.result;
        }
        // A null context returns a fixed placeholder text instead of throwing; getVersionName
        // returns the same text in that case.
        if (context == null) {
            return "\u8fdb\u7a0b\u88ab\u9500\u6bc1";
        }
        try {
            PackageManager packageManager = context.getPackageManager();
            // Looks up this package's own ApplicationInfo and returns its display label.
            String applicationName =
                    (String) packageManager.getApplicationLabel(packageManager.getApplicationInfo(context.getPackageName(), 0));
            return applicationName;
        } catch (PackageManager.NameNotFoundException e) {
            // The empty string, distinct from the null-context placeholder, signals that the
            // package lookup failed.
            return "";
        }
    }

    /**
     * 获取版本名称
     *
     * @param context
     * @return
     */
    public static String getVersionName(Context context) {
        PatchProxyResult _hotfixPatch = PatchProxy.proxy(new Object[]{ context }, null, changeQuickRedirect, true, 3246, new Class[]{Context.class}, String.class);
        if (_hotfixPatch.isSupported) {
            return (String) _hotfixPatch.result;
        }
        if (context == null) {
            return "\u8fdb\u7a0b\u88ab\u9500\u6bc1";
        }
        try {
            // Uses the private overload, which queries the installed package under this app's own
            // name.
            PackageInfo info = AppUtil.getPackageInfo(context);
            return info.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    /**
     * 根据apk路径获取包信息 会使用到apk下载路径
     *
     * @param context
     * @param apkPath
     * @return
     */
    public static PackageInfo getPackageInfo(Context context, String apkPath) {
        PatchProxyResult _hotfixPatch = PatchProxy.proxy(new Object[]{ context, apkPath }, null, changeQuickRedirect, true, 3244, new Class[]{Context.class, String.class}, PackageInfo.class);
        if (_hotfixPatch.isSupported) {
            return (PackageInfo) _hotfixPatch.result;
        }
        // Reads an APK file that need not be installed, with its activities and services filled
        // in; the package manager returns null when the file cannot be parsed.
        return context.getPackageManager().getPackageArchiveInfo(apkPath, PackageManager.GET_ACTIVITIES | PackageManager.GET_SERVICES);
    }

    /**
     * 获取包信息 用于 获取versapp
     *
     * @param context
     * @return
     * @throws
     */
    private static PackageInfo getPackageInfo(Context context) throws PackageManager.NameNotFoundException {
        PatchProxyResult _hotfixPatch = PatchProxy.proxy(new Object[]{ context }, null, changeQuickRedirect, true, 3245, new Class[]{Context.class}, PackageInfo.class);
        if (_hotfixPatch.isSupported) {
            return (PackageInfo) _hotfixPatch.result;
        }
        // The NameNotFoundException thrown here is mapped by each caller to its own fallback: an
        // empty string, 1, or the default package name.
        return context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_CONFIGURATIONS);
    }

    /**
     * 注意该方法依赖Application
     * 进行初始化
     *
     * @param application
     */
    public static void setApplication(Application application) {
        // Must run before sendInfoLogJgjPackageE is called with writeFile true; otherwise that
        // path throws inside its try and only logs the failure.
        mContext = application;
    }

    /**
     * Whether the RTC (remote audio/video) library is in the app.
     */
    public static boolean hasRtcLib() {
        // Loading the class by name also runs its static initializers; the result is true if the
        // class can be found and false if it cannot, with no proxy check first.
        try {
            Class.forName("com.pingan.pfmcwebrtclib.engine.PFMCEngine");
            return true;
        } catch (ClassNotFoundException e) {
            return false;
        }
    }

    /**
     * 返回当前sdk版本
     *
     * @return
     */
    public static String getSdkVersion() {
        PatchProxyResult _hotfixPatch = PatchProxy.proxy(new Object[]{}, null, changeQuickRedirect, true, 3251, new Class[]{}, String.class);
        if (_hotfixPatch.isSupported) {
            return (String) _hotfixPatch.result;
        }
        if (null != mContext) {
            getVersionCode(mContext);
        }
        // The result is this fixed string in every case, whether or not mContext is set.
        return "37.0.1";
    }

    /**
     * 获取配置文件中的版本號
     *
     * @param context
     * @return
     */
    public static int getVersionCode(Context context) {
        PatchProxyResult _hotfixPatch = PatchProxy.proxy(new Object[]{ context }, null, changeQuickRedirect, true, 3250, new Class[]{Context.class}, Integer.TYPE);
        if (_hotfixPatch.isSupported) {
            return ((Integer) _hotfixPatch.result).intValue();
        }
        try {
            PackageInfo packageInfo = getPackageInfo(context);
            return packageInfo.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            // Falls back to 1 when the package lookup fails, so callers always get a number.
            return 1;
        }
    }

    /**
     * 获取包名称
     *
     * @param context
     * @return
     */
    public static String getPackageName(Context context) {
        PatchProxyResult _hotfixPatch = PatchProxy.proxy(new Object[]{ context }, null, changeQuickRedirect, true, 3248, new Class[]{Context.class}, String.class);
        if (_hotfixPatch.isSupported) {
            return (String) _hotfixPatch.result;
        }
        try {
            PackageInfo info = getPackageInfo(context);
            String packageName = info.packageName;
            // An empty or null name, like a failed lookup, falls through to the fixed default
            // package name below.
            if (!TextUtils.isEmpty(packageName)) {
                return packageName;
            }
        } catch (PackageManager.NameNotFoundException e) {
        }
        return "com.default.app.name";
    }

    /**
     * 获取当前进程名
     *
     * @param context
     * @return 进程名
     */
    public static String getCurrentProcessName(Application context) {
        PatchProxyResult _hotfixPatch = PatchProxy.proxy(new Object[]{ context }, null, changeQuickRedirect, true, 3253, new Class[]{Application.class}, String.class);
        if (_hotfixPatch.isSupported) {
            return (String) _hotfixPatch.result;
        }
        // Matches this process's pid against the app's running processes and returns the name of
        // that entry; if no entry matches, the method returns null.
        int pid = android.os.Process.myPid();
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        for (ActivityManager.RunningAppProcessInfo appProcessInfo : activityManager
                .getRunningAppProcesses()) {
            if (appProcessInfo.pid == pid) {
                return appProcessInfo.processName;
            }
        }
        return null;
    }

    /**
     * 判断当前进程是否为主进程
     */
    public static boolean isInMainProcess(Application context) {
        PatchProxyResult _hotfixPatch = PatchProxy.proxy(new Object[]{ context }, null, changeQuickRedirect, true, 3252, new Class[]{Application.class}, Boolean.TYPE);
        if (_hotfixPatch.isSupported) {
            return ((Boolean) _hotfixPatch.result).booleanValue();
        }
        // The application's processName, which defaults to the package name, names the main
        // process; a null current name makes equals return false.
        return context.getApplicationInfo().processName.equals(getCurrentProcessName(context));
    }

    /**
     * 新增日志接口
     *
     * @param level       日志级别
     * @param writeFile   写入文件
     * @param scene       日志的scene
     * @param content     日志具体内容
     * @param timediffVal 服务器时间差
     */
    public static void sendInfoLogJgjPackageE(int level, boolean writeFile, String scene, String content,
                                              long timediffVal) {
        PatchProxyResult _hotfixPatch = PatchProxy.proxy(new Object[]{ new Integer(level), new Byte(writeFile ? (byte) 1 : (byte) 0), scene, content, new Long(timediffVal) }, null, changeQuickRedirect, true, 3249, new Class[]{Integer.TYPE, Boolean.TYPE, String.class, String.class, Long.TYPE}, Void.TYPE);
        if (_hotfixPatch.isSupported) {
            return;
        }
        long timeStamp = 0;
        // Shifts device time by the server time difference: a device time of 1000000 ms with
        // timediffVal 5000 gives a timestamp of 1005000 ms.
        timeStamp = System.currentTimeMillis() + timediffVal;
        // With writeFile false the line goes to the in-process LogCallback; with true it is sent
        // as a service intent to another package.
        if (!writeFile) {
            // The callback path runs only when HOST_TYPE equals USER_TYPE_INSURANCE and a
            // logCallback is registered; otherwise the line is dropped.
            if (CommonConstants.HOST_TYPE == CommonConstants.USER_TYPE_INSURANCE) {
                LogCallback logCallback = CommonConstants.logCallback;
                if (logCallback != null) {
                    // Levels 1, 2 and 3 pass through unchanged and any other level logs nothing;
                    // each message joins the formatted timestamp, scene and content with fixed
                    // separators inside fixed start and end markers.
                    if (level == 1) {
                        logCallback.onLog(1,
                                "\u3010SL-S\u3011" + new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(timeStamp))
                                        + "\uff5c" + scene + "\uff5c" + content + "\u3010SL-E\u3011");
                    } else if (level == 2) {
                        logCallback.onLog(2,
                                "\u3010SL-S\u3011" + new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(timeStamp))
                                        + "\uff5c" + scene + "\uff5c" + content + "\u3010SL-E\u3011");
                    } else if (level == 3) {
                        logCallback.onLog(3,
                                "\u3010SL-S\u3011" + new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(timeStamp))
                                        + "\uff5c" + scene + "\uff5c" + content + "\u3010SL-E\u3011");
                    }
                }
            }
        } else {
            // The intent path runs only when HOST_TYPE is 0, and it targets a fixed action and
            // package.
            if (CommonConstants.HOST_TYPE == 0) {
                try {
                    Intent intent = new Intent();
                    intent.setAction("com.garnonia.esale.base.EsaleService.common");
                    intent.setPackage("com.garnonia.esale.activity");
                    intent.putExtra("logScene", scene);
                    intent.putExtra("logContent",
                            "\u3010SL-S\u3011" + new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(timeStamp)) +
                                    "\uff5c" + scene + "\uff5c" + content + "\u3010SL-E\u3011");
                    // Levels map in reverse here: 1 becomes logLevel 3, 2 stays 2 and 3 becomes 1;
                    // any other level sends the intent with no logLevel extra.
                    if (level == 1) {
                        intent.putExtra("logLevel", 3);
                    } else if (level == 2) {
                        intent.putExtra("logLevel", 2);
                    } else if (level == 3) {
                        intent.putExtra("logLevel", 1);
                    }
                    intent.putExtra("timeStamp", timeStamp);
                    // An unset mContext throws NullPointerException here, and startService can
                    // throw too, for example IllegalStateException when background starts are not
                    // allowed; the catch only writes e.getMessage() to a debug log.
                    mContext.getApplicationContext().startService(intent);
                } catch (Exception e) {
                    PaLogger.d("\u5199\u65e5\u5fd7\u670d\u52a1\u542f\u52a8\u5f02\u5e38" + e.getMessage());
                }
            }
        }
    }
}
