package com.xh.feedback;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("false");
  public static final String APPLICATION_ID = "com.xh.feedback";
  public static final String BUILD_TYPE = "release";
  public static final int VERSION_CODE = 291;
  public static final String VERSION_NAME = "v2.9.1.20260603";
  public static final boolean TINKER_ENABLE = Boolean.parseBoolean("true");
  public static final boolean LOG_DEBUG = Boolean.parseBoolean("false");
  public static final String BUILD_TIME_MILLIS_FORMATTED = "20260603/15:41:11.015";
}
