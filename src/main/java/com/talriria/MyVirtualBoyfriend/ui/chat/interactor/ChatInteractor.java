/*
 * Declares the chat screen's data operations. Bot requests are asynchronous and report through an
 * OnLoadListener. Everything else is a synchronous read or write of chats, dialogs, stickers, and
 * several timing and flag values.
 */
package com.talriria.MyVirtualBoyfriend.ui.chat.interactor;

import com.talriria.MyVirtualBoyfriend.model.chatkit.KitDialog;
import com.talriria.MyVirtualBoyfriend.model.chatkit.KitMessage;
import com.talriria.MyVirtualBoyfriend.model.chatkit.KitNewBot;
import com.talriria.MyVirtualBoyfriend.model.data.BotReply;
import com.talriria.MyVirtualBoyfriend.model.data.Chat;
import com.talriria.MyVirtualBoyfriend.model.data.UserMessage;
import com.talriria.MyVirtualBoyfriend.model.rest.OnLoadListener;
import com.talriria.MyVirtualBoyfriend.model.storage.entity.StickerEntity;
import com.talriria.MyVirtualBoyfriend.model.storage.entity.StickerPackEntity;

import java.util.List;

public interface ChatInteractor {

    /**
     * The reply or the error arrives later through the listener rather than as a return value, so
     * callers must react inside its callbacks.
     */
    void getBotReply(String botId, UserMessage message, OnLoadListener<BotReply> listener);

    void getBotTrigger(String botId, UserMessage message, OnLoadListener<BotReply> listener);

    List<StickerEntity> getAllStickersList();

    void addLastMessage(KitMessage kitMessage);

    void addDialog(KitDialog kitDialog);

    void addChat(Chat chat);

    Chat getChatById(String id);

    void setStartTime(long startTime);

    long getStartTime();

    void setRestrictionOfCommunication(boolean restrictionOfCommunication);

    boolean isRestrictionOfCommunication();

    /**
     * Overloads setStartTime by parameter type: a boolean argument selects this flag setter, while
     * a long selects the timestamp setter above, so passing false rather than 0 changes which of
     * the two is called.
     */
    void setStartTime(boolean starTime);

    boolean isStartTime();

    List<KitNewBot> getNewBot();

    String getStickers(String id);

    void setTimeOfRateUs(long timeOfRate);

    long getTimeOfRateUs();

    List<StickerPackEntity> getAllStickersPreview();
}
