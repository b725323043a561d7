/*
 * Gson target for a single pack's sticker request; stickerList is null when the response has no
 * "stickers" key.
 */
package com.talriria.MyVirtualBoyfriend.model.rest;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Gson shape of one sticker pack with its stickers.
 */
public class StickersPack {
    @Expose
    @SerializedName("stickers")
    private List<Sticker> stickerList;

    public List<Sticker> getStickerList() {
        return stickerList;
    }
}
