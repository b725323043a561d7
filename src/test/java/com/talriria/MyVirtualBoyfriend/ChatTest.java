/*
 * Robolectric tests of the chat with the first bot, backed by a stub bot API server held in the
 * inherited server field. openKevinsChat goes through profile save, the intro and the start-chat
 * button, and returns the chat fragment. shown() reads the message list on screen, and stored()
 * reads chat "1" from the manager, so each test can compare what is displayed with what was
 * persisted. Replies are waited for by idling about 3000 ms and then calling awaitMessages. A
 * further 2000 ms idle lets follow-up rows, such as the sticker offer, appear.
 */
package com.talriria.MyVirtualBoyfriend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Vibrator;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.obrinex.sadmanager.SAdManagerListener;
import com.obrinex.sadpurchase.PurchaseManager;
import com.talriria.MyVirtualBoyfriend.constants.ConstantsApp;
import com.talriria.MyVirtualBoyfriend.model.chatkit.KitDialog;
import com.talriria.MyVirtualBoyfriend.model.chatkit.KitMessage;
import com.talriria.MyVirtualBoyfriend.model.storage.entity.StickerPackEntity;
import com.talriria.MyVirtualBoyfriend.ui.base.BaseActivity;
import com.talriria.MyVirtualBoyfriend.ui.chat.view.ChatFragment;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import stub.botapi.BotApiServer;

/**
 * Chatting with Kevin.
 */
public class ChatTest extends AppTestCase {
    private final Context context = RuntimeEnvironment.getApplication();
    private final SharedPreferences base = context.getSharedPreferences("base", Context.MODE_PRIVATE);
    private BaseActivity activity;

    private ChatFragment openKevinsChat() {
        activity = newUserSavesProfile();
        // 7000 ms passes the intro, and the pager then opens on page 0, the only bot whose button
        // opens a chat for an unpaid user.
        idleFor(7000);
        activity.findViewById(R.id.startChatButton).performClick();
        idleFor(500);
        return (ChatFragment) activity.getSupportFragmentManager().findFragmentById(R.id.containerFragment);
    }

    /** The messages on screen, oldest first; a picture shows as "[image]". */
    private List<String> shown() {
        RecyclerView list = activity.findViewById(R.id.messagesList);
        // The list is measured and laid out by hand at 720 by 4000 px, so rows are bound and
        // become children. The tall height keeps every message these tests send on screen.
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 720, 4000);
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView text = list.getChildAt(i).findViewById(R.id.messageText);
            // A row without a messageText view is a picture row, such as a sticker.
            texts.add(text == null ? "[image]" : text.getText().toString());
        }
        // The children come newest first, so reversing them gives the oldest-first order that the
        // helper's Javadoc promises.
        Collections.reverse(texts);
        return texts;
    }

    private List<String> stored() {
        List<String> texts = new ArrayList<>();
        // "1" is the id of the first seeded dialog, the one openKevinsChat opens.
        for (KitMessage message : App.getManager(context).getChatById("1").getMessages()) texts.add(message.getText());
        return texts;
    }

    private void leaveByToolbar() {
        Toolbar toolbar = activity.findViewById(R.id.toolBar);
        // The toolbar's navigation button is an ImageButton child with no id, so it is found by
        // type. The 500 ms idle lets the move back to the chats list finish.
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            if (toolbar.getChildAt(i) instanceof ImageButton) toolbar.getChildAt(i).performClick();
        }
        idleFor(500);
    }

    @Test
    public void aMessageGetsTheServersReplyWhichIsStoredAndShownAgainOnReopening() throws Exception {
        ChatFragment chat = openKevinsChat();
        send(activity, "How are you?");
        assertEquals(Collections.singletonList("How are you?"), shown());
        // The typing view is shown while the reply is still pending.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.typingView).getVisibility());

        idleFor(3000);
        awaitMessages(activity, 2);
        String reply = "I'm great now that you are here. And you?";
        assertEquals(Arrays.asList("How are you?", reply), shown());
        assertEquals(Arrays.asList("How are you?", reply), stored());
        KitDialog dialog = App.getManager(context).getAllDialogs("en").get(0);
        assertEquals(reply, dialog.getLastMessage().getText());
        // The Vibrator shadow records the length of the last vibration, and the reply must have
        // triggered one of 500 ms.
        assertEquals(500, shadowOf((Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE)).getMilliseconds());
        assertTrue(ringing(chat));

        leaveByToolbar();
        // Reopening from the first chats-list row reloads the chat, and the same two messages must
        // come back.
        row(activity, R.id.chatsList, 0).performClick();
        idleFor(500);
        assertEquals(Arrays.asList("How are you?", reply), shown());
    }

    @Test
    public void unpaidStickersAskForAPurchaseAndAStickerReplyIsFollowedByTheOffer() {
        openKevinsChat();
        View stickers = activity.findViewById(R.id.fragment_stickers_pack);
        activity.findViewById(R.id.stickersButton).performClick();
        idleFor(500);
        assertEquals(View.VISIBLE, stickers.getVisibility());
        // There are six sticker tabs, and the first tab's grid holds three stickers.
        assertEquals(6, ((TabLayout) activity.findViewById(R.id.sliding_tabs)).getTabCount());
        GridView grid = activity.findViewById(R.id.gridView);
        assertEquals(3, grid.getCount());
        // An unpaid sticker tap opens the get-stickers pop-up and starts a purchase, which is
        // logged as cancelled. A second tap on the stickers button hides the panel.
        grid.performItemClick(grid.getChildAt(0), 0, 0);
        idleFor(100);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.pop_up_get_stickers).getVisibility());
        assertTrue(analytics().contains("event: IAP.buy.cancel {place=}"));
        activity.findViewById(R.id.stickersButton).performClick();
        assertEquals(View.GONE, stickers.getVisibility());

        send(activity, "Hello");
        idleFor(3000);
        awaitMessages(activity, 2);
        assertEquals(Arrays.asList("Hello", "[image]"), shown());
        // A sticker is stored as text in the form :sticker:pack:name:, and it shows as a picture
        // row.
        assertEquals(":sticker:Chick:Chick_Hello:", stored().get(1));
        idleFor(2000);
        // The extra 2000 ms lets the sticker offer row appear with its button after the sticker
        // reply.
        assertEquals(Arrays.asList("Hello", "[image]", activity.getString(R.string.want_stickers)), shown());
        TextView offer = activity.findViewById(R.id.button);
        assertEquals(View.VISIBLE, offer.getVisibility());
        assertEquals(activity.getString(R.string.want_cool_sticker), offer.getText().toString());

        send(activity, "How are you?");
        idleFor(3000);
        awaitMessages(activity, 5);
        leaveByToolbar();
        row(activity, R.id.chatsList, 0).performClick();
        idleFor(500);
        // Of the five rows, the offer row is not stored, so reopening keeps only the talk, which
        // is four rows.
        assertEquals("the offer is dropped on reopening, the talk stays",
                Arrays.asList("Hello", "[image]", "How are you?", "I'm great now that you are here. And you?"), shown());
    }

    /** The on-screen row whose text is this one. */
    private View rowWithText(String text) {
        RecyclerView list = activity.findViewById(R.id.messagesList);
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView shown = list.getChildAt(i).findViewById(R.id.messageText);
            if (shown != null && shown.getText().toString().equals(text)) return list.getChildAt(i);
        }
        // Throwing here, instead of returning null, makes a missing row fail with its text named.
        throw new AssertionError("no row " + text);
    }

    @Test
    public void aMessageInTheRowOfAClosedPopUpIsShownWithoutItsCloseButton() throws Exception {
        ChatFragment chat = openKevinsChat();
        send(activity, "Hello");
        idleFor(3000);
        awaitMessages(activity, 2);
        idleFor(2000);
        rowWithText(activity.getString(R.string.want_stickers)).findViewById(R.id.button).performClick();
        idleFor(500);
        // The pop-up row's text is two strings joined by a blank line.
        String popUpText = activity.getString(R.string.pers_no_pay) + "\n\n" + activity.getString(R.string.pers_days_free);
        View closeTop = rowWithText(popUpText).findViewById(R.id.close_top);
        assertEquals(View.VISIBLE, closeTop.getVisibility());
        closeTop.performClick();
        idleFor(500);
        // Closing the pop-up leaves three messages in the chat.
        awaitMessages(activity, 3);

        // A full-screen ad closes: the ad SDK calls the chat's listener.
        Field listener = ChatFragment.class.getDeclaredField("sAdManagerListener");
        listener.setAccessible(true);
        ((SAdManagerListener) listener.get(chat)).fullScreenContentDidDisappear("interstitial");
        idleFor(500);
        View ads = rowWithText(activity.getString(R.string.ads_message));
        // The ads row keeps its bubble and button, but both close buttons are GONE.
        assertEquals(View.VISIBLE, ads.findViewById(R.id.bubble).getVisibility());
        assertEquals(View.VISIBLE, ads.findViewById(R.id.button).getVisibility());
        assertEquals(View.GONE, ads.findViewById(R.id.close_top).getVisibility());
        assertEquals(View.GONE, ads.findViewById(R.id.close_bottom).getVisibility());
    }

    @Test
    public void eachStickerTabShowsThePreviewOfTheStickersInItsGrid() {
        openKevinsChat();
        activity.findViewById(R.id.stickersButton).performClick();
        idleFor(500);
        ViewPager pages = activity.findViewById(R.id.viewpager);
        List<StickerPackEntity> previews = App.getManager(context).getAllStickersPreview();
        for (int i = 0; i < 6; i++) {
            pages.setCurrentItem(i, false);
            idleFor(200);
            // instantiateItem returns the fragment for tab i, so the grid of that tab can be read.
            Fragment page = (Fragment) pages.getAdapter().instantiateItem(pages, i);
            String sticker = (String) ((GridView) page.getView().findViewById(R.id.gridView)).getItemAtPosition(0);
            // The pack is the first sticker's path up to and including its last slash. Adding
            // preview.png must give preview i, so the preview order matches the tab order.
            String pack = sticker.substring(0, sticker.lastIndexOf('/') + 1);
            assertEquals("tab " + i, pack + "preview.png", previews.get(i).getPreview());
        }
    }

    @Test
    public void aPurchasedStickerIsSentAndAnsweredWithASticker() {
        PurchaseManager.setTestPurchased(true);
        openKevinsChat();
        // Once purchased, the get-stickers bar is hidden and tapping a sticker sends it at once.
        assertEquals(View.GONE, activity.findViewById(R.id.getStickersContainer).getVisibility());
        activity.findViewById(R.id.stickersButton).performClick();
        idleFor(500);
        GridView grid = activity.findViewById(R.id.gridView);
        grid.performItemClick(grid.getChildAt(0), 0, 0);
        idleFor(100);
        assertEquals(Collections.singletonList("[image]"), shown());

        idleFor(3000);
        awaitMessages(activity, 2);
        idleFor(2000);
        assertEquals(Arrays.asList("[image]", "[image]"), shown());
        // Stickers from the first tab are stored with the Ping pack prefix.
        assertTrue(stored().get(0).startsWith(":sticker:Ping:Ping_"));
        assertTrue(stored().get(1).startsWith(":sticker:"));
    }

    @Test
    public void aFailedRequestShowsTheConnectBar() throws Exception {
        openKevinsChat();
        // The port is kept so the server can be brought back on the same address. The finally
        // block restarts it even if the wait fails, so the later steps and the test teardown still
        // have a server.
        int port = server.getPort();
        server.stop();
        try {
            send(activity, "Are you there?");
            idleFor(3000);
            // With the server down, the request fails and the connect bar becomes visible.
            waitUntil(() -> activity.findViewById(R.id.cardViewConnect).getVisibility() == View.VISIBLE);
        } finally {
            server = BotApiServer.start(port);
        }
        send(activity, "How are you?");
        idleFor(3000);
        // A successful request after the restart hides the bar again by setting it to INVISIBLE.
        waitUntil(() -> activity.findViewById(R.id.cardViewConnect).getVisibility() == View.INVISIBLE);
    }

    @Test
    public void anUnpaidChatIsBlockedAfterItsFreeMinutesAndTheChatsListCountsDown() {
        // The stored start time is set 1 s past the free chat limit, so the first reply already
        // finds the chat blocked.
        base.edit().putBoolean("StartTimeFlag", false)
                .putLong("StartTimeLong", new Date().getTime() - ConstantsApp.MIN_TIME_BLOCK_CHAT - 1000).commit();
        openKevinsChat();
        send(activity, "How are you?");
        idleFor(3000);
        awaitMessages(activity, 2);
        String blocked = activity.getString(R.string.block_chat);
        // Instead of the server's reply, the chat shows the block message with a
        // remove-restriction button and writes RestrictionOfCommunication as false.
        assertEquals(Arrays.asList("How are you?", blocked), shown());
        TextView remove = activity.findViewById(R.id.button);
        assertEquals(activity.getString(R.string.remove_restriction), remove.getText().toString());
        assertFalse(base.getBoolean("RestrictionOfCommunication", true));

        send(activity, "Still there?");
        // While the chat is blocked, a new message is not added to the list.
        assertEquals(Arrays.asList("How are you?", blocked), shown());

        remove.performClick();
        idleFor(100);
        // Tapping remove adds a pop-up row as the third row, whose text starts with the not-paid
        // string.
        assertEquals(3, shown().size());
        assertTrue(shown().get(2).startsWith(activity.getString(R.string.pers_no_pay)));

        leaveByToolbar();
        View kevin = row(activity, R.id.chatsList, 0);
        TextView timer = kevin.findViewById(R.id.timerBlockChat);
        idleFor(1000);
        assertEquals(View.VISIBLE, timer.getVisibility());
        // The timer on the first row of the chats list counts down as hours, minutes and seconds.
        // The hours must be 00, because less than one hour of the block remains.
        assertTrue(timer.getText().toString(), timer.getText().toString().matches("00:\\d\\d:\\d\\d"));
        assertEquals(View.VISIBLE, kevin.findViewById(R.id.spv).getVisibility());
        assertNotNull(((ViewGroup) kevin).getChildAt(0));
    }
}
