/*
 * Gson target for each entry of the sticker list response. Every field maps one JSON key; an
 * absent key leaves an object field null and an int field 0.
 */
package com.talriria.MyVirtualBoyfriend.model.rest;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Gson shape of one sticker pack in the sticker list response. The list may leave out the
 * stickers; the app asks for each pack's stickers separately.
 */
public class StickersRest {
    @Expose
    @SerializedName("id")
    private String id;
    @Expose
    @SerializedName("preview")
    private String preview;
    /**
     * A missing priority or version reads as 0, which cannot be told apart from an explicit 0.
     */
    @Expose
    @SerializedName("priority")
    private int priority;
    @Expose
    @SerializedName("version")
    private int version;
    @Expose
    @SerializedName("name")
    private String name;
    @Expose
    @SerializedName("techName")
    private String techName;
    /**
     * Null when the key is absent, so code reading this list must allow for a missing value.
     */
    @Expose
    @SerializedName("stickers")
    private List<Sticker> stickers;

    public String getId() {
        return id;
    }

    public String getPreview() {
        return preview;
    }

    public int getPriority() {
        return priority;
    }

    public int getVersion() {
        return version;
    }

    public String getName() {
        return name;
    }

    public String getTechName() {
        return techName;
    }

    public List<Sticker> getStickers() {
        return stickers;
    }
}
