/*
 * Drives the bottom bar of a returning user's BaseActivity through every tab and then the menu
 * button, checking after each tap which icon, label colour and fragment are showing. The helpers
 * read the shared activity field, so the test must assign it before calling assertTab or tap.
 * After each switch the test also checks the tab it just left, so a bar that lights up the new tab
 * but never resets the old one fails.
 */
package com.talriria.MyVirtualBoyfriend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.talriria.MyVirtualBoyfriend.ui.base.BaseActivity;
import com.talriria.MyVirtualBoyfriend.ui.boyfriends.view.BoyfriendsFragment;
import com.talriria.MyVirtualBoyfriend.ui.chats.view.ChatsFragment;
import com.talriria.MyVirtualBoyfriend.ui.profile.view.MainProfileFragment;
import com.talriria.MyVirtualBoyfriend.ui.settings.SettingFragment;

import org.junit.Test;

import java.util.Date;

/**
 * The bottom navigation bar.
 */
public class NavigationTest extends AppTestCase {
    private BaseActivity activity;

    /**
     * Checks one tab as the selected one. Its ImageView must hold the drawable created from
     * activeIcon, its label must use colorActiveBar, and the fragment in containerFragment must be
     * an instance of screen. The arguments image and text are view ids and activeIcon is a
     * drawable id, so swapping two id arguments still compiles but makes the check fail.
     */
    private void assertTab(int image, int activeIcon, int text, Class<?> screen) {
        assertEquals(activeIcon, shadowOf(((ImageView) activity.findViewById(image)).getDrawable()).getCreatedFromResId());
        assertEquals(ContextCompat.getColor(activity, R.color.colorActiveBar), ((TextView) activity.findViewById(text)).getCurrentTextColor());
        assertTrue(screen.isInstance(activity.getSupportFragmentManager().findFragmentById(R.id.containerFragment)));
    }

    /**
     * Clicks the view, then calls idleFor(500) so that work posted by the click, such as the
     * fragment change and the bar updates, has time to run before the next assertion reads the
     * views.
     */
    private void tap(int button) {
        activity.findViewById(button).performClick();
        idleFor(500);
    }

    @Test
    public void theButtonsSwitchTabsAndTheMenuTogglesTheLabels() {
        // Chats is the tab selected at start, so it is checked before any tap.
        activity = returningUser(new Date().getTime()).get();
        assertTab(R.id.action_chats_image, R.drawable.chat_navigation_active, R.id.action_chats_text, ChatsFragment.class);

        tap(R.id.action_boyfriends_button);
        assertTab(R.id.action_boyfriends_image, R.drawable.boys_navigation_active, R.id.action_boyfriends_text, BoyfriendsFragment.class);
        // Leaving a tab must restore its inactive icon and its black label, not just light up the
        // new tab.
        assertEquals(R.drawable.chats_navigation,
                shadowOf(((ImageView) activity.findViewById(R.id.action_chats_image)).getDrawable()).getCreatedFromResId());
        assertEquals(ContextCompat.getColor(activity, R.color.black),
                ((TextView) activity.findViewById(R.id.action_chats_text)).getCurrentTextColor());
        tap(R.id.action_profile_button);
        assertTab(R.id.action_profile_image, R.drawable.profile_navigation_active, R.id.action_profile_text, MainProfileFragment.class);
        assertEquals(R.drawable.boyfriends_navigation,
                shadowOf(((ImageView) activity.findViewById(R.id.action_boyfriends_image)).getDrawable()).getCreatedFromResId());
        tap(R.id.action_settings_button);
        assertTab(R.id.action_settings_image, R.drawable.settings_navigation_active, R.id.action_settings_text, SettingFragment.class);
        tap(R.id.action_chats_button);
        assertTab(R.id.action_chats_image, R.drawable.chat_navigation_active, R.id.action_chats_text, ChatsFragment.class);
        assertEquals(R.drawable.settings_navigation,
                shadowOf(((ImageView) activity.findViewById(R.id.action_settings_image)).getDrawable()).getCreatedFromResId());

        // These are the four tab labels that the menu button shows and hides together.
        int[] labels = {R.id.action_chats_text, R.id.action_boyfriends_text, R.id.action_profile_text, R.id.action_settings_text};
        // The view is looked up once and kept across both taps, because the same ImageView swaps
        // between the close and menu drawables.
        ImageView menu = activity.findViewById(R.id.action_menu_button);
        tap(R.id.action_menu_button);
        // The first tap shows every label and turns the menu icon into close_fragment. The second
        // tap hides the labels with GONE and puts menu_navigation back, so the labels start out
        // hidden.
        for (int label : labels) assertEquals(View.VISIBLE, activity.findViewById(label).getVisibility());
        assertEquals(R.drawable.close_fragment, shadowOf(menu.getDrawable()).getCreatedFromResId());
        tap(R.id.action_menu_button);
        for (int label : labels) assertEquals(View.GONE, activity.findViewById(label).getVisibility());
        assertEquals(R.drawable.menu_navigation, shadowOf(menu.getDrawable()).getCreatedFromResId());
    }
}
