package com.quararia.millionsboss;

public final class BuildConfig {
    public static final String APPLICATION_ID = "com.quararia.millionsboss";
    public static final String BASE_URL = "https://api.appservice.example/";
    public static final String BUILD_TYPE = "release";
    public static final boolean DEBUG = false;
    public static final String FLAVOR = "Stable";
    public static final String H5_URL = "https://h5.appservice.example/#/";
    public static final int VERSION_CODE = 12;
    public static final String VERSION_NAME = "2.1.2";
}
