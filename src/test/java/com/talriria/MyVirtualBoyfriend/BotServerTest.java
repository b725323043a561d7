/*
 * Runs ChatManagerFactory's managers against the local bot server: bot list size, order and
 * language, reply and trigger texts, sticker storage, and how a 404 and a refused connection reach
 * the listener. Each test builds its own manager or uses App.getManager, then waits on a Result
 * listener whose callbacks run on the main looper.
 */
package com.talriria.MyVirtualBoyfriend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.talriria.MyVirtualBoyfriend.model.data.Bot;
import com.talriria.MyVirtualBoyfriend.model.data.BotList;
import com.talriria.MyVirtualBoyfriend.model.data.BotReply;
import com.talriria.MyVirtualBoyfriend.model.data.UserMessage;
import com.talriria.MyVirtualBoyfriend.model.manager.ChatManager;
import com.talriria.MyVirtualBoyfriend.model.manager.factory.ChatManagerFactory;
import com.talriria.MyVirtualBoyfriend.model.rest.OnLoadListener;
import com.talriria.MyVirtualBoyfriend.model.rest.service.RestService;
import com.talriria.MyVirtualBoyfriend.model.storage.entity.StickerEntity;
import com.talriria.MyVirtualBoyfriend.ui.profile.presenter.ProfilePresenterFactory;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.Locale;

import stub.botapi.BotApiServer;

/**
 * The app's REST wiring (ChatManagerFactory) against the bot server stand-in.
 */
public class BotServerTest extends AppTestCase {
    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * Records whichever callback arrives first. await polls the main looper until one has arrived
     * and returns the value, which is null on failure, so the test then checks error.
     */
    static class Result<T> implements OnLoadListener<T> {
        T value;
        String error;

        @Override
        public void onLoadSuccess(T object) {
            value = object;
        }

        @Override
        public void onLoadFailure(String error) {
            this.error = error;
        }

        T await() {
            waitUntil(() -> value != null || error != null);
            return value;
        }
    }

    @Test
    public void botListKeepsAtMostTheAskedBotsNamedFromTheEnumInOrder() {
        Result<BotList> result = new Result<>();
        // The second argument caps how many bots come back; here only the first three are kept.
        ChatManagerFactory.createChatManager(context).getBotList(result, 3);

        assertEquals(3, result.await().getBots().size());
        Bot kevin = result.value.getBots().get(0);
        // Names are string resource ids written as text, so the expected value is String.valueOf
        // of the R.string id.
        assertEquals(String.valueOf(R.string.kevin_name), kevin.getName());
        assertEquals(String.valueOf(R.string.edward_name), result.value.getBots().get(1).getName());
        assertEquals(String.valueOf(R.string.daniel_name), result.value.getBots().get(2).getName());
        assertEquals("en", kevin.getLanguage());
        assertEquals(R.drawable.bg_boy1, kevin.getBackground());
    }

    @Test
    public void languageFollowsAppLocaleWithUkrainianAskedAsRussian() {
        // App.locale is static, so this change is visible to the manager built next; a Ukrainian
        // locale is requested from the server as Russian.
        App.locale = new Locale("uk");
        Result<BotList> result = new Result<>();
        ChatManagerFactory.createChatManager(context).getBotList(result, 6);

        assertEquals(6, result.await().getBots().size());
        assertEquals("ru", result.value.getBots().get(0).getLanguage());

        // The device's own language differs: the bot still answers in the language it was loaded in.
        Locale.setDefault(Locale.ENGLISH);
        String bot = result.value.getBots().get(0).getId();
        Result<BotReply> reply = new Result<>();
        ChatManagerFactory.createChatManager(context).getBotReply(bot, new UserMessage("Привет", true), reply);
        assertTrue(reply.await().getMessage(), reply.value.getMessage().startsWith("Привет!"));
        Result<BotReply> trigger = new Result<>();
        ChatManagerFactory.createChatManager(context).getBotTrigger(bot, new UserMessage("Привет", true), trigger);
        assertTrue(trigger.await().getMessage(), trigger.value.getMessage().startsWith("Привет!"));
    }

    @Test
    public void talkReplyIsComputedFromTheMessage() {
        ChatManager manager = ChatManagerFactory.createChatManager(context);
        Result<BotList> bots = new Result<>();
        manager.getBotList(bots, 1);
        String kevin = bots.await().getBots().get(0).getId();

        Result<BotReply> greeting = new Result<>();
        manager.getBotReply(kevin, new UserMessage("Hello there", true), greeting);
        Result<BotReply> other = new Result<>();
        // Both requests are issued before either result is awaited.
        manager.getBotReply(kevin, new UserMessage("I walked my dog", true), other);

        assertTrue(greeting.await().getMessage().contains("Kevin"));
        // Sticker codes take the form :sticker:<pack>:<pack>_<name>:, the same form the storage
        // test checks.
        assertEquals(":sticker:Chick:Chick_Hello:", greeting.value.getSticker());
        assertTrue(other.await().getMessage().contains("I walked my dog"));
        assertNotEquals(greeting.value.getMessage(), other.value.getMessage());

        Result<BotReply> rate = new Result<>();
        manager.getBotTrigger(kevin, new UserMessage("I love this app", true), rate);
        // The trigger reports its flag as the first element of the client flags array.
        assertEquals("rateUsTrigger", rate.await().getClientFlags()[0]);
    }

    @Test
    public void stickerPacksReachStorageAsStickerCodes() {
        ProfilePresenterFactory.createPresenter(context).loadStickers(context);
        ChatManager manager = App.getManager(context);
        // Polls until storage holds 18 stickers and 6 pack previews, since the packs arrive
        // through asynchronous server calls.
        waitUntil(() -> manager.getAllStickers().size() == 18 && manager.getAllStickersPreview().size() == 6);

        String path = manager.getStickers(":sticker:Inu:Inu_Happy:");
        assertTrue(path, path.startsWith(server.getBaseUrl()) && path.endsWith("Inu_Happy.png"));
        for (StickerEntity sticker : manager.getAllStickers()) {
            // The \1 back-reference requires each sticker name to repeat its pack name, e.g.
            // :sticker:Inu:Inu_Happy:.
            assertTrue(sticker.getName(), sticker.getName().matches(":sticker:(Inu|Chick|Arbuz|Ping|Cactus|Racoon):\\1_\\w+:"));
        }
    }

    @Test
    public void unknownBotAndStoppedServerAreReportedAsFailures() throws Exception {
        Result<BotReply> unknown = new Result<>();
        ChatManagerFactory.createChatManager(context).getBotReply("nobody", new UserMessage("hi", true), unknown);
        unknown.await();
        assertNotNull(unknown.error);
        // RestCallback formats failures as the code followed by the message, so an unknown bot id
        // gives text starting with 404.
        assertTrue(unknown.error, unknown.error.startsWith("404"));

        BotApiServer stopped = BotApiServer.start(0);
        // Starting and then stopping a server leaves a port with nothing listening, so the call
        // fails through onFailure instead of returning a status code.
        stopped.stop();
        System.setProperty(RestService.BASE_URL_PROPERTY, stopped.getBaseUrl());
        try {
            Result<BotList> bots = new Result<>();
            ChatManagerFactory.createChatManager(context).getBotList(bots, 6);
            bots.await();
            assertNotNull(bots.error);
        } finally {
            // Restored in finally, so later tests in the class use the running server even if the
            // assertion fails.
            System.setProperty(RestService.BASE_URL_PROPERTY, server.getBaseUrl());
        }
    }
}
