/*
 * Realm-persisted sticker pack keyed by its preview string, with an optional techName. Its
 * accessors follow the same realmGet$/realmSet$ delegation as the other entities.
 */
package com.talriria.MyVirtualBoyfriend.model.storage.entity;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;
import io.realm.com_talriria_MyVirtualBoyfriend_model_storage_entity_StickerPackEntityRealmProxyInterface;
import io.realm.internal.RealmObjectProxy;

public class StickerPackEntity extends RealmObject
        implements com_talriria_MyVirtualBoyfriend_model_storage_entity_StickerPackEntityRealmProxyInterface {
    /**
     * The preview string doubles as the primary key, so no two stored packs can share a preview
     * value.
     */
    @PrimaryKey
    private String preview;
    /**
     * Neither constructor sets this, so it stays null until setTechName assigns it.
     */
    private String techName;

    public StickerPackEntity() {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    /**
     * Sets the key through realmSet$preview rather than the field, so a proxy override of that
     * accessor receives the value.
     */
    public StickerPackEntity(String preview) {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
        realmSet$preview(preview);
    }

    public String getPreview() {
        return realmGet$preview();
    }

    public void setPreview(String preview) {
        realmSet$preview(preview);
    }

    public String getTechName() {
        return realmGet$techName();
    }

    public void setTechName(String techName) {
        realmSet$techName(techName);
    }

    @Override
    public String realmGet$preview() {
        return preview;
    }

    @Override
    public String realmGet$techName() {
        return techName;
    }

    @Override
    public void realmSet$preview(String preview) {
        this.preview = preview;
    }

    @Override
    public void realmSet$techName(String techName) {
        this.techName = techName;
    }
}
