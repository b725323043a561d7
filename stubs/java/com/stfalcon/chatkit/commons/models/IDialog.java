// Stand-in for the chat UI kit's dialog model interface (com.stfalcon.chatkit); the library is
// not obtainable, so this small replacement declares only what the app uses.
package com.stfalcon.chatkit.commons.models;

import java.util.List;

public interface IDialog<MESSAGE extends IMessage> {
    String getId();

    String getDialogPhoto();

    String getDialogName();

    List<? extends IUser> getUsers();

    MESSAGE getLastMessage();

    void setLastMessage(MESSAGE message);

    int getUnreadCount();
}
