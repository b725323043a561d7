/*
 * Gson model of the sticker list response, mapping total to a count and items to a list of
 * StickersRest, which ChatRestModule converts into Stickers objects. setTotal unboxes an Integer,
 * so passing null throws.
 */
package com.talriria.MyVirtualBoyfriend.model.rest;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class StickersListRest {

    @Expose
    @SerializedName("total")
    private int total;
    @Expose
    @SerializedName("items")
    private List<StickersRest> stickers;

    public int getTotal() {
        return total;
    }

    public void setTotal(Integer total) {
        this.total = total;
    }

    public List<StickersRest> getStickers() {
        return stickers;
    }

    public void setStickers(List<StickersRest> stickers) {
        this.stickers = stickers;
    }
}
