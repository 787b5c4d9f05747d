package com.zalberex.fibp.papush;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.pingan.papush.push.entity.PushEntity;
import com.pingan.papush.push.service.PushReceiverHelper;
import com.pingan.papush.push.service.PushReceiverListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class MyPushMessageReceiver extends BroadcastReceiver {

    public interface PushResultCallback {
        void onResult(int code);
    }

    /**
     * Static, so registered callbacks outlive any receiver instance. A plain ArrayList gives no
     * thread safety, so concurrent adds and removes need outside locking.
     */
    public static List<PushResultCallback> callbacks = new ArrayList<>();

    /** The app's listener for pass-through messages, put in the push SDK once. */
    private static PushReceiverListener messageListener;

    /** Adds a callback once; false when it is null or already there. */
    public static boolean addCallback(PushResultCallback callback) {
        if (callback == null || callbacks.contains(callback)) {
            return false;
        }
        return callbacks.add(callback);
    }

    public static boolean removeCallback(PushResultCallback callback) {
        return callbacks.remove(callback);
    }

    /**
     * Puts the app's listener in the push SDK, which calls it for each pass-through message whose
     * signature holds: every callback is told the message's code.
     */
    public final void registerMessageListener(Context context) {
        if (messageListener == null) {
            messageListener = (ctx, title, content, extension) -> {
                int code = messageCode(extension == null ? null : extension.get("type"));
                for (PushResultCallback callback : new ArrayList<>(callbacks)) {
                    callback.onResult(code);
                }
                return true;
            };
            PushReceiverHelper.addReceiverListener(messageListener, -1);
        }
    }

    /** The code of a message of this type: 8 for the point messages, 1 for the others. */
    public final int messageCode(String type) {
        if ("integration".equals(type) || "integrationChange".equals(type)) {
            return 8;
        }
        return 1;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if (PushEntity.ACTION_PUSH_MESSAGE.equals(action)) {
            registerMessageListener(context);
            PushReceiverHelper.dispatchMessage(context, intent);
        } else if (PushEntity.ACTION_PUSH_CLICK.equals(action)) {
            PushReceiverHelper.handleMessageIntent(context, intent);
        }
    }
}
