/*
 * Names a dialog's message history by id, with the messages attached after construction.
 */
package com.talriria.MyVirtualBoyfriend.model.data;

import com.talriria.MyVirtualBoyfriend.model.chatkit.KitMessage;

import java.util.List;

/**
 * The messages of one dialog, oldest first. A chat that was never saved has no message list.
 */
public class Chat {
    private final String id;
    /**
     * Null until setMessages runs, so readers must treat null as a chat with no stored history.
     */
    private List<KitMessage> messages;

    public Chat(String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }

    public List<KitMessage> getMessages() {
        return messages;
    }

    public void setMessages(List<KitMessage> messages) {
        this.messages = messages;
    }
}
