/*
 * Provides event-label constants, a fixed version string and a formatted current-time string. Of
 * its methods, only getTimeString asks PatchDispatcher.proxy for a replacement result before
 * running its own body.
 */
package com.telravo.common;

import android.app.Activity;
import android.content.Context;

import hotfix.patch.proxy.PatchChange;
import hotfix.patch.proxy.PatchDispatcher;
import hotfix.patch.proxy.PatchResult;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Map;

public class SkyEyeUtil {

    /**
     * The base label ends with an underscore. The other three constants are button and choice
     * texts.
     */
    public static final String ENENTID_CERTAUTH_BASE = "投、被保人身份证投屏授权_";
    public static final String ENENTID_CERTAUTH_BTN_SURE = "确认";
    public static final String ENENTID_CERTAUTH_AGREE = "同意";
    public static final String ENENTID_CERTAUTH_DISAGREE = "暂不同意";

    private static String OCFTSdkVersion;
    public static PatchChange changeQuickRedirect;


    public static String getSkyEyeVersion() {
        // Returns the same "0" on every call.
        return "0";
    }

    public static void onPause(Activity activity){

    }

    public static void onEvent(Context context, String eventID){

    }

    public static void onEvent(Context context, String eventID, String label){

    }

    public static void onEvent(Context context, String eventID, String label ,  Map<String, Object> params) {

    }

    public static void onEventV2(Context context, String eventID, String label ,  Map<String, Object> params) {

    }

    public static void onEventV3(Context context, String eventID, String label ,  Map<String, Object> params) {

    }

    public static void init(Context context, boolean isprd, String mAppKey) {

    }

    public static void onResume(Activity activity) {

    }

    public static String getTimeString() {
        PatchResult ret = PatchDispatcher.proxy(new Object[0], (Object)null, changeQuickRedirect, true, 257, new Class[0], String.class);
        if(ret.isSupported) {
            return (String)ret.result;
        } else {
            // A new SimpleDateFormat is built on each call because that class is not thread-safe.
            // The time is formatted in the default time zone as year-month-day, then 24-hour time
            // to the second.
            SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            Calendar calendar = Calendar.getInstance();
            return df.format(calendar.getTime());
        }
    }
}
