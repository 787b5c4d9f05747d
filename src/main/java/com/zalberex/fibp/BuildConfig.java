package com.zalberex.fibp;

/**
 * The build's constants (what the Android build would generate), matching the manifest's version.
 */
public final class BuildConfig {
    public static final boolean DEBUG = false;
    public static final String APPLICATION_ID = "com.zalberex.fibp";
    public static final int VERSION_CODE = 1;
    public static final String VERSION_NAME = "1.0";
}
