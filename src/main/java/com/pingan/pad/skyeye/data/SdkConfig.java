package com.pingan.pad.skyeye.data;

import android.content.Context;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** The tracking SDK's state: its context and the values sent with every event. */
final class SdkConfig {
    static volatile Context context;
    static final Map<String, Object> globalValues = new ConcurrentHashMap<>();
    static volatile boolean forceReflection;

    private SdkConfig() {
    }
}
