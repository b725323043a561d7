/*
 * Realm-persisted user record keyed by id, with a name and an integer age, accessed through the
 * same realmGet$/realmSet$ delegation as the other entities.
 */
package com.talriria.MyVirtualBoyfriend.model.storage.entity;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;
import io.realm.com_talriria_MyVirtualBoyfriend_model_storage_entity_UserEntityRealmProxyInterface;
import io.realm.internal.RealmObjectProxy;

public class UserEntity extends RealmObject
        implements com_talriria_MyVirtualBoyfriend_model_storage_entity_UserEntityRealmProxyInterface {
    @PrimaryKey
    private String id;
    private String name;
    /**
     * Primitive int, so a new UserEntity has age 0 until setAge is called.
     */
    private int age;

    public UserEntity() {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
        // Explicitly nulls id and name through the accessors after context injection; on a plain
        // instance this matches the fields' default values, so a new user has no id until setId is
        // called.
        realmSet$id(null);
        realmSet$name(null);
    }

    public String getId() {
        return realmGet$id();
    }

    public void setId(String id) {
        realmSet$id(id);
    }

    public String getName() {
        return realmGet$name();
    }

    public void setName(String name) {
        realmSet$name(name);
    }

    public int getAge() { return realmGet$age(); }

    public void setAge(int age) { realmSet$age(age); }

    @Override
    public int realmGet$age() {
        return age;
    }

    @Override
    public String realmGet$id() {
        return id;
    }

    @Override
    public String realmGet$name() {
        return name;
    }

    @Override
    public void realmSet$age(int age) {
        this.age = age;
    }

    @Override
    public void realmSet$id(String id) {
        this.id = id;
    }

    @Override
    public void realmSet$name(String name) {
        this.name = name;
    }
}
