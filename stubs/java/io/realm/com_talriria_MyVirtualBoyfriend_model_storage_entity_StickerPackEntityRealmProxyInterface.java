// Stand-in for the accessor interface that Realm's annotation processor generates for
// StickerPackEntity. It only declares the realmGet$/realmSet$ pairs that the entity implements.
package io.realm;

public interface com_talriria_MyVirtualBoyfriend_model_storage_entity_StickerPackEntityRealmProxyInterface {
    String realmGet$preview();

    String realmGet$techName();

    void realmSet$preview(String preview);

    void realmSet$techName(String techName);
}
