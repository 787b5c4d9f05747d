package com.garnonia.base;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String LIBRARY_PACKAGE_NAME = "com.garnonia.base";
  public static final String BUILD_TYPE = "release";
  public static final int OCFT_WORK_ENV = 0;
  public static final String APP_PWD_KEY = "RVlzXlSEU16UTEKVRmCSWlt{SkWFVlV1SGSEOGV6RWpyXFOKSmiGOWGbWlyGOGOK";
  // Field from default config.
  public static final String VERSION_NAME="1.0";
  // Field from default config.
  public static final int VERSION_CODE=1;
  // Field from default config.
  public static final String SDK_VERSION = "37.0.1";
}
