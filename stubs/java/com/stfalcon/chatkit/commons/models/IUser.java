// Stand-in for the chat UI kit's user model interface (com.stfalcon.chatkit); the library is not
// obtainable, so this small replacement declares only what the app uses.
package com.stfalcon.chatkit.commons.models;

public interface IUser {
    String getId();

    String getName();

    String getAvatar();
}
