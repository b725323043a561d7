/*
 * Drives the boyfriends screen. When the view is ready it shows the stored bots. If no dialog
 * exists yet for the current language, it creates a chat user, an empty opening message and a
 * dialog for each stored bot. showTimer runs a once-a-minute countdown of the remaining
 * subscription time for purchasers, and onDetachView stops it. loadNewBot requests a bot list
 * sized by the open-bot count, registers the last bot the same way, and refreshes the view.
 */
package com.talriria.MyVirtualBoyfriend.ui.boyfriends.presenter;

import android.content.Context;
import android.os.CountDownTimer;

import com.talriria.MyVirtualBoyfriend.App;
import com.talriria.MyVirtualBoyfriend.ads.inapp.PreferencesHelper;
import com.talriria.MyVirtualBoyfriend.model.chatkit.KitDialog;
import com.talriria.MyVirtualBoyfriend.model.chatkit.KitMessage;
import com.talriria.MyVirtualBoyfriend.model.chatkit.KitNewBot;
import com.talriria.MyVirtualBoyfriend.model.chatkit.KitUser;
import com.talriria.MyVirtualBoyfriend.model.data.Bot;
import com.talriria.MyVirtualBoyfriend.model.data.BotList;
import com.talriria.MyVirtualBoyfriend.model.rest.OnLoadListener;
import com.talriria.MyVirtualBoyfriend.ui.base.BasePresenter;
import com.talriria.MyVirtualBoyfriend.ui.boyfriends.interactor.BoyfriendInteractor;
import com.talriria.MyVirtualBoyfriend.ui.boyfriends.view.BoyfriendsFragment;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

public class BoyfriendPresenterImpl extends BasePresenter<BoyfriendsFragment> implements BoyfriendPresenter {

    private final BoyfriendInteractor interactor;
    /**
     * The running countdown: a new showTimer call and the view's detach cancel it.
     */
    private CountDownTimer timer;

    /**
     * Package-private; BoyfriendPresentorFactory builds it with an interactor over the app's
     * ChatManager.
     */
    BoyfriendPresenterImpl(BoyfriendInteractor interactor) {
        this.interactor = interactor;
    }

    @Override
    public void viewIsReady() {
        loadBotsList();
    }

    /**
     * Each getBots() call goes back to the interactor, so the list shown and the list iterated
     * below are separate reads.
     */
    private void loadBotsList() {
        // The local user, added first to every dialog created here and set as author of each
        // opening message.
        KitUser user = new KitUser("user", "name", "boy1", 0);

        BotList list = new BotList(getBots().size(), getBots());
        getView().showBotList(list);
        getView().setEnableButton();

        // First launch for this language: create a dialog for every stored bot
        int i = 1;
        if (interactor.getAllDialogs(App.locale.getLanguage()).size() == 0) {
            for (Bot bot : getBots()) {

                // Dialog ids are the 1-based loop position, "1" for the first bot, "2" for the
                // second; getBots().get(i - 1) reads the bot at that position from a fresh call.
                KitUser mBot = new KitUser(bot.getId(), bot.getName(),
                        "boy1", 0);
                interactor.addBot(mBot);
                addBots(getBots().get(i - 1));

                // Each dialog gets its own list: the user and this bot.
                List<KitUser> users = new ArrayList<>();
                users.add(user);
                users.add(mBot);

                // The empty-text message gets a random UUID id; it is stored before being set as
                // the dialog's last message.
                KitMessage message = new KitMessage(UUID.randomUUID().toString(), "",
                        user, new Date());

                KitDialog dialog = new KitDialog(String.valueOf(i), bot.getAvatarChat(),
                        bot.getName(), users);

                dialog.setAccess(true);

                interactor.addLastMessage(message);
                dialog.setLastMessage(message);
                interactor.addDialog(dialog);
                i++;
            }
        }

    }

    @Override
    public void showTimer(Context context, long i, BoyfriendsFragment.ShowTimerListener shoeTimer) {

        // Only purchasers get a countdown; otherwise nothing is scheduled and any timer already
        // running is left as is.
        if (PreferencesHelper.getInstance(context).isPurchased()) {
            long now = new Date().getTime();

            long start = PreferencesHelper.getInstance(context).getSubscriptionStartTime();

            // Remaining time is the period minus the time since the stored subscription start, in
            // milliseconds; a 604,800,000 period started one day (86,400,000) ago gives
            // 518,400,000.
            long millisLeft = i - (now - start);

            // The timer ticks once a minute. It replaces the previous page's countdown, so only
            // the shown page updates the bar.
            if (timer != null) {
                timer.cancel();
            }
            timer = new CountDownTimer(millisLeft, 60000L) {

                @Override
                public void onTick(long millisUntilFinished) {

                    // Each tick recomputes from the clock and the stored start time rather than
                    // from millisUntilFinished, so the display follows the saved start time.
                    long now = new Date().getTime();

                    long start = PreferencesHelper.getInstance(context).getSubscriptionStartTime();

                    long millisLeft = i - (now - start);

                    // Example: period 604,800,000 ms (7 days) with 1 day 2 h 30 min elapsed leaves
                    // 5 d 21 h 30 min, reported as "5", "141" (the whole hours left), "30".
                    long day = TimeUnit.MILLISECONDS.toDays(millisLeft);

                    long hour = TimeUnit.MILLISECONDS.toHours(millisLeft) - day * 24;

                    long min = TimeUnit.MILLISECONDS.toMinutes(millisLeft) - ((day * 24 * 60) + hour * 60);

                    shoeTimer.onTimer(String.valueOf(day), String.valueOf(day * 24 + hour), String.valueOf(min));
                }

                @Override
                public void onFinish() {
                }

            }.start();
        }
    }

    /**
     * Cancelling here stops further ticks from calling the listener once the view is detached.
     */
    @Override
    public void onDetachView() {
        super.onDetachView();
        if (timer != null) {
            timer.cancel();
        }
    }

    @Override
    public void addBot(KitUser user) {
        interactor.addBot(user);
    }

    @Override
    public void addDialog(KitDialog dialog) {
        interactor.addDialog(dialog);
    }

    @Override
    public KitDialog getDialogById(String id) {
        return interactor.getDialogById(id);
    }

    @Override
    public List<KitDialog> getAllDialogs(String language) {
        return interactor.getAllDialogs(language);
    }

    @Override
    public void addLastMessage(KitMessage message) {
        interactor.addLastMessage(message);
    }

    /**
     * users and user are created before the request and captured by the callback, which fills the
     * list on success.
     */
    @Override
    public void loadNewBot() {

        List<KitUser> users = new ArrayList<>();
        KitUser user = new KitUser("user", "name", "boy1", 0);

        interactor.getBotList(new OnLoadListener<BotList>() {
            @Override
            public void onLoadSuccess(BotList list) {

                // The newest bot is taken as the last element of the returned list, which must be
                // non-empty or get(-1) throws.
                Bot bot = list.getBots().get(list.getBots().size() - 1);
                KitUser mBot = new KitUser(bot.getId(), bot.getName(),
                        "boy1", 0);

                interactor.addBot(mBot);

                users.add(user);
                users.add(mBot);
                KitMessage message = new KitMessage(UUID.randomUUID().toString(), "",
                        user, new Date());

                // This dialog's id is the bot's avatar value, unlike the positional ids used in
                // loadBotsList.
                KitDialog dialog = new KitDialog(bot.getAvatar(), bot.getAvatarChat(),
                        bot.getName(), users);
                addBots(list.getBots().get(list.getBots().size() - 1));
                dialog.setAccess(true);

                interactor.addLastMessage(message);
                dialog.setLastMessage(message);
                interactor.addDialog(dialog);

                // The list is re-read through getBots after addBots before being shown.
                BotList mlist = new BotList(getBots().size(), getBots());
                getView().showBotList(mlist);
            }

            // Failures are ignored, so the view keeps its current list.
            @Override
            public void onLoadFailure(String message) {
            }
        }, interactor.getNumberOpenBots());
    }

    @Override
    public List<KitNewBot> getNewBot() {
        return interactor.getNewBot();
    }

    @Override
    public void addBots(Bot bot) {
        interactor.addBots(bot);
    }

    @Override
    public List<Bot> getBots() {
        return interactor.getBots();
    }

    @Override
    public void deleteBot(long id) {
        interactor.deleteBot(id);
    }

    @Override
    public int getNumberOpenBots() {
        return interactor.getNumberOpenBots();
    }

}
