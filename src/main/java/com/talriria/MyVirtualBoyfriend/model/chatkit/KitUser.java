/*
 * Immutable chat participant for ChatKit; all four values are fixed at construction, and age is an
 * extra beyond the IUser interface, read through getAge.
 */
package com.talriria.MyVirtualBoyfriend.model.chatkit;

import com.stfalcon.chatkit.commons.models.IUser;

/**
 * A chat participant: the user (id "user") or a bot (its bot id).
 */
public class KitUser implements IUser {
    private final String id;
    private final String name;
    private final String avatar;
    /**
     * A plain int, so an unknown age has no null form and must be given as a number.
     */
    private final int age;

    public KitUser(String id, String name, String avatar, int age) {
        this.id = id;
        this.name = name;
        this.avatar = avatar;
        this.age = age;
    }

    @Override
    public String getId() {
        return id;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public String getAvatar() {
        return avatar;
    }

    public int getAge() {
        return age;
    }
}
