/*
 * Request body sent to the talk and trigger endpoints; Gson writes the text under the JSON name
 * message and puts the two flags, useDefaultBot and useStickers, beside it.
 */
package com.talriria.MyVirtualBoyfriend.model.rest;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class MessageRest {

    @Expose
    @SerializedName("message")
    private String text;
    @Expose
    @SerializedName("useDefaultBot")
    private boolean useDefaultBot;
    @Expose
    @SerializedName("useStickers")
    private boolean useStickers;

    /**
     * The chat calls in ChatRestModule pass true for both flags.
     */
    public MessageRest(String text, boolean useDefaultBot, boolean useStickers) {
        this.text = text;
        this.useDefaultBot = useDefaultBot;
        this.useStickers = useStickers;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public boolean isUseDefaultBot() {
        return useDefaultBot;
    }

    public void setUseDefaultBot(boolean useDefaultBot) {
        this.useDefaultBot = useDefaultBot;
    }

    public boolean isUseStickers() {
        return useStickers;
    }

    public void setUseStickers(boolean useStickers) {
        this.useStickers = useStickers;
    }
}
