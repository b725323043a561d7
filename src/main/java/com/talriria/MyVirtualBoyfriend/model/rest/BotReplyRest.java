/*
 * Gson model of one bot reply: the message text, a sticker string, whether the server found a
 * matching message, and an array of client flags, each bound to its JSON field name by
 * SerializedName.
 */
package com.talriria.MyVirtualBoyfriend.model.rest;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class BotReplyRest {

    @Expose
    @SerializedName("message")
    private String message;
    @Expose
    @SerializedName("sticker")
    private String sticker;
    /**
     * Stays false when the field is absent from the JSON, because false is the primitive default.
     */
    @Expose
    @SerializedName("matchingMessageFound")
    private boolean matchingMessageFound;
    @Expose
    @SerializedName("clientFlags")
    private String [] clientFlags;

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setSticker(String sticker) {
        this.sticker = sticker;
    }

    public String getSticker() {
        return sticker;
    }

    public boolean isMatchingMessageFound() {
        return matchingMessageFound;
    }

    public void setMatchingMessageFound(boolean matchingMessageFound) {
        this.matchingMessageFound = matchingMessageFound;
    }

    public String[] getClientFlags() {
        return clientFlags;
    }

    public void setClientFlags(String[] clientFlags) {
        this.clientFlags = clientFlags;
    }
}
