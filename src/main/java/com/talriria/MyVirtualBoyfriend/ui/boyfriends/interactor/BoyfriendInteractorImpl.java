/*
 * Implements BoyfriendInteractor as a pass-through: every method hands its arguments unchanged to
 * the ChatManager given at construction and returns its result unchanged. It keeps no state
 * besides that manager. Threading, persistence and callback timing are therefore whatever
 * ChatManager provides.
 */
package com.talriria.MyVirtualBoyfriend.ui.boyfriends.interactor;

import com.talriria.MyVirtualBoyfriend.model.chatkit.KitDialog;
import com.talriria.MyVirtualBoyfriend.model.chatkit.KitMessage;
import com.talriria.MyVirtualBoyfriend.model.chatkit.KitNewBot;
import com.talriria.MyVirtualBoyfriend.model.chatkit.KitUser;
import com.talriria.MyVirtualBoyfriend.model.data.Bot;
import com.talriria.MyVirtualBoyfriend.model.data.BotList;
import com.talriria.MyVirtualBoyfriend.model.data.StickersList;
import com.talriria.MyVirtualBoyfriend.model.manager.ChatManager;
import com.talriria.MyVirtualBoyfriend.model.rest.OnLoadListener;
import com.talriria.MyVirtualBoyfriend.model.rest.StickersPack;
import com.talriria.MyVirtualBoyfriend.model.storage.entity.StickerEntity;
import com.talriria.MyVirtualBoyfriend.model.storage.entity.StickerPackEntity;

import java.util.List;

public class BoyfriendInteractorImpl implements BoyfriendInteractor {

    /**
     * Set only by the constructor; a null manager makes every method throw NullPointerException.
     */
    private ChatManager chatManager;

    /**
     * BoyfriendPresentorFactory supplies App.getManager(context) here.
     */
    public BoyfriendInteractorImpl(ChatManager chatManager) {
        this.chatManager = chatManager;
    }

    /**
     * The listener goes to ChatManager, which decides when onLoadSuccess or onLoadFailure runs;
     * this method itself returns nothing.
     */
    @Override
    public void getBotList(OnLoadListener<BotList> listener, int numberOpenBots) {

        chatManager.getBotList(listener, numberOpenBots);
    }

    @Override
    public void getStickersList(OnLoadListener<StickersList> listener) {
        chatManager.getStickersList(listener);
    }

    @Override
    public void getStickersPackList(String packId, OnLoadListener<StickersPack> listener) {
        chatManager.getStickersPackList(packId, listener);
    }

    @Override
    public void saveStickers(StickerEntity stickerEntity) {
        chatManager.saveStickers(stickerEntity);
    }

    /**
     * The one method whose target name differs: a bot's KitUser is stored through
     * ChatManager.addUser.
     */
    @Override
    public void addBot(KitUser user) {
        chatManager.addUser(user);
    }

    @Override
    public void addDialog(KitDialog dialog) {
        chatManager.addDialog(dialog);
    }

    @Override
    public KitDialog getDialogById(String id) {
        return chatManager.getDialogById(id);
    }

    @Override
    public List<KitDialog> getAllDialogs(String language) {
        return chatManager.getAllDialogs(language);
    }

    @Override
    public void addLastMessage(KitMessage message) {
        chatManager.addLastMessage(message);
    }

    @Override
    public void saveNewBot(KitNewBot bot) {
        chatManager.saveNewBot(bot);
    }

    @Override
    public List<KitNewBot> getNewBot() {
      return   chatManager.getNewBot();
    }

    /**
     * Stores the Bot model itself, whereas addBot stores the bot's KitUser.
     */
    @Override
    public void addBots(Bot bot) {
        chatManager.addBots(bot);
    }

    @Override
    public List<Bot> getBots() {
        return chatManager.getBots();
    }

    @Override
    public void deleteBot(long id) {
     chatManager.deleteBot(id);
    }

    @Override
    public int getNumberOpenBots() {
       return chatManager.getNumberOpenBots();
    }

    @Override
    public void setNumberOpenBots(int count) {
        chatManager.setNumberOpenBots(count);
    }

    @Override
    public void saveStickersPackPreview(StickerPackEntity stickerPackEntity) {
        chatManager.saveStickersPackPreview(stickerPackEntity);
    }

}
