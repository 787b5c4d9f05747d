package com.pingan.pad.skyeye.data;

import android.content.Context;

/** Finds the device id off the caller's thread and tells the listener. */
final class DeviceIdTask implements Runnable {
    private final Context context;
    private final SkyEyeTracker.IdentifierListener listener;

    DeviceIdTask(Context context, SkyEyeTracker.IdentifierListener listener) {
        this.context = context.getApplicationContext();
        this.listener = listener;
    }

    @Override
    public void run() {
        if (listener != null) {
            listener.onSupport(DeviceIdHelper.getDeviceId(context));
        }
    }
}
