package com.talriria.MyVirtualBoyfriend;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.talriria.MyVirtualBoyfriend";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "sdk";
  public static final int VERSION_CODE = 60;
  public static final String VERSION_NAME = "2.2.1";
}
