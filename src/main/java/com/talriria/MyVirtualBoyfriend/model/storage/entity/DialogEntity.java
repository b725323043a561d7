/*
 * Realm-persisted conversation summary keyed by id. It holds a display name and photo, a list of
 * participating UserEntity links, a link to the latest MessageEntity, an unread counter, a
 * language string and a nullable access flag. Every public accessor delegates to its
 * realmGet$/realmSet$ pair, which here touches only the plain fields but can be overridden by a
 * Realm proxy to reach the database. In stores created at schema version 0, the access column
 * exists only after Migration adds it.
 */
package com.talriria.MyVirtualBoyfriend.model.storage.entity;

import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;
import io.realm.com_talriria_MyVirtualBoyfriend_model_storage_entity_DialogEntityRealmProxyInterface;
import io.realm.internal.RealmObjectProxy;

import java.util.List;

public class DialogEntity extends RealmObject
        implements com_talriria_MyVirtualBoyfriend_model_storage_entity_DialogEntityRealmProxyInterface {
    @PrimaryKey
    private String id;
    private String dialogPhoto;
    private String dialogName;
    private RealmList<UserEntity> users;
    /**
     * Stored as a link to one MessageEntity object rather than as embedded values, and it may be
     * null.
     */
    private MessageEntity lastMessage;
    /**
     * Primitive int, so it starts at 0 and cannot hold null, unlike access.
     */
    private int unreadCount;
    private String language;
    /**
     * Boxed Boolean so the column can be null, matching the Boolean.class field that Migration
     * adds; getAccess can return null, so unboxing it into a boolean without a check throws
     * NullPointerException.
     */
    private Boolean access;

    public DialogEntity() {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    public String getId() {
        return realmGet$id();
    }

    public void setId(String id) {
        realmSet$id(id);
    }

    public String getDialogPhoto() {
        return realmGet$dialogPhoto();
    }

    public void setDialogPhoto(String dialogPhoto) {
        realmSet$dialogPhoto(dialogPhoto);
    }

    public String getDialogName() {
        return realmGet$dialogName();
    }

    public void setDialogName(String dialogName) {
        realmSet$dialogName(dialogName);
    }

    /**
     * Exposes the RealmList as a plain List, so callers can read and modify it through the List
     * interface but must pass a RealmList to setUsers to replace it.
     */
    public List<UserEntity> getUsers() {
        return realmGet$users();
    }

    public void setUsers(RealmList<UserEntity> users) {
        realmSet$users(users);
    }

    public MessageEntity getLastMessage() {
        return realmGet$lastMessage();
    }

    public void setLastMessage(MessageEntity lastMessage) {
        realmSet$lastMessage(lastMessage);
    }

    public int getUnreadCount() {
        return realmGet$unreadCount();
    }

    public void setUnreadCount(int unreadCount) {
        realmSet$unreadCount(unreadCount);
    }

    public String getLanguage() { return realmGet$language(); }

    public void setLanguage(String language) { realmSet$language(language); }

    public Boolean getAccess() { return realmGet$access(); }

    public void setAccess(Boolean access) { realmSet$access(access); }

    @Override
    public Boolean realmGet$access() {
        return access;
    }

    @Override
    public String realmGet$dialogName() {
        return dialogName;
    }

    @Override
    public String realmGet$dialogPhoto() {
        return dialogPhoto;
    }

    @Override
    public String realmGet$id() {
        return id;
    }

    @Override
    public String realmGet$language() {
        return language;
    }

    @Override
    public MessageEntity realmGet$lastMessage() {
        return lastMessage;
    }

    @Override
    public int realmGet$unreadCount() {
        return unreadCount;
    }

    @Override
    public RealmList realmGet$users() {
        return users;
    }

    @Override
    public void realmSet$access(Boolean access) {
        this.access = access;
    }

    @Override
    public void realmSet$dialogName(String dialogName) {
        this.dialogName = dialogName;
    }

    @Override
    public void realmSet$dialogPhoto(String dialogPhoto) {
        this.dialogPhoto = dialogPhoto;
    }

    @Override
    public void realmSet$id(String id) {
        this.id = id;
    }

    @Override
    public void realmSet$language(String language) {
        this.language = language;
    }

    @Override
    public void realmSet$lastMessage(MessageEntity lastMessage) {
        this.lastMessage = lastMessage;
    }

    @Override
    public void realmSet$unreadCount(int unreadCount) {
        this.unreadCount = unreadCount;
    }

    @Override
    public void realmSet$users(RealmList users) {
        this.users = users;
    }
}
