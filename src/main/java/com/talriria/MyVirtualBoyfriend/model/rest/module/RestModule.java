/*
 * Declares the asynchronous network operations for the chat: loading a limited number of bots,
 * getting a reply or a trigger reply for a message, and loading the sticker list or a single
 * sticker pack. Each method returns nothing and reports its outcome only through the
 * OnLoadListener passed in.
 */
package com.talriria.MyVirtualBoyfriend.model.rest.module;

import com.talriria.MyVirtualBoyfriend.model.data.BotList;
import com.talriria.MyVirtualBoyfriend.model.data.BotReply;
import com.talriria.MyVirtualBoyfriend.model.data.StickersList;
import com.talriria.MyVirtualBoyfriend.model.data.UserMessage;
import com.talriria.MyVirtualBoyfriend.model.rest.OnLoadListener;
import com.talriria.MyVirtualBoyfriend.model.rest.StickersPack;

public interface RestModule {
    void getBotList(OnLoadListener<BotList> botsListener, int numbers);
    void getReply(String userId, UserMessage userMessage, OnLoadListener<BotReply> replyListener);
    void getBotTrigger(String userId, UserMessage userMessage, OnLoadListener<BotReply> triggerListener);
    void getStickersList(OnLoadListener<StickersList> stickersListener);
    void getStickerPackList(String stickerPackId, OnLoadListener<StickersPack> stickerListener);
}
