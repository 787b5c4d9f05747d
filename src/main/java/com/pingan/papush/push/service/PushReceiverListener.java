package com.pingan.papush.push.service;

import android.content.Context;

import java.util.HashMap;

/**
 * Told of each pass-through message whose signature holds; returning true stops the message
 * from going on to the listeners after this one.
 */
public interface PushReceiverListener {
    boolean onMessage(Context context, String title, String content, HashMap<String, String> extension);
}
