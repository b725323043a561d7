/*
 * Runs StartActivity, the subscription offer, under test switches in PurchaseManager. It checks
 * the price cards, the end state of the intro, the analytics events, and whether the app moves on
 * to BaseActivity. Purchases and restores go through BillingManager's shared instance and are read
 * back through PreferencesHelper. setTestPurchased and setTestTrialPeriod decide how each flow
 * ends.
 */
package com.talriria.MyVirtualBoyfriend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.obrinex.sadpurchase.PurchaseManager;
import com.talriria.MyVirtualBoyfriend.ads.inapp.BillingManager;
import com.talriria.MyVirtualBoyfriend.ads.inapp.PreferencesHelper;
import com.talriria.MyVirtualBoyfriend.ui.base.BaseActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

/**
 * The offer screen and BillingManager's purchase and restore results.
 */
public class StartOfferTest extends AppTestCase {

    /**
     * setup() brings the activity up to resumed. idleFor(15000) lets the prices arrive and the
     * intro run to its end before any check.
     */
    private StartActivity launch() {
        StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();
        idleFor(15000);
        return start;
    }

    private static String text(StartActivity start, int id) {
        return ((TextView) start.findViewById(id)).getText().toString();
    }

    @Test
    public void pricesFillTheCardsAndAnUnpaidPurchaseKeepsTheOffer() {
        StartActivity start = launch();

        assertEquals("$4.99", text(start, R.id.sub_one_month_price));
        assertEquals("$11.99", text(start, R.id.sub_three_month_price));
        // The year card's progress bar is hidden once its price is known, and that price fills
        // both the price line and the terms text.
        assertEquals(View.INVISIBLE, start.findViewById(R.id.sub_one_year_price_progress_bar).getVisibility());
        assertEquals(start.getString(R.string.price_start_year, "$29.99"), text(start, R.id.price));
        assertEquals(start.getString(R.string.sub_terms_one_year, "$29.99"), text(start, R.id.info));
        assertEquals(start.getString(R.string.pay), text(start, R.id.button_pay));
        // Without a trial the trial badge stays hidden and the button reads pay.
        assertEquals(View.INVISIBLE, start.findViewById(R.id.sub_one_year_trial).getVisibility());
        // The intro ran to its last step, which puts the favourite on the letter's top edge.
        View latter = start.findViewById(R.id.latter), favourite = start.findViewById(R.id.favourite);
        assertEquals(View.INVISIBLE, start.findViewById(R.id.bg_overlay).getVisibility());
        // favourite.getY() must equal the letter's top minus half the favourite's height, within
        // 0.01. For example, a letter at y 300 and a favourite 40 high put the favourite at 280,
        // centred on that edge.
        assertEquals(latter.getY() - favourite.getHeight() / 2f, favourite.getY(), 0.01);

        // Without setTestPurchased(true) the purchase does not complete. The tapped card is
        // selected and its terms are shown, a cancel event is logged, and the activity neither
        // finishes nor starts another.
        start.findViewById(R.id.sub_one_month).performClick();
        idleFor(100);
        assertEquals(ContextCompat.getColor(start, R.color.sub_text_count_selected),
                ((TextView) start.findViewById(R.id.sub_one_month_count)).getCurrentTextColor());
        assertEquals(ContextCompat.getColor(start, R.color.sub_text_not_selected),
                ((TextView) start.findViewById(R.id.sub_one_year_count)).getCurrentTextColor());
        assertEquals(start.getString(R.string.sub_terms_one_month, "$4.99"), text(start, R.id.info));
        assertTrue(analytics().contains("event: IAP.buy.cancel {place=}"));
        assertFalse(start.isFinishing());
        assertNull(shadowOf(start).getNextStartedActivity());
    }

    @Test
    public void aPurchaseOpensBaseActivityAndLaterLaunchesSkipTheOffer() {
        StartActivity start = launch();
        // Marking the purchase as paid before the tap makes the three-month card complete its
        // purchase.
        PurchaseManager.setTestPurchased(true);

        start.findViewById(R.id.sub_three_month).performClick();
        idleFor(100);
        assertTrue(analytics().contains("event: IAP.buy.success {place=}"));
        assertEquals(BaseActivity.class.getName(), shadowOf(start).getNextStartedActivity().getComponent().getClassName());
        assertTrue(start.isFinishing());

        // After a purchase, a fresh StartActivity goes straight to BaseActivity and finishes, with
        // no wait for the offer.
        StartActivity again = Robolectric.buildActivity(StartActivity.class).setup().get();
        assertEquals(BaseActivity.class.getName(), shadowOf(again).getNextStartedActivity().getComponent().getClassName());
        assertTrue(again.isFinishing());
    }

    @Test
    public void moreInfoTogglesTheTermsAndTheLinksOpenABrowser() {
        StartActivity start = launch();
        View terms = start.findViewById(R.id.subscription);

        // Each more_info click toggles the terms between VISIBLE and INVISIBLE, and 300 gives the
        // toggle time to finish.
        start.findViewById(R.id.more_info).performClick();
        idleFor(300);
        assertEquals(View.VISIBLE, terms.getVisibility());
        start.findViewById(R.id.more_info).performClick();
        idleFor(300);
        assertEquals(View.INVISIBLE, terms.getVisibility());

        // Both links open ACTION_VIEW intents, and only their endings, privacy and tos, are
        // checked.
        start.findViewById(R.id.privacy_button).performClick();
        Intent privacy = shadowOf(start).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, privacy.getAction());
        assertTrue(privacy.getDataString().endsWith("privacy"));
        start.findViewById(R.id.terms_of_use).performClick();
        assertTrue(shadowOf(start).getNextStartedActivity().getDataString().endsWith("tos"));
    }

    @Test
    public void restoreReportsTheTrialToTheOfferAndKeepsOrDropsTheTrialFlag() {
        // The trial switch is set before launch so the offer is built with the trial: the badge is
        // shown, the button reads free, the price uses the trial year text, and the trial flag is
        // stored.
        PurchaseManager.setTestTrialPeriod(true);
        StartActivity start = launch();
        assertEquals(View.VISIBLE, start.findViewById(R.id.sub_one_year_trial).getVisibility());
        assertEquals(start.getString(R.string.free), text(start, R.id.button_pay));
        assertEquals(start.getString(R.string.price_start_trial_year, "$29.99"), text(start, R.id.price));
        assertTrue(PreferencesHelper.getInstance(start).isTrial());

        // initPurchaseManager runs the restore again with the trial off, and this must clear the
        // stored trial flag.
        PurchaseManager.setTestTrialPeriod(false);
        BillingManager.Companion.getInstance(start).initPurchaseManager(start);
        idleFor(100);
        assertFalse(PreferencesHelper.getInstance(start).isTrial());
    }

    @Test
    public void aPurchaseWithoutStatusIsLoggedAsAnError() {
        StartActivity start = launch();
        // A null completion status counts as an error. It is logged as such, nothing is stored as
        // purchased, and the offer stays open.
        BillingManager.Companion.getInstance(start).purchaseDidComplete(null);

        assertTrue(analytics().contains("event: IAP.buy.error {place=}"));
        assertFalse(PreferencesHelper.getInstance(start).isPurchased());
        assertFalse(start.isFinishing());
    }
}
