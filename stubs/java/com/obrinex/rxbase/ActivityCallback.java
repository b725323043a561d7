// Stand-in for the app maker's SDK class com.obrinex.rxbase.ActivityCallback (the real SDK is not
// obtainable). It only logs activity lifecycle events at debug level.
package com.obrinex.rxbase;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.util.Log;

public class ActivityCallback implements Application.ActivityLifecycleCallbacks {
    private static final String TAG = "ActivityCallback";

    private static void log(String event, Activity activity) {
        Log.d(TAG, event + ": " + activity.getClass().getSimpleName());
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        log("created", activity);
    }

    @Override
    public void onActivityStarted(Activity activity) {
        log("started", activity);
    }

    @Override
    public void onActivityResumed(Activity activity) {
        log("resumed", activity);
    }

    @Override
    public void onActivityPaused(Activity activity) {
        log("paused", activity);
    }

    @Override
    public void onActivityStopped(Activity activity) {
        log("stopped", activity);
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        log("saveInstanceState", activity);
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        log("destroyed", activity);
    }
}
