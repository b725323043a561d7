/*
 * Chat participant model that is both persisted by Realm, as a RealmObject subclass, and shown by
 * the chat UI library through IUser. The string id is the Realm primary key and also the user id
 * the chat kit reads, along with the name and avatar. The other fields hold profile details: a
 * long uniqueId, locale, age, profile text, and two int zodiac values. Objects are built through
 * one of two full constructors, or through the empty one that Realm needs followed by setters. The
 * only difference between the full constructors is whether uniqueId is given.
 */
package com.talriria.MyVirtualBoyfriend.model.chatkit;

import com.stfalcon.chatkit.commons.models.IUser;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

public class KitNewBot extends RealmObject implements IUser {
    /**
     * Realm keys objects by this value, so two stored objects cannot share an id.
     */
    @PrimaryKey
    private String id;
    /**
     * Stays 0 when the constructor without uniqueId is used.
     */
    private long uniqueId;
    private String name;
    private String locale;
    private String avatar;
    private int age;
    private String profile;
    private int zodiacImage;
    private int zodiacTitle;

    /**
     * Realm requires a public no-argument constructor to create instances when reading.
     */
    public KitNewBot() {
    }

    public KitNewBot(String id, String name, String locale, String avatar, int age, int zodiacImage, int zodiacTitle, String profile) {
        this.id = id;
        this.name = name;
        this.locale = locale;
        this.avatar = avatar;
        this.age = age;
        this.zodiacImage = zodiacImage;
        this.zodiacTitle = zodiacTitle;
        this.profile = profile;
    }

    public KitNewBot(String id, long uniqueId, String name, String locale, String avatar, int age, int zodiacImage, int zodiacTitle, String profile) {
        this.id = id;
        this.uniqueId = uniqueId;
        this.name = name;
        this.locale = locale;
        this.avatar = avatar;
        this.age = age;
        this.zodiacImage = zodiacImage;
        this.zodiacTitle = zodiacTitle;
        this.profile = profile;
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

    public void setAge(int age) {
        this.age = age;
    }

    public String getLocale() {
        return locale;
    }

    public void setLocale(String locale) {
        this.locale = locale;
    }

    /**
     * Reads zodiacImage; the zodiac title is exposed separately through getZodiacTitle.
     */
    public int getZodiac() {
        return zodiacImage;
    }

    public void setZodiac(int zodiac) {
        this.zodiacImage = zodiac;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    /**
     * Realm rejects a change to the primary key of an object it already manages, so set the id
     * before the object is stored.
     */
    public void setId(String id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getProfile() {
        return profile;
    }

    public void setProfile(String profile) {
        this.profile = profile;
    }

    public int getZodiacTitle() {
        return zodiacTitle;
    }

    public void setZodiacTitle(int zodiacTitle) {
        this.zodiacTitle = zodiacTitle;
    }

    public long getUniqueId() {
        return uniqueId;
    }

    public void setUniqueId(long uniqueId) {
        this.uniqueId = uniqueId;
    }
}
