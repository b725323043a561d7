/*
 * Gson fills these private fields from the JSON keys named in SerializedName; Expose marks them
 * for Gson when exposure filtering is on. Each getter returns null for any key the response lacks.
 */
package com.talriria.MyVirtualBoyfriend.model.rest;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Gson shape of one bot in the bot list response.
 */
public class BotRest {
    @Expose
    @SerializedName("id")
    private String id;
    @Expose
    @SerializedName("language")
    private String language;
    @Expose
    @SerializedName("configPath")
    private String configPath;
    @Expose
    @SerializedName("techName")
    private String techName;

    public String getId() {
        return id;
    }

    public String getLanguage() {
        return language;
    }

    public String getConfigPath() {
        return configPath;
    }

    public String getTechName() {
        return techName;
    }
}
