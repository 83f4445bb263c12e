package com.ht.wanjiayunyi.module_common;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  @Deprecated
  public static final String APPLICATION_ID = "com.ht.wanjiayunyi.module_common";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "";
  public static final int VERSION_CODE = -1;
  public static final String VERSION_NAME = "";
  public static final String BUILD_TAGS = "prod";
  public static final String CLIENT_ID = "YOUR_CLIENT_ID";
  public static final String HOST_BYBRID_URL = "https://hybrid.clinic.example/hybrid/";
  public static final String HOST_URL = "https://doctor.clinic.example/";
  public static final String LIBRARY_PACKAGE_NAME = "com.ht.wanjiayunyi.module_common";
  /**
   * sa轨迹埋点
   */
  public static final String SA_SERVER_URL = "http://track.analytics.example/sa.gif?project=zyy_prod&remark=cktest";
}
