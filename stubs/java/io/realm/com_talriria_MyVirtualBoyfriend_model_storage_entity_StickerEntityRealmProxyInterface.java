// Stand-in for the accessor interface that Realm's annotation processor generates for
// StickerEntity. It only declares the realmGet$/realmSet$ pairs that the entity implements.
package io.realm;

public interface com_talriria_MyVirtualBoyfriend_model_storage_entity_StickerEntityRealmProxyInterface {
    String realmGet$name();

    String realmGet$path();

    void realmSet$name(String name);

    void realmSet$path(String path);
}
