/*
 * Declares what the chats screen needs from storage: dialogs for a language code, adding dialogs
 * and last messages, a readable and writable communication-restriction flag, new-bot entries, the
 * count of open bots and the bot list.
 */
package com.talriria.MyVirtualBoyfriend.ui.chats.interactor;

import com.talriria.MyVirtualBoyfriend.model.chatkit.KitDialog;
import com.talriria.MyVirtualBoyfriend.model.chatkit.KitMessage;
import com.talriria.MyVirtualBoyfriend.model.chatkit.KitNewBot;
import com.talriria.MyVirtualBoyfriend.model.data.Bot;

import java.util.List;

public interface ChatsInteractor {
    List<KitDialog> getAllDialogs(String lang);

    void addDialog(KitDialog dialog);

    void addLastMessage(KitMessage lastMessage);

    boolean isRestrictionOfCommunication();

    void setRestrictionOfCommunication(boolean value);

    List<KitNewBot> getNewBot();

    int getNumberOpenBots();

    List<Bot> getBots();
}
