// Stand-in for the accessor interface that Realm's annotation processor generates for
// ChatEntity. It only declares the realmGet$/realmSet$ pairs that the entity implements.
package io.realm;

public interface com_talriria_MyVirtualBoyfriend_model_storage_entity_ChatEntityRealmProxyInterface {
    String realmGet$id();

    RealmList realmGet$messages();

    void realmSet$id(String id);

    void realmSet$messages(RealmList messages);
}
