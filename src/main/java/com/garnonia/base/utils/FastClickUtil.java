/*
 * Reports whether a click repeats the previous click on the same view id within one second,
 * keeping the last id and time in static fields shared by every caller.
 */
package com.garnonia.base.utils;

import android.view.View;

import hotfix.patch.proxy.ChangeQuickRedirect;
import hotfix.patch.proxy.PatchProxy;
import hotfix.patch.proxy.PatchProxyResult;

/**
 * 防止重复点击
 */
public class FastClickUtil {
    public static ChangeQuickRedirect changeQuickRedirect;

    private static long lastClickTime;
    private static int lastId;
    private final static int MIN_CLICK_DELAY_TIME = 1000;//不可点击间隔时间默认1秒

    /**
     * 防止快速点击
     */
    public static boolean isFastClick(View v) {
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[]{v}, null, changeQuickRedirect, true, 3360, new Class[]{View.class}, Boolean.TYPE);
        if (patchResult.isSupported) {
            return (Boolean) patchResult.result;
        }
        boolean flag = true;
        long currentClickTime = System.currentTimeMillis();
        long interval = currentClickTime - lastClickTime;
        // Strictly greater: with the same id, a click 800 ms or exactly 1000 ms after the last
        // counts as fast, while one at 1200 ms does not.
        if (v.getId() != lastId || interval > MIN_CLICK_DELAY_TIME) {
            flag = false;
        }
        // Recorded even for a fast click, so same-view taps every 900 ms keep returning true.
        lastId = v.getId();
        lastClickTime = currentClickTime;
        return flag;
    }

}
