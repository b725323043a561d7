/*
 * Wires a chat presenter: it fetches the ChatManager from App using the given Context, wraps it in
 * a ChatInteractorImpl and passes that to a new ChatPresenterImpl. Because that constructor is
 * package-private, this is how code outside the package obtains one.
 */
package com.talriria.MyVirtualBoyfriend.ui.chat.presentor;

import android.content.Context;

import com.talriria.MyVirtualBoyfriend.App;
import com.talriria.MyVirtualBoyfriend.model.manager.ChatManager;
import com.talriria.MyVirtualBoyfriend.ui.chat.interactor.ChatInteractor;
import com.talriria.MyVirtualBoyfriend.ui.chat.interactor.ChatInteractorImpl;

public class ChatPresenterFactory {

    public static ChatPresenter createPresenter(Context context) {
        final ChatManager chatManager = App.getManager(context);
        final ChatInteractor interactor = new ChatInteractorImpl(chatManager);
        return new ChatPresenterImpl(interactor);
    }
}
