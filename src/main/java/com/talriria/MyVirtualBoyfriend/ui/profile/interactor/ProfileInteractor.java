/*
 * Declares the profile screen's data operations: user and bot records, interests and zodiac
 * values, new-user and edit-user flags, sticker packs, and dialogs with their last messages.
 * Loading calls return nothing and hand their results to an OnLoadListener.
 */
package com.talriria.MyVirtualBoyfriend.ui.profile.interactor;

import com.talriria.MyVirtualBoyfriend.model.chatkit.KitDialog;
import com.talriria.MyVirtualBoyfriend.model.chatkit.KitMessage;
import com.talriria.MyVirtualBoyfriend.model.chatkit.KitUser;
import com.talriria.MyVirtualBoyfriend.model.data.Bot;
import com.talriria.MyVirtualBoyfriend.model.data.BotList;
import com.talriria.MyVirtualBoyfriend.model.data.StickersList;
import com.talriria.MyVirtualBoyfriend.model.data.User;
import com.talriria.MyVirtualBoyfriend.model.rest.OnLoadListener;
import com.talriria.MyVirtualBoyfriend.model.rest.StickersPack;
import com.talriria.MyVirtualBoyfriend.model.storage.entity.StickerEntity;
import com.talriria.MyVirtualBoyfriend.model.storage.entity.StickerPackEntity;

import java.util.List;
import java.util.Set;

public interface ProfileInteractor {

    void save(KitUser user);

    User getUserById(String id);

    /**
     * Returns nothing, so this call hands no users back to the caller.
     */
    void getAllUsers();

    /**
     * The open-bot count is passed on unchanged to the loader.
     */
    void getBotList(OnLoadListener<BotList> listener, int numberOpenBots);

    void addUserInfo(Set<String> interests, int zodiacImage, int zodiacTitle);

    Set<String> getUserInterests();

    int getUserZodiacImage();

    int getUserZodiacTitle();

    /**
     * The flag set here is read by isNewUser, and the edit flag by isEditUser.
     */
    void setNewUserFlag(boolean isNewUser);

    boolean isNewUser();

    void setEditUserFlag(boolean isEditUser);

    boolean isEditUser();

    /**
     * addBot takes a chat-kit user, while addBots takes a single data Bot per call.
     */
    void addBot(KitUser user);

    void addBots(Bot bot);

    List<Bot> getBots();

    void getStickersList(OnLoadListener<StickersList> listener);

    /**
     * Loads the one sticker pack named by packId.
     */
    public void getStickersPackList(String packId, OnLoadListener<StickersPack> listener);

    public void saveStickers(StickerEntity sticker);

    public void saveStickersPackPreview(StickerPackEntity packEntity);

    void addLastMessage(KitMessage kitMessage);

    void addDialog(KitDialog kitDialog);

}
