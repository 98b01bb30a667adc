package com.pelmeria.ambro;

public final class BuildConfig {
    public static final String APPLICATION_ID = "com.pelmeria.ambro";
    public static final String BUILD_TYPE = "release";
    public static final boolean DEBUG = false;
    public static final String FLAVOR = "playStore";
    public static final int VERSION_CODE = 20001001;
    public static final String VERSION_NAME = "2.0.1";
}
