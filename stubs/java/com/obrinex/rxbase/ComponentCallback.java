// Stand-in for the app maker's SDK class com.obrinex.rxbase.ComponentCallback (the real SDK is not
// obtainable). It only logs configuration and memory events at debug level.
package com.obrinex.rxbase;

import android.content.ComponentCallbacks2;
import android.content.res.Configuration;
import android.util.Log;

public class ComponentCallback implements ComponentCallbacks2 {
    private static final String TAG = "ComponentCallback";

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        Log.d(TAG, "configurationChanged: " + newConfig);
    }

    @Override
    @SuppressWarnings("deprecation")
    public void onLowMemory() {
        Log.d(TAG, "lowMemory");
    }

    @Override
    public void onTrimMemory(int level) {
        Log.d(TAG, "trimMemory: " + level);
    }
}
