package com.telvenia.radio;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.telvenia.matchmusic";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "matchmusic";
  public static final int VERSION_CODE = 1000000;
  public static final String VERSION_NAME = "1.0";
}
