/*
 * Builds the chats presenter by wrapping the ChatManager that App.getManager returns for the
 * context in a ChatsInteractorImpl and handing it to a new ChatsPresenterImpl, a fresh pair on
 * every call.
 */
package com.talriria.MyVirtualBoyfriend.ui.chats.presenter;

import android.content.Context;

import com.talriria.MyVirtualBoyfriend.App;
import com.talriria.MyVirtualBoyfriend.ui.chats.interactor.ChatsInteractor;
import com.talriria.MyVirtualBoyfriend.ui.chats.interactor.ChatsInteractorImpl;

public class ChatsPresenterFactory {

    public static ChatsPresenter createPresenter(Context context) {
        ChatsInteractor interactor = new ChatsInteractorImpl(App.getManager(context));
        return new ChatsPresenterImpl(interactor);
    }

}
