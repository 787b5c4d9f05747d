package com.pingan.papush.push.util;

import android.content.Context;

/**
 * Settings of the push SDK, kept in the "papush_settings" preferences: the push mode ("1": the
 * app was pulled up by the push service and reports what it shows; otherwise it shows badges)
 * and whether shown messages are recorded for the report.
 */
public class PushSettings {

    public static String getPushType(Context context) {
        return context.getSharedPreferences("papush_settings", Context.MODE_PRIVATE).getString("push_type", "0");
    }

    public static boolean isMsgShowEnabled(Context context) {
        return context.getSharedPreferences("papush_settings", Context.MODE_PRIVATE).getBoolean("msg_show", true);
    }
}
