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
import com.talriria.MyVirtualBoyfriend.model.rest.OnLoadListener;
import com.talriria.MyVirtualBoyfriend.model.rest.StickersPack;
import com.talriria.MyVirtualBoyfriend.model.storage.entity.StickerEntity;
import com.talriria.MyVirtualBoyfriend.model.storage.entity.StickerPackEntity;

import java.util.List;
import java.util.Set;

/**
 * Single entry point the app uses for bot data, saved chats, stickers and user settings. Methods
 * that take an OnLoadListener return void, so their result can only arrive through that listener;
 * the others return their value directly to the caller. The two setStartTime overloads write
 * different settings: the long one pairs with getStartTime and the boolean one with isStartTime.
 * The argument type alone picks which one is written, and an int argument widens to the long
 * version. Lookup ids are plain strings, and this interface puts no format on them.
 */
public interface ChatManager {

    /**
     * Get all main bots.
     *
     * @param callback - BotList
     */

    void getBotList(OnLoadListener<BotList> callback, int page);

    /**
     * Get replay for user message.
     *
     * @param botName, message, callback - UserMessage
     */
    void getBotReply(String botName, UserMessage message, OnLoadListener<BotReply> callback);


    /**
     * Get replay trigger for user message.
     *
     * @param botName, message, callback - UserMessage
     */
    void getBotTrigger(String botName, UserMessage message, OnLoadListener<BotReply> callback);

    /**
     * get Stickers List
     */
    void getStickersList(OnLoadListener<StickersList> callback);

    /**
     * get Stickers Pack List
     */
    void getStickersPackList(String namePack, OnLoadListener<StickersPack> callback);

    /**
     * Add the last message for each dialog to the db
     */
    void addDialog(KitDialog dialog);

    /**
     * Get info for each user by UUID
     */
    User getUserById(String uuid);


    /**
     * Add the last message for dialog
     */
    void addLastMessage(KitMessage message);


    /**
     * Add new user to db
     */
    void addUser(KitUser user);


    /**
     * Get list of the last message for all dialogs by UID
     */
    List<KitDialog> getAllDialogs(String uid);


    /**
     * Get the last message for dialogs bu UID dialog
     */
    KitDialog getDialogById(String uid);


    /**
     * Add new chat to db
     */
    void addChat(Chat chat);

    /**
     * Get info for each chat by UUID
     */
    Chat getChatById(String uuid);

    /**
     * get all users
     */
    void getAllUser();


    /**
     * add user information after conversation
     */
    void addUserInfo(Set<String> userInterests, int zodiacImage, int zodiacTitle);


    /**
     * get user interests
     */
    Set<String> getUserInterests();

    /**
     * get user zodiac image
     */
    int getUserZodiacImage();

    /**
     * get user zodiac title
     */
    int getUserZodiacTitle();

    /**
     * set new user
     */
    void setNewUserFlag(boolean newUserFlag);

    /**
     * get new user
     */
    boolean isNewUser();

    /**
     * set edit user
     */
    void setEditUserFlag(boolean editUserFlag);

    /**
     * get edit user
     */
    boolean isEditUser();

    /**
     * set user time
     */
    void setStartTime(long timeStart);

    /**
     * get user time
     */

    long getStartTime();

    /**
     * set restriction Of Communication
     */
    void setRestrictionOfCommunication(boolean booleen);

    /**
     * get restriction Of Communication
     */

    boolean isRestrictionOfCommunication();

    /**
     * set start Time
     */
    void setStartTime(boolean startTime);

    /**
     * get start Time
     */
    boolean isStartTime();


    /**
     * add new bot
     */
    void saveNewBot(KitNewBot kitNewBot);

    /**
     * get new bot
     */
    List<KitNewBot> getNewBot();


    /**
     * save sticker
     */
    void saveStickers(StickerEntity stickerEntity);

    /**
     * get sticker by name
     */
    String getStickers(String stickerName);

    /**
     * get all stickers
     */
    List<StickerEntity> getAllStickers();


    /**
     * Save a time that indicate if user click on rate us.
     */
    void setTimeOfRateUs(long time);

    /**
     * Get a time that indicate if user click on rate us.
     */
    long getTimeOfRateUs();

    /**
     * Add bots to main screen
     */
    void addBots(Bot bots);

    /**
     * get all bots
     */
    List<Bot> getBots();


    /**
     * delete bot by id
     */
    void deleteBot(long id);


    /**
     * get number open bot
     */
    int getNumberOpenBots();


    /**
     * set number open bot
     */
    void setNumberOpenBots(int numberOpenBots);


    /**
     * save sticker preview
     */
    void saveStickersPackPreview(StickerPackEntity stickerPackEntity);


    /**
     * get All Stickers Preview
     */
    List<StickerPackEntity> getAllStickersPreview();
}
