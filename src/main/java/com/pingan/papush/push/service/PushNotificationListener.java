package com.pingan.papush.push.service;

import android.content.Context;

/**
 * Told of each notification message as it is shown (or withheld while the app is in front);
 * returning true stops it from going on to the listeners after this one.
 */
public interface PushNotificationListener {
    boolean onShow(Context context, String message);
}
