/*
 * Forwards push payloads inside the app as broadcasts with the payload in the "message_string"
 * extra. One action is used for notification clicks and another for received messages. Each intent
 * is limited to the app's own package, empty payloads are dropped, and exceptions are only logged.
 */
package com.pingan.papush.base;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

public class PushBroadcastUtils {
    public static void sendClickBroadcast(Context context, String message) {
        if (TextUtils.isEmpty(message))
            return;
        try {
            Intent intent = new Intent("android.mpushservice.action.media.CLICK");
            // Setting the package means only receivers in this same application get the intent.
            intent.setPackage(context.getPackageName());
            intent.putExtra("message_string", message);
            context.sendBroadcast(intent);
            return;
        } catch (Exception e) {
            PushLog.error("PAPush.BaseUtils", "sendClickBroad error=" + e.getMessage());
        }
    }

    /**
     * Called by HmsMsgService with the received data, after the "from" key has been added.
     */
    public static void sendMessageBroadcast(Context context, String message) {
        if (TextUtils.isEmpty(message))
            return;
        try {
            Intent intent = new Intent("android.mpushservice.action.media.MESSAGE");
            intent.setPackage(context.getPackageName());
            intent.putExtra("message_string", message);
            context.sendBroadcast(intent);
            return;
        } catch (Exception e) {
            PushLog.error("PAPush.BaseUtils", "sendMessageBroad error=" + e.getMessage());
        }
    }
}
