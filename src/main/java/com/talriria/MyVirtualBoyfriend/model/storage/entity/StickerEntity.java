/*
 * Realm-persisted sticker record whose primary key is its name, paired with a path string. Access
 * goes through the realmGet$/realmSet$ accessors like the other entities, so a proxy subclass can
 * redirect reads and writes to the database.
 */
package com.talriria.MyVirtualBoyfriend.model.storage.entity;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;
import io.realm.com_talriria_MyVirtualBoyfriend_model_storage_entity_StickerEntityRealmProxyInterface;
import io.realm.internal.RealmObjectProxy;

public class StickerEntity extends RealmObject
        implements com_talriria_MyVirtualBoyfriend_model_storage_entity_StickerEntityRealmProxyInterface {
    @PrimaryKey
    private String name;
    private String path;

    public StickerEntity() {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    /**
     * Runs the same proxy context injection as the no-argument constructor before assigning, then
     * sets name and path through the realmSet$ accessors; name is the primary key, so each stored
     * sticker needs a distinct name.
     */
    public StickerEntity(String name, String path) {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
        realmSet$name(name);
        realmSet$path(path);
    }

    public String getName() {
        return realmGet$name();
    }

    public void setName(String name) {
        realmSet$name(name);
    }

    public String getPath() {
        return realmGet$path();
    }

    public void setPath(String path) {
        realmSet$path(path);
    }

    @Override
    public String realmGet$name() {
        return name;
    }

    @Override
    public String realmGet$path() {
        return path;
    }

    @Override
    public void realmSet$name(String name) {
        this.name = name;
    }

    @Override
    public void realmSet$path(String path) {
        this.path = path;
    }
}
