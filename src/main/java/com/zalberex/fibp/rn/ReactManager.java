package com.zalberex.fibp.rn;

import android.content.Context;

/**
 * A single-element enum, so INSTANCE is created once and its build fields are shared by every
 * caller.
 */
public enum  ReactManager {
    INSTANCE;

    private String buildNo;

    private String buildDate;

    public native String getBuildNo();

    public native void setBuildNo(Object buildNo);

    public native String getBuildDate();

    public native void setBuildDate(Object buildDate);

    public native boolean isAfterBuildNo(String buildNo);

    public native void emitUpdateMessage(Context context,int resultCode);
}
