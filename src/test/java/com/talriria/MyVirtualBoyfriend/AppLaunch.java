/*
 * Drives one full first-run path through real activities in Robolectric. The launch intent opens
 * StartActivity, skipping leads to BaseActivity, the profile is saved once six bots have loaded,
 * and a sent chat message gets its answer. After each step, screenshot renders the window and
 * writes a PNG.
 */
package com.talriria.MyVirtualBoyfriend;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.widget.EditText;

import androidx.test.core.view.ViewCapture;

import com.google.common.util.concurrent.ListenableFuture;
import com.talriria.MyVirtualBoyfriend.ui.base.BaseActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The README's start command, not a test (surefire runs only *Test classes): starts the app in
 * its host here, Robolectric, from the manifest's application and launcher activity, goes the way
 * a new user goes, and saves what the screen shows at each step as PNG files.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AppLaunch extends AppTestCase {
    /**
     * The output directory comes from the "app.screens" system property; without it, a relative
     * "screens" folder under the working directory is used.
     */
    private final File dir = new File(System.getProperty("app.screens", "screens"));

    @Test
    public void run() throws Exception {
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(BuildConfig.APPLICATION_ID);
        StartActivity start = Robolectric.buildActivity(StartActivity.class, launch).setup().get();
        // Advances the main looper's simulated clock by 12 s, so timed work on the first screen
        // runs before the capture.
        idleFor(12000);
        screenshot(start, "1-offer.png");

        start.findViewById(R.id.button_skip).performClick();
        // The skip click only records an Intent; getNextStartedActivity returns it, and building
        // BaseActivity from that Intent mirrors what the system would launch.
        BaseActivity base = Robolectric.buildActivity(BaseActivity.class,
                shadowOf(start).getNextStartedActivity()).setup().get();
        idleFor(1000);
        screenshot(base, "2-create-profile.png");

        ((EditText) base.findViewById(R.id.profileNameCreate)).setText("Anna");
        base.findViewById(R.id.checkRomantic).performClick();
        waitUntil(() -> App.getManager(base).getBots().size() == 6);
        base.findViewById(R.id.saveUserButton).performClick();
        idleFor(7000);
        screenshot(base, "3-boyfriends.png");

        base.findViewById(R.id.startChatButton).performClick();
        idleFor(1000);
        send(base, "How are you?");
        idleFor(3000);
        // Two messages: the one just sent and the bot's answer.
        awaitMessages(base, 2);
        idleFor(1000);
        screenshot(base, "4-chat.png");
    }

    private void screenshot(Activity activity, String name) throws Exception {
        ListenableFuture<Bitmap> capture = ViewCapture.captureToBitmapAsync(activity.getWindow().getDecorView(), null);
        while (!capture.isDone()) shadowOf(Looper.getMainLooper()).idle();
        dir.mkdirs();
        File file = new File(dir, name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            capture.get().compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screen saved: " + file.getAbsolutePath());
    }
}
