/*
 * Realm-persisted chat record keyed by a unique id that holds an ordered list of MessageEntity
 * links. Each public getter and setter goes through its realmGet$/realmSet$ accessor, so a Realm
 * proxy subclass can override those accessors to read and write the database instead of the plain
 * fields.
 */
package com.talriria.MyVirtualBoyfriend.model.storage.entity;

import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;
import io.realm.com_talriria_MyVirtualBoyfriend_model_storage_entity_ChatEntityRealmProxyInterface;
import io.realm.internal.RealmObjectProxy;

public class ChatEntity extends RealmObject
        implements com_talriria_MyVirtualBoyfriend_model_storage_entity_ChatEntityRealmProxyInterface {
    @PrimaryKey
    private String id;
    private RealmList<MessageEntity> messages;

    public ChatEntity() {
        // Only Realm-created proxy instances take this branch, which binds the object to its Realm
        // context before any field access; a plain new ChatEntity() skips it and stays unmanaged.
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

    public RealmList<MessageEntity> getMessages() {
        return realmGet$messages();
    }

    public void setMessages(RealmList<MessageEntity> messages) {
        realmSet$messages(messages);
    }

    @Override
    public String realmGet$id() {
        return id;
    }

    @Override
    public RealmList realmGet$messages() {
        return messages;
    }

    @Override
    public void realmSet$id(String id) {
        this.id = id;
    }

    @Override
    public void realmSet$messages(RealmList messages) {
        this.messages = messages;
    }
}
