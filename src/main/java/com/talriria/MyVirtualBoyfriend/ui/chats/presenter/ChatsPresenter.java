/*
 * Declares the operations ChatsFragment calls on its presenter: loading dialogs for a language,
 * storing dialogs and last messages, the restriction flag, the open-bot count and the bot list,
 * with ChatsFragment as the bound view type.
 */
package com.talriria.MyVirtualBoyfriend.ui.chats.presenter;

import com.talriria.MyVirtualBoyfriend.model.chatkit.KitDialog;
import com.talriria.MyVirtualBoyfriend.model.chatkit.KitMessage;
import com.talriria.MyVirtualBoyfriend.model.data.Bot;
import com.talriria.MyVirtualBoyfriend.ui.base.MvpPresenter;
import com.talriria.MyVirtualBoyfriend.ui.chats.view.ChatsFragment;

import java.util.List;

public interface ChatsPresenter extends MvpPresenter<ChatsFragment> {
    List<KitDialog> getAllDialogs(String lang);

    void addDialog(KitDialog dialog);

    void addLastMessage(KitMessage lastMessage);

    boolean isRestrictionOfCommunication();

    int getNumberOpenBots();

    void setRestrictionOfCommunication(boolean value);

    List<Bot> getBots();
}
