package com.aldazo.sales;

public final class BuildConfig {
  public static final boolean DEBUG = false;

  public static final String APPLICATION_ID = "com.aldazo.sales";

  public static final String BUILD_TYPE = "release";

  public static final int VERSION_CODE = 29826943;

  public static final String VERSION_NAME = "1.0.3";

  /**
   * API v1 base URL, ending with a slash.
   */
  public static final String API_BASE_URL = "https://api.sales-portal.example/api/v1/";

  /**
   * Web portal base URL.
   */
  public static final String WEB_BASE_URL = "https://sales-portal.example";
}
