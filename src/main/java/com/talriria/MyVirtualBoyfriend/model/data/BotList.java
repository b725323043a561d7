/*
 * Pairs the bots with a count fixed at construction; callers read only the list, through getBots.
 */
package com.talriria.MyVirtualBoyfriend.model.data;

import java.util.List;

/**
 * Bots for the boyfriends screen. total is the count the source reported, which may differ from
 * the size of the list.
 */
public class BotList {
    private final int total;
    private final List<Bot> bots;

    public BotList(int total, List<Bot> bots) {
        this.total = total;
        this.bots = bots;
    }

    public List<Bot> getBots() {
        return bots;
    }
}
