/*
 * Global app settings: links, a server base path, counts, and durations in milliseconds built from
 * products of integer factors. Most fields are not final, so they can be changed at runtime.
 */
package com.talriria.MyVirtualBoyfriend.constants;

public class ConstantsApp {
    public static final String URL_PRIVACY_POLICY = "https://company.example/privacy";
    public static final String URL_TERMS_OF_USE = "https://company.example/tos";

    public static final String BASE_URL = "https://api.example/server/new/";
    public static int NUMBERS_OPEN_BOTS = 6;

    /**
     * 24*60*60*1000 is computed in int as 86,400,000 (one day), which fits, and is then widened to
     * long.
     */
    public static long PERIOD_OPENING_BOTS_TRIAL = 24*60*60*1000;
    /**
     * Two days, 172,800,000 ms.
     */
    public static long PERIOD_SHOW_BANNER = 2*24*60*60*1000;
    public static long TIME = 20000;
    /**
     * Ten minutes, 600,000 ms.
     */
    public static long TIME_CHAT = 10*60*1000;

    /**
     * One hour, 3,600,000 ms, stored as an int.
     */
    public static int TIME_BLOCK_CHAT = 60*60*1000;
    /**
     * Three minutes, 180,000 ms.
     */
    public static int MIN_TIME_BLOCK_CHAT = 3*60*1000;

    public static int LAUNCH = 10;

    public static String TRIGGER = "rateUsTrigger";

    public static String TAG = "LogTag";


    public static int OFFER_POSITION_FOR_PROFILES = 4;


}
