/*
 * Declares the storage operations that ChatStorageModule implements over Realm. Users, last
 * messages, dialogs and chats are written and then read back by id. New bots, stickers, bots and
 * sticker pack previews are saved and listed on their own. Dialog and chat writes link to users
 * and messages already stored, so those must be added first.
 */
package com.talriria.MyVirtualBoyfriend.model.storage.module;

import com.talriria.MyVirtualBoyfriend.model.chatkit.KitDialog;
import com.talriria.MyVirtualBoyfriend.model.chatkit.KitMessage;
import com.talriria.MyVirtualBoyfriend.model.chatkit.KitNewBot;
import com.talriria.MyVirtualBoyfriend.model.chatkit.KitUser;
import com.talriria.MyVirtualBoyfriend.model.data.Bot;
import com.talriria.MyVirtualBoyfriend.model.data.Chat;
import com.talriria.MyVirtualBoyfriend.model.data.User;
import com.talriria.MyVirtualBoyfriend.model.storage.entity.StickerEntity;
import com.talriria.MyVirtualBoyfriend.model.storage.entity.StickerPackEntity;

import java.util.List;

public interface StorageModule {
    void addLastMessage(KitMessage kitMessage);

    void addUser(KitUser kitUser);

    void getAllUser();

    void addDialog(KitDialog kitDialog);

    User getUserById(String id);

    List<KitDialog> getAllDialogs(String id);

    KitDialog getDialogById(String id);

    void addChat(Chat chat);

    Chat getChatById(String id);

    void saveNewBot(KitNewBot kit);

    List<KitNewBot> getNewBot();

    void saveStickers(StickerEntity stickerEntity);

    /**
     * Returns the path stored for the sticker with this name.
     */
    String getStickers(String name);

    List<StickerEntity> getAllStickers();

    void addBots(Bot bot);

    List<Bot> getBots();

    void deleteBot(long uniqueId);

    void saveStickersPackPreview(StickerPackEntity stickerEntity);

    List<StickerPackEntity> getAllStickersPreview();
}
