/*
 * Exercises the settings tab of BaseActivity: the sound, vibration and keyboard switches and their
 * effect on a chat, the language list across an app restart and an activity recreate, and the
 * theme list. The helpers read the shared activity field, so each test assigns it first and
 * assigns it again after a recreate. The checks read both the on-screen rows and the "base"
 * preferences the app writes. The list checks count visible check marks so that exactly one row is
 * marked.
 */
package com.talriria.MyVirtualBoyfriend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Vibrator;
import android.view.View;
import android.widget.Switch;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.talriria.MyVirtualBoyfriend.model.data.BotList;
import com.talriria.MyVirtualBoyfriend.model.enums.LanguageItem;
import com.talriria.MyVirtualBoyfriend.model.rest.OnLoadListener;
import com.talriria.MyVirtualBoyfriend.ui.base.BaseActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.util.Date;
import java.util.concurrent.atomic.AtomicReference;

/**
 * The settings tab: switches, language and theme.
 */
public class SettingsTest extends AppTestCase {
    private final Context context = RuntimeEnvironment.getApplication();
    private final SharedPreferences base = context.getSharedPreferences("base", Context.MODE_PRIVATE);
    /**
     * Holds the current activity for the helpers. It is stale after controller.recreate() until it
     * is reassigned.
     */
    private BaseActivity activity;

    /**
     * Opens the settings tab from the bottom bar. It is also how the small-screen test gets back
     * to settings after visiting the theme list.
     */
    private void openSettings() {
        activity.findViewById(R.id.action_settings_button).performClick();
        idleFor(500);
    }

    /**
     * Returns the row at position in the RecyclerView with the given id, through AppTestCase's
     * overload that takes the activity.
     */
    private View row(int list, int position) {
        return row(activity, list, position);
    }

    /**
     * Walks every adapter position from 0 to getItemCount() minus one and counts the rows whose
     * check view is VISIBLE. A result of 1 means one marked row, 0 means none, and 2 means a mark
     * was left behind on another row.
     */
    private int checkedRows(int list, int check) {
        RecyclerView rows = activity.findViewById(list);
        int checked = 0;
        for (int i = 0; i < rows.getAdapter().getItemCount(); i++) {
            if (row(list, i).findViewById(check).getVisibility() == View.VISIBLE) checked++;
        }
        return checked;
    }

    @Test
    public void theSwitchesStoreTheirStateAndTheChatHonoursIt() throws Exception {
        // Starts as a new user who saves the profile. idleFor(7000) gives the loading that follows
        // a save time to run before the chat is used.
        activity = newUserSavesProfile();
        idleFor(7000);
        openSettings();
        Switch sound = activity.findViewById(R.id.soundSettingsSwitch);
        Switch vibration = activity.findViewById(R.id.vibrationSettingsSwitch);
        Switch keyboard = activity.findViewById(R.id.keyboardSettingsSwitch);
        // By default sound and vibration are on and keyboard is off.
        assertTrue(sound.isChecked());
        assertTrue(vibration.isChecked());
        assertFalse(keyboard.isChecked());

        // Each click flips a switch and writes it at once. The getBoolean defaults are the
        // opposite of the expected values, so a missing key fails the check.
        sound.performClick();
        vibration.performClick();
        keyboard.performClick();
        assertFalse(base.getBoolean("sound", true));
        assertFalse(base.getBoolean("vibration", true));
        assertTrue(base.getBoolean("keyboard", false));

        activity.findViewById(R.id.action_boyfriends_button).performClick();
        idleFor(500);
        activity.findViewById(R.id.startChatButton).performClick();
        idleFor(500);
        // With sound and vibration off, sending a message and getting the reply (two messages in
        // all) must leave the vibrator at 0 ms and ringing() false for the chat fragment.
        send(activity, "How are you?");
        idleFor(3000);
        awaitMessages(activity, 2);
        assertEquals(0, shadowOf((Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE)).getMilliseconds());
        assertFalse(ringing(activity.getSupportFragmentManager().findFragmentById(R.id.containerFragment)));
    }

    @Test
    public void aLanguagePickSwitchesTheAppAndIsUsedAtTheNextStart() {
        activity = returningUser(new Date().getTime()).get();
        openSettings();
        activity.findViewById(R.id.languageView).performClick();
        idleFor(500);
        // There are ten languages. Row 1 is checked before any pick, and it must be the only
        // checked row.
        assertEquals(10, ((RecyclerView) activity.findViewById(R.id.languageList)).getAdapter().getItemCount());
        assertEquals(View.VISIBLE, row(R.id.languageList, 1).findViewById(R.id.languageIsCheck).getVisibility());
        assertEquals(1, checkedRows(R.id.languageList, R.id.languageIsCheck));

        // Picking row 0 stores "ru" and sets App.locale. It relabels the open views and string
        // lookups in Russian, and moves the single check mark to row 0, both on screen and in
        // LanguageItem's isCheck state.
        row(R.id.languageList, 0).performClick();
        idleFor(500);
        assertEquals("ru", base.getString("languageLocale", null));
        assertEquals("ru", App.locale.getLanguage());
        assertEquals("Чаты", ((TextView) activity.findViewById(R.id.action_chats_text)).getText().toString());
        assertEquals("Язык", ((TextView) activity.findViewById(R.id.languageSettingTitle)).getText().toString());
        assertEquals("Настройки", activity.getString(R.string.settings));
        assertTrue(LanguageItem.RU.isCheck());
        assertFalse(LanguageItem.EN.isCheck());
        assertEquals(View.VISIBLE, row(R.id.languageList, 0).findViewById(R.id.languageIsCheck).getVisibility());
        assertEquals(1, checkedRows(R.id.languageList, R.id.languageIsCheck));

        // Resetting App.locale to English and rerunning onCreate acts as a new start. The stored
        // "ru" must win back, and a bot list loaded afterwards must come back in Russian.
        App.locale = java.util.Locale.ENGLISH;
        ((App) context).onCreate();
        assertEquals("ru", App.locale.getLanguage());
        AtomicReference<BotList> bots = new AtomicReference<>();
        // The listener only records a success. A failure leaves bots null, so the waitUntil below
        // decides the outcome.
        App.getManager(context).getBotList(new OnLoadListener<BotList>() {
            @Override
            public void onLoadSuccess(BotList list) {
                bots.set(list);
            }

            @Override
            public void onLoadFailure(String error) {
            }
        }, 6);
        waitUntil(() -> bots.get() != null);
        assertEquals("ru", bots.get().getBots().get(0).getLanguage());
    }

    @Test
    public void aLanguageListRestoredWithTheActivityStillSwitchesTheLanguage() {
        ActivityController<BaseActivity> controller = returningUser(new Date().getTime());
        activity = controller.get();
        openSettings();
        activity.findViewById(R.id.languageView).performClick();
        idleFor(500);

        // Recreating while the language list is shown checks that the restored list's rows still
        // apply a pick and relabel the new activity.
        controller.recreate();
        idleFor(500);
        activity = controller.get();
        row(R.id.languageList, 0).performClick();
        idleFor(500);
        assertEquals("ru", base.getString("languageLocale", null));
        assertEquals("ru", App.locale.getLanguage());
        assertEquals("Чаты", ((TextView) activity.findViewById(R.id.action_chats_text)).getText().toString());
    }

    @Test
    @Config(qualifiers = "w240dp-h320dp") // a small phone: few language rows fit, so rows are reused
    public void scrollingEitherListShowsOneCheckMarkOnTheStoredItem() {
        activity = returningUser(new Date().getTime()).get();
        openSettings();
        // The theme list is opened first on a screen too small to show every row. Row 0 is the
        // stored theme and must be the only checked row.
        activity.findViewById(R.id.themeView).performClick();
        idleFor(500);
        assertEquals(1, checkedRows(R.id.themeList, R.id.themeIsCheck));
        assertEquals(View.VISIBLE, row(R.id.themeList, 0).findViewById(R.id.themeIsCheck).getVisibility());

        // Returning through openSettings and opening the language list next lets row views be
        // reused. Even so, there must be exactly one check, on row 1.
        openSettings();
        activity.findViewById(R.id.languageView).performClick();
        idleFor(500);
        assertEquals(1, checkedRows(R.id.languageList, R.id.languageIsCheck));
        assertEquals(View.VISIBLE, row(R.id.languageList, 1).findViewById(R.id.languageIsCheck).getVisibility());
    }

    @Test
    public void aThemePickStoresItAndChangesTheBackground() {
        activity = returningUser(new Date().getTime()).get();
        openSettings();
        activity.findViewById(R.id.themeView).performClick();
        idleFor(500);
        // There are nine themes. Picking position 2 stores bg3 both as the name "bg3" and as its
        // drawable id, applies it as the background of activity_base, and moves the single check
        // mark there.
        assertEquals(9, ((RecyclerView) activity.findViewById(R.id.themeList)).getAdapter().getItemCount());
        assertEquals(View.VISIBLE, row(R.id.themeList, 0).findViewById(R.id.themeIsCheck).getVisibility());

        row(R.id.themeList, 2).performClick();
        idleFor(500);
        assertEquals("bg3", base.getString("theme", null));
        assertEquals(R.drawable.bg3, base.getInt("themeID", 0));
        assertEquals(R.drawable.bg3, shadowOf(activity.findViewById(R.id.activity_base).getBackground()).getCreatedFromResId());
        assertEquals(View.VISIBLE, row(R.id.themeList, 2).findViewById(R.id.themeIsCheck).getVisibility());
        assertEquals(1, checkedRows(R.id.themeList, R.id.themeIsCheck));
    }
}
