/*
 * Answers network questions for a Context: whether any network or Wi-Fi is connected, what the
 * connection type is, and a carrier label taken from the telephony operator code. The connectivity
 * checks delegate to app.util.NetworkUtils, while getOperatorName reads TelephonyManager directly.
 * Each method first offers the call to PatchDispatcher with its own id. It returns the patch's
 * result whenever isSupported is set.
 */
package com.garnonia.base.utils;

import android.content.Context;
import android.telephony.TelephonyManager;

import app.util.NetworkUtils;
import hotfix.patch.proxy.PatchChange;
import hotfix.patch.proxy.PatchDispatcher;
import hotfix.patch.proxy.PatchResult;

/**
 * 网络判断工具类
 */
public class NetworkUtil {

    /**
     * getNetworkState returns this marker when NetworkUtils reports no connection.
     */
    public static final String NET_DISCONNECT = "disconnect";
    public static PatchChange changeQuickRedirect;

    public static boolean isNetworkAvailable(Context context) {
        PatchResult patchResult = PatchDispatcher.proxy(new Object[]{context}, null, changeQuickRedirect, true, 3457, new Class[]{Context.class}, Boolean.TYPE);
        return !patchResult.isSupported ? NetworkUtils.isNetworkConnected(context) : ((Boolean) patchResult.result).booleanValue();
    }

    public static String getOperatorName(Context context) {
        PatchResult patchResult = PatchDispatcher.proxy(new Object[]{context}, null, changeQuickRedirect, true, 3458, new Class[]{Context.class}, String.class);
        if (patchResult.isSupported) {
            return (String) patchResult.result;
        }
        // The cast assumes the Context supplies a TelephonyManager; a null service here would
        // throw NullPointerException.
        String messageOper = ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getNetworkOperator();
        // 判断运营商名称
        if ("46001".equals(messageOper) || "46006".equals(messageOper) || "46009".equals(messageOper)) {
            // Each branch compares the operator code against a fixed list, and the first list that
            // contains it picks the label.
            return "中国联通";
        }
        if ("46000".equals(messageOper) || "46002".equals(messageOper) || "46004".equals(messageOper) || "46007".equals(messageOper)) {
            return "中国移动";
        }
        if ("46003".equals(messageOper) || "46005".equals(messageOper) || "46011".equals(messageOper)) {
            return "中国电信";
        }
        // Any code outside the three lists, including an empty or null operator string, ends here
        // with the string "0". The equals calls put the constant first, so a null string cannot
        // throw.
        return "0";
    }

    /**
     * Only delegates the Wi-Fi check to NetworkUtils unless a patch answers first.
     */
    public static boolean isWifiConnected(Context context) {
        PatchResult patchResult = PatchDispatcher.proxy(new Object[]{context}, null, changeQuickRedirect, true, 3460, new Class[]{Context.class}, Boolean.TYPE);
        return !patchResult.isSupported ? NetworkUtils.isWifiConnected(context) : ((Boolean) patchResult.result).booleanValue();
    }

    public static String getNetworkState(Context context) {
        PatchResult patchResult = PatchDispatcher.proxy(new Object[]{context}, null, changeQuickRedirect, true, 3459, new Class[]{Context.class}, String.class);
        // The type string NetworkUtils reports, or NET_DISCONNECT without a network (the app's
        // NetworkUtils gives "" then), unless a patch supplies it.
        if (patchResult.isSupported) {
            return (String) patchResult.result;
        }
        // Connectivity is checked first, so getNetworkType is asked only while a network is
        // connected.
        return NetworkUtils.isNetworkConnected(context) ? NetworkUtils.getNetworkType(context) : NET_DISCONNECT;
    }
}
