/*
 * Binds one row of the dialog list: it fills the avatar, name, date and last message from a
 * KitDialog, then shows a lock, a VIP badge or a countdown. The block countdown lengths are worked
 * out once in the constructor from the presenter's start time. onBind then starts a CountDownTimer
 * that updates the progress sector and the timer label each second. When that countdown ends, it
 * writes the restriction flag and a new start time back to the presenter. Trial and purchase state
 * come from PreferencesHelper and InappHelper.
 */
package com.talriria.MyVirtualBoyfriend.ui.chats.view.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talriria.MyVirtualBoyfriend.App;
import com.talriria.MyVirtualBoyfriend.R;
import com.talriria.MyVirtualBoyfriend.ads.inapp.InappHelper;
import com.talriria.MyVirtualBoyfriend.ads.inapp.PreferencesHelper;
import com.talriria.MyVirtualBoyfriend.constants.ConstantsApp;
import com.talriria.MyVirtualBoyfriend.model.chatkit.KitDialog;
import com.talriria.MyVirtualBoyfriend.ui.chat.presentor.ChatPresenter;
import com.talriria.MyVirtualBoyfriend.ui.chat.presentor.ChatPresenterFactory;
import com.stfalcon.chatkit.dialogs.DialogsListAdapter;
import com.timqi.sectorprogressview.SectorProgressView;

import java.util.Date;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

public class CustomDialogViewHolder extends DialogsListAdapter.DialogViewHolder<KitDialog> {

    private final ImageView avatar;
    private final ImageView blockChat;
    private final ImageView block;
    private final TextView dialogName;
    private final TextView dialogDate;
    private final TextView dialogLastMessage;
    private final TextView timerBlockChat;
    private final SectorProgressView progressView;

    private final Context context;
    /**
     * Made once per holder by the factory; its start time feeds the countdown fields below, and
     * the block timer's onFinish writes back to it.
     */
    private final ChatPresenter presenter;

    /**
     * Milliseconds since the presenter's start time, less the minimum block time; it is set once,
     * so a holder bound later still uses the time of its creation.
     */
    private final long timePassed;
    /**
     * Milliseconds left of the block period and the length of the block timer; it is negative once
     * timePassed exceeds TIME_BLOCK_CHAT.
     */
    private final long timerTimeLeft;
    /**
     * Seconds part of the label; each tick lowers it by one and wraps it from -1 back to 59.
     */
    private long ss;
    /**
     * Sector fill as a percent of one hour: the factor is 1/36, so 3600 s left gives 100 and 1800
     * s gives 50, and each tick takes off one second's share.
     */
    private float percentOneHour;

    /**
     * Tablets find the avatar under dialogAvatar and phones under avatar; the other views use the
     * same ids on both.
     */
    public CustomDialogViewHolder(View itemView) {
        super(itemView);

        if (itemView.getContext().getResources().getBoolean(R.bool.isTablet)) {
            avatar = itemView.findViewById(R.id.dialogAvatar);
        } else {
            avatar = itemView.findViewById(R.id.avatar);
        }

        blockChat = itemView.findViewById(R.id.blockChat);
        timerBlockChat = itemView.findViewById(R.id.timerBlockChat);
        dialogName = itemView.findViewById(R.id.dialogName);
        dialogDate = itemView.findViewById(R.id.dialogDate);
        dialogLastMessage = itemView.findViewById(R.id.dialogLastMessage);
        block =  itemView.findViewById(R.id.dialogLastMessageUserAvatar);
        progressView = itemView.findViewById(R.id.spv);

        context = itemView.getContext();
        presenter = ChatPresenterFactory.createPresenter(context);

        timePassed = new Date().getTime() - presenter.getStartTime() - ConstantsApp.MIN_TIME_BLOCK_CHAT;
        timerTimeLeft = ConstantsApp.TIME_BLOCK_CHAT - (timePassed);
        // Whole seconds minus whole minutes times 60 leaves the seconds part: for 125000 ms, 125 -
        // 2*60 = 5.
        ss = (timerTimeLeft / 1000) - (timerTimeLeft / (60 * 1000) * 60);
        percentOneHour = (float) ((timerTimeLeft / 1000) * 0.0277777777777778);

    }

    @Override
    public void onBind(KitDialog dialog) {
        super.onBind(dialog);

        Typeface customFont = Typeface.createFromAsset(context.getAssets(), "comfortaa_bold.ttf");
        String uri = "android.resource://" + context.getPackageName() + "/drawable/" + dialog.getDialogPhoto();
        if (dialog.getDialogPhoto().contains("android.resource://")) {
            avatar.setImageURI(Uri.parse(dialog.getDialogPhoto()));
        } else if (dialog.getDialogPhoto().contains("file://")) {
            avatar.setImageURI(Uri.parse(dialog.getDialogPhoto()));
        } else {
            avatar.setImageURI(Uri.parse(uri));
        }

        // A recycled row may come from an open dialog, so a blocked one shows its lock again.
        blockChat.setVisibility(View.VISIBLE);
        // An open dialog drops the lock; a closed one on a trial gets the VIP text as its last
        // message, unless its name equals the edward_name resource id written as decimal text.
        if (dialog.getAccess()){
            blockChat.setVisibility(View.GONE);
        } else if (!dialog.getDialogName().equals(String.valueOf(R.string.edward_name))) {
            if (PreferencesHelper.getInstance(context).isTrial()) {
                dialogLastMessage.setText(context.getResources().getString(R.string.vip));
            }
        }

        timerBlockChat.setTypeface(customFont);
        dialogName.setTypeface(customFont);
        try {
            // A name that parses as an int is used as a string resource id through setText(int);
            // any other name, or a failed lookup, falls back to the raw text.
            dialogName.setText(Integer.parseInt(dialog.getDialogName()));
        } catch (Exception ex) {
            dialogName.setText(dialog.getDialogName());
        }
        dialogDate.setTypeface(customFont);
        dialogLastMessage.setTypeface(customFont);
        // Sets the badge to 60 by 60 raw pixels on each bind.
        block.setLayoutParams(new RelativeLayout.LayoutParams(60,60));

        // The countdown shows when the last message is the popup_limit marker and the restriction
        // flag is unset, or when it already equals the block_chat text. Otherwise the marker is
        // shown as block_chat text, and text containing :sticker: as a fixed emoji.
        if ((dialog.getLastMessage().getText().equals("popup_limit") && !presenter.isRestrictionOfCommunication()) ||
                (dialog.getLastMessage().getText().equals(context.getResources().getString(R.string.block_chat)))) {

            timerBlockChat.setVisibility(View.VISIBLE);
            dialogLastMessage.setVisibility(View.INVISIBLE);
            progressView.setVisibility(View.VISIBLE);
            timerBlockChat();
        } else {
            timerBlockChat.setVisibility(View.INVISIBLE);
            dialogLastMessage.setVisibility(View.VISIBLE);
            progressView.setVisibility(View.INVISIBLE);
            if (dialog.getLastMessage().getText().equals("popup_limit")) dialogLastMessage.setText(context.getResources().getString(R.string.block_chat));
            if (dialog.getLastMessage().getText().contains(":sticker:")) dialogLastMessage.setText("\uD83D\uDE0F");
        }

        // For a closed dialog, a trial swaps in the VIP badge image, and a purchase may start the
        // trial countdown for the one bot picked by the trial day.
        if (dialog.getAccess()) {
            dialogDate.setVisibility(View.VISIBLE);
            block.setVisibility(View.GONE);
        } else {
            dialogDate.setVisibility(View.INVISIBLE);
            block.setVisibility(View.VISIBLE);
            if (!dialog.getDialogName().contains(String.valueOf(R.string.edward_name))) {
                // change img if we have trial
                if (PreferencesHelper.getInstance(context).isTrial()) {
                    block.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_vip_boy_chat));
                }
            }
            if(PreferencesHelper.getInstance(context).isPurchased()) isBlockChatForTrial(dialog);
        }
    }

    private void timerBlockChat() {
        new CountDownTimer(timerTimeLeft, 1000) {
            public void onTick(long millisUntilFinished) {
                if (!InappHelper.getInstance(itemView.getContext()).isPurchased()) {
                    // The label always reads 00:MM:SS: minutes come from millisUntilFinished and
                    // seconds from ss, e.g. 125000 ms with ss 5 shows 00:02:05.
                    long min = millisUntilFinished / (60 * 1000);
                    progressView.setPercent(percentOneHour);
                    percentOneHour = (float) (percentOneHour - 0.0277777777777778);
                    String timeRemaining = "00:" + String.format(Locale.US, "%02d", min) + ":" + String.format(Locale.US, "%02d", ss);
                    timerBlockChat.setText(timeRemaining);

                    ss -= 1;
                    if (ss == -1) ss = 59;
                } else onFinish();
            }

            public void onFinish() {
                timerBlockChat.setVisibility(View.INVISIBLE);
                dialogLastMessage.setVisibility(View.VISIBLE);
                progressView.setVisibility(View.INVISIBLE);
                // Sets the flag that onBind tests for popup_limit rows and records now as the
                // start time that later holders measure from.
                presenter.setRestrictionOfCommunication(true);
                presenter.setStartTime(true);
                presenter.setStartTime(new Date().getTime());
            }
        }.start();
    }

    /**
     * isDayTrial gives a day number: day 1 times only the daniel_name dialog, day 2 only max_name,
     * and any other value chris_name; names are matched with contains against the resource id as
     * decimal text.
     */
    private void isBlockChatForTrial(KitDialog dialog) {
        if (PreferencesHelper.getInstance(context).isDayTrial() == 1) {
            if (dialog.getDialogName().contains(String.valueOf(R.string.daniel_name))) timerTrialPeriod();
        } else if (PreferencesHelper.getInstance(context).isDayTrial() == 2) {
            if (dialog.getDialogName().contains(String.valueOf(R.string.max_name))) timerTrialPeriod();
        } else if (dialog.getDialogName().contains(String.valueOf(R.string.chris_name))) timerTrialPeriod();
    }

    private void timerTrialPeriod() {
        blockChat.setVisibility(View.INVISIBLE);
        timerBlockChat.setVisibility(View.VISIBLE);
        dialogLastMessage.setVisibility(View.INVISIBLE);
        progressView.setVisibility(View.VISIBLE);

        long trialTimer = ConstantsApp.PERIOD_OPENING_BOTS_TRIAL;

        new CountDownTimer(trialTimer, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Hours come from the full trialTimer, not millisUntilFinished, so the text and
                // the sector stay the same on every tick; 12 hours fills 48 percent.
                long hour = TimeUnit.MILLISECONDS.toHours(trialTimer);
                progressView.setPercent(hour * 4f);
                String s;
                String locale = App.locale.getLanguage();
                // Above one hour, Italian and Korean use their own string; one hour or less uses
                // the general string in every language.
                if (hour > 1) {
                    s = (locale.equals("it") || locale.equals("ko")) ? String.format(context.getResources().getString(R.string.vip_able_to_chat_it_kr), hour) : String.format(context.getResources().getString(R.string.vip_able_to_chat), hour);
                } else {
                    s = String.format(context.getResources().getString(R.string.vip_able_to_chat), hour);
                }
                timerBlockChat.setText(s);
            }

            @Override
            public void onFinish() {
                // Only restores the views; unlike the block timer, it leaves the presenter
                // unchanged.
                timerBlockChat.setVisibility(View.INVISIBLE);
                dialogLastMessage.setVisibility(View.VISIBLE);
                progressView.setVisibility(View.INVISIBLE);
            }
        }.start();
    }

}
