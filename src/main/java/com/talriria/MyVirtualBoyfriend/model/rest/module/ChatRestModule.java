/*
 * Adapts the Retrofit BotApi calls to the app's data objects and hands the results to
 * OnLoadListener callbacks. Each public method reads the language from App.locale, maps uk to ru,
 * builds a Call with a fixed deviceId header value, and enqueues it wrapped in a RestCallback
 * around an inner listener. On success the inner listener either converts the REST model into the
 * app's type (BotList, BotReply, StickersList) or passes it straight through, then calls the
 * caller's listener. On failure it forwards the error text unchanged. The only state held between
 * calls is the BotApi given to the constructor.
 */
package com.talriria.MyVirtualBoyfriend.model.rest.module;

import com.talriria.MyVirtualBoyfriend.App;
import com.talriria.MyVirtualBoyfriend.model.data.Bot;
import com.talriria.MyVirtualBoyfriend.model.data.BotList;
import com.talriria.MyVirtualBoyfriend.model.data.BotReply;
import com.talriria.MyVirtualBoyfriend.model.data.StickerPackList;
import com.talriria.MyVirtualBoyfriend.model.data.Stickers;
import com.talriria.MyVirtualBoyfriend.model.data.StickersList;
import com.talriria.MyVirtualBoyfriend.model.data.UserMessage;
import com.talriria.MyVirtualBoyfriend.model.enums.Boyfriends;
import com.talriria.MyVirtualBoyfriend.model.rest.BotApi;
import com.talriria.MyVirtualBoyfriend.model.rest.BotListRest;
import com.talriria.MyVirtualBoyfriend.model.rest.BotReplyRest;
import com.talriria.MyVirtualBoyfriend.model.rest.BotRest;
import com.talriria.MyVirtualBoyfriend.model.rest.MessageRest;
import com.talriria.MyVirtualBoyfriend.model.rest.OnLoadListener;
import com.talriria.MyVirtualBoyfriend.model.rest.RestCallback;
import com.talriria.MyVirtualBoyfriend.model.rest.StickersListRest;
import com.talriria.MyVirtualBoyfriend.model.rest.StickersPack;
import com.talriria.MyVirtualBoyfriend.model.rest.StickersRest;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import retrofit2.Call;

public class ChatRestModule implements RestModule {

    private final BotApi botApi;

    public ChatRestModule(BotApi botApi) {
        this.botApi = botApi;
    }

    @Override
    public void getBotList(final OnLoadListener<BotList> botsListener, final int numbers) {
        String language = App.locale.getLanguage();
        if (language.equals("uk")) {
            language = "ru";
        }

        // The order here decides which persona each server bot gets: the first bot in the response
        // becomes KEVIN, the second EDWARD, and so on.
        List<Boyfriends> boyfriends = new ArrayList<>();
        boyfriends.add(Boyfriends.KEVIN);
        boyfriends.add(Boyfriends.EDWARD);
        boyfriends.add(Boyfriends.DANIEL);
        boyfriends.add(Boyfriends.MAX);
        boyfriends.add(Boyfriends.CHRIS);
        boyfriends.add(Boyfriends.RIKU);

        // Builds the filter JSON by hand; for example, language en gives {"language" : "en"}, and
        // a uk locale has already become ru at this point.
        String filter = "{\"language\" : \"" + language + "\"}";

        Call<BotListRest> botListCall = botApi.getBoyfriendBotList("vs", language, filter);
        botListCall.enqueue(new RestCallback<>(new OnLoadListener<BotListRest>() {
            @Override
            public void onLoadSuccess(BotListRest botListRest) throws InterruptedException {
                Bot bot;
                ArrayList<Bot> bots = new ArrayList<>();
                // i counts the kept bots and indexes boyfriends; it stops advancing once it
                // reaches numbers, so later server entries are skipped.
                int i = 0;
                for (BotRest botRest : botListRest.getBots()) {

                    bot = new Bot();

                    // Example with numbers = 2 and four server bots: the first two get KEVIN and
                    // EDWARD and are added, while the last two fail this test and only build a Bot
                    // that is dropped.
                    if (i < numbers) {
                        bot.setId(botRest.getId());
                        // A fresh random UUID is made on every load, so the same server bot gets a
                        // different uniqueId each time the list is fetched.
                        bot.setUniqueId(UUID.randomUUID().toString());
                        bot.setName(String.valueOf(boyfriends.get(i).getName()));
                        bot.setConfigPath(botRest.getConfigPath());
                        bot.setTechName(botRest.getTechName());
                        bot.setLanguage(botRest.getLanguage());
                        bot.setAge(boyfriends.get(i).getAge());
                        bot.setAvatar(String.valueOf(boyfriends.get(i).getAvatar()));
                        bot.setAvatarChat(String.valueOf(boyfriends.get(i).getAvatarChat()));
                        bot.setBackground(boyfriends.get(i).getBackground());
                        bot.setZodiac(boyfriends.get(i).getZodiac().getImageIdRes());
                        bot.setProfile(String.valueOf(boyfriends.get(i).getProfile()));
                        bots.add(bot);
                        i++;
                    }
                }
                // The total passed on is the response's total, not the number of bots kept.
                BotList botList = new BotList(botListRest.getTotal(), bots);
                botsListener.onLoadSuccess(botList);
            }

            @Override
            public void onLoadFailure(String errorMessage) {
                botsListener.onLoadFailure(errorMessage);
            }
        }));
    }

    @Override
    public void getReply(String userId, UserMessage userMessage, final OnLoadListener<BotReply> replyListener) {
        MessageRest messageRest = new MessageRest(userMessage.getMessage(), true, true);
        // userId is sent as the botId path segment. The language is App.locale's with uk mapped
        // to ru, as in the list calls, so the reply comes in the language the bots were loaded in.
        String language = App.locale.getLanguage();
        if (language.equals("uk")) {
            language = "ru";
        }
        Call<BotReplyRest> botReplyCall = botApi.getBoyfriendBotReply(userId, "vs", language, messageRest);
        botReplyCall.enqueue(new RestCallback<>(new OnLoadListener<BotReplyRest>() {
            @Override
            public void onLoadSuccess(BotReplyRest botReplyRest) throws InterruptedException {
                BotReply botReply = new BotReply(botReplyRest.getMessage(), botReplyRest.getSticker(), botReplyRest.isMatchingMessageFound(), botReplyRest.getClientFlags());
                replyListener.onLoadSuccess(botReply);
            }

            @Override
            public void onLoadFailure(String errorMessage) {
                replyListener.onLoadFailure(errorMessage);
            }
        }));
    }

    @Override
    public void getBotTrigger(String userId, UserMessage userMessage, final OnLoadListener<BotReply> replyListener) {
        MessageRest messageRest = new MessageRest(userMessage.getMessage(), true, true);
        String language = App.locale.getLanguage();
        if (language.equals("uk")) {
            language = "ru";
        }
        Call<BotReplyRest> botTriggerCall = botApi.getBoyfriendBotTrigger(userId, "vs", language, messageRest);
        botTriggerCall.enqueue(new RestCallback<>(new OnLoadListener<BotReplyRest>() {
            @Override
            public void onLoadSuccess(BotReplyRest botReplyRest) throws InterruptedException {
                // Unlike getReply, this passes the match flag as true whatever the response says.
                BotReply botReply = new BotReply(botReplyRest.getMessage(), botReplyRest.getSticker(), true, botReplyRest.getClientFlags());
                replyListener.onLoadSuccess(botReply);
            }

            @Override
            public void onLoadFailure(String errorMessage) {
                replyListener.onLoadFailure(errorMessage);
            }
        }));
    }

    @Override
    public void getStickersList(final OnLoadListener<StickersList> stickersListener) {
        String language = App.locale.getLanguage();
        // requestLanguage is the language sent in the header, with uk mapped to ru.
        String requestLanguage = language;
        if (language.equals("uk")) {
            requestLanguage = "ru";
        }

        Call<StickersListRest> stickersListCall = botApi.getStickersList("vs", requestLanguage);
        stickersListCall.enqueue(new RestCallback<>(new OnLoadListener<StickersListRest>() {
            @Override
            public void onLoadSuccess(StickersListRest stickersListRest) throws InterruptedException {
                Stickers stickers ;
                ArrayList<Stickers> stickersList = new ArrayList<>();
                ArrayList<StickerPackList> listStickerPack = new ArrayList<>();
                for(StickersRest stickersRest : stickersListRest.getStickers()) {
                    stickers = new Stickers(stickersRest.getId(), stickersRest.getPreview(), stickersRest.getPriority(),
                            stickersRest.getVersion(), stickersRest.getName(), stickersRest.getTechName(),
                            stickersRest.getStickers());
                    stickersList.add(stickers);
                }
                // The count comes from the response's total field.
                StickersList list = new StickersList(stickersListRest.getTotal(),stickersList, listStickerPack);
                stickersListener.onLoadSuccess(list);
            }

            @Override
            public void onLoadFailure(String errorMessage) {
                stickersListener.onLoadFailure(errorMessage);
            }
        }));
    }

    @Override
    public void getStickerPackList(String stickerPackId, final OnLoadListener<StickersPack> stickerListener) {
        String language = App.locale.getLanguage();
        String requestLanguage = language;
        if (language.equals("uk")) {
            requestLanguage = "ru";
        }

        Call<StickersPack> stickersPackCall = botApi.getStickerPackList("vs", requestLanguage, stickerPackId);
        stickersPackCall.enqueue(new RestCallback<>(new OnLoadListener<StickersPack>() {
            @Override
            public void onLoadSuccess(StickersPack stickersPack) throws InterruptedException {
                stickerListener.onLoadSuccess(stickersPack);
            }

            @Override
            public void onLoadFailure(String errorMessage) {
                stickerListener.onLoadFailure(errorMessage);
            }
        }));
    }
}
