/*
 * Robolectric tests of the create-boyfriend form, reached from the chats list. openCreateForm sets
 * the shared save field. fillForm then checks when save becomes enabled and picks a zodiac sign
 * from the sign list. Without a purchase, saving logs a blocked bot and stores nothing. With a
 * purchase, a photo is returned as the crop activity's result, and saving adds a seventh bot that
 * also gets its own page in the pager.
 */
package com.talriria.MyVirtualBoyfriend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.obrinex.sadpurchase.PurchaseManager;
import com.talriria.MyVirtualBoyfriend.ads.constants.Constants;
import com.talriria.MyVirtualBoyfriend.model.data.Bot;
import com.talriria.MyVirtualBoyfriend.model.enums.Zodiac;
import com.talriria.MyVirtualBoyfriend.ui.base.BaseActivity;
import com.talriria.MyVirtualBoyfriend.ui.boyfriends.adapter.BoyfriendPagerAdapter;
import com.talriria.MyVirtualBoyfriend.ui.chats.view.ChatsFragment;
import com.theartofdev.edmodo.cropper.CropImageActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.List;

import javax.imageio.ImageIO;

/**
 * Creating a boyfriend from the chats list.
 */
public class CreateBoyfriendTest extends AppTestCase {
    private final Context context = RuntimeEnvironment.getApplication();
    private BaseActivity activity;
    private Button save;

    private void openCreateForm() {
        activity = newUserSavesProfile();
        idleFor(7000);
        activity.findViewById(R.id.action_chats_button).performClick();
        idleFor(500);
        activity.findViewById(R.id.item_include).performClick();
        idleFor(500);
        // save is read by fillForm and by both tests, so this helper must run first.
        save = activity.findViewById(R.id.saveBoyfriendButton);
    }

    private void fillForm() {
        EditText name = activity.findViewById(R.id.profileNameCreate);
        EditText age = activity.findViewById(R.id.userAge);
        // Save needs a checked trait, a name and an age. After one trait and a name it is enabled,
        // since the age field already holds a value. Clearing the age disables it again.
        assertFalse(save.isEnabled());
        activity.findViewById(R.id.romanticBCheck).performClick();
        assertFalse("no name", save.isEnabled());
        name.setText("Bob");
        assertTrue(save.isEnabled());
        age.setText("");
        assertFalse("no age", save.isEnabled());
        age.setText("25");
        activity.findViewById(R.id.funnyCheck).performClick();
        assertTrue(save.isEnabled());

        activity.findViewById(R.id.zodiacButton).performClick();
        idleFor(500);
        RecyclerView signs = activity.findViewById(R.id.zodiacList);
        // The sign's ordinal is used as its adapter position. Scrolling first is needed because
        // findViewHolderForAdapterPosition returns null for positions that are not laid out.
        signs.scrollToPosition(Zodiac.LIBRA.ordinal());
        idleFor(100);
        signs.findViewHolderForAdapterPosition(Zodiac.LIBRA.ordinal()).itemView.performClick();
        idleFor(500);
        assertEquals(activity.getString(R.string.libra), ((TextView) activity.findViewById(R.id.zodiacButton)).getText().toString());
    }

    @Test
    public void unpaidSaveLogsABlockedBotAndStoresNothing() {
        openCreateForm();
        fillForm();
        save.performClick();

        assertTrue(analytics().contains("event: " + Constants.KEY_BLOCKED_BOT));
        // The six built-in bots stay the only ones stored.
        assertEquals(6, App.getManager(context).getBots().size());

        // Going back returns to the chats list and shows the navigation bar again.
        activity.findViewById(R.id.back_button_create_fragment).performClick();
        idleFor(500);
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.containerFragment) instanceof ChatsFragment);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.nav_bar).getVisibility());
    }

    @Test
    public void aPurchasedSaveStoresTheBotWithItsPhotoAndShowsItInThePager() throws Exception {
        PurchaseManager.setTestPurchased(true);
        openCreateForm();
        fillForm();
        activity.findViewById(R.id.addPhotoButton).performClick();
        // The photo button starts CropImageActivity for a result. The test takes that request and
        // answers it itself.
        ShadowActivity.IntentForResult crop = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(CropImageActivity.class.getName(), crop.intent.getComponent().getClassName());
        File cropped = new File(context.getCacheDir(), "cropped.jpg");
        // A real 64 by 64 JPEG is written with the desktop ImageIO, so the returned Uri points to
        // a file that can be loaded.
        ImageIO.write(new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB), "jpg", cropped);
        Uri photo = Uri.fromFile(cropped);
        ImageView shown = activity.findViewById(R.id.defaultAvatarImage);
        Drawable before = shown.getDrawable();
        shadowOf(activity).receiveResult(crop.intent, Activity.RESULT_OK, new Intent().setData(photo));
        // The result is handled asynchronously, so the test waits until the avatar view holds a
        // different drawable.
        waitUntil(() -> shown.getDrawable() != before);

        save.performClick();
        idleFor(500);
        List<Bot> bots = App.getManager(context).getBots();
        assertEquals(7, bots.size());
        Bot bob = bots.get(6);
        assertEquals("Bob", bob.getName());
        assertEquals(25, bob.getAge());
        assertEquals(photo.toString(), bob.getAvatar());
        // The profile lists each checked trait's label followed by a newline, in form order:
        // romantic first, then funny.
        assertEquals(activity.getString(R.string.romanticB_check) + "\n" + activity.getString(R.string.funny_check) + "\n", bob.getProfile());
        assertEquals(R.drawable.libra, bob.getZodiac());
        // The chosen sign is stored as its drawable id. A created bot gets bg1 as its background.
        assertEquals(R.drawable.bg1, bob.getBackground());
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.containerFragment) instanceof ChatsFragment);

        activity.findViewById(R.id.action_boyfriends_button).performClick();
        idleFor(500);
        ViewPager pager = activity.findViewById(R.id.pager);
        assertEquals(8, pager.getAdapter().getCount());
        pager.setCurrentItem(7, false);
        idleFor(500);
        // The new bot's page is the last one, at position 7, and it shows the avatar view used for
        // created bots.
        View page = ((BoyfriendPagerAdapter) pager.getAdapter()).getItem(7).getView();
        assertEquals("Bob, 25", ((TextView) page.findViewById(R.id.name_boyfriend)).getText().toString());
        assertEquals(View.VISIBLE, page.findViewById(R.id.avatar_new_boyfriend).getVisibility());
    }
}
