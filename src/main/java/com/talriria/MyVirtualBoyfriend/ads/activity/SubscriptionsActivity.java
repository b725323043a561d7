/*
 * Base activity that ties the purchase state to ad behaviour. It gets the shared InappHelper in
 * onCreate and registers itself as the purchase listener, then rechecks the purchase each time it
 * resumes. A purchased user goes to disableAds; otherwise, if the ad manager reports the standard
 * banner event ready, an analytics event is logged half a second later. Closing the banner either
 * records the time elapsed since first launch and logs a timer event, or logs a blocked event,
 * depending on a preference flag.
 */
package com.talriria.MyVirtualBoyfriend.ads.activity;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;

import androidx.appcompat.app.AppCompatActivity;

import com.obrinex.analytics.Analytic;
import com.obrinex.preferences.PreferenceStorage;
import com.obrinex.sadmanager.SadManager;
import com.talriria.MyVirtualBoyfriend.ads.constants.Constants;
import com.talriria.MyVirtualBoyfriend.ads.inapp.InappHelper;
import com.talriria.MyVirtualBoyfriend.ads.inapp.InappListener;
import com.talriria.MyVirtualBoyfriend.ads.inapp.PreferencesHelper;

import java.util.Date;
import java.util.HashMap;

public class SubscriptionsActivity extends AppCompatActivity  implements InappListener {

    /**
     * Assigned in onCreate, so it is null if showAds or getInappHelper runs before onCreate.
     */
    protected InappHelper inappHelper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        inappHelper = InappHelper.getInstance(this);
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Running on every resume means a purchase completed on another screen is picked up when
        // the user returns here.
        showAds();
    }

    private void showAds() {
        if (inappHelper.isPurchased()) {
            disableAds();
        } else {
            // The readiness check passes an empty parameter map; this branch only schedules a log
            // entry and displays nothing itself.
            if(SadManager.isContentReadyForEventWithName(Constants.KEY_PRESENT_STANDARD_BANNER, new HashMap<String, Object>())) {
                // The no-argument Handler binds to the looper of the calling thread, which is the
                // main thread in onResume.
                Handler handler = new Handler();

                Runnable runnable = new Runnable() {
                    @Override
                    public void run() {
                        // Log the banner presentation after a short delay
                        Analytic.getLoggerApi().logEvent(Constants.KEY_PRESENT_STANDARD_BANNER);
                    }
                };
                // Nothing removes this callback, so the event is still logged if the activity
                // pauses within the 500 ms.
                handler.postDelayed(runnable, 500);



            }
        }
    }

    public InappHelper getInappHelper() {
        return inappHelper;
    }

    public void onStandardBannerCloseButtonClick() {


        if (PreferencesHelper.getInstance(this).isShowSaleBanner()) {
            Date dateFirst = new Date();

            // Subtracting gives milliseconds as a long, and the int cast keeps only the low 32
            // bits: 30 days is 2,592,000,000 ms, which becomes −1,702,967,296 after the cast.
            int result = (int) (dateFirst.getTime() - PreferencesHelper.getInstance(this).getTimeFirstLaunch());

            // Stored under the key "timestamp" in the cross-promo preference environment.
            PreferenceStorage.putInt(this, PreferenceStorage.CROSSPROMO_FS_ENVIRONMENT, Constants.KEY_TIMER_ON_OFFER, result);

            Analytic.getLoggerApi().logEvent(Constants.KEY_TIMER_ON);
        } else {
            Analytic.getLoggerApi().logEvent(Constants.KEY_BLOCKED_BOT);
        }
    }

    @Override
    public void paymentSuccess() {
        // disableAds has an empty body in this class, so what a successful payment changes depends
        // on any override.
        disableAds();
    }

    @Override
    public void paymentFailure() {

    }


    public void disableAds() {
    }

    /**
     * Returns this instance typed as Activity, for callers that need one.
     */
    public Activity getActivity() {
        return this;
    }

    public InappListener getInappListener() {
        return this;
    }
}
