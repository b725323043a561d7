// Stand-in for the app maker's ad SDK class com.obrinex.sadmanager.SadManager (the real SDK is not
// obtainable). There is no ad content: nothing is ever ready, present/dismiss only log at debug
// level, and no listener callback is ever fired. The ad status and the listeners are kept.
package com.obrinex.sadmanager;

import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import com.obrinex.sadmanager.support.SAdManagerStatus;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public final class SadManager {
    private static final String TAG = "SadManager";

    private static final List<SAdManagerListener> listeners = new ArrayList<>();
    private static SAdManagerStatus adStatus = SAdManagerStatus.AllElemets;

    private SadManager() {
    }

    /**
     * Always false: the stand-in has no ad content.
     */
    public static boolean isContentReadyForEventWithName(String eventName, Map<String, Object> parameters) {
        Log.d(TAG, "isContentReadyForEventWithName: " + eventName + " -> false (no content)");
        return false;
    }

    public static synchronized void setAdStatus(SAdManagerStatus status) {
        Log.d(TAG, "setAdStatus: " + status);
        adStatus = status;
    }

    /**
     * Adding a listener that is already registered keeps one entry.
     */
    public static synchronized void addSAdManagerListener(SAdManagerListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public static synchronized void removeSAdManagerListener(SAdManagerListener listener) {
        listeners.remove(listener);
    }

    /**
     * A snapshot of the registered listeners.
     */
    public static void presentStandardBannerWithParameters(View banner, ViewGroup container,
                                                           Map<String, Object> parameters) {
        Log.d(TAG, "presentStandardBannerWithParameters: no content to present");
    }

    public static void presentNativeContent(String eventName, ViewGroup container) {
        Log.d(TAG, "presentNativeContent: " + eventName + ": no content to present");
    }

    public static void dismissNativeContent(String eventName) {
        Log.d(TAG, "dismissNativeContent: " + eventName);
    }
}
