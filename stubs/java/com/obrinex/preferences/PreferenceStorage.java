// Stand-in for the app maker's SDK class com.obrinex.preferences.PreferenceStorage (the real SDK is
// not obtainable). Each environment is a SharedPreferences file of that name.
package com.obrinex.preferences;

import android.content.Context;

public final class PreferenceStorage {
    /**
     * Storage environment of the full-screen cross-promo module.
     */
    public static final String CROSSPROMO_FS_ENVIRONMENT = "crosspromofs";

    private PreferenceStorage() {
    }

    public static void putInt(Context context, String environment, String key, int value) {
        context.getSharedPreferences(environment, Context.MODE_PRIVATE)
                .edit()
                .putInt(key, value)
                .apply();
    }
}
