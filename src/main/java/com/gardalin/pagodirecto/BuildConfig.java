package com.gardalin.pagodirecto;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.gardalin.pagodirecto";
  public static final String BUILD_TYPE = "pd";
  public static final String FLAVOR = "";
  public static final int VERSION_CODE = 2;
  public static final String VERSION_NAME = "1.0.1";
  // Fields from build type: pd
  public static final String API_VERSION = "/v1";
  public static final String APP_VERSION = "1.0.1";
  public static final String SERVER_URL = "https://api.example";
  public static final String USER_AGENT = "pd-android/1.0.1";
}
