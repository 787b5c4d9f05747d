/*
 * Reports Wi-Fi, network type and connectivity state by delegating to NetworkUtil. Each method
 * first offers its context to PatchDispatcher.proxy with changeQuickRedirect, returns the proxy
 * result when isSupported is set, and otherwise passes NetworkUtil's answer back unchanged.
 */
package com.garnonia.recorder.util;

import android.content.Context;

import com.garnonia.base.utils.NetworkUtil;

import hotfix.patch.proxy.PatchChange;
import hotfix.patch.proxy.PatchDispatcher;
import hotfix.patch.proxy.PatchResult;

public class PaRecoredNetworkUtils {
    public static PatchChange changeQuickRedirect;


    /**
     * 是否是wifi连接
     */
    public static boolean isWifiConnected(Context context) {
        PatchResult patchResult = PatchDispatcher.proxy(new Object[]{context}, null, changeQuickRedirect, true, 5858, new Class[]{Context.class}, Boolean.TYPE);
        if (!patchResult.isSupported) {
            return NetworkUtil.isWifiConnected(context);
        }
        return ((Boolean) patchResult.result).booleanValue();
    }

    /**
     * 获取当前网络类型
     */
    public static String getNetworkType(Context context) {
        PatchResult patchResult = PatchDispatcher.proxy(new Object[]{context}, null, changeQuickRedirect, true, 5859, new Class[]{Context.class}, String.class);
        if (!patchResult.isSupported) {
            // The returned text is whatever NetworkUtil.getNetworkState produces; no mapping is
            // applied here.
            return NetworkUtil.getNetworkState(context);
        }
        return (String) patchResult.result;
    }

    /**
     * 网络是否可用
     */
    public static boolean isNetworkAvailable(Context context) {
        PatchResult patchResult = PatchDispatcher.proxy(new Object[]{context}, null, changeQuickRedirect, true, 5860, new Class[]{Context.class}, Boolean.TYPE);
        if (!patchResult.isSupported) {
            return NetworkUtil.isNetworkAvailable(context);
        }
        return ((Boolean) patchResult.result).booleanValue();
    }
}
