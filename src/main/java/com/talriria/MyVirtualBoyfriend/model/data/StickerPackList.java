/*
 * Realm-stored pairing of a sticker pack name with its path. Realm uses the public no-argument
 * constructor when loading rows.
 */
package com.talriria.MyVirtualBoyfriend.model.data;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

public class StickerPackList extends RealmObject {

    /**
     * Primary key, so two stored packs cannot share a name.
     */
    @PrimaryKey
    private String name;

    private String path;

    public StickerPackList() {
    }

    public StickerPackList(String name, String path) {
        this.name = name;
        this.path = path;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }
}
