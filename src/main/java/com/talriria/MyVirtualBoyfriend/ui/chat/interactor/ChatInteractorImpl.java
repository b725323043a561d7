/*
 * Adapts a ChatManager to the ChatInteractor interface by forwarding every call to it with the
 * same arguments and returning its result unchanged. All storage and network behaviour therefore
 * lives in the manager. The class holds no state of its own beyond that single manager reference.
 */
package com.talriria.MyVirtualBoyfriend.ui.chat.interactor;

import com.talriria.MyVirtualBoyfriend.model.chatkit.KitDialog;
import com.talriria.MyVirtualBoyfriend.model.chatkit.KitMessage;
import com.talriria.MyVirtualBoyfriend.model.chatkit.KitNewBot;
import com.talriria.MyVirtualBoyfriend.model.data.BotReply;
import com.talriria.MyVirtualBoyfriend.model.data.Chat;
import com.talriria.MyVirtualBoyfriend.model.data.UserMessage;
import com.talriria.MyVirtualBoyfriend.model.manager.ChatManager;
import com.talriria.MyVirtualBoyfriend.model.rest.OnLoadListener;
import com.talriria.MyVirtualBoyfriend.model.storage.entity.StickerEntity;
import com.talriria.MyVirtualBoyfriend.model.storage.entity.StickerPackEntity;

import java.util.List;

public class ChatInteractorImpl implements ChatInteractor {

    /**
     * The only collaborator, and final so it cannot be swapped after construction; a null passed
     * to the constructor would surface only on the first forwarded call, as a
     * NullPointerException.
     */
    private final ChatManager chatManager;

    public ChatInteractorImpl(ChatManager chatManager) {
        this.chatManager = chatManager;
    }

    /**
     * The bot id from the presenter is forwarded unchanged as the manager's first argument.
     */
    @Override
    public void getBotReply(String botId, UserMessage userMessage, OnLoadListener<BotReply> listener) {
        chatManager.getBotReply(botId, userMessage, listener);
    }

    /**
     * The listener is handed straight through, so its callbacks reach the presenter exactly as the
     * manager invokes them, on whatever thread the manager uses.
     */
    @Override
    public void getBotTrigger(String botId, UserMessage userMessage, OnLoadListener<BotReply> listener) {
        chatManager.getBotTrigger(botId, userMessage, listener);
    }

    /**
     * The interface name differs from the manager method it maps to, getAllStickers, so a search
     * by name will not link the two.
     */
    @Override
    public List<StickerEntity> getAllStickersList() {
        return chatManager.getAllStickers();
    }

    @Override
    public void addLastMessage(KitMessage kitMessage) {
        chatManager.addLastMessage(kitMessage);
    }

    @Override
    public void addDialog(KitDialog kitDialog) {
        chatManager.addDialog(kitDialog);
    }

    @Override
    public void addChat(Chat chat) {
        chatManager.addChat(chat);
    }

    @Override
    public Chat getChatById(String id) {
        return chatManager.getChatById(id);
    }

    @Override
    public void setStartTime(long startTime) {
        chatManager.setStartTime(startTime);
    }

    @Override
    public long getStartTime() {
        return chatManager.getStartTime();
    }

    @Override
    public void setRestrictionOfCommunication(boolean restrictionOfCommunication) {
        chatManager.setRestrictionOfCommunication(restrictionOfCommunication);
    }

    @Override
    public boolean isRestrictionOfCommunication() {
        return chatManager.isRestrictionOfCommunication();
    }

    /**
     * The boolean overload of setStartTime is chosen by the argument's static type, which keeps it
     * separate from the long version above even though both share a name.
     */
    @Override
    public void setStartTime(boolean starTime) {
        chatManager.setStartTime(starTime);
    }

    @Override
    public boolean isStartTime() {
        return chatManager.isStartTime();
    }

    @Override
    public List<KitNewBot> getNewBot() {
        return chatManager.getNewBot();
    }

    /**
     * Returns whatever String the manager produces for the given id, without any lookup or
     * conversion here.
     */
    @Override
    public String getStickers(String id) {
        return chatManager.getStickers(id);
    }

    @Override
    public void setTimeOfRateUs(long timeOfRate) {
        chatManager.setTimeOfRateUs(timeOfRate);
    }

    @Override
    public long getTimeOfRateUs() {
        return chatManager.getTimeOfRateUs();
    }

    /**
     * Pack previews come from a separate manager call from the individual stickers returned by
     * getAllStickersList.
     */
    @Override
    public List<StickerPackEntity> getAllStickersPreview() {
        return chatManager.getAllStickersPreview();
    }

}
