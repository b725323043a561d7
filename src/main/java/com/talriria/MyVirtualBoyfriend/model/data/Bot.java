/*
 * Realm-stored record of one chat bot: a uniqueId primary key, a separate id, display data (name,
 * age, avatar paths, zodiac, profile, background) and technical data (language, configPath,
 * techName). Realm builds instances through the public no-argument constructor when reading rows.
 * Code that creates a bot by hand can use the five-argument constructor and then fill the other
 * fields through setters.
 */
package com.talriria.MyVirtualBoyfriend.model.data;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

public class Bot extends RealmObject {

    /**
     * Realm primary key, so each stored Bot needs a distinct value. It is separate from id, and
     * the five-argument constructor does not set it.
     */
    @PrimaryKey
    private String uniqueId;

    public String getUniqueId() {
        return uniqueId;
    }

    public void setUniqueId(String uniqueId) {
        this.uniqueId = uniqueId;
    }

    private String id;

    private String name;

    private String language;

    private String configPath;

    private String techName;

    /**
     * age, zodiac and background are plain ints, so a bot built with the five-argument constructor
     * reads 0 for each until its setter runs.
     */
    private int age;

    private String avatarChat;
    private String avatar;

    private int zodiac;

    private String profile;

    private int background;

    public Bot() {
    }

    /**
     * Leaves uniqueId, age, both avatars, zodiac, profile and background at Java defaults (null or
     * 0) until they are set through setters.
     */
    public Bot(String id, String name, String language, String configPath, String techName) {
        this.id = id;
        this.name = name;
        this.language = language;
        this.configPath = configPath;
        this.techName = techName;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getLanguage() {
        return language;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public String getConfigPath() {
        return configPath;
    }

    public void setConfigPath(String configPath) {
        this.configPath = configPath;
    }

    public String getTechName() {
        return techName;
    }

    public void setTechName(String techName) {
        this.techName = techName;
    }

    public int getAge() {
        return age;
    }

    public void setAge(int age) {
        this.age = age;
    }

    public String getAvatarChat() {
        return avatarChat;
    }

    public void setAvatarChat(String avatarChat) {
        this.avatarChat = avatarChat;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public int getZodiac() {
        return zodiac;
    }

    public void setZodiac(int zodiac) {
        this.zodiac = zodiac;
    }

    public String getProfile() {
        return profile;
    }

    public void setProfile(String profile) {
        this.profile = profile;
    }

    public int getBackground() {
        return background;
    }

    public void setBackground(int background) {
        this.background = background;
    }
}
