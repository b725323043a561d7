/*
 * Opens the app's private shared preferences file named base once and hands out that same instance
 * on every getPreferences call.
 */
package com.talriria.MyVirtualBoyfriend.model.preferences;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Class for getting SharedPreferences.
 */
public class SharedPreferencesService {

    private final SharedPreferences preferences;

    public SharedPreferencesService(Context context) {
        // MODE_PRIVATE keeps the file readable only by this app.
        preferences = context.getSharedPreferences("base", Context.MODE_PRIVATE);
    }

    public SharedPreferences getPreferences() {
        return preferences;
    }
}
