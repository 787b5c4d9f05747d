package com.zalberex.fibp.privacy;

/**
 * Single enum constant, so the consent state is shared by the whole process.
 */
public enum PrivacyManager {
    INSTANCE;

    private boolean initial = false;

    public boolean isAgree = false;

    public native void init();

    public native void agree();

    public native void withdrawn();

    private native void load();
}
