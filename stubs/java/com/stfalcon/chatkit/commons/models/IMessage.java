// Stand-in for the chat UI kit's message model interface (com.stfalcon.chatkit); the library is
// not obtainable, so this small replacement declares only what the app uses.
package com.stfalcon.chatkit.commons.models;

import java.util.Date;

public interface IMessage {
    String getId();

    String getText();

    IUser getUser();

    Date getCreatedAt();
}
