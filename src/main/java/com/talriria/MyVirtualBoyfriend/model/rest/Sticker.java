/*
 * Holds one sticker, either read by Gson from a pack's "stickers" array or built directly from a
 * name and an image path. Both fields are set only by Gson or by the constructor.
 */
package com.talriria.MyVirtualBoyfriend.model.rest;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One sticker: its name and the path (URL) of its image.
 */
public class Sticker {
    @Expose
    @SerializedName("name")
    private String name;
    @Expose
    @SerializedName("path")
    private String path;

    public Sticker(String name, String path) {
        this.name = name;
        this.path = path;
    }

    public String getName() {
        return name;
    }

    public String getPath() {
        return path;
    }
}
