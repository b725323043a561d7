/*
 * Carries the text a user sends together with a useDefaultBot flag.
 */
package com.talriria.MyVirtualBoyfriend.model.data;

public class UserMessage {
    private String message;
    /**
     * Boxed Boolean, so it may be null. Unboxing a null value into a boolean throws
     * NullPointerException.
     */
    private Boolean useDefaultBot;

    public UserMessage(String message, Boolean useDefaultBot) {
        this.message = message;
        this.useDefaultBot = useDefaultBot;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public Boolean getUseDefaultBot() {
        return useDefaultBot;
    }

    public void setUseDefaultBot(Boolean useDefaultBot) {
        this.useDefaultBot = useDefaultBot;
    }
}
