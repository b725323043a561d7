/*
 * Gson model of the bot list response, mapping total to a count and items to a list of BotRest
 * objects. setTotal unboxes its Integer, so passing null throws.
 */
package com.talriria.MyVirtualBoyfriend.model.rest;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class BotListRest {
    @Expose
    @SerializedName("total")
    private int total;
    @Expose
    @SerializedName("items")
    private List<BotRest> bots;

    public int getTotal() {
        return total;
    }

    public void setTotal(Integer total) {
        this.total = total;
    }

    public List<BotRest> getBots() {
        return bots;
    }

    public void setBots(List<BotRest> bots) {
        this.bots = bots;
    }
}
