/*
 * Holds one reply from a bot: the message text, a sticker, whether a matching message was found,
 * and an array of client flags. Unlike Bot, it does not extend RealmObject.
 */
package com.talriria.MyVirtualBoyfriend.model.data;

public class BotReply {
    private String message;
    private String sticker;
    private boolean matchingMessageFound;
    private String[] clientFlags;

    /**
     * The clientFlags array is kept as given, and getClientFlags returns that same reference, so
     * changes the caller makes to the array show up here.
     */
    public BotReply(String message, String sticker, boolean matchingMessageFound, String[] clientFlags) {
        this.message = message;
        this.sticker = sticker;
        this.matchingMessageFound = matchingMessageFound;
        this.clientFlags = clientFlags;
    }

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
