package com.gallarel.powerwatch.retrofit;

public class AuthConstants {
    public static final String API_VERSION = "v4";
    private static final String TEST_SERVER = "https://dev.vendor.example";
    private static final String PRODUCTION_SERVER = "https://api.vendor.example";
    /**
     * Always returns the production server, whatever the build.
     */
    public static String getBaseUrl() {
        return PRODUCTION_SERVER;
    }
}
