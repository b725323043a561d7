/*
 * Robolectric tests of the boyfriends pager that opens once a new user saves the first profile.
 * Each test starts from newUserSavesProfile and idles past the intro. It then drives the ViewPager
 * through page(), which selects a position and returns that page's view. Checks cover texts, the
 * drawable resource ids read through shadows, the shared start-chat button, and the dialogs and
 * bots held by App.getManager. The activity and pager fields are shared by the helpers. pager is
 * set only by endIntro, so page() must come after it. PurchaseManager test flags are set before
 * the profile is saved, and they change what the pager holds (7 or 8 pages).
 */
package com.talriria.MyVirtualBoyfriend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.drawable.LayerDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.obrinex.preferences.PreferenceStorage;
import com.obrinex.sadpurchase.PurchaseManager;
import com.talriria.MyVirtualBoyfriend.ads.constants.Constants;
import com.talriria.MyVirtualBoyfriend.model.chatkit.KitDialog;
import com.talriria.MyVirtualBoyfriend.model.chatkit.KitUser;
import com.talriria.MyVirtualBoyfriend.model.data.Bot;
import com.talriria.MyVirtualBoyfriend.ui.base.BaseActivity;
import com.talriria.MyVirtualBoyfriend.ui.boyfriends.adapter.BoyfriendPagerAdapter;
import com.talriria.MyVirtualBoyfriend.ui.chat.view.ChatFragment;
import com.talriria.MyVirtualBoyfriend.ui.chats.view.ChatsFragment;
import com.talriria.MyVirtualBoyfriend.ui.profile.view.fragments.AnimationSelectionBoyfriend;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.List;

/**
 * The boyfriends screen after the first profile is saved.
 */
public class BoyfriendsTest extends AppTestCase {
    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * The "base" preferences file is where these tests read the showAnimate flag and write the
     * sale-banner flag.
     */
    private final SharedPreferences base = context.getSharedPreferences("base", Context.MODE_PRIVATE);
    private BaseActivity activity;
    private ViewPager pager;

    private void saveFirstProfile() {
        activity = newUserSavesProfile();
    }

    private void endIntro() {
        // 7000 ms is the span after which introEndsInTheNavigation expects the intro fragment to
        // be gone. The pager is looked up only afterwards, so calling page() before endIntro
        // dereferences a null pager.
        idleFor(7000);
        pager = activity.findViewById(R.id.pager);
    }

    /** The intro shows over a hidden navigation bar, then goes and the bar shows. */
    private void introEndsInTheNavigation() {
        // These checks must run before endIntro, because they capture the state while the intro is
        // still showing.
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.animationContainerFragment)
                instanceof AnimationSelectionBoyfriend);
        assertEquals(View.GONE, activity.findViewById(R.id.nav_bar).getVisibility());
        endIntro();
        assertNull(activity.getSupportFragmentManager().findFragmentById(R.id.animationContainerFragment));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.nav_bar).getVisibility());
    }

    private View page(int position) {
        // Passing false skips the smooth-scroll animation. The 500 ms idle then lets the page
        // fragment be created and lets the activity update the shared background and start-chat
        // button, which later asserts read.
        pager.setCurrentItem(position, false);
        idleFor(500);
        // The view comes from the fragment the adapter returns for this position. If that fragment
        // is not the attached one, getView() is null and the caller's findViewById throws.
        return ((BoyfriendPagerAdapter) pager.getAdapter()).getItem(position).getView();
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    private int shownBackground() {
        // The shadow reports which drawable resource the image was loaded from, so the result can
        // be compared directly with R.drawable ids.
        return shadowOf(((ImageView) activity.findViewById(R.id.background)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void theIntroEndsInTheNavigationAndThePagerShowsTheStoredBots() {
        saveFirstProfile();
        introEndsInTheNavigation();
        // The default true means a missing key fails the check. Only an explicit false written
        // when the intro ended passes.
        assertFalse(base.getBoolean("showAnimate", true));

        // Without purchase or trial there are 7 pages. Page 6 is the coming-soon page, and the
        // start-chat button is hidden there.
        assertEquals(7, pager.getAdapter().getCount());
        ViewGroup dots = activity.findViewById(R.id.dots_indicator);
        // The indicator's first child holds one dot per page, so its child count must match the
        // adapter's 7.
        assertEquals(7, ((ViewGroup) dots.getChildAt(0)).getChildCount());
        View kevin = page(0);
        assertEquals("Kevin, 18", text(kevin, R.id.name_boyfriend));
        assertEquals(activity.getString(R.string.kevin_profile), text(kevin, R.id.profile_boyfriend));
        assertEquals(R.drawable.profile_aries, shadowOf(((ImageView) kevin.findViewById(R.id.imageView)).getDrawable()).getCreatedFromResId());
        assertEquals(R.drawable.bg_boy1, shownBackground());
        View edward = page(1);
        assertEquals("Edward, 20", text(edward, R.id.name_boyfriend));
        assertEquals(R.drawable.profile_gemini, shadowOf(((ImageView) edward.findViewById(R.id.imageView)).getDrawable()).getCreatedFromResId());
        assertEquals(R.drawable.bg_boy2, shownBackground());
        View comingSoon = page(6);
        assertEquals(activity.getString(R.string.coming_soon), text(comingSoon, R.id.name_boyfriend));
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.startChatButton).getVisibility());

        List<KitDialog> dialogs = App.getManager(context).getAllDialogs("en");
        // There is one seeded dialog per stored bot, and ids start at "1". The name and photo are
        // kept as resource ids turned into strings, not as resolved text.
        assertEquals(6, dialogs.size());
        assertEquals("1", dialogs.get(0).getId());
        assertEquals(String.valueOf(R.string.kevin_name), dialogs.get(0).getDialogName());
        assertEquals(String.valueOf(R.drawable.boy1), dialogs.get(0).getDialogPhoto());
        List<Bot> bots = App.getManager(context).getBots();
        // Dialog i must pair with bot i, with the user always first and the bot second.
        for (int i = 0; i < dialogs.size(); i++) {
            List<KitUser> users = dialogs.get(i).getUsers();
            assertEquals("dialog " + i + " holds the user and its own bot", 2, users.size());
            assertEquals("user", users.get(0).getId());
            assertEquals(bots.get(i).getId(), users.get(1).getId());
        }
        // Switching to the chats tab and back re-creates the boyfriends screen. The count must
        // still be 6 afterwards, which proves the dialogs are not seeded a second time.
        activity.findViewById(R.id.action_chats_button).performClick();
        activity.findViewById(R.id.action_boyfriends_button).performClick();
        idleFor(500);
        assertEquals("seeded once", 6, App.getManager(context).getAllDialogs("en").size());
    }

    @Test
    public void theIntroWaitsWhileTheAppIsAwayAndTheRestoredAppOpensAgain() {
        // setup() creates and resumes the activity, and the profile is then saved on that same
        // controller so it can be stopped and restarted.
        ActivityController<BaseActivity> controller = Robolectric.buildActivity(BaseActivity.class).setup();
        activity = newUserSavesProfile(controller);
        // The app is stopped for the whole 7000 ms idle. introEndsInTheNavigation then still finds
        // the intro showing, so the intro's timer must not run while the app is away.
        controller.pause().stop();
        idleFor(7000);
        controller.restart().start().resume();
        idleFor(500);
        introEndsInTheNavigation();

        Bundle state = new Bundle();
        // The saved Bundle feeds a freshly built activity, standing in for the system restoring
        // the app after the process ends. The restored activity must open on the chats list.
        controller.pause().stop().saveInstanceState(state).destroy();
        activity = Robolectric.buildActivity(BaseActivity.class).setup(state).get();
        idleFor(500);
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.containerFragment) instanceof ChatsFragment);
    }

    @Test
    public void unpaidPagesAskToMeetAndOnlyKevinOpensAChat() {
        saveFirstProfile();
        endIntro();
        Button startChat = activity.findViewById(R.id.startChatButton);

        // Page 2 is a locked bot for an unpaid user, so the shared button reads "meet" instead of
        // "start chat".
        page(2);
        assertEquals(activity.getString(R.string.meet), startChat.getText().toString());
        // While the sale banner is enabled, the first click logs the timer-on event and writes the
        // timer-offer key into the cross-promo preferences.
        startChat.performClick();
        assertTrue(analytics().contains("event: " + Constants.KEY_TIMER_ON));
        assertTrue(context.getSharedPreferences(PreferenceStorage.CROSSPROMO_FS_ENVIRONMENT, Context.MODE_PRIVATE)
                .contains(Constants.KEY_TIMER_ON_OFFER));
        // commit() writes synchronously, so the very next click sees the banner turned off and
        // takes the blocked-bot path instead.
        base.edit().putBoolean(Constants.KEY_SALE_BANNER, false).commit();
        startChat.performClick();
        assertTrue(analytics().contains("event: " + Constants.KEY_BLOCKED_BOT));

        page(4);
        // On page 4 the button starts a purchase. In this test setup the purchase ends in a
        // cancel, which is logged with an empty place.
        startChat.performClick();
        idleFor(100);
        assertTrue("the offer page buys", analytics().contains("event: IAP.buy.cancel {place=}"));

        page(0);
        assertEquals(activity.getString(R.string.start_chat), startChat.getText().toString());
        startChat.performClick();
        idleFor(500);
        Fragment chat = activity.getSupportFragmentManager().findFragmentById(R.id.containerFragment);
        assertTrue(chat instanceof ChatFragment);
        // The chat fragment gets everything through its arguments. A background of 0 and an
        // android.resource URI for the image mark a built-in bot.
        Bundle args = chat.getArguments();
        assertEquals("1", args.getString("dialogId"));
        assertEquals(App.getManager(context).getBots().get(0).getId(), args.getString("botId"));
        assertEquals(String.valueOf(R.string.kevin_name), args.getString("botName"));
        assertEquals(0, args.getInt("botBackground"));
        assertEquals("android.resource://" + context.getPackageName() + "/drawable/boy1", args.getString("botImage"));
    }

    @Test
    public void onTrialDayOneLockedPagesCountTheWholeHoursLeft() {
        // Both flags are set before the profile is saved, so the first trial day applies when the
        // pager is built.
        PurchaseManager.setTestPurchased(true);
        PurchaseManager.setTestTrialPeriod(true);
        saveFirstProfile();
        endIntro();
        TextView countdown = activity.findViewById(R.id.pb_horizontal);

        page(2);
        // Each locked page unlocks 24 h after the previous one. The text floors the time left to
        // whole hours, so a little under 24 h shows 23, under 48 shows 47, and under 72 shows 71.
        assertEquals("Online in 23 h", countdown.getText().toString());
        page(3);
        assertEquals("Online in 47 h", countdown.getText().toString());
        page(5);
        assertEquals("Online in 71 h", countdown.getText().toString());
        // The layer at index 1 is the progress layer of the bar. One hour of the 72 has passed, so
        // its level is 10000 / 72 = 138 in integer division, on the drawable level scale of 0 to
        // 10000.
        assertEquals("1 h of 72 filled", 10000 / 72, ((LayerDrawable) countdown.getBackground()).getDrawable(1).getLevel());

        // This idles on page 5, moves to page 2, and idles again. The shared countdown must keep
        // page 2's value, so the timer of the page that was left no longer writes into it.
        idleFor(30000);
        page(2);
        idleFor(30000);
        assertEquals("the left page's countdown is stopped", "Online in 23 h", countdown.getText().toString());
    }

    @Test
    public void onATrialThePromoPageBuysAndLockedPagesShowTheirInfo() {
        PurchaseManager.setTestTrialPeriod(true);
        saveFirstProfile();
        endIntro();
        Button startChat = activity.findViewById(R.id.startChatButton);

        // With a trial there are 8 pages, because a promo page appears at position 4 with its own
        // scroll view, a "try free" label and the offer background.
        assertEquals(8, pager.getAdapter().getCount());
        View promo = page(4);
        assertEquals(View.VISIBLE, promo.findViewById(R.id.scroll_view_promo).getVisibility());
        assertEquals(activity.getString(R.string.try_free), startChat.getText().toString());
        assertEquals(R.drawable.offer, shownBackground());
        startChat.performClick();
        idleFor(100);
        assertTrue(analytics().contains("event: IAP.buy.cancel {place=}"));

        View edward = page(1);
        View info = edward.findViewById(R.id.info_premium);
        assertEquals(View.VISIBLE, info.getVisibility());
        // The info button toggles the info container. The first click shows it together with the
        // bottom blackout, and the second click sets it back to INVISIBLE.
        info.performClick();
        assertEquals(View.VISIBLE, edward.findViewById(R.id.containerFragmentInfo).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.blackoutBottom).getVisibility());
        info.performClick();
        assertEquals(View.INVISIBLE, edward.findViewById(R.id.containerFragmentInfo).getVisibility());
    }
}
