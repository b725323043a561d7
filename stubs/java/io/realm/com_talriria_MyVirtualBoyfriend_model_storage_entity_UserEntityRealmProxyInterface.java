// Stand-in for the accessor interface that Realm's annotation processor generates for
// UserEntity. It only declares the realmGet$/realmSet$ pairs that the entity implements.
package io.realm;

public interface com_talriria_MyVirtualBoyfriend_model_storage_entity_UserEntityRealmProxyInterface {
    int realmGet$age();

    String realmGet$id();

    String realmGet$name();

    void realmSet$age(int age);

    void realmSet$id(String id);

    void realmSet$name(String name);
}
