/*
 * Contract the chat screen implements through MvpView: posting bot replies with stickers and
 * triggers, showing bot identity, and toggling the connection bar and sticker panel.
 */
package com.talriria.MyVirtualBoyfriend.ui.chat.view;

import com.talriria.MyVirtualBoyfriend.ui.base.MvpView;

public interface ChatView extends MvpView {
    void createBotReply(String message, String stickerName, String[] triggers) throws InterruptedException;
    String getBotId();
    void setBotImage();
    void setBotName();
    void showConnectBar();
    void hideConnectBar();
    void showStickersFragment();
    void hideStickersFragment();
}
