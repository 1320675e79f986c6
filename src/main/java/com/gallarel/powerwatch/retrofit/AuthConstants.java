package com.gallarel.powerwatch.retrofit;

public class AuthConstants {
    public static final String API_VERSION = "v4";
    private static final String TEST_SERVER = "https://dev.vendor.example";
    private static final String PRODUCTION_SERVER = "https://api.vendor.example";
    /**
     * Returns the powerwatch.baseUrl system property when it is set, else the production server.
     */
    public static String getBaseUrl() {
        return System.getProperty("powerwatch.baseUrl", PRODUCTION_SERVER);
    }
}
