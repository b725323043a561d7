/*
 * Lazily created singleton that forwards events to the shared analytics logger. One method logs a
 * fixed rate-us event, and the other logs any event with a single "place" parameter while also
 * writing it to the debug log.
 */
package com.talriria.MyVirtualBoyfriend.analytics;

import android.util.Log;

import com.obrinex.analytics.Analytic;
import com.obrinex.analytics.LoggerApi;

import java.util.HashMap;
import java.util.Map;

public class Analytics {
    /**
     * An instance field, so each Analytics object carries its own copy, though getInstance hands
     * out only one object.
     */
    private String RATE_US = "show_rate_us";

    private static Analytics sInstance;

    public static final String BANNER_VALUE = "banner";
    public static final String CROSS_VALUE = "cross";
    public static final String OFFER_VALUE = "offer";
    public static final String START_OFFER_VALUE = "start_offer";
    public static final String STICKERS_VALUE = "stickers";


    public static final String IAP_BUY = "IAP.buy";
    public static final String IAP_BUY_SUCCESS = "IAP.buy.success";
    public static final String IAP_BUY_ERROR = "IAP.buy.error";
    public static final String IAP_BUY_CANCEL = "IAP.buy.cancel";


    /**
     * Creates the instance on the first call and returns that same one on later calls.
     */
    public static Analytics getInstance() {
        if (sInstance == null) {
            sInstance = new Analytics();
        }
        return sInstance;
    }

    public void sendLogEvent() {
        Analytic.getLoggerApi().logEvent(RATE_US);
    }

    private static final String PLACE_KEY = "place";

    /**
     * For example, IAP_BUY with BANNER_VALUE logs the event "IAP.buy" with params {place:
     * "banner"}; a null value is put into the map as is.
     */
    public void sendLogEventWithParametersInnap(String event, String value) {
        Log.d("Analytics app", "event -> " + event + " place -> " + value);

        LoggerApi loggerApi = Analytic.getLoggerApi();
        Map<String, Object> params = new HashMap<>();
        params.put(PLACE_KEY, value);
        loggerApi.logEvent(event, params);
    }
}
