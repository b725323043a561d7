/*
 * Implements every callback of the ad manager's listener interface, and each callback has an empty
 * body, so an instance can be registered to receive all native-content, banner, full-screen and
 * rewarded-video notifications while doing nothing in response. It keeps no state and calls
 * nothing, so any reaction to these events has to come from a subclass that overrides the relevant
 * method.
 */
package com.talriria.MyVirtualBoyfriend.ads;

import android.view.View;

import com.obrinex.sadmanager.SAdManagerListener;

import java.util.List;
import java.util.Map;

public class SadManagerListenerImpl implements SAdManagerListener {
    /**
     * Each list element maps a string key to a further map of string keys to arbitrary values; the
     * structure is accepted here and ignored.
     */
    @Override
    public void contentIsReady(List<Map<String, Map<String, Object>>> eventNameList) {

    }

    @Override
    public void nativeContentIsReadyToShow(List<String> eventNameList) {

    }

    @Override
    public void nativeContentWillAppear(String eventName) {

    }

    @Override
    public void nativeCloseButtonClicked(String eventName) {

    }

    @Override
    public void nativeContentNeedClose(String eventName) {

    }

    @Override
    public void nativeContentDidDisappear(String eventName) {

    }

    @Override
    public void standardBannerIsReadyToShow(View banner, Map<String, Object> configuration) {

    }

    @Override
    public void standardBannerCloseButtonClicked() {

    }

    /**
     * The failure arrives as a RuntimeException argument rather than being thrown, so ignoring it
     * here does not stop the caller.
     */
    @Override
    public void contentViewIsFailedToShow(String contentView, RuntimeException error) {

    }

    @Override
    public void fullScreenContentWillAppear(String theEventName, String sourceEvent) {

    }

    @Override
    public void fullScreenContentDidDisappear(String theEventName) {

    }

    @Override
    public void rewardedVideoIsReadyToShow() {

    }

    @Override
    public void rewardedVideoIsFailedToShow(RuntimeException rewardedVideo) {

    }

    @Override
    public void rewardedVideoWillAppear() {

    }

    /**
     * The boolean flag passed on disappearance is received and not read.
     */
    @Override
    public void rewardedVideoDidDisappear(boolean b) {

    }
}
