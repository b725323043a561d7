/*
 * Robolectric tests of the chats list a new unpaid user sees after the intro. The list holds seven
 * rows: row 0 is the open first bot, rows 1 to 5 are locked bots, and row 6 is coming soon. Rows
 * are fetched through the inherited row helper, and screen() reports which fragment fills the main
 * container. Config qualifiers change the screen density and size to test the row layout and the
 * reuse of scrolled rows.
 */
package com.talriria.MyVirtualBoyfriend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.talriria.MyVirtualBoyfriend.ads.constants.Constants;
import com.talriria.MyVirtualBoyfriend.model.chatkit.KitDialog;
import com.talriria.MyVirtualBoyfriend.model.chatkit.KitMessage;
import com.talriria.MyVirtualBoyfriend.ui.base.BaseActivity;
import com.talriria.MyVirtualBoyfriend.ui.boyfriends.view.CreateNewBoyfriendFragment;
import com.talriria.MyVirtualBoyfriend.ui.chat.view.ChatFragment;
import com.talriria.MyVirtualBoyfriend.ui.chats.view.ChatsFragment;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.util.Date;

/**
 * The chats list of a new unpaid user.
 */
public class ChatsTest extends AppTestCase {
    private BaseActivity activity;

    private View row(int position) {
        return row(activity, R.id.chatsList, position);
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    private Fragment screen() {
        // After a row click, this tells whether the screen stayed on the chats list or moved to a
        // chat or to the create form.
        return activity.getSupportFragmentManager().findFragmentById(R.id.containerFragment);
    }

    @Test
    @Config(qualifiers = "xxhdpi") // the locked rows' 60 px icon is narrower than a 56 dp avatar
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // measures the open row's text
    public void openAndLockedRowsPutTheirTextsRightOfTheAvatar() {
        activity = newUserSavesProfile();
        idleFor(7000);
        // The first dialog gets a long last message, stored both in the manager and in the dialog
        // itself, so the open row has real text to measure. This happens before the list is
        // opened.
        KitDialog kevin = App.getManager(activity).getAllDialogs("en").get(0);
        KitMessage message = new KitMessage("m1", "I waited all day to hear how your evening went", kevin.getUsers().get(0), new Date());
        App.getManager(activity).addLastMessage(message);
        kevin.setLastMessage(message);
        App.getManager(activity).addDialog(kevin);
        activity.findViewById(R.id.action_chats_button).performClick();
        idleFor(500);

        // Both the open row 0 and the locked row 1 must start their last-message text and their
        // timer at or after the avatar's right edge.
        for (int position : new int[]{0, 1}) {
            View row = row(position);
            int avatarEnd = row.findViewById(R.id.avatar).getRight();
            assertTrue("row " + position, row.findViewById(R.id.dialogLastMessage).getLeft() >= avatarEnd);
            assertTrue("row " + position, row.findViewById(R.id.timerBlockChat).getLeft() >= avatarEnd);
        }
    }

    @Test
    @Config(qualifiers = "w240dp-h320dp") // a small phone: few rows fit, so rows are reused
    public void scrolledRowsShowTheLockOnTheLockedDialogsOnly() {
        activity = newUserSavesProfile();
        idleFor(7000);
        activity.findViewById(R.id.action_chats_button).performClick();
        idleFor(500);
        // A small screen forces rows to be reused. The lock must be GONE on row 0 (open) and row 6
        // (coming soon) and VISIBLE on rows 1 to 5, so a reused row never keeps the lock state of
        // an earlier row.
        for (int position = 0; position < 7; position++) {
            assertEquals("row " + position, position == 0 || position == 6 ? View.GONE : View.VISIBLE,
                    row(position).findViewById(R.id.blockChat).getVisibility());
        }
    }

    @Test
    public void kevinIsOpenTheOthersLockedAndTheRowsLeadOn() {
        activity = newUserSavesProfile();
        idleFor(7000);
        activity.findViewById(R.id.action_chats_button).performClick();
        idleFor(500);

        assertEquals(7, ((RecyclerView) activity.findViewById(R.id.chatsList)).getAdapter().getItemCount());
        View kevin = row(0);
        assertEquals("Kevin", text(kevin, R.id.dialogName));
        // The open dialog has no last message yet, so its text is empty. Locked rows show the
        // premium text together with a small avatar.
        assertEquals("", text(kevin, R.id.dialogLastMessage));
        assertNotNull(((ImageView) kevin.findViewById(R.id.avatar)).getDrawable());
        assertEquals(View.GONE, kevin.findViewById(R.id.dialogLastMessageUserAvatar).getVisibility());
        View edward = row(1);
        assertEquals("Edward", text(edward, R.id.dialogName));
        assertEquals(activity.getString(R.string.premium), text(edward, R.id.dialogLastMessage));
        assertEquals(View.VISIBLE, edward.findViewById(R.id.dialogLastMessageUserAvatar).getVisibility());
        assertEquals(activity.getString(R.string.coming_soon_chat), text(row(6), R.id.dialogName));

        // A coming-soon row does nothing, and a locked row logs the timer-on event while the
        // screen stays on the chats list.
        row(6).performClick();
        idleFor(500);
        assertTrue(screen() instanceof ChatsFragment);
        row(1).performClick();
        assertTrue(analytics().contains("event: " + Constants.KEY_TIMER_ON));
        assertTrue(screen() instanceof ChatsFragment);

        // Only the open row leads to a chat, with the bot's id and dialog "1" passed as arguments.
        row(0).performClick();
        idleFor(500);
        assertTrue(screen() instanceof ChatFragment);
        assertEquals(App.getManager(activity).getBots().get(0).getId(), screen().getArguments().getString("botId"));
        assertEquals("1", screen().getArguments().getString("dialogId"));

        activity.findViewById(R.id.action_chats_button).performClick();
        idleFor(500);
        // The item_include entry at the top of the list opens the form for creating a new
        // boyfriend.
        activity.findViewById(R.id.item_include).performClick();
        idleFor(500);
        assertTrue(screen() instanceof CreateNewBoyfriendFragment);
    }
}
