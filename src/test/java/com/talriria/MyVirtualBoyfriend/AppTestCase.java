/*
 * Shared setup for every app test. One local bot server runs per test class on a free port, and
 * the RestService URL property points at it. Before each test, the static singletons and enum
 * flags are cleared and the device's sound and review binding are staged; after each test, calls
 * still in flight are drained. The helpers either advance the main looper's simulated clock
 * (idleFor) or poll it against the wall clock until server answers land (waitUntil).
 */
package com.talriria.MyVirtualBoyfriend;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.media.AudioManager;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.obrinex.sadpurchase.PurchaseManager;
import com.stfalcon.chatkit.messages.MessageInput;
import com.talriria.MyVirtualBoyfriend.ads.inapp.BillingManager;
import com.talriria.MyVirtualBoyfriend.ads.inapp.InappHelper;
import com.talriria.MyVirtualBoyfriend.ads.inapp.PreferencesHelper;
import com.talriria.MyVirtualBoyfriend.model.chatkit.KitUser;
import com.talriria.MyVirtualBoyfriend.model.enums.LanguageItem;
import com.talriria.MyVirtualBoyfriend.model.enums.ThemeItem;
import com.talriria.MyVirtualBoyfriend.model.enums.Zodiac;
import com.talriria.MyVirtualBoyfriend.ui.base.BaseActivity;
import com.talriria.MyVirtualBoyfriend.ui.chat.view.ChatFragment;
import com.talriria.MyVirtualBoyfriend.model.rest.service.RestService;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Collections;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.stream.Collectors;

import stub.botapi.BotApiServer;

/**
 * Base of the app's tests: the bot server stand-in runs on a free local port and the app is
 * pointed at it; the process-wide singletons the app keeps are reset, as a new process would have
 * them.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestCase {
    /**
     * Static, so subclasses can read its base URL, as BotServerTest does when it restores the
     * property after switching it.
     */
    protected static BotApiServer server;

    @BeforeClass
    public static void startBotServer() throws Exception {
        // Port 0 asks the system for any free port; getBaseUrl then reports the port actually
        // bound.
        server = BotApiServer.start(0);
        // Set before any test builds a RestService, since each RestService reads the URL when it
        // is created.
        System.setProperty(RestService.BASE_URL_PROPERTY, server.getBaseUrl());
    }

    @AfterClass
    public static void stopBotServer() {
        server.stop();
    }

    @Before
    public void resetProcessState() throws Exception {
        PurchaseManager.resetForTests();
        // Each of these classes keeps its single instance in a private static field named
        // "instance"; nulling that field by reflection drops the object an earlier test left
        // behind.
        for (Class<?> singleton : new Class<?>[]{BillingManager.class, InappHelper.class, PreferencesHelper.class}) {
            Field instance = singleton.getDeclaredField("instance");
            instance.setAccessible(true);
            instance.set(null, null);
        }
        // The device has a notification sound, audible (the chat plays it on each bot reply)...
        Context context = RuntimeEnvironment.getApplication();
        Uri sound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        // Registers the notification sound as a 60 s clip with no preparation delay, so the shadow
        // media player can prepare and play it; a ring volume of 5 makes the sound audible.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(context, sound), new ShadowMediaPlayer.MediaInfo(60000, 0));
        ((AudioManager) context.getSystemService(Context.AUDIO_SERVICE)).setStreamVolume(AudioManager.STREAM_RING, 5, 0);
        // ...and no Play Store, so the in-app review service cannot be bound.
        shadowOf(RuntimeEnvironment.getApplication()).declareActionUnbindable("com.google.android.finsky.BIND_IN_APP_REVIEW_SERVICE");
        // Enum constants live as long as the JVM, so their check flags would otherwise carry over
        // from an earlier test.
        for (LanguageItem item : LanguageItem.values()) item.setCheck(false);
        for (ThemeItem item : ThemeItem.values()) item.setCheck(false);
    }

    /**
     * Lets the app's server calls still under way finish within this test: their answers are
     * posted to the main looper and would otherwise run at the next test's start, before it has an
     * activity thread. While a call runs, its OkHttp thread is named after the call's URL.
     */
    @After
    public void finishServerCalls() throws InterruptedException {
        ShadowLooper looper = shadowOf(Looper.getMainLooper());
        long end = System.currentTimeMillis() + 10000;
        // Polls every 10 ms for up to 10 s and stops after three quiet checks in a row, because
        // any busy check resets the count. For example, the sequence busy, quiet, busy, quiet,
        // quiet, quiet ends on the sixth pass.
        for (int quiet = 0; quiet < 3 && System.currentTimeMillis() < end; Thread.sleep(10)) {
            // Busy means either pending looper work or a live thread whose name shows an OkHttp
            // call in progress.
            boolean busy = !looper.isIdle() || Thread.getAllStackTraces().keySet().stream()
                    .anyMatch(thread -> thread.getName().startsWith("OkHttp http"));
            // Idling on every pass runs the answers that were posted since the previous check.
            looper.idle();
            quiet = busy ? 0 : quiet + 1;
        }
    }

    /** A user whose profile was saved before (name Anna, age 25, Leo, romantic), on a new start. */
    protected static ActivityController<BaseActivity> returningUser(long firstLaunch) {
        Context context = RuntimeEnvironment.getApplication();
        // commit writes synchronously, so the values are in place before the activity below reads
        // them. firstLaunch is stored under TimeFirstLaunch in milliseconds, and the banner tests
        // set it to now or earlier to pick the banner's state.
        context.getSharedPreferences("base", Context.MODE_PRIVATE).edit()
                .putBoolean("first", false).putBoolean("newUser", false)
                .putStringSet("interests", Collections.singleton("R"))
                .putInt("zodiacImage", Zodiac.LEO.getImageIdResProfile())
                .putInt("zodiacTitle", Zodiac.LEO.getTitleIdRes())
                .putLong("TimeFirstLaunch", firstLaunch).commit();
        // Adds the profile user under id "user" through the shared manager, so the user exists
        // before the activity is built.
        App.getManager(context).addUser(new KitUser("user", "Anna", null, 25));
        ActivityController<BaseActivity> base = Robolectric.buildActivity(BaseActivity.class).setup();
        idleFor(500);
        return base;
    }

    /** A new user saves the profile; the bots have arrived from the server by then. */
    protected static BaseActivity newUserSavesProfile() {
        return newUserSavesProfile(Robolectric.buildActivity(BaseActivity.class).setup());
    }

    protected static BaseActivity newUserSavesProfile(ActivityController<BaseActivity> controller) {
        BaseActivity activity = controller.get();
        idleFor(500);
        ((EditText) activity.findViewById(R.id.profileNameCreate)).setText("Anna");
        activity.findViewById(R.id.checkRomantic).performClick();
        // The save is clicked only once the manager holds six bots, because their arrival depends
        // on the server's answer; waitUntil fails the test if that takes more than 10 s.
        waitUntil(() -> App.getManager(activity).getBots().size() == 6);
        activity.findViewById(R.id.saveUserButton).performClick();
        idleFor(500);
        return activity;
    }

    /** Types a message into the open chat and sends it; the bot's answer is asked for 3 s later. */
    protected static void send(Activity activity, String text) {
        MessageInput input = activity.findViewById(R.id.input);
        input.getInputEditText().setText(text);
        // Clicks ChatKit's send button, so the input's own submit path runs.
        input.getButton().performClick();
        idleFor(100);
    }

    /** Waits until the open chat holds this many messages. */
    protected static void awaitMessages(Activity activity, int count) {
        // Counts the items in the messages list's adapter and polls until the number matches
        // exactly.
        waitUntil(() -> ((RecyclerView) activity.findViewById(R.id.messagesList)).getAdapter().getItemCount() == count);
    }

    /** Whether the open chat's notification sound is playing. */
    protected static boolean ringing(Fragment chat) throws ReflectiveOperationException {
        // Reads ChatFragment's private field named "ringtone" by reflection, so renaming that
        // field breaks this helper.
        Field ringtone = ChatFragment.class.getDeclaredField("ringtone");
        ringtone.setAccessible(true);
        return ((Ringtone) ringtone.get(chat)).isPlaying();
    }

    /** The row at this position of a list, scrolled into view. */
    protected static View row(Activity activity, int list, int position) {
        RecyclerView rows = activity.findViewById(list);
        rows.scrollToPosition(position);
        idleFor(100);
        // Scrolling first and idling 100 ms lets the RecyclerView lay out the row, so a view
        // holder exists for that position.
        return rows.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Runs the main looper until the condition holds; server answers arrive from other threads. */
    protected static void waitUntil(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        // Uses wall-clock time rather than the looper's simulated clock, because Retrofit answers
        // come from real network threads and are only posted to the main looper.
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) return;
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                // An interrupt fails the test instead of being swallowed.
                throw new AssertionError(e);
            }
        }
        fail("condition not reached in 10 s");
    }

    /** Lets main-looper time pass (timers, delayed posts, animations). */
    protected static void idleFor(long millis) {
        // Advances the paused main looper's simulated clock and runs everything due in that span
        // without real waiting, so it does not wait for network answers.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Analytics events logged so far, as "event: name [params]". */
    protected static List<String> analytics() {
        // Keeps only entries logged with the tag "Analytic", as their messages in the order they
        // were logged.
        return ShadowLog.getLogsForTag("Analytic").stream().map(log -> log.msg).collect(Collectors.toList());
    }
}
