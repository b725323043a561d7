// Stand-in for the app maker's ad SDK callback interface com.obrinex.sadmanager.SAdManagerListener
// (the real SDK is not obtainable). It declares exactly the callbacks the app implements.
package com.obrinex.sadmanager;

import android.view.View;

import java.util.List;
import java.util.Map;

public interface SAdManagerListener {
    void contentIsReady(List<Map<String, Map<String, Object>>> eventNameList);

    void nativeContentIsReadyToShow(List<String> eventNameList);

    void nativeContentWillAppear(String eventName);

    void nativeCloseButtonClicked(String eventName);

    void nativeContentNeedClose(String eventName);

    void nativeContentDidDisappear(String eventName);

    void standardBannerIsReadyToShow(View banner, Map<String, Object> configuration);

    void standardBannerCloseButtonClicked();

    void contentViewIsFailedToShow(String contentView, RuntimeException error);

    void fullScreenContentWillAppear(String eventName, String sourceEvent);

    void fullScreenContentDidDisappear(String eventName);

    void rewardedVideoIsReadyToShow();

    void rewardedVideoIsFailedToShow(RuntimeException error);

    void rewardedVideoWillAppear();

    void rewardedVideoDidDisappear(boolean rewarded);
}
