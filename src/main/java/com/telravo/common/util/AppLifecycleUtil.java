/*
 * Keeps one static activity-lifecycle callback registered on the application context and uses the
 * top activity name it reports to say which kind of screen is showing.
 * registerActivityLifecycleCallback must run before getTypeByTopActivity can return anything but
 * an empty string, and removeLiftcycle unregisters and drops the callback. Each method first
 * passes its arguments to PatchProxy with changeQuickRedirect and, when the result is supported,
 * returns that result instead of running its own body.
 */
package com.telravo.common.util;

import android.app.Application;
import android.text.TextUtils;

import hotfix.patch.proxy.ChangeQuickRedirect;
import hotfix.patch.proxy.PatchProxy;
import hotfix.patch.proxy.PatchProxyResult;
import com.telravo.common.lifecycle.AppLifecycleCallbackImpl;
import com.garnonia.base.log.PaLogger;
import com.garnonia.base.utils.AppUtil;

public class AppLifecycleUtil {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Shared by all three methods; null until registration and null again after removal.
     */
    private static AppLifecycleCallbackImpl lifecycleCallback;

    /**
     * 根据栈顶页面名称返回对应的类型
     * @return 1:NewCertificationActivity 页面    2:其他页面    空:未注册监听或无栈顶页面
     */
    public static String getTypeByTopActivity() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 865,
                new Class[0], String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        // Example: a top name such as "com.x.NewCertificationActivity" gives "1" because contains
        // matches any substring, any other non-empty name gives "2", and an empty name or no
        // callback gives "".
        if (lifecycleCallback != null) {
            String activityName = lifecycleCallback.getTopActivityName();
            if (TextUtils.isEmpty(activityName)) {
                return "";
            }
            if (activityName.contains("NewCertificationActivity")) {
                return "1";
            } else {
                return "2";
            }
        } else {
            return "";
        }
    }

    public static void registerActivityLifecycleCallback(Application application) {
        if (PatchProxy.proxy(new Object[]{application}, null, changeQuickRedirect, true, 863,
                new Class[]{Application.class}, void.class).isSupported) {
            return;
        }
        // The application argument only fills AppUtil.mContext while it is still null; if a
        // context already exists, a null argument is accepted and the callback registers on that
        // context.
        if (AppUtil.mContext == null) {
            if (application == null) {
                return;
            } else {
                AppUtil.setApplication(application);
            }
        }
        // Each call replaces the field with a new callback, and removeLiftcycle only unregisters
        // the instance held at the time it runs.
        lifecycleCallback = new AppLifecycleCallbackImpl();
        if (AppUtil.mContext != null) {
            AppUtil.mContext.registerActivityLifecycleCallbacks(lifecycleCallback);
        }
    }

    public static void removeLiftcycle() {
        if (PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 864, new Class[0],
                void.class).isSupported) {
            return;
        }
        // Without a context nothing is unregistered and the field keeps its value.
        if (AppUtil.mContext != null) {
            // The field is cleared after unregistering, so getTypeByTopActivity no longer reads
            // this callback.
            if (lifecycleCallback != null) {
                AppUtil.mContext.unregisterActivityLifecycleCallbacks(lifecycleCallback);
                lifecycleCallback = null;
                PaLogger.d(">>>>>>>>>>>>>>>>>>>removeLiftcycle");
            }
        }
    }
}
