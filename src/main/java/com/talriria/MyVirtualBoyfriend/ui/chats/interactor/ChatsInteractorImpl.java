/*
 * Passes every ChatsInteractor call straight to the ChatManager given at construction, adding no
 * logic, caching or checks, so results, side effects and failures are exactly the manager's.
 * ChatsPresenterImpl reaches the manager through this class.
 */
package com.talriria.MyVirtualBoyfriend.ui.chats.interactor;

import com.talriria.MyVirtualBoyfriend.model.chatkit.KitDialog;
import com.talriria.MyVirtualBoyfriend.model.chatkit.KitMessage;
import com.talriria.MyVirtualBoyfriend.model.chatkit.KitNewBot;
import com.talriria.MyVirtualBoyfriend.model.data.Bot;
import com.talriria.MyVirtualBoyfriend.model.manager.ChatManager;

import java.util.List;

public class ChatsInteractorImpl implements ChatsInteractor {

    /**
     * Set once by the constructor and never replaced here; a null manager would fail on the first
     * forwarded call.
     */
    ChatManager chatManager;

    public ChatsInteractorImpl(ChatManager manager){
        chatManager = manager;
    }

    @Override
    public List<KitDialog> getAllDialogs(String lang) {
        return chatManager.getAllDialogs(lang);
    }

    @Override
    public void addDialog(KitDialog dialog){
        chatManager.addDialog(dialog);
    }

    @Override
    public void addLastMessage(KitMessage lastMessage){
        chatManager.addLastMessage(lastMessage);
    }

    @Override
    public boolean isRestrictionOfCommunication() {
        return chatManager.isRestrictionOfCommunication();
    }

    @Override
    public void setRestrictionOfCommunication(boolean value) {
        chatManager.setRestrictionOfCommunication(value);
    }

    @Override
    public List<KitNewBot> getNewBot() {
        return chatManager.getNewBot();
    }

    @Override
    public int getNumberOpenBots() {
        return chatManager.getNumberOpenBots();
    }

    @Override
    public List<Bot> getBots() {
        return chatManager.getBots();
    }

}
