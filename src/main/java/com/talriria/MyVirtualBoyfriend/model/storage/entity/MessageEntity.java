/*
 * Realm-persisted chat message keyed by id, carrying text, a link to a UserEntity and a creation
 * timestamp. Public getters and setters route through the realmGet$/realmSet$ accessors so a Realm
 * proxy can redirect them to stored data; on a plain instance they just read and write the fields.
 */
package com.talriria.MyVirtualBoyfriend.model.storage.entity;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;
import io.realm.com_talriria_MyVirtualBoyfriend_model_storage_entity_MessageEntityRealmProxyInterface;
import io.realm.internal.RealmObjectProxy;

import java.util.Date;

public class MessageEntity extends RealmObject
        implements com_talriria_MyVirtualBoyfriend_model_storage_entity_MessageEntityRealmProxyInterface {
    @PrimaryKey
    private String id;
    private String text;
    /**
     * Stored as a link to a UserEntity object, so many messages can point at the same user row.
     */
    private UserEntity user;
    /**
     * java.util.Date is mutable, and on a plain instance getCreatedAt returns the held reference
     * itself, so changing the returned Date changes this message's field.
     */
    private Date createdAt;

    public MessageEntity() {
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

    public String getText() {
        return realmGet$text();
    }

    public void setText(String text) {
        realmSet$text(text);
    }

    public UserEntity getUser() {
        return realmGet$user();
    }

    public void setUser(UserEntity user) {
        realmSet$user(user);
    }

    public Date getCreatedAt() {
        return realmGet$createdAt();
    }

    public void setCreatedAt(Date createdAt) {
        realmSet$createdAt(createdAt);
    }

    @Override
    public Date realmGet$createdAt() {
        return createdAt;
    }

    @Override
    public String realmGet$id() {
        return id;
    }

    @Override
    public String realmGet$text() {
        return text;
    }

    @Override
    public UserEntity realmGet$user() {
        return user;
    }

    @Override
    public void realmSet$createdAt(Date createdAt) {
        this.createdAt = createdAt;
    }

    @Override
    public void realmSet$id(String id) {
        this.id = id;
    }

    @Override
    public void realmSet$text(String text) {
        this.text = text;
    }

    @Override
    public void realmSet$user(UserEntity user) {
        this.user = user;
    }
}
