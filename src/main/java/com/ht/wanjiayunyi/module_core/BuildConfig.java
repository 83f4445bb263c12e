package com.ht.wanjiayunyi.module_core;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  @Deprecated
  public static final String APPLICATION_ID = "com.ht.wanjiayunyi.module_core";
  public static final String LIBRARY_PACKAGE_NAME = "com.ht.wanjiayunyi.module_core";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "";
  public static final int VERSION_CODE = -1;
  public static final String VERSION_NAME = "";
  public static final String BUILD_TAGS = "prod";

  // Fields from build type: release
  public static final String HOST_URL = "https://main.service.example/";
  public static final String HOST_BYBRID_URL = "https://hybrid.service.example/hybrid/";
  public static final String SA_SERVER_URL = "http://track.service.example/sa.gif?project=zyy_prod&remark=cktest";
  public static final String CLIENT_ID = "YOUR_CLIENT_ID";
}
