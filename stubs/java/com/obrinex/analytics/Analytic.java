// Stand-in for the app maker's SDK analytics entry point com.obrinex.analytics.Analytic (the real
// SDK is not obtainable). Events go to Logcat through LoggerApi.
package com.obrinex.analytics;

public final class Analytic {
    private static final LoggerApi LOGGER_API = new LoggerApi();

    private Analytic() {
    }

    public static LoggerApi getLoggerApi() {
        return LOGGER_API;
    }
}
