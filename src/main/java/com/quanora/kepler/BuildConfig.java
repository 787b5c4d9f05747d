package com.quanora.kepler;

public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("false");
  public static final String APPLICATION_ID = "com.quanora.kepler";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "";
  public static final int VERSION_CODE = 420;
  public static final String VERSION_NAME = "4.2.0";
  public static final String BUILD_TIME = "2019-05-16";
  public static final String COMMIT_ID = "8442a5504ac89a967be23952174e4d9f8dc9e48b";
}
