/*
 * Drives the chat screen for a ChatFragment view. It turns stored sticker entities into display
 * lists and toggles the sticker panel. It also sends user text, or an opening trigger, to the bot,
 * pushing the reply or a connection bar back to the view. The remaining methods pass straight
 * through to the ChatInteractor. The two sticker lists and the panel flag are the only state held
 * here.
 */
package com.talriria.MyVirtualBoyfriend.ui.chat.presentor;

import static android.content.Context.MODE_PRIVATE;

import android.util.Log;

import com.talriria.MyVirtualBoyfriend.model.chatkit.KitDialog;
import com.talriria.MyVirtualBoyfriend.model.chatkit.KitMessage;
import com.talriria.MyVirtualBoyfriend.model.chatkit.KitNewBot;
import com.talriria.MyVirtualBoyfriend.model.data.BotReply;
import com.talriria.MyVirtualBoyfriend.model.data.Chat;
import com.talriria.MyVirtualBoyfriend.model.data.Stickers;
import com.talriria.MyVirtualBoyfriend.model.data.UserMessage;
import com.talriria.MyVirtualBoyfriend.model.rest.OnLoadListener;
import com.talriria.MyVirtualBoyfriend.model.rest.Sticker;
import com.talriria.MyVirtualBoyfriend.ui.base.BasePresenter;
import com.talriria.MyVirtualBoyfriend.ui.chat.interactor.ChatInteractor;
import com.talriria.MyVirtualBoyfriend.ui.chat.view.ChatFragment;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class ChatPresenterImpl extends BasePresenter<ChatFragment> implements ChatPresenter {

    /**
     * Reused across calls: each getStickersPackLists call clears and refills this same list, so a
     * list returned earlier changes when the method runs again.
     */
    private final List<Sticker> stickersPackLists = new ArrayList<>();
    private final List<Stickers> stickersLists = new ArrayList<>();

    /**
     * Records whether the sticker panel is shown; it starts false, so the first button press shows
     * it.
     */
    private boolean isShowStickers = false;

    private final ChatInteractor interactor;

    ChatPresenterImpl(ChatInteractor interactor) {
        this.interactor = interactor;
    }

    @Override
    public List<Sticker> getStickersPackLists() {
        stickersPackLists.clear();
            // Builds one Sticker per stored entity, copying its name and path in entity order; an
            // empty store yields an empty list.
            for(int j = 0; j < interactor.getAllStickersList().size(); j++) {
                    stickersPackLists.add(new Sticker(interactor.getAllStickersList().get(j).getName(),
                            interactor.getAllStickersList().get(j).getPath()));
            }
        return stickersPackLists;
    }

    @Override
    public List<Stickers> getStickersLists() {
        // Same clear-and-refill pattern as the pack list, with one Stickers per preview entity
        // that holds only its preview value.
        stickersLists.clear();
        for (int i = 0; i < interactor.getAllStickersPreview().size(); i++) {
                stickersLists.add(new Stickers(interactor.getAllStickersPreview().get(i).getPreview()));
        }
        return stickersLists;
    }

    /**
     * Once the view is ready, asks it to fill in the bot's name and image; the view decides where
     * those come from.
     */
    @Override
    public void viewIsReady() {
        getView().setBotName();
        getView().setBotImage();
    }

    @Override
    public void onClickStickersButton() {
       // Alternates on each press: presses one, two and three give show, hide, show, and the flag
       // is updated after the view call.
       if(!isShowStickers) {
           getView().showStickersFragment();
           isShowStickers = true;
       } else {
           getView().hideStickersFragment();
           isShowStickers = false;
       }
    }

    @Override
    public void clickSend(String text) {
        // Every message built in this method asks for the default bot.
        boolean useDefaultBot = true;
        // Any non-null text, including an empty string, goes to getBotReply; only null switches to
        // the trigger path below.
        if(text != null) {
            UserMessage userMess = new UserMessage(text, useDefaultBot);

            interactor.getBotReply(getView().getBotId(), userMess, new OnLoadListener<BotReply>() {
                @Override
                public void onLoadSuccess(BotReply object) {
                    // On success the connection bar is hidden and the reply's message, sticker and
                    // client flags go to the view; on failure the bar is shown and the error is
                    // logged.
                    getView().hideConnectBar();
                    getView().createBotReply(object.getMessage(), object.getSticker(), object.getClientFlags());
                }

                @Override
                public void onLoadFailure(String error) {
                    getView().showConnectBar();
                    Log.e("myLog", "text != null -> Failure: " +  error);
                }
            });
        } else {
            // The "firstMess" preference defaults to true, so the first trigger ever sends "Hello"
            // and then stores the flag as false; every later trigger sends an empty text.
            boolean isFirstMess = Objects.requireNonNull(getView().getActivity()).getSharedPreferences("base", MODE_PRIVATE)
                    .getBoolean("firstMess", true);
            UserMessage userMessage;
            if(isFirstMess) {
                userMessage = new UserMessage("Hello", useDefaultBot);
                // apply() updates the in-memory preferences at once and writes to disk in the
                // background, so a second trigger in the same process already reads false.
                getView().getActivity().getSharedPreferences("base", MODE_PRIVATE).edit()
                        .putBoolean("firstMess", false).apply();
            } else {
                userMessage = new UserMessage("", useDefaultBot);
            }
            // Uses getBotTrigger rather than getBotReply, with the same success and failure
            // handling as the text path.
            interactor.getBotTrigger(getView().getBotId(), userMessage, new OnLoadListener<BotReply>() {
                @Override
                public void onLoadSuccess(BotReply object) {
                    getView().hideConnectBar();
                    getView().createBotReply(object.getMessage(), object.getSticker(), object.getClientFlags());
                }
                @Override
                public void onLoadFailure(String error) {
                    getView().showConnectBar();
                    Log.e("myLog", "text == null -> Failure" + error);
                }
            });
        }
    }

    @Override
    public void addLastMessage(KitMessage kitMessage) {
        interactor.addLastMessage(kitMessage);
    }

    @Override
    public void addDialog(KitDialog dialog) {
        interactor.addDialog(dialog);
    }

    @Override
    public void addChat(Chat chat) {
        interactor.addChat(chat);
    }

    @Override
    public Chat getChatById(String id) {
        return interactor.getChatById(id);
    }

    @Override
    public void setStartTime(long startTime) {
         interactor.setStartTime(startTime);
    }

    @Override
    public long getStartTime() {
        return interactor.getStartTime();
    }

    @Override
    public void setRestrictionOfCommunication(boolean isRestrictionOfCommunication) {
        interactor.setRestrictionOfCommunication(isRestrictionOfCommunication);
    }

    @Override
    public boolean isRestrictionOfCommunication() {
        return interactor.isRestrictionOfCommunication();
    }

    /**
     * Boolean overload of setStartTime; it forwards the flag separately from the long timestamp
     * setter.
     */
    @Override
    public void setStartTime(boolean isStartTime) {
        interactor.setStartTime(isStartTime);
    }

    @Override
    public boolean isStartTime() {
        return interactor.isStartTime();
    }

    @Override
    public List<KitNewBot> getNewBot() {
        return interactor.getNewBot();
    }

    @Override
    public String getStickers(String stickerName) {
        return interactor.getStickers(stickerName);
    }

    @Override
    public void setTimeOfRateUs(long timeOfRate) {
        interactor.setTimeOfRateUs(timeOfRate);
    }

    @Override
    public long getTimeOfRateUs() {
        return interactor.getTimeOfRateUs();
    }
}
