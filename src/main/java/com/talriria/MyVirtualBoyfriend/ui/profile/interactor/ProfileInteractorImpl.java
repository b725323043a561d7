/*
 * Implements ProfileInteractor by forwarding every call to the one ChatManager given at
 * construction, and keeps no state of its own. Arguments, return values and listeners pass through
 * unchanged. How data is stored and loaded, and when listeners are called, is therefore decided by
 * ChatManager. Both save and addBot end in ChatManager.addUser, so chat-kit users and bots take
 * the same path.
 */
package com.talriria.MyVirtualBoyfriend.ui.profile.interactor;

import com.talriria.MyVirtualBoyfriend.model.chatkit.KitDialog;
import com.talriria.MyVirtualBoyfriend.model.chatkit.KitMessage;
import com.talriria.MyVirtualBoyfriend.model.chatkit.KitUser;
import com.talriria.MyVirtualBoyfriend.model.data.Bot;
import com.talriria.MyVirtualBoyfriend.model.data.BotList;
import com.talriria.MyVirtualBoyfriend.model.data.StickersList;
import com.talriria.MyVirtualBoyfriend.model.data.User;
import com.talriria.MyVirtualBoyfriend.model.manager.ChatManager;
import com.talriria.MyVirtualBoyfriend.model.rest.OnLoadListener;
import com.talriria.MyVirtualBoyfriend.model.rest.StickersPack;
import com.talriria.MyVirtualBoyfriend.model.storage.entity.StickerEntity;
import com.talriria.MyVirtualBoyfriend.model.storage.entity.StickerPackEntity;

import java.util.List;
import java.util.Set;

public class ProfileInteractorImpl implements ProfileInteractor {

    /**
     * Sole collaborator; if it is null, every method throws NullPointerException.
     */
    private ChatManager chatManager;

    public ProfileInteractorImpl(ChatManager chatManager) {
        this.chatManager = chatManager;
    }

    @Override
    public void save(KitUser user) {
        // Same call as addBot: the user is stored through addUser.
        chatManager.addUser(user);
    }

    @Override
    public User getUserById(String id) {
        return chatManager.getUserById(id);
    }

    @Override
    public void getAllUsers() {
        // Calls getAllUser and returns nothing to the caller.
        chatManager.getAllUser();
    }

    @Override
    public void addUserInfo(Set<String> interests, int zodiacImage, int zodiacTitle) {
        // Interests and both zodiac ints go to ChatManager in one call.
        chatManager.addUserInfo(interests, zodiacImage, zodiacTitle);
    }

    @Override
    public Set<String> getUserInterests() {
        return chatManager.getUserInterests();
    }

    @Override
    public int getUserZodiacImage() {
        return chatManager.getUserZodiacImage();
    }

    @Override
    public int getUserZodiacTitle() {
        return chatManager.getUserZodiacTitle();
    }

    @Override
    public void setNewUserFlag(boolean isNewUser) {
        // Flag setters and getters map one to one onto ChatManager's, which holds the values.
        chatManager.setNewUserFlag(isNewUser);
    }

    @Override
    public boolean isNewUser() {
        return chatManager.isNewUser();
    }

    @Override
    public void setEditUserFlag(boolean isEditUser) {
        chatManager.setEditUserFlag(isEditUser);
    }

    @Override
    public boolean isEditUser() {
        return chatManager.isEditUser();
    }

    @Override
    public void addBots(Bot bots) {
        // Passes a single Bot on to ChatManager.addBots.
        chatManager.addBots(bots);
    }

    @Override
    public void saveStickers(StickerEntity stickers) {
        chatManager.saveStickers(stickers);
    }

    @Override
    public void saveStickersPackPreview(StickerPackEntity packEntity) {
        chatManager.saveStickersPackPreview(packEntity);
    }

    @Override
    public void getStickersPackList(String id, OnLoadListener<StickersPack> listener) {
        chatManager.getStickersPackList(id, listener);
    }

    @Override
    public void getStickersList(OnLoadListener<StickersList> listener) {
        chatManager.getStickersList(listener);
    }

    /**
     * The open-bot count is forwarded as given; this class neither checks nor changes it.
     */
    @Override
    public void getBotList(OnLoadListener<BotList> listener, int numberOpenBots) {
        chatManager.getBotList(listener, numberOpenBots);
    }

    @Override
    public void addBot(KitUser user) {
        // Stores the bot as a user through addUser, the same path as save.
        chatManager.addUser(user);
    }

    @Override
    public List<Bot> getBots() {
        // Returns ChatManager's list as it is; no copy is made here.
        return chatManager.getBots();
    }

    @Override
    public void addLastMessage(KitMessage kitMessage) {
        // The last message and the dialog are stored by separate calls, and this class does not
        // link them.
        chatManager.addLastMessage(kitMessage);
    }

    @Override
    public void addDialog(KitDialog dialog) {
        chatManager.addDialog(dialog);
    }

}
