// Stand-in for the accessor interface that Realm's annotation processor generates for
// MessageEntity. It only declares the realmGet$/realmSet$ pairs that the entity implements.
package io.realm;

import com.talriria.MyVirtualBoyfriend.model.storage.entity.UserEntity;

import java.util.Date;

public interface com_talriria_MyVirtualBoyfriend_model_storage_entity_MessageEntityRealmProxyInterface {
    Date realmGet$createdAt();

    String realmGet$id();

    String realmGet$text();

    UserEntity realmGet$user();

    void realmSet$createdAt(Date createdAt);

    void realmSet$id(String id);

    void realmSet$text(String text);

    void realmSet$user(UserEntity user);
}
