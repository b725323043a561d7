/*
 * Defines what the chat fragment can ask of its presenter: building sticker lists for display,
 * toggling the sticker panel, sending text to the bot, and reading or writing chat records and
 * timing flags.
 */
package com.talriria.MyVirtualBoyfriend.ui.chat.presentor;

import com.talriria.MyVirtualBoyfriend.model.chatkit.KitDialog;
import com.talriria.MyVirtualBoyfriend.model.chatkit.KitMessage;
import com.talriria.MyVirtualBoyfriend.model.chatkit.KitNewBot;
import com.talriria.MyVirtualBoyfriend.model.data.Chat;
import com.talriria.MyVirtualBoyfriend.model.data.Stickers;
import com.talriria.MyVirtualBoyfriend.model.rest.Sticker;
import com.talriria.MyVirtualBoyfriend.ui.base.MvpPresenter;
import com.talriria.MyVirtualBoyfriend.ui.chat.view.ChatFragment;

import java.util.List;

public interface ChatPresenter extends MvpPresenter<ChatFragment> {

    List<Sticker> getStickersPackLists();

    List<Stickers> getStickersLists();

    void onClickStickersButton();

    /**
     * The text may be null; the implementation treats null as a request for a bot-initiated
     * trigger message instead of a reply to user text.
     */
    void clickSend(String text);

    void addLastMessage(KitMessage kitMessage);

    void addDialog(KitDialog dialog);

    void addChat(Chat chat);

    Chat getChatById(String id);

    void setStartTime(long startTime);

    long getStartTime();

    boolean isRestrictionOfCommunication();

    void setRestrictionOfCommunication(boolean isRestrictionOfCommunication);

    /**
     * Boolean overload of setStartTime; the argument's type decides whether this one or the long
     * version runs.
     */
    void setStartTime(boolean isStartTime);

    boolean isStartTime();

    List<KitNewBot> getNewBot();

    String getStickers(String stickerName);

    void setTimeOfRateUs(long timeOfRate);

    long getTimeOfRateUs();
}
