/*
 * Groups pack descriptions with a count and a list of StickerPackList values, all fixed at
 * construction; only the Stickers list has a getter.
 */
package com.talriria.MyVirtualBoyfriend.model.data;

import java.util.List;

/**
 * The sticker packs the server lists. total is the server's count.
 */
public class StickersList {
    private final int total;
    private final List<Stickers> stickers;
    private final List<StickerPackList> stickerPacks;

    public StickersList(int total, List<Stickers> stickers, List<StickerPackList> stickerPacks) {
        this.total = total;
        this.stickers = stickers;
        this.stickerPacks = stickerPacks;
    }

    public List<Stickers> getStickers() {
        return stickers;
    }
}
