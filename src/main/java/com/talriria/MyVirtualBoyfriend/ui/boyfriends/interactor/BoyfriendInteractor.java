/*
 * Declares the data operations the boyfriends screen needs. Bot lists and stickers load through
 * OnLoadListener callbacks. Bots, dialogs, messages, sticker entities and the open-bot count are
 * read and written synchronously. BoyfriendPresenterImpl calls it, and BoyfriendInteractorImpl
 * implements it by forwarding every call to a ChatManager.
 */
package com.talriria.MyVirtualBoyfriend.ui.boyfriends.interactor;

import com.talriria.MyVirtualBoyfriend.model.chatkit.KitDialog;
import com.talriria.MyVirtualBoyfriend.model.chatkit.KitMessage;
import com.talriria.MyVirtualBoyfriend.model.chatkit.KitNewBot;
import com.talriria.MyVirtualBoyfriend.model.chatkit.KitUser;
import com.talriria.MyVirtualBoyfriend.model.data.Bot;
import com.talriria.MyVirtualBoyfriend.model.data.BotList;
import com.talriria.MyVirtualBoyfriend.model.data.StickersList;
import com.talriria.MyVirtualBoyfriend.model.rest.OnLoadListener;
import com.talriria.MyVirtualBoyfriend.model.rest.StickersPack;
import com.talriria.MyVirtualBoyfriend.model.storage.entity.StickerEntity;
import com.talriria.MyVirtualBoyfriend.model.storage.entity.StickerPackEntity;

import java.util.List;

public interface BoyfriendInteractor {

    /**
     * The presenter supplies the open-bot count, which is passed on unchanged.
     */
    void getBotList(OnLoadListener<BotList> listener, int numberOpenBots);

    /**
     * Results arrive through the listener rather than a return value; getStickersPackList works
     * the same way.
     */
    void getStickersList(OnLoadListener<StickersList> listener);

    void getStickersPackList(String packId, OnLoadListener<StickersPack> listener);

    void saveStickers(StickerEntity stickerEntity);

    /**
     * Stores the chat user for a bot; the implementation forwards it to ChatManager.addUser.
     */
    void addBot(KitUser user);

    void addDialog(KitDialog dialog);

    KitDialog getDialogById(String id);

    /**
     * Dialogs are selected by a language code; the presenter passes App.locale.getLanguage().
     */
    List<KitDialog> getAllDialogs(String language);

    void addLastMessage(KitMessage message);

    void saveNewBot(KitNewBot bot);

    List<KitNewBot> getNewBot();

    void addBots(Bot bot);

    List<Bot> getBots();

    void deleteBot(long id);

    /**
     * The presenter reads this to size its getBotList request in loadNewBot.
     */
    int getNumberOpenBots();

    void setNumberOpenBots(int count);

    void saveStickersPackPreview(StickerPackEntity entity);

}
