/*
 * Persists chat data with Realm. Users, messages, dialogs and chats live in the default instance
 * taken from the StorageService at construction. New bots, stickers, bots and sticker pack
 * previews each go to their own named Realm file, opened on every call. Write methods look a
 * record up by id and then create or update it inside one transaction. Records point to each other
 * through id lookups, so a message's user, a dialog's users and last message, and a chat's
 * messages must be stored before the record that links to them. Read methods rebuild KitUser,
 * KitMessage, KitDialog and Chat objects from the stored entities.
 */
package com.talriria.MyVirtualBoyfriend.model.storage.module;

import android.util.Log;

import com.talriria.MyVirtualBoyfriend.model.chatkit.KitDialog;
import com.talriria.MyVirtualBoyfriend.model.chatkit.KitMessage;
import com.talriria.MyVirtualBoyfriend.model.chatkit.KitNewBot;
import com.talriria.MyVirtualBoyfriend.model.chatkit.KitUser;
import com.talriria.MyVirtualBoyfriend.model.data.Bot;
import com.talriria.MyVirtualBoyfriend.model.data.Chat;
import com.talriria.MyVirtualBoyfriend.model.data.User;
import com.talriria.MyVirtualBoyfriend.model.storage.entity.ChatEntity;
import com.talriria.MyVirtualBoyfriend.model.storage.entity.DialogEntity;
import com.talriria.MyVirtualBoyfriend.model.storage.entity.MessageEntity;
import com.talriria.MyVirtualBoyfriend.model.storage.entity.StickerEntity;
import com.talriria.MyVirtualBoyfriend.model.storage.entity.StickerPackEntity;
import com.talriria.MyVirtualBoyfriend.model.storage.entity.UserEntity;
import com.talriria.MyVirtualBoyfriend.model.storage.service.StorageService;

import io.realm.Realm;
import io.realm.RealmConfiguration;
import io.realm.RealmList;
import io.realm.RealmResults;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class ChatStorageModule implements StorageModule{

    /**
     * Default Realm from the StorageService, shared by the user, message, dialog and chat methods,
     * none of which close it.
     */
    private Realm realm;
    StorageService storageService;
    /**
     * Holds whichever "Bot" Realm instance was opened by the most recent addBots, getBots or
     * deleteBot call.
     */
    private Realm realmBot;

    /**
     * The default Realm is fetched once here, so every later call on the default store uses this
     * same instance.
     */
    public ChatStorageModule(StorageService storageService) {
        this.storageService = storageService;
        realm = storageService.getRealm();
    }

    @Override
    public void addLastMessage(KitMessage kitMessage) {
        // The lookup runs before the transaction begins. A message whose id is already stored is
        // left untouched, so calling this again with the same message changes nothing.
        MessageEntity messageEntity = realm.where(MessageEntity.class)
                .equalTo("id", kitMessage.getId())
                .findFirst();

        realm.beginTransaction();
        if (messageEntity == null) {
            messageEntity = realm.createObject(MessageEntity.class, kitMessage.getId());
            messageEntity.setText(kitMessage.getText());
            // The author is linked by id to an existing UserEntity. If addUser has not stored that
            // id, findFirst returns null and the message is saved without a user.
            UserEntity userEntity = realm.where(UserEntity.class)
                    .equalTo("id", kitMessage.getUser().getId())
                    .findFirst();
            messageEntity.setUser(userEntity);
            messageEntity.setCreatedAt(kitMessage.getCreatedAt());
        }
        realm.commitTransaction();
    }

    @Override
    public void addUser(KitUser kitUser) {
        UserEntity userEntity = realm
                .where(UserEntity.class)
                .equalTo("id", kitUser.getId())
                .findFirst();
        // Unlike addLastMessage, an existing user is updated. Name and age are written in both
        // branches, so the last call for an id wins.
        realm.beginTransaction();
        if (userEntity == null) {
            userEntity = realm.createObject(UserEntity.class, kitUser.getId());
            userEntity.setName(kitUser.getName());
            userEntity.setAge(kitUser.getAge());
        }else {
            userEntity.setName(kitUser.getName());
            userEntity.setAge(kitUser.getAge());
        }
        realm.commitTransaction();
    }

    @Override
    public void getAllUser() {
        List<User> users = new ArrayList<User>();

        RealmResults<UserEntity> realmResults = realm.where(UserEntity.class).findAll();

        for (UserEntity userEntity : realmResults) {

            User userModel = new
                    User(userEntity.getId(),
                    userEntity.getName(),
                    userEntity.getAge());
            users.add(userModel);
        }
    }

    @Override
    public void addDialog(KitDialog kitDialog) {
        DialogEntity dialogEntity = realm.where(DialogEntity.class)
                .equalTo("id", kitDialog.getId())
                .findFirst();

        // A new dialog gets access, name, last message, users, photo and language. An existing
        // dialog refreshes last message, users, name and access but keeps its photo and language.
        realm.beginTransaction();
        if (dialogEntity == null) {
            dialogEntity = realm.createObject(DialogEntity.class, kitDialog.getId());
            dialogEntity.setAccess(kitDialog.getAccess());
            dialogEntity.setDialogName(kitDialog.getDialogName());
            // The last message is found by id among stored MessageEntity rows, so it has to be
            // written through addLastMessage first.
            dialogEntity.setLastMessage(realm.where(MessageEntity.class).equalTo("id", kitDialog.getLastMessage().getId()).findFirst());
            // Members are resolved one by one by id. The new RealmList replaces the stored list
            // rather than merging with it: a dialog stored with users A and B, given a KitDialog
            // with only B, ends with just B.
            RealmList<UserEntity> userEntities = new RealmList<>();
            for (KitUser kitUser : kitDialog.getUsers()) {
                userEntities.add(realm.where(UserEntity.class).equalTo("id", kitUser.getId()).findFirst());
            }
            dialogEntity.setUsers(userEntities);
            dialogEntity.setDialogPhoto(kitDialog.getDialogPhoto());
            dialogEntity.setLanguage(kitDialog.getLanguage());
        } else {
            dialogEntity.setLastMessage(realm.where(MessageEntity.class).equalTo("id", kitDialog.getLastMessage().getId()).findFirst());
            RealmList<UserEntity> userEntities = new RealmList<>();
            for (KitUser kitUser : kitDialog.getUsers()) {
                userEntities.add(realm.where(UserEntity.class).equalTo("id", kitUser.getId()).findFirst());
            }
            dialogEntity.setUsers(userEntities);
            dialogEntity.setDialogName(kitDialog.getDialogName());
            dialogEntity.setAccess(kitDialog.getAccess());
        }
        realm.commitTransaction();
    }

    @Override
    public User getUserById(String id) {
        // Maps the stored user with this id to a User carrying id, name and age.
        UserEntity userEntity = realm.where(UserEntity.class).equalTo("id", id).findFirst();
        return new User(userEntity.getId(),
                userEntity.getName(),
                userEntity.getAge());
    }

    @Override
    public List<KitDialog> getAllDialogs(String userId) {
        List<KitDialog> kitDialogs = new ArrayList<>();

        RealmResults<DialogEntity> dialogEntities = realm.where(DialogEntity.class)
                .findAll();

        for (DialogEntity dialogEntity : dialogEntities) {
            List<KitUser> kitUsers = new ArrayList<>();

            for (UserEntity userEntity : dialogEntity.getUsers()) {
                // Every KitUser built in this class gets null as its third argument; only id, name
                // and age are read from a UserEntity.
                kitUsers.add(new KitUser(
                        userEntity.getId(),
                        userEntity.getName(),
                        null,
                        userEntity.getAge()
                ));
            }


            // The author of the last message is rebuilt from its linked UserEntity, so it is a
            // separate KitUser object from the matching entry in kitUsers.
            KitUser kitUser = new KitUser(
                    dialogEntity.getLastMessage().getUser().getId(),
                    dialogEntity.getLastMessage().getUser().getName(),
                    null,
                    dialogEntity.getLastMessage().getUser().getAge()
            );

            KitMessage kitMessage = new KitMessage(
                    dialogEntity.getLastMessage().getId(),
                    dialogEntity.getLastMessage().getText(),
                    kitUser,
                    dialogEntity.getLastMessage().getCreatedAt()
            );


            KitDialog kitDialog = new KitDialog(
                    dialogEntity.getId(),
                    dialogEntity.getDialogPhoto(),
                    dialogEntity.getDialogName(),
                    kitUsers
            );
            // Last message and access are not constructor arguments, so they are set after the
            // dialog is built.
            kitDialog.setLastMessage(kitMessage);
            kitDialog.setAccess(dialogEntity.getAccess());
            kitDialogs.add(kitDialog);
        }
        return kitDialogs;
    }

    @Override
    public KitDialog getDialogById(String id) {
        // Stays null, and is returned as null, when no dialog has this id.
        KitDialog dialog = null;

        DialogEntity dialogEntity = realm.where(DialogEntity.class).equalTo("id", id).findFirst();

        if (dialogEntity != null) {
            List<KitUser> kitUsers = new ArrayList<>();

            for (UserEntity userEntity : dialogEntity.getUsers()) {
                kitUsers.add(new KitUser(
                        userEntity.getId(),
                        userEntity.getName(),
                        null,
                        userEntity.getAge()
                ));
            }

            // Unlike getAllDialogs, the dialog returned here carries no last message; only id,
            // photo, name, users and access are restored.
            dialog = new KitDialog(
                    dialogEntity.getId(),
                    dialogEntity.getDialogPhoto(),
                    dialogEntity.getDialogName(),
                    kitUsers
            );
            dialog.setAccess(dialogEntity.getAccess());
        }

        return dialog;
    }

    @Override
    public void addChat(Chat chat) {
        ChatEntity chatEntity = realm.where(ChatEntity.class)
                .equalTo("id", chat.getId())
                .findFirst();

        // After the commit, the chat's stored list holds the messages found by id for
        // chat.getMessages(), in the same order. Each message must already be stored through
        // addLastMessage.
        realm.beginTransaction();
        if (chatEntity == null) {
            chatEntity = realm.createObject(ChatEntity.class, chat.getId());
            RealmList<MessageEntity> messageEntities = new RealmList<>();
            for (KitMessage kitMessage : chat.getMessages()) {
                messageEntities.add(realm.where(MessageEntity.class).equalTo("id", kitMessage.getId()).findFirst());
            }
            chatEntity.setMessages(messageEntities);
        } else {
            // Clearing a managed RealmList removes only the links; the MessageEntity rows
            // themselves stay stored.
            chatEntity.getMessages().clear();
            RealmList<MessageEntity> messageEntities = new RealmList<>();
            for (KitMessage kitMessage : chat.getMessages()) {
                messageEntities.add(realm.where(MessageEntity.class).equalTo("id", kitMessage.getId()).findFirst());
            }
            chatEntity.setMessages(messageEntities);
        }
        realm.commitTransaction();
    }

    @Override
    public Chat getChatById(String id) {
        ChatEntity chatEntity = realm.where(ChatEntity.class).equalTo("id", id).findFirst();
        // A missing chat is not an error: a Chat built from the requested id alone is returned
        // instead of null.
        if (chatEntity == null) {
            return new Chat(id);
        } else {
            Chat chat = new Chat(chatEntity.getId());
            List<KitMessage> messages = new ArrayList<>();
            // Messages are converted in stored list order, each with its author rebuilt from the
            // linked UserEntity.
            for (MessageEntity messageEntity : chatEntity.getMessages()) {
                KitUser kitUser = new KitUser(
                        messageEntity.getUser().getId(),
                        messageEntity.getUser().getName(),
                        null,
                        messageEntity.getUser().getAge()
                );

                KitMessage kitMessage = new KitMessage(
                        messageEntity.getId(),
                        messageEntity.getText(),
                        kitUser,
                        messageEntity.getCreatedAt()
                );

                messages.add(kitMessage);
            }
            chat.setMessages(messages);
            return chat;
        }
    }

    @Override
    public void saveNewBot(KitNewBot kit) {
        // Each call opens the "KitNewBot" Realm file by name, writes to it and closes it again.
        Realm realm = Realm.getInstance(new RealmConfiguration
                .Builder()
                .name("KitNewBot")
                .build());
        realm.beginTransaction();
        // copyToRealmOrUpdate inserts the object or, when one with the same primary key exists,
        // overwrites it.
        realm.copyToRealmOrUpdate(kit);
        realm.commitTransaction();
        realm.close();
    }

    @Override
    public List<KitNewBot> getNewBot() {
        Realm realm = Realm.getInstance(new RealmConfiguration
                .Builder()
                .name("KitNewBot")
                .build());
        // The returned RealmResults reads from this instance, which the method leaves open;
        // closing it would make the results unusable.
        RealmResults<KitNewBot> bots = realm.where(KitNewBot.class).findAll();
        return bots;
    }

    @Override
    public void saveStickers(StickerEntity stickerEntity) {
        // Stickers have their own "StickerEntity" Realm file. A sticker with the same primary key
        // is replaced.
        Realm realm = Realm.getInstance(new RealmConfiguration
                .Builder()
                .name("StickerEntity")
                .build());
        realm.beginTransaction();
        realm.copyToRealmOrUpdate(stickerEntity);
        realm.commitTransaction();
        realm.close();
    }

    @Override
    public String getStickers( String name) {
        Log.d("StickerEntity", "name -> " + name);
        Realm realm = Realm.getInstance(new RealmConfiguration
                .Builder()
                .name("StickerEntity")
                .build());
        // The instance is closed once the path is read, and also when the lookup throws.
        try {
            // The lookup is by name. If nothing matches, requireNonNull throws
            // NullPointerException, so callers get an exception rather than null.
            StickerEntity sticker =  realm.where(StickerEntity.class).equalTo("name", name).findFirst();
            Objects.requireNonNull(sticker);
            return sticker.getPath();
        } finally {
            realm.close();
        }
    }

    @Override
    public List<StickerEntity> getAllStickers() {
        Realm realm = Realm.getInstance(new RealmConfiguration
                .Builder()
                .name("StickerEntity")
                .build());
        // As in getNewBot, the instance stays open because the returned results read from it.
        RealmResults<StickerEntity> stickers = realm.where(StickerEntity.class).findAll();
        return stickers;
    }

    @Override
    public void addBots(Bot bot) {
        // Bots live in the "Bot" Realm file. The instance is kept in realmBot and closed after the
        // write.
        realmBot = Realm.getInstance(new RealmConfiguration
                .Builder()
                .name("Bot")
                .build());
        realmBot.beginTransaction();
        realmBot.copyToRealmOrUpdate(bot);
        realmBot.commitTransaction();
        realmBot.close();
    }

    @Override
    public List<Bot> getBots() {
        realmBot = Realm.getInstance(new RealmConfiguration
                .Builder()
                .name("Bot")
                .build());
        // The instance opened here stays in realmBot and stays open, because the returned results
        // read from it.
        RealmResults<Bot> bots = realmBot.where(Bot.class).findAll();
        return bots;
    }

    @Override
    public void deleteBot(final long uniqueId) {
        realmBot = Realm.getInstance(new RealmConfiguration
                .Builder()
                .name("Bot")
                .build());
        // executeTransaction commits when execute returns. If it throws, for example on an unknown
        // uniqueId, the transaction is cancelled and the exception is rethrown. The instance is
        // closed either way.
        try {
            realmBot.executeTransaction(new Realm.Transaction() {
                @Override
                public void execute(Realm realmBot) {
                    // The lambda's realmBot parameter shadows the field; it is the instance that
                    // runs this transaction. Bots are matched on their uniqueId field.
                    Bot bot = realmBot.where(Bot.class).equalTo("uniqueId", uniqueId).findFirst();
                    Objects.requireNonNull(bot);
                    bot.deleteFromRealm();
                }
            });
        } finally {
            realmBot.close();
        }
    }

    @Override
    public void saveStickersPackPreview(StickerPackEntity stickerPackEntity) {
        // Pack previews go to a separate "StickerPackEntity" Realm file and are upserted by
        // primary key.
        Realm realm = Realm.getInstance(new RealmConfiguration
                .Builder()
                .name("StickerPackEntity")
                .build());
        realm.beginTransaction();
        realm.copyToRealmOrUpdate(stickerPackEntity);
        realm.commitTransaction();
        realm.close();
    }

    @Override
    public List<StickerPackEntity> getAllStickersPreview() {
        Realm realm = Realm.getInstance(new RealmConfiguration
                .Builder()
                .name("StickerPackEntity")
                .build());
        // As with the other list getters, the instance is left open so that the returned results
        // stay readable.
        RealmResults<StickerPackEntity> pack = realm.where(StickerPackEntity.class).findAll();
        return pack;
    }
}
