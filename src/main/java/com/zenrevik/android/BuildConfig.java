package com.zenrevik.android;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.zenrevik.android";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "tencent";
  public static final int VERSION_CODE = 22;
  public static final String VERSION_NAME = "3.3.7";
  public static final boolean LOG_DEBUG = false;
}
