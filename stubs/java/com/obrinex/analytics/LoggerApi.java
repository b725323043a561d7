// Stand-in for the app maker's SDK class com.obrinex.analytics.LoggerApi (the real SDK is not
// obtainable). Each event is written to Logcat at info level with tag "Analytic" as
// "event: <name>" or "event: <name> <params>"; tests read these lines, so keep the format.
package com.obrinex.analytics;

import android.util.Log;

import java.util.Map;

public class LoggerApi {
    public static final String TAG = "Analytic";

    LoggerApi() {
    }

    public void logEvent(String name) {
        Log.i(TAG, "event: " + name);
    }

    /**
     * With null params this logs like logEvent(name).
     */
    public void logEvent(String name, Map<String, Object> params) {
        if (params == null) {
            logEvent(name);
        } else {
            Log.i(TAG, "event: " + name + " " + params);
        }
    }
}
