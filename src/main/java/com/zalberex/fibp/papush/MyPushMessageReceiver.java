package com.zalberex.fibp.papush;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import java.util.ArrayList;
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

    public static native boolean a(PushResultCallback callback);

    public static native boolean d(PushResultCallback callback);

    public final native void c(Context context);

    public final native int b(String channelName);

    @Override
    public native void onReceive(Context context, Intent intent);
}
