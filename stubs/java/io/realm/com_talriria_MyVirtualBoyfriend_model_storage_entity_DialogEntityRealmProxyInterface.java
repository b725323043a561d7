// Stand-in for the accessor interface that Realm's annotation processor generates for
// DialogEntity. It only declares the realmGet$/realmSet$ pairs that the entity implements.
package io.realm;

import com.talriria.MyVirtualBoyfriend.model.storage.entity.MessageEntity;

public interface com_talriria_MyVirtualBoyfriend_model_storage_entity_DialogEntityRealmProxyInterface {
    Boolean realmGet$access();

    String realmGet$dialogName();

    String realmGet$dialogPhoto();

    String realmGet$id();

    String realmGet$language();

    MessageEntity realmGet$lastMessage();

    int realmGet$unreadCount();

    RealmList realmGet$users();

    void realmSet$access(Boolean access);

    void realmSet$dialogName(String dialogName);

    void realmSet$dialogPhoto(String dialogPhoto);

    void realmSet$id(String id);

    void realmSet$language(String language);

    void realmSet$lastMessage(MessageEntity lastMessage);

    void realmSet$unreadCount(int unreadCount);

    void realmSet$users(RealmList users);
}
