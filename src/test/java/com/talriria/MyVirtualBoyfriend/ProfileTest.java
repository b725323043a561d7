/*
 * Covers the first-run profile form of a fresh BaseActivity and the profile tab of a returning
 * user, reading results back through App.getManager and the "base" shared preferences. The form
 * tests fill in name, zodiac, interests and age, check when saveUserButton is enabled, then save
 * or skip, and look for the stored user with id "user" and the switch to BoyfriendsFragment. The
 * last test follows the photo path: a click starts the crop activity for a result, a real JPEG is
 * written to the cache, and the result is delivered while the activity is stopped and restarted.
 * It then checks the stored URI, the shown drawable, and that edits are saved when the user leaves
 * the tab.
 */
package com.talriria.MyVirtualBoyfriend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.talriria.MyVirtualBoyfriend.model.data.User;
import com.talriria.MyVirtualBoyfriend.model.enums.Zodiac;
import com.talriria.MyVirtualBoyfriend.ui.base.BaseActivity;
import com.talriria.MyVirtualBoyfriend.ui.boyfriends.view.BoyfriendsFragment;
import com.theartofdev.edmodo.cropper.CropImage;
import com.theartofdev.edmodo.cropper.CropImageActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.Collections;
import java.util.Date;

import javax.imageio.ImageIO;

/**
 * The first-run create-profile form and a returning user's profile tab.
 */
public class ProfileTest extends AppTestCase {
    /**
     * The tests use the application context and the same "base" preferences file the app writes,
     * so they can read stored flags directly.
     */
    private final Context context = RuntimeEnvironment.getApplication();
    private final SharedPreferences base = context.getSharedPreferences("base", Context.MODE_PRIVATE);

    /**
     * Returns the resource id the ImageView's drawable was created from, which is how the tests
     * tell which picture is shown.
     */
    private static int shownResource(ImageView view) {
        return shadowOf(view.getDrawable()).getCreatedFromResId();
    }

    @Test
    public void theCreateFormStoresTheProfileAndOpensTheBoyfriends() {
        // No returning user is set up, so BaseActivity opens on the create-profile form.
        BaseActivity activity = Robolectric.buildActivity(BaseActivity.class).setup().get();
        idleFor(500);
        Button save = activity.findViewById(R.id.saveUserButton);
        EditText name = activity.findViewById(R.id.profileNameCreate);
        // The age field starts filled with 20, which is also the age stored when the form is
        // skipped.
        assertEquals("20", ((EditText) activity.findViewById(R.id.userAge)).getText().toString());

        activity.findViewById(R.id.zodiacButton).performClick();
        idleFor(500);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.containerZodiacFragment).getVisibility());
        RecyclerView signs = activity.findViewById(R.id.zodiacList);
        // The test relies on zodiacList rows following Zodiac's declaration order, so the LEO
        // ordinal picks the LEO row.
        signs.findViewHolderForAdapterPosition(Zodiac.LEO.ordinal()).itemView.performClick();
        idleFor(500);
        // Picking a sign hides the picker container with INVISIBLE rather than GONE, and puts the
        // sign's name and the leo_profile image on the form.
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.containerZodiacFragment).getVisibility());
        assertEquals(activity.getString(R.string.leo), ((Button) activity.findViewById(R.id.zodiacButton)).getText().toString());
        assertEquals(R.drawable.leo_profile, shownResource(activity.findViewById(R.id.zodiacImageProfile)));

        // Save needs both a non-empty name and at least one checked interest. Romantic plus a name
        // enables it, and clearing the name disables it. Unchecking romantic while a name is typed
        // disables it again until modestCheck is ticked.
        activity.findViewById(R.id.checkRomantic).performClick();
        assertFalse("no name yet", save.isEnabled());
        name.setText("Anna");
        assertTrue(save.isEnabled());
        name.setText("");
        assertFalse(save.isEnabled());
        activity.findViewById(R.id.checkRomantic).performClick();
        name.setText("Anna");
        assertFalse("no interest", save.isEnabled());
        activity.findViewById(R.id.modestCheck).performClick();
        ((EditText) activity.findViewById(R.id.userAge)).setText("25");
        assertTrue(save.isEnabled());

        save.performClick();
        idleFor(500);
        // The profile is stored under the fixed id "user".
        User user = App.getManager(context).getUserById("user");
        assertEquals("Anna", user.getName());
        assertEquals(25, user.getAge());
        // The defaults of true make these checks fail if the keys were never written, so they
        // prove that both flags were stored as false.
        assertFalse(base.getBoolean("first", true));
        assertFalse(base.getBoolean("newUser", true));
        // Only modestCheck is ticked at save time, which gives the single interest code "M".
        assertEquals(Collections.singleton("M"), base.getStringSet("interests", null));
        // The chosen sign is stored as its drawable and string resource ids, not as the enum.
        assertEquals(R.drawable.leo_profile, base.getInt("zodiacImage", 0));
        assertEquals(R.string.leo, base.getInt("zodiacTitle", 0));
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.containerFragment) instanceof BoyfriendsFragment);
        // A completed save leads to 6 bots and 18 stickers in the manager. waitUntil is used
        // rather than a direct assertion because these counts are reached some time after the
        // click.
        waitUntil(() -> App.getManager(context).getBots().size() == 6 && App.getManager(context).getAllStickers().size() == 18);
    }

    @Test
    public void anEmptiedAgeDisablesSave() {
        BaseActivity activity = Robolectric.buildActivity(BaseActivity.class).setup().get();
        idleFor(500);
        Button save = activity.findViewById(R.id.saveUserButton);
        EditText age = activity.findViewById(R.id.userAge);
        ((EditText) activity.findViewById(R.id.profileNameCreate)).setText("Mia");
        activity.findViewById(R.id.checkRomantic).performClick();
        // A lone 0 is wiped by the field, so the age becomes empty and save turns off even with a
        // name and an interest set. A real age such as 31 turns save back on and is the value that
        // gets stored.
        age.setText("0");
        assertEquals("a lone 0 is cleared", "", age.getText().toString());
        assertFalse(save.isEnabled());
        age.setText("31");
        assertTrue(save.isEnabled());
        save.performClick();
        idleFor(500);
        assertEquals(31, App.getManager(context).getUserById("user").getAge());
    }

    @Test
    public void aFormRecreatedWhileThePickerShowsAndTheStickersLoadCarriesOn() {
        // setup() brings the activity up to resumed, so the picker is opened on a live form before
        // recreate() destroys and rebuilds it.
        ActivityController<BaseActivity> controller = Robolectric.buildActivity(BaseActivity.class).setup();
        controller.get().findViewById(R.id.zodiacButton).performClick();
        // The rebuilt activity must show the picker again and still accept a pick, and the sticker
        // count must still reach 18 afterwards.
        controller.recreate();
        idleFor(500);
        BaseActivity activity = controller.get();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.containerZodiacFragment).getVisibility());
        RecyclerView signs = activity.findViewById(R.id.zodiacList);
        signs.findViewHolderForAdapterPosition(Zodiac.LEO.ordinal()).itemView.performClick();
        idleFor(500);
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.containerZodiacFragment).getVisibility());
        waitUntil(() -> App.getManager(context).getAllStickers().size() == 18);
    }

    @Test
    public void laterAlsoStoresTheUser() {
        BaseActivity activity = Robolectric.buildActivity(BaseActivity.class).setup().get();
        idleFor(500);
        // Skipping with laterUserButton still writes a user with the default age of 20, clears the
        // first flag and moves on to the boyfriends tab.
        activity.findViewById(R.id.laterUserButton).performClick();
        idleFor(500);

        assertEquals(20, App.getManager(context).getUserById("user").getAge());
        assertFalse(base.getBoolean("first", true));
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.containerFragment) instanceof BoyfriendsFragment);
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // decodes the photo file
    public void theProfileTabShowsTheSavedProfileTakesAPhotoAndStoresEdits() throws Exception {
        // returningUser starts with a stored profile, and the checks below read its values back:
        // age 25, leo, romantic only, and the new_avatar photo.
        ActivityController<BaseActivity> controller = returningUser(new Date().getTime());
        BaseActivity activity = controller.get();
        activity.findViewById(R.id.action_profile_button).performClick();
        idleFor(500);

        assertEquals("Anna", ((EditText) activity.findViewById(R.id.profileName)).getText().toString());
        assertEquals("25", ((EditText) activity.findViewById(R.id.userAge)).getText().toString());
        assertEquals(activity.getString(R.string.leo), ((Button) activity.findViewById(R.id.zodiacButton)).getText().toString());
        assertEquals(R.drawable.leo_profile, shownResource(activity.findViewById(R.id.zodiacImageProfile)));
        assertTrue(((CheckBox) activity.findViewById(R.id.checkRomantic)).isChecked());
        assertFalse(((CheckBox) activity.findViewById(R.id.socialCheck)).isChecked());
        // The save button is gone on this tab, because edits are stored when the user leaves the
        // tab, as the chats taps below show.
        assertEquals(View.GONE, activity.findViewById(R.id.saveUserButton).getVisibility());
        assertEquals(R.drawable.new_avatar, shownResource(activity.findViewById(R.id.profilePhoto)));

        activity.findViewById(R.id.profilePhoto).performClick();
        // The click must start the crop activity for a result, not with a plain start, and with
        // the cropper's own request code, so the result is routed back to this screen.
        ShadowActivity.IntentForResult crop = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(CropImageActivity.class.getName(), crop.intent.getComponent().getClassName());
        assertEquals(CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE, crop.requestCode);
        // The activity is paused and stopped as if the crop screen covered it. The result is then
        // delivered between restart and resume, which matches the order Android uses when an
        // activity returns a result.
        controller.pause().stop();
        File cropped = new File(context.getCacheDir(), "cropped.jpg");
        // A real 64 by 64 JPEG is written so that decoding under NATIVE graphics mode has an
        // actual image to read.
        ImageIO.write(new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB), "jpg", cropped);
        Uri photo = Uri.fromFile(cropped);
        controller.restart().start();
        shadowOf(activity).receiveResult(crop.intent, Activity.RESULT_OK, new Intent().setData(photo));
        controller.resume();
        idleFor(500);
        // The cropped image's file URI is kept as a string under profilePhoto.
        assertEquals(photo.toString(), base.getString("profilePhoto", null));
        assertNotNull(((ImageView) activity.findViewById(R.id.profilePhoto)).getDrawable());

        ((EditText) activity.findViewById(R.id.profileName)).setText("Anne");
        ((EditText) activity.findViewById(R.id.userAge)).setText("26");
        // Switching to chats is what stores the edited name and age.
        activity.findViewById(R.id.action_chats_button).performClick();
        idleFor(500);
        User user = App.getManager(context).getUserById("user");
        assertEquals("Anne", user.getName());
        assertEquals(26, user.getAge());

        activity.findViewById(R.id.action_profile_button).performClick();
        idleFor(500);
        EditText age = activity.findViewById(R.id.userAge);
        // Focusing the age field clears it. Leaving the tab without typing must not store that
        // empty field, so the earlier age of 26 survives.
        age.requestFocus();
        assertEquals("focus wipes the field", "", age.getText().toString());
        activity.findViewById(R.id.action_chats_button).performClick();
        idleFor(500);
        assertEquals("leaving without typing keeps the age", 26, App.getManager(context).getUserById("user").getAge());
    }
}
