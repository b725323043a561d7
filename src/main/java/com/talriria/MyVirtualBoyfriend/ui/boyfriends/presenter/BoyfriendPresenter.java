/*
 * Defines what BoyfriendsFragment can ask of its presenter: a subscription countdown, the stored
 * bots and their dialogs, and loading one more bot.
 */
package com.talriria.MyVirtualBoyfriend.ui.boyfriends.presenter;

import android.content.Context;

import com.talriria.MyVirtualBoyfriend.model.chatkit.KitDialog;
import com.talriria.MyVirtualBoyfriend.model.chatkit.KitMessage;
import com.talriria.MyVirtualBoyfriend.model.chatkit.KitNewBot;
import com.talriria.MyVirtualBoyfriend.model.chatkit.KitUser;
import com.talriria.MyVirtualBoyfriend.model.data.Bot;
import com.talriria.MyVirtualBoyfriend.ui.base.MvpPresenter;
import com.talriria.MyVirtualBoyfriend.ui.boyfriends.view.BoyfriendsFragment;

import java.util.List;

public interface BoyfriendPresenter extends MvpPresenter<BoyfriendsFragment> {

    /**
     * period is the subscription length in milliseconds; the remaining days, hours and minutes are
     * reported through the listener.
     */
    void showTimer(Context context, long period,BoyfriendsFragment.ShowTimerListener shoeTimer);

    void addBot(KitUser user);

    void addDialog(KitDialog dialog);

    KitDialog getDialogById(String id);

    List<KitDialog> getAllDialogs(String locale);

    void addLastMessage(KitMessage message);

    void loadNewBot();

    List<KitNewBot> getNewBot();

    void addBots(Bot bot);

    List<Bot> getBots();

    void deleteBot(long idCursor);

    int getNumberOpenBots();

}
