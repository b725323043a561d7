/*
 * Checks the profile banner against the stored first-launch time on each side of
 * ConstantsApp.PERIOD_SHOW_BANNER, and checks the review prompt that fires on the tenth launch
 * after ConstantsApp.TIME. Each case starts from returningUser or from a launch count preset in
 * the "base" preferences.
 */
package com.talriria.MyVirtualBoyfriend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.talriria.MyVirtualBoyfriend.constants.ConstantsApp;
import com.talriria.MyVirtualBoyfriend.ui.base.BaseActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.util.Date;

/**
 * The sale banner on a returning user's profile tab, and the rate-us prompt.
 */
public class BannerAndRateUsTest extends AppTestCase {
    private final Context context = RuntimeEnvironment.getApplication();

    private static void openProfile(BaseActivity base) {
        base.findViewById(R.id.action_profile_button).performClick();
        // 1.5 s of looper time lets the tab switch and its views settle before the assertions.
        idleFor(1500);
    }

    @Test
    public void withinTwoDaysTheBannerCountsDown() {
        BaseActivity base = returningUser(new Date().getTime()).get();
        openProfile(base);

        assertEquals(View.VISIBLE, base.findViewById(R.id.bannerContainerProfile).getVisibility());
        assertEquals(View.VISIBLE, base.findViewById(R.id.surprise).getVisibility());
        assertEquals(View.INVISIBLE, base.findViewById(R.id.Button).getVisibility());
        String title = ((TextView) base.findViewById(R.id.bannerSurpriseTitle)).getText().toString();
        // The countdown must read 47:59 with any seconds, e.g. 47:59:58 once a couple of seconds
        // have passed since the first launch.
        assertTrue(title, title.matches(".* 47:59:[0-5]\\d"));
    }

    @Test
    public void afterTwoDaysTheBannerBuysAndAnUnpaidAnswerShowsTheClosablePopup() {
        // The first launch is set one minute beyond the banner period, so the banner is in its buy
        // state.
        BaseActivity base = returningUser(new Date().getTime() - ConstantsApp.PERIOD_SHOW_BANNER - 60000).get();
        openProfile(base);
        View popUp = base.findViewById(R.id.pop_up_banner_up);
        assertEquals(View.VISIBLE, base.findViewById(R.id.Button).getVisibility());
        assertEquals(View.INVISIBLE, base.findViewById(R.id.surprise).getVisibility());

        base.findViewById(R.id.Button).performClick();
        idleFor(100);
        // The purchase cannot complete here, so both the buy event and its cancel event are
        // logged, the place is stored under "Buy", and the popup opens.
        assertTrue(analytics().contains("event: IAP.buy {place=banner}"));
        assertEquals("banner", context.getSharedPreferences("base", Context.MODE_PRIVATE).getString("Buy", ""));
        assertTrue(analytics().contains("event: IAP.buy.cancel {place=banner}"));
        assertEquals(View.VISIBLE, popUp.getVisibility());

        base.findViewById(R.id.close_pop_up_banner_up).performClick();
        assertEquals(View.GONE, popUp.getVisibility());
    }

    @Test
    public void theTenthLaunchAsksForAReviewAfterTwentySeconds() {
        // A stored count of 9 makes this start the tenth launch, and the test then expects the
        // count to read 10.
        context.getSharedPreferences("base", Context.MODE_PRIVATE).edit().putInt("CountLaunch", 9).commit();
        Robolectric.buildActivity(BaseActivity.class).setup();

        // One second before ConstantsApp.TIME nothing has been logged; the next second crosses
        // that time.
        idleFor(ConstantsApp.TIME - 1000);
        assertTrue(ShadowLog.getLogsForTag("rateUs").isEmpty());
        idleFor(1000);
        // The failed request is logged by its complete listener and by its failure listener.
        waitUntil(() -> ShadowLog.getLogsForTag("rateUs").size() == 2);
        assertEquals("Review error", ShadowLog.getLogsForTag("rateUs").get(0).msg);
        assertEquals(10, context.getSharedPreferences("base", Context.MODE_PRIVATE).getInt("CountLaunch", 0));

        int logged = ShadowLog.getLogsForTag("rateUs").size();
        // A further launch logs nothing more within ConstantsApp.TIME, so the prompt is not
        // repeated on the eleventh launch.
        Robolectric.buildActivity(BaseActivity.class).setup();
        idleFor(ConstantsApp.TIME);
        assertEquals(logged, ShadowLog.getLogsForTag("rateUs").size());
    }
}
