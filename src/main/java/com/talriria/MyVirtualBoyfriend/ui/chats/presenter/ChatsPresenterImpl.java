/*
 * Presenter for the chats screen that forwards each call one-to-one to its ChatsInteractor and
 * returns the result unchanged, with view attachment inherited from BasePresenter.
 * ChatsPresenterFactory builds it over a ChatsInteractorImpl, so every call ends in the app's
 * ChatManager.
 */
package com.talriria.MyVirtualBoyfriend.ui.chats.presenter;

import com.talriria.MyVirtualBoyfriend.model.chatkit.KitDialog;
import com.talriria.MyVirtualBoyfriend.model.chatkit.KitMessage;
import com.talriria.MyVirtualBoyfriend.model.data.Bot;
import com.talriria.MyVirtualBoyfriend.ui.base.BasePresenter;
import com.talriria.MyVirtualBoyfriend.ui.chats.interactor.ChatsInteractor;
import com.talriria.MyVirtualBoyfriend.ui.chats.view.ChatsFragment;

import java.util.List;

public class ChatsPresenterImpl extends BasePresenter<ChatsFragment> implements ChatsPresenter {

    /**
     * Supplied through the constructor by the factory and never replaced.
     */
    ChatsInteractor interactor;

    public ChatsPresenterImpl(ChatsInteractor interactor) {
        this.interactor = interactor;
    }

    @Override
    public List<KitDialog> getAllDialogs(String lang) {
        return interactor.getAllDialogs(lang);
    }

    @Override
    public void addDialog(KitDialog dialog) {
        interactor.addDialog(dialog);
    }

    @Override
    public void addLastMessage(KitMessage lastMessage) {
        interactor.addLastMessage(lastMessage);
    }

    @Override
    public boolean isRestrictionOfCommunication() {
        return interactor.isRestrictionOfCommunication();
    }

    @Override
    public int getNumberOpenBots() {
        return interactor.getNumberOpenBots();
    }

    @Override
    public void setRestrictionOfCommunication(boolean value) {
        interactor.setRestrictionOfCommunication(value);
    }

    @Override
    public List<Bot> getBots() {
        return interactor.getBots();
    }

    /**
     * Has an empty body; ChatsFragment loads its list itself through updateChats in onResume
     * rather than through this hook.
     */
    @Override
    public void viewIsReady() {

    }

}
