/*
 * Implements the chat manager by routing each call to one of three collaborators given at
 * construction. Network requests for bot lists, replies, triggers and sticker data go to the rest
 * module. Dialogs, messages, users, chats, bots and stickers go to the storage module. Profile
 * values, flags and timestamps go to the preferences module. Each method is a single delegation
 * with no added logic, caching or state beyond the three final references, so behaviour on null,
 * empty or duplicate input is whatever the target module does.
 */
package com.talriria.MyVirtualBoyfriend.model.manager;

import com.talriria.MyVirtualBoyfriend.model.chatkit.KitDialog;
import com.talriria.MyVirtualBoyfriend.model.chatkit.KitMessage;
import com.talriria.MyVirtualBoyfriend.model.chatkit.KitNewBot;
import com.talriria.MyVirtualBoyfriend.model.chatkit.KitUser;
import com.talriria.MyVirtualBoyfriend.model.data.Bot;
import com.talriria.MyVirtualBoyfriend.model.data.BotList;
import com.talriria.MyVirtualBoyfriend.model.data.BotReply;
import com.talriria.MyVirtualBoyfriend.model.data.Chat;
import com.talriria.MyVirtualBoyfriend.model.data.StickersList;
import com.talriria.MyVirtualBoyfriend.model.data.User;
import com.talriria.MyVirtualBoyfriend.model.data.UserMessage;
import com.talriria.MyVirtualBoyfriend.model.preferences.module.PreferencesModule;
import com.talriria.MyVirtualBoyfriend.model.rest.OnLoadListener;
import com.talriria.MyVirtualBoyfriend.model.rest.StickersPack;
import com.talriria.MyVirtualBoyfriend.model.rest.module.RestModule;
import com.talriria.MyVirtualBoyfriend.model.storage.entity.StickerEntity;
import com.talriria.MyVirtualBoyfriend.model.storage.entity.StickerPackEntity;
import com.talriria.MyVirtualBoyfriend.model.storage.module.StorageModule;

import java.util.List;
import java.util.Set;

public class ChatManagerImpl implements ChatManager {

    /**
     * Serves the five request methods, which all return void, so their results reach the caller
     * only through the OnLoadListener passed in.
     */
    private final RestModule chatRestModule;
    /**
     * Serves the dialog, message, user, chat, bot and sticker methods; the non-void getters among
     * them return the storage module's result unchanged.
     */
    private final StorageModule chatStorageModule;
    /**
     * Serves the interests, zodiac values, new and edit user flags, start time and start flag,
     * communication restriction, rate-us time and open-bot count.
     */
    private final PreferencesModule preferencesModule;

    /**
     * Each method dereferences its module without a null check, so a null module fails only when a
     * method that uses it is first called; ChatManagerFactory supplies all three.
     */
    public ChatManagerImpl(RestModule chatRestModule,
                           StorageModule chatStorageModule,
                           PreferencesModule preferencesModule) {
        this.chatRestModule = chatRestModule;
        this.chatStorageModule = chatStorageModule;
        this.preferencesModule = preferencesModule;
    }

    @Override
    public void getBotList(OnLoadListener<BotList> callback, int page) {
        chatRestModule.getBotList(callback, page);
    }

    @Override
    public void getBotReply(String id, UserMessage userMessage, OnLoadListener<BotReply> callback) {
        chatRestModule.getReply(id, userMessage, callback);
    }

    @Override
    public void getBotTrigger(String id, UserMessage userMessage, OnLoadListener<BotReply> callback) {
        chatRestModule.getBotTrigger(id,userMessage,callback);
    }

    @Override
    public void getStickersList(OnLoadListener<StickersList> callback) {
        chatRestModule.getStickersList(callback);
    }

    @Override
    public void getStickersPackList(String namePack, OnLoadListener<StickersPack> callback) {
        // The interface name is getStickersPackList while the module method is getStickerPackList;
        // the pack name and callback are passed through as given.
        chatRestModule.getStickerPackList(namePack, callback);
    }

    @Override
    public void addDialog(KitDialog kitDialog) {
        chatStorageModule.addDialog(kitDialog);
    }

    @Override
    public User getUserById(String uuid) {
        return chatStorageModule.getUserById(uuid);
    }

    @Override
    public void addLastMessage(KitMessage kitMessage) {
        chatStorageModule.addLastMessage(kitMessage);
    }

    @Override
    public void addUser(KitUser user) {
        chatStorageModule.addUser(user);
    }

    @Override
    public List<KitDialog> getAllDialogs(String id) {
        return chatStorageModule.getAllDialogs(id);
    }

    @Override
    public KitDialog getDialogById(String id) {
        return chatStorageModule.getDialogById(id);
    }

    @Override
    public void addChat(Chat chat) {
        chatStorageModule.addChat(chat);
    }

    @Override
    public Chat getChatById(String uuid) {
        return chatStorageModule.getChatById(uuid);
    }

    @Override
    public void getAllUser() {
        chatStorageModule.getAllUser();
    }

    @Override
    public void addUserInfo(Set<String> userInterests, int zodiacImage, int zodiacTitle) {
        preferencesModule.addUserInfo(userInterests, zodiacImage, zodiacTitle);
    }

    @Override
    public Set<String> getUserInterests() {
        return preferencesModule.getUserInterests();
    }

    @Override
    public int getUserZodiacImage() {
        return preferencesModule.getUserZodiacImage();
    }

    @Override
    public int getUserZodiacTitle() {
        return preferencesModule.getUserZodiacTitle();
    }

    @Override
    public void setNewUserFlag(boolean newUserFlag) {
        preferencesModule.setNewUserFlag(newUserFlag);
    }

    @Override
    public boolean isNewUser() {
        return preferencesModule.isNewUser();
    }

    @Override
    public void setEditUserFlag(boolean editUserFlag) {
        preferencesModule.setEditUserFlag(editUserFlag);
    }

    @Override
    public boolean isEditUser() {
        return preferencesModule.isEditUser();
    }

    /**
     * Overloaded with setStartTime(boolean), and Java picks the overload by argument type:
     * setStartTime(0) with an int literal widens to this long version, while setStartTime(true)
     * reaches the flag setter. getStartTime reads this value back and isStartTime reads the flag.
     */
    @Override
    public void setStartTime(long timeStart) {
        preferencesModule.setStartTime(timeStart);
    }

    @Override
    public long getStartTime() {
        return preferencesModule.getStartTime();
    }

    @Override
    public void setRestrictionOfCommunication(boolean booleen) {
        preferencesModule.setRestrictionOfCommunication(booleen);
    }

    @Override
    public boolean isRestrictionOfCommunication() {
        return preferencesModule.isRestrictionOfCommunication();
    }

    /**
     * Stores a flag kept apart from the timestamp set by the long overload; only isStartTime reads
     * it back.
     */
    @Override
    public void setStartTime(boolean startTime) {
        preferencesModule.setStartTime(startTime);
    }

    @Override
    public boolean isStartTime() {
        return preferencesModule.isStartTime();
    }

    @Override
    public void saveNewBot(KitNewBot kitNewBot) {
        chatStorageModule.saveNewBot(kitNewBot);
    }

    @Override
    public List<KitNewBot> getNewBot() {
        return chatStorageModule.getNewBot();
    }

    @Override
    public void saveStickers(StickerEntity stickerEntity) {
        chatStorageModule.saveStickers(stickerEntity);
    }

    @Override
    public String getStickers(String stickerName) {
        return chatStorageModule.getStickers(stickerName);
    }

    @Override
    public List<StickerEntity> getAllStickers() {
        return chatStorageModule.getAllStickers();
    }

    /**
     * The time is passed through as given with no check, and getTimeOfRateUs returns the value
     * that preferences holds.
     */
    @Override
    public void setTimeOfRateUs(long time) {
        preferencesModule.setTimeOfRateUs(time);
    }

    @Override
    public long getTimeOfRateUs() {
        return preferencesModule.getTimeOfRateUs();
    }

    @Override
    public void addBots(Bot bots) {
        chatStorageModule.addBots(bots);
    }

    @Override
    public List<Bot> getBots() {
        return chatStorageModule.getBots();
    }

    /**
     * Bots are deleted by a numeric id, while the dialog, user and chat lookups in this class take
     * String ids.
     */
    @Override
    public void deleteBot(long id) {
        chatStorageModule.deleteBot(id);
    }

    @Override
    public int getNumberOpenBots() {
        return preferencesModule.getNumberOpenBots();
    }

    /**
     * No range check is done here, so a zero or negative count reaches preferences unchanged.
     */
    @Override
    public void setNumberOpenBots(int numberOpenBots) {
        preferencesModule.setNumberOpenBots(numberOpenBots);
    }

    @Override
    public void saveStickersPackPreview(StickerPackEntity stickerPackEntity) {
        chatStorageModule.saveStickersPackPreview(stickerPackEntity);
    }

    @Override
    public List<StickerPackEntity> getAllStickersPreview() {
        return chatStorageModule.getAllStickersPreview();
    }
}
