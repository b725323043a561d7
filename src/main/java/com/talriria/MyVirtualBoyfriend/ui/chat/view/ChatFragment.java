/*
 * Runs one conversation between the user and a bot in a chatkit message list. It restores the
 * stored chat, sends typed text or stickers to the presenter three seconds after showing them, and
 * renders the presenter's answers through createBotReply. createBotReply also applies the
 * time-based chat block for non-purchasers, plays vibration and sound, and schedules sticker
 * follow-ups. Purchase flows, the two banners, a sticker panel and a full-screen-ad listener
 * change what is shown. A countdown opens the in-app review flow, and onDestroy saves how much of
 * it is left. The host activity must implement NavBarListener and ShowBackgroundListener, and
 * tablets must also set an UpdateItemListener.
 */
package com.talriria.MyVirtualBoyfriend.ui.chat.view;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.drawable.AnimationDrawable;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.IBinder;
import android.os.Vibrator;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.obrinex.sadmanager.SadManager;
import com.google.android.material.tabs.TabLayout;
import com.google.android.play.core.review.ReviewInfo;
import com.google.android.play.core.review.ReviewManager;
import com.google.android.play.core.review.ReviewManagerFactory;
import com.google.android.play.core.tasks.Task;
import com.talriria.MyVirtualBoyfriend.R;
import com.talriria.MyVirtualBoyfriend.ads.SadManagerListenerImpl;
import com.talriria.MyVirtualBoyfriend.ads.constants.Constants;
import com.talriria.MyVirtualBoyfriend.ads.inapp.InappHelper;
import com.talriria.MyVirtualBoyfriend.ads.inapp.PreferencesHelper;
import com.talriria.MyVirtualBoyfriend.ads.inapp.PurchaseListener;
import com.talriria.MyVirtualBoyfriend.analytics.Analytics;
import com.talriria.MyVirtualBoyfriend.constants.ConstantsApp;
import com.talriria.MyVirtualBoyfriend.model.chatkit.KitDialog;
import com.talriria.MyVirtualBoyfriend.model.chatkit.KitMessage;
import com.talriria.MyVirtualBoyfriend.model.chatkit.KitUser;
import com.talriria.MyVirtualBoyfriend.model.data.Chat;
import com.talriria.MyVirtualBoyfriend.model.data.Stickers;
import com.talriria.MyVirtualBoyfriend.model.rest.Sticker;
import com.talriria.MyVirtualBoyfriend.ui.banner.BannerFragment;
import com.talriria.MyVirtualBoyfriend.ui.chat.presentor.ChatPresenter;
import com.talriria.MyVirtualBoyfriend.ui.chat.presentor.ChatPresenterFactory;
import com.talriria.MyVirtualBoyfriend.ui.chat.view.adapter.CustomIncomingTextMessageViewHolder;
import com.talriria.MyVirtualBoyfriend.ui.chat.view.adapter.CustomOutcomingImageMessageViewHolder;
import com.talriria.MyVirtualBoyfriend.ui.chat.view.adapter.CustomOutcomingTextMessageViewHolder;
import com.talriria.MyVirtualBoyfriend.ui.chat.view.adapter.StickersFragmentAdapter;
import com.talriria.MyVirtualBoyfriend.ui.chats.view.ChatsFragment;
import com.talriria.MyVirtualBoyfriend.ui.rateus.RateUs;
import com.stfalcon.chatkit.messages.MessageHolders;
import com.stfalcon.chatkit.messages.MessageInput;
import com.stfalcon.chatkit.messages.MessagesList;
import com.stfalcon.chatkit.messages.MessagesListAdapter;

import gun0912.tedkeyboardobserver.TedKeyboardObserver;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

/**
 * Acts as the ChatView that the presenter calls back into (bot name and image, bot replies,
 * connect bar, sticker panel) and as the RateUs listener through askRatings.
 */
public class ChatFragment extends Fragment implements ChatView, RateUs.ShowRateUsListener {
    private Context context;
    private Activity activity;
    private View baseView;
    private KitDialog dialog;
    private KitUser user;
    private KitUser bot;
    private TextView title;
    private TextView typingView;
    private ImageView botImage;
    private CardView connectCardView;
    private MessagesListAdapter<KitMessage> messageAdapter;
    private MessagesList messagesList;
    private ArrayList<KitUser> users;
    private MessageInput messageInput;
    private ChatPresenter presenter;
    /**
     * The stored conversation for dialogId. Every sent or received message is appended here, and
     * the whole chat is saved through presenter.addChat after bot replies, sticker sends and in
     * onPause.
     */
    private Chat chat;
    private KitMessage botReply;
    private Uri notify;
    private Ringtone ringtone;
    private Vibrator vibrator;
    private TabLayout tabLayout;
    private ProgressBar getStickersButton;
    private Animation buttonStickersAnimation;
    private ImageView stickersButton;
    /**
     * Rebuilt by preloadStickersFragment each time the sticker panel opens.
     */
    StickersFragmentAdapter adapter;
    private ShowBackgroundListener showBackgroundListener;
    private RelativeLayout stickersFragment;
    private ViewPager viewPager;
    public void setUpdateItemListener(UpdateItemListener updateItemListener) {
        this.updateItemListener = updateItemListener;
    }
    /**
     * Used only when R.bool.isTablet is true. On tablets it must be set with setUpdateItemListener
     * before a bot reply arrives, or the call on a null field throws NullPointerException.
     */
    private UpdateItemListener updateItemListener;
    private NavBarListener navBarListener;
    private ConstraintLayout getStickersContainer;
    private LinearLayout popUpGetStickers;
    private ImageView closeButton;
    private RelativeLayout banner;
    private ConstraintLayout bannerContainerChat;
    /**
     * Becomes false only in disableAds. The keyboard observer reads it to decide whether the lower
     * banner may come back.
     */
    private boolean isNotPurchased = true;
    /**
     * Wall-clock millis at which timer() started the review countdown. onDestroy subtracts it from
     * now to find how much of the countdown ran.
     */
    private long startTime = 0;
    /**
     * The review countdown, cancelled in onDestroy, which stores the time it had left.
     */
    private CountDownTimer rateUsTimer;
    /**
     * When a full-screen ad closes, the bot posts ads_message. This listener is registered in
     * onStart and removed in onStop, so a chat that is gone gets no callback.
     */
    private final SadManagerListenerImpl sAdManagerListener = new SadManagerListenerImpl() {

        @Override
        public void fullScreenContentDidDisappear(String adSpotName) {
            createBotReply(getString(R.string.ads_message), "", new String[0]);

        }
    };

    /**
     * Builds the whole screen in order: banners, sound and vibration handles, presenter, sticker
     * controls, review timer, restored history, send handler and keyboard observer.
     * presenter.viewIsReady runs only after every view field and the message adapter are assigned.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        baseView = inflater.inflate(R.layout.fragment_chat, container, false);
        context = getContext();
        activity = getActivity();
        banner = baseView.findViewById(R.id.banner);
        bannerContainerChat =  baseView.findViewById(R.id.bannerContainerChat);
        // Adds a BannerFragment into bannerContainerChat each time the view is created.
        // showUpperBanner then makes that container visible only for users without a purchase.
        requireActivity().getSupportFragmentManager().beginTransaction().add(R.id.bannerContainerChat, new BannerFragment(R.drawable.banner_gradient)).commit();
        showUpperBanner();
        if (InappHelper.getInstance(context).isPurchased()){
            showLowerBanner(View.GONE);
        }
        // The default notification sound and the vibrator are fetched once here and reused by
        // every bot reply.
        notify = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        ringtone = RingtoneManager.getRingtone(context.getApplicationContext(), notify);
        vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        presenter = ChatPresenterFactory.createPresenter(this.getContext());
        presenter.onAttachView(this);
        title = baseView.findViewById(R.id.toolBarName);
        typingView = baseView.findViewById(R.id.typingView);
        botImage = baseView.findViewById(R.id.botImage);
        connectCardView = baseView.findViewById(R.id.cardViewConnect);
        messagesList = baseView.findViewById(R.id.messagesList);
        messageInput = baseView.findViewById(R.id.input);
        tabLayout = baseView.findViewById(R.id.sliding_tabs);
        viewPager = baseView.findViewById(R.id.viewpager);
        popUpGetStickers = baseView.findViewById(R.id.pop_up_get_stickers);
        getStickersContainer = baseView.findViewById(R.id.getStickersContainer);
        getStickersContainer.setOnClickListener(onClickGetStickersButton());
        stickersFragment = baseView.findViewById(R.id.fragment_stickers_pack);
        getStickersButton = baseView.findViewById(R.id.getStickersButton);
        stickersButton = baseView.findViewById(R.id.stickersButton);
        stickersButton.setOnClickListener(onClickStickersButton());
        // The layout must give stickersButton an AnimationDrawable background; any other drawable
        // makes this cast throw ClassCastException.
        AnimationDrawable stickersIconAnimation = (AnimationDrawable) stickersButton.getBackground();
        stickersIconAnimation.start();

        // navBarListener is set in onAttach, which runs before this method. In portrait the host's
        // navigation bar is hidden, and the toolbar back arrow set in setBotName shows it again.
        if (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            navBarListener.hideNavigationBar();
        }

        // The review countdown starts only while TimerFinish is unset; timer's onFinish sets it,
        // so later openings skip the countdown. Its length comes from getTimeOfRateUs, which
        // onDestroy keeps reducing by the time spent on screen.
        if (getActivity().getPreferences(Context.MODE_PRIVATE).getBoolean("TimerFinish", false) == false
        ) {
            timer(presenter.getTimeOfRateUs());
        }
        // Purchasers lose the get-stickers bar; everyone else gets the looping pulse and fill
        // animation started by animateStickers.
        if (PreferencesHelper.getInstance(context).isPurchased()) {
            getStickersContainer.setVisibility(View.GONE);
        } else {
            animateStickers();
        }


        // The arguments must carry dialogId, botName, botId and botImage. The chat is looked up by
        // dialogId and the KitDialog is rebuilt with the same id, so the chat and dialog saved
        // later stay paired.
        chat = presenter.getChatById(getArguments().getString("dialogId"));
        users = new ArrayList<>();
        // The id "user" matches the sender id given to MessagesListAdapter below, which is how
        // chatkit tells the user's outgoing messages from the bot's.
        user = new KitUser("user", "User", "boy1", 0);
        bot = new KitUser(getBotId(), getArguments().getString("botName"), "boy1", 0);
        users.add(user);
        users.add(bot);
        dialog = new KitDialog(getArguments().getString("dialogId"), getArguments().getString("botImage"), getArguments().getString("botName"), users);
        dialog.setAccess(true);
        context.getSharedPreferences("base", Context.MODE_PRIVATE).edit().putBoolean("firstMess", true).apply();

        final CustomIncomingTextMessageViewHolder.Payload payload = new CustomIncomingTextMessageViewHolder.Payload();
        MessageHolders holders = new MessageHolders()
                .setIncomingTextConfig(
                        CustomIncomingTextMessageViewHolder.class,
                        R.layout.item_custom_incoming_text_message,
                        payload)
                .setOutcomingTextConfig(
                        CustomOutcomingTextMessageViewHolder.class, R.layout.item_custom_outcoming_text_message)
                .setOutcomingImageConfig(CustomOutcomingImageMessageViewHolder.class,
                        R.layout.item_custom_outcoming_image_message);

        // Message images load through Glide, show the sticker placeholder while loading and are
        // scaled to fit 300x300 px with centerInside.
        messageAdapter = new MessagesListAdapter<>("user", holders, (imageView, url, imagePayload) ->
                Glide.with(context).load(url).placeholder(R.drawable.sticker_message)
                        .override(300, 300).centerInside().into(imageView));
        messagesList.setAdapter(messageAdapter);

        // Messages are replayed oldest first. addToStart puts each one at the newest end, so the
        // list ends up in stored order. A missing list is replaced with an empty one so that later
        // add calls work.
        if (chat.getMessages() != null) {
            for (KitMessage message : chat.getMessages()) {
                // A stored message whose text contains one of these six names is treated as a
                // sticker and gets its image path from presenter.getStickers. If that lookup
                // throws, the error is logged and the message stays text only.
                if (message.getText().contains("Inu") || message.getText().contains("Chick") ||
                        message.getText().contains("Arbuz") || message.getText().contains("Ping") ||
                        message.getText().contains("Cactus") || message.getText().contains("Racoon")) {
                    try {
                        message.setImage(new KitMessage.Image(presenter.getStickers(message.getText())));
                    } catch (RuntimeException e) {
                        Log.e("Error", "Error -> chat.getMessages() -> getStickers -> " + e);
                    }
                }
                messageAdapter.addToStart(message, true);
            }
        } else {
            chat.setMessages(new ArrayList<>());
        }

        messageInput.setInputListener(input -> {
            // The first message sent while chatting is still allowed records the moment from which
            // createBotReply measures MIN_TIME_BLOCK_CHAT. The flag is then cleared so that later
            // messages don't move that moment.
            if (presenter.isStartTime() && presenter.isRestrictionOfCommunication()) {
                presenter.setStartTime(new Date().getTime());
                presenter.setStartTime(false);
            }
            // After createBotReply has blocked the chat this flag is false, so input is dropped
            // and only the refresh below runs.
            if (presenter.isRestrictionOfCommunication()) {
                MessageTask messageTask = new MessageTask();
                KitMessage message = new KitMessage(
                        UUID.randomUUID().toString(),
                        input.toString(),
                        user,
                        new Date());
                chat.getMessages().add(message);
                presenter.addLastMessage(message);
                messageAdapter.addToStart(message, true);
                dialog.setLastMessage(message);
                // The typing indicator stays up for five seconds, and the presenter receives the
                // text three seconds after sending. Its answer comes back through createBotReply.
                messageTask.execute();
                new Handler().postDelayed(() -> presenter.clickSend(input.toString()), 3000);
                // The keyboard is hidden after each send unless the "keyboard" preference is true.
                if (!context.getSharedPreferences("base", Context.MODE_PRIVATE).getBoolean("keyboard", false)) {
                    hideKeyboard();
                }
            }
            messageAdapter.notifyDataSetChanged();
            // Returning true tells MessageInput the text was handled, so it clears the field.
            return true;
        });

        // The custom incoming holder reports buy clicks with a place string that goes to buyInapp.
        // It also reports deletion requests, which remove the message from both the chat and the
        // list.
        payload.onBuyClickListener = new CustomIncomingTextMessageViewHolder.OnBuyClickListener() {


            @Override
            public void onBuyClick(String place) {
                buyInapp( place);
            }

            @Override
            public void onDeleteMessage(KitMessage message) {
                deleteLastMessage(message);
            }
        };

        presenter.viewIsReady();
        // Runs after the history is in the adapter, so service messages are removed from the
        // stored list and the visible list alike.
        deleteInfoMessage();

        TedKeyboardObserver tedKeyboardObserver = new TedKeyboardObserver(requireActivity());
        tedKeyboardObserver.listen(isShow -> {
            // An open keyboard hides the lower banner and closes the sticker panel so the two
            // don't share the screen with it.
            if (isShow) {
                showLowerBanner(View.GONE);
                if (stickersFragment != null) {
                    if (stickersFragment.getVisibility() == View.VISIBLE) {
                        stickersFragment.setVisibility(View.GONE);
                    }
                }
            } else {
                // When the keyboard closes, the lower banner returns only while isNotPurchased is
                // still true.
                if (isNotPurchased) {
                    showLowerBanner(View.VISIBLE);
                }
            }
        });

        return baseView;
    }

    @Override
    public void askRatings() {
        // Requests a ReviewInfo first and launches the review flow only when that request
        // succeeds. Every failure is just logged, and the analytics event is sent once a launched
        // flow completes, whatever its outcome.
        ReviewManager manager = ReviewManagerFactory.create(activity);
        Task<ReviewInfo> request = manager.requestReviewFlow();
        request.addOnCompleteListener(task -> {
            if (task.isSuccessful()) {
                // We got the ReviewInfo object
                ReviewInfo reviewInfo = task.getResult();
                Task<Void> flow = manager.launchReviewFlow(activity, reviewInfo);
                flow.addOnCompleteListener(flowTask -> {
                    Analytics.getInstance().sendLogEvent();
                    // The flow has finished. The API does not indicate whether the user
                    // reviewed or not, or even whether the review dialog was shown. Thus, no
                    // matter the result, we continue our app flow.
                }).addOnFailureListener(e ->{

                });
            } else {
                // There was some problem, continue regardless of the result.
                Log.e("rateUs", "Review error");
            }
        }).addOnFailureListener(e ->{
            Log.e("rateUs", "Review error");
        });
    }

    private void showUpperBanner() {
        // Only users without a purchase see the upper banner container. Purchasers get nothing
        // from this method and rely on onResume to hide it.
        if (!(InappHelper.getInstance(context).isPurchased())) {
            bannerContainerChat.setVisibility(View.VISIBLE);
        }
    }

    private void showLowerBanner(int state) {
        banner.setVisibility(state);
    }

    /**
     * Runs after a successful purchase. It turns off both banners and clears isNotPurchased so the
     * keyboard observer stops bringing the lower one back.
     */
    private void disableAds() {
        isNotPurchased = false;
        showLowerBanner(View.GONE);
        bannerContainerChat.setVisibility(View.GONE);
    }

    /**
     * Starts the pulse animation on the get-stickers bar, and the end listener keeps it looping.
     * On API 25 and below it restarts directly; on newer versions it restarts after the fill
     * sequence in animateButton.
     */
    private void animateStickers() {

        buttonStickersAnimation =
                AnimationUtils.loadAnimation(getContext(), R.anim.stickers_button_animation);
        buttonStickersAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                if (Build.VERSION.SDK_INT > Build.VERSION_CODES.N_MR1) {
                    animateButton(buttonStickersAnimation);
                }else{
                    getStickersButton.startAnimation(buttonStickersAnimation);
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        getStickersButton.startAnimation(buttonStickersAnimation);
    }

    /**
     * Fills the progress bar twice, first with custom_progressbar and then with the green
     * drawable, before starting the pulse again. Each fill posts 100 steps 5 ms apart, about 0.5
     * s. With the 500 ms pause between fills, one round takes about 1.5 s plus the animation. The
     * counting runs on worker threads, and every view change is posted through a handler made on
     * the calling thread, which for onAnimationEnd is the main thread.
     */
    private void animateButton(Animation buttonStickersAnimation) {
        // The only caller runs on API above N_MR1, so this check passes every time it is reached.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) {
            getStickersButton.setProgressDrawable(context.getDrawable(R.drawable.custom_progressbar));
            final Handler handler = new Handler();
            Thread thread = new Thread(() -> {
                for (int i = 1; i < 101; i++) {
                    final int progress = i;
                    handler.post(()-> getStickersButton.setProgress(progress));
                    try {
                        Thread.sleep(5);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    if (i == 100) {
                        try {
                            Thread.sleep(500);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                        handler.post(() -> getStickersButton.setProgressDrawable(context.getDrawable(R.drawable.custom_progressbar_green)));

                            // The green fill gets its own thread, started from the last step of
                            // the first loop, which ends right after starting it.
                            Thread threadFinish = new Thread(() -> {
                                for (int j = 1; j < 101; j++) {
                                    final int greenProgress = j;
                                    handler.post(() -> getStickersButton.setProgress(greenProgress));
                                    try {
                                        Thread.sleep(5);
                                    } catch (InterruptedException e) {
                                        e.printStackTrace();
                                    }
                                    if (j == 100) {
                                        // Restarting the pulse re-enters onAnimationEnd when it
                                        // finishes, so the whole sequence repeats for as long as
                                        // the view lives.
                                        handler.post(() -> getStickersButton.startAnimation(buttonStickersAnimation));
                                    }
                                }
                            });
                            threadFinish.start();



                    }
                }
            });
            thread.start();
        }
    }

    /**
     * Turns a presenter answer into a bot message. It checks the time-based block, resolves a
     * sticker image, runs review triggers, stores the message, plays feedback and schedules a
     * want_stickers follow-up after sticker replies.
     */
    @Override
    public void createBotReply(String message, String stickerName, String[] triggers) {

        // The block applies only to non-purchasers who have a recorded start time, once more than
        // MIN_TIME_BLOCK_CHAT ms have passed since it. For example, if the start is 1,000,000 and
        // the limit 600,000, a reply at 1,700,000 is blocked and one at 1,500,000 is not.
        if ((new Date().getTime() - presenter.getStartTime())>ConstantsApp.MIN_TIME_BLOCK_CHAT
                &&!(InappHelper.getInstance(context).isPurchased())
                &&presenter.getStartTime()!=0) {
            // While blocked, any text except the limit popup key is replaced by block_chat and
            // sending is turned off. The limit key itself is posted unchanged, so buyInapp's
            // failure path can still show it.
            if(!message.contains(Constants.KEY_POP_UP_LIMIT)){
                botReply = new KitMessage(
                        UUID.randomUUID().toString(),
                        getResources().getString(R.string.block_chat),
                        bot,
                        new Date());
                presenter.setRestrictionOfCommunication(false);
            }else{
                botReply = new KitMessage(
                        UUID.randomUUID().toString(),
                        message,
                        bot,
                        new Date());
            }

            if (context.getResources().getBoolean(R.bool.isTablet)){
                updateItemListener.onUpdateItemTimer();
            }

        }else {
            botReply = new KitMessage(
                    UUID.randomUUID().toString(),
                    message,
                    bot,
                    new Date());

            // A sticker reply is matched to a pack when stickerName contains the pack's name, and
            // the last matching pack wins. With no match, the plain text message built above stays
            // as the reply.
            if (!stickerName.equals("")) {
                for (int j = 0; j < presenter.getStickersPackLists().size(); j++) {
                    if (stickerName.contains(presenter.getStickersPackLists().get(j).getName())) {
                        botReply = new KitMessage(
                                UUID.randomUUID().toString(),
                                stickerName,
                                bot,
                                new Date());
                        botReply.setImage(new KitMessage.Image(presenter.getStickersPackLists().get(j).getPath()));
                    }
                }
            } else {
                botReply = new KitMessage(
                        UUID.randomUUID().toString(),
                        message,
                        bot,
                        new Date());
            }
        }

        // Each trigger equal to ConstantsApp.TRIGGER starts the review flow, so a duplicate entry
        // asks twice. A null array is skipped.
        if (triggers!=null){
            for (String trigger: triggers
            ) {
                if(trigger.equals(ConstantsApp.TRIGGER)){
                    askRatings();
                }
            }
        }

        chat.getMessages().add(botReply);

        presenter.addLastMessage(botReply);
        dialog.setLastMessage(botReply);
        // Vibration (500 ms) and the notification sound stay on unless the user turned them off in
        // the "base" preferences.
        if (context.getSharedPreferences("base", Context.MODE_PRIVATE).getBoolean("vibration", true)) {
            vibrator.vibrate(500);
        }
        if (context.getSharedPreferences("base", Context.MODE_PRIVATE).getBoolean("sound", true)) {
            ringtone.play();
        }
        messageAdapter.addToStart(botReply, true);
        // Non-purchasers get a want_stickers follow-up 2 seconds after a sticker reply. That call
        // passes an empty stickerName and no triggers, so it schedules no other follow-up and
        // does not ask for a review again.
        if (!stickerName.equals("") && !(PreferencesHelper.getInstance(context).isPurchased())) {

            new Handler().postDelayed(() -> createBotReply(context.getString(R.string.want_stickers), "", new String[0]), 2000);
        }
        // The chat is persisted after every bot reply, and the dialog is saved only when it holds
        // a last message.
        presenter.addChat(chat);

        if (dialog.getLastMessage() != null) {
            presenter.addDialog(dialog);
        }
        // On tablets the listener is told the last message changed, so a side list of dialogs can
        // refresh.
        if (context.getResources().getBoolean(R.bool.isTablet)){
            updateItemListener.onUpdateItemLastMessage();
        }
    }

    private View.OnClickListener onClickStickersButton() {
        return view -> presenter.onClickStickersButton();
    }

    /**
     * Logs the purchase intent, records STICKERS_VALUE as the item being bought, then starts the
     * purchase with the stickers popup as its place.
     */
    private View.OnClickListener onClickGetStickersButton() {
        return view -> {
            Analytics.getInstance().sendLogEventWithParametersInnap(Analytics.IAP_BUY, Analytics.STICKERS_VALUE);
            PreferencesHelper.getInstance(context).setBuy(Analytics.STICKERS_VALUE);
            buyInapp( Constants.KEY_POP_UP_STICKERS);
        };
    }

    private void buyInapp(String place) {
        // With the sale banner flag set, the offer purchase is launched; otherwise the regular
        // one. Both get listeners with the same success and failure handling.
        if (PreferencesHelper.getInstance(getContext()).isShowSaleBanner()) {
            InappHelper.getInstance(context).launchInappFromOffer(new PurchaseListener() {
                @Override
                public void paymentSuccess() {
                    // On success the get-stickers bar disappears and both banners are turned off
                    // for this screen.
                    getStickersContainer.setVisibility(View.GONE);
                    disableAds();
                }

                @Override
                public void paymentFailure() {
                    // On failure the place decides the fallback: the stickers place opens the
                    // get-stickers popup with its close button, and the message and limit places
                    // make the bot post that key as a message.
                    if (place.equals(Constants.KEY_POP_UP_STICKERS)) {
                        popUpGetStickers.setVisibility(View.VISIBLE);
                        closeButton = baseView.findViewById(R.id.closePopUpBannerDown);
                        closeButton.setOnClickListener(v -> popUpGetStickers.setVisibility(View.GONE));
                    }else  if (place.equals(Constants.KEY_POP_UP_MESSAGE)) {
                        // These key texts are among the service messages that deleteInfoMessage
                        // removes on the next opening.
                        createBotReply(Constants.KEY_POP_UP_MESSAGE, "", new String[0]);
                    } else  if (place.equals(Constants.KEY_POP_UP_LIMIT)) {
                        createBotReply(Constants.KEY_POP_UP_LIMIT, "", new String[0]);
                    }
                }
            });
        } else {
            InappHelper.getInstance(context).launchInapp(new PurchaseListener() {
                @Override
                public void paymentSuccess() {
                    getStickersContainer.setVisibility(View.GONE);
                    disableAds();
                }

                @Override
                public void paymentFailure() {
                    if (place.equals(Constants.KEY_POP_UP_STICKERS)) {
                        popUpGetStickers.setVisibility(View.VISIBLE);
                        closeButton = baseView.findViewById(R.id.closePopUpBannerDown);
                        closeButton.setOnClickListener(v -> popUpGetStickers.setVisibility(View.GONE));
                    }else  if (place.equals(Constants.KEY_POP_UP_MESSAGE)) {
                        createBotReply(Constants.KEY_POP_UP_MESSAGE, "", new String[0]);
                    } else  if (place.equals(Constants.KEY_POP_UP_LIMIT)) {
                        createBotReply(Constants.KEY_POP_UP_LIMIT, "", new String[0]);
                    }
                }
            });
        }
    }

    @Override
    public String getBotId() {
        return getArguments().getString("botId");
    }

    /**
     * botName may be the decimal id of a string resource. If parsing or the resource lookup
     * throws, the raw text is shown instead, on the toolbar in portrait or on the title view
     * otherwise.
     */
    @Override
    public void setBotName() {
        if (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            Toolbar toolbar = baseView.findViewById(R.id.toolBar);
            // Back from the portrait toolbar replaces containerFragment with the chat list and
            // shows the navigation bar that onCreateView hid.
            toolbar.setNavigationOnClickListener(view -> {
                getActivity().getSupportFragmentManager().beginTransaction().replace(R.id.containerFragment, new ChatsFragment()).commit();
                navBarListener.showNavigationBar();
            });
            try {
                toolbar.setTitle(getString(Integer.parseInt(getArguments().getString("botName"))));
            } catch (Exception e) {
                toolbar.setTitle(getArguments().getString("botName"));
            }
        } else {
            try {
                title.setText(getString(Integer.parseInt(getArguments().getString("botName"))));
            } catch (Exception e) {
                title.setText(getArguments().getString("botName"));
            }
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // The ad listener is registered only between onStart and onStop, matching the removal in
        // onStop.
        SadManager.addSAdManagerListener(sAdManagerListener);
    }

    @Override
    public void onResume() {
        super.onResume();
        // A missing botBackground argument defaults to 6, which falls to the default branch of
        // showBackground and uses the saved theme.
        showBackground(getArguments().getInt("botBackground", 6));
        // Hides the upper banner again on each resume, so a purchase recorded while the screen was
        // away takes effect on return.
        if (InappHelper.getInstance(context).isPurchased()){
            bannerContainerChat.setVisibility(View.GONE);
        }
    }

    @Override
    public void onPause() {
        // Persists the chat, and the dialog when it has a last message, every time the screen
        // leaves the foreground.
        super.onPause();
        presenter.addChat(chat);
        if (dialog.getLastMessage() != null){
            presenter.addDialog(dialog);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        SadManager.removeSAdManagerListener(sAdManagerListener);
    }

    @Override
    public void onAttach(@NonNull Context context) {
        // The host context must implement both ShowBackgroundListener and NavBarListener;
        // otherwise these casts throw ClassCastException.
        super.onAttach(context);
        showBackgroundListener = (ShowBackgroundListener) context;
        navBarListener = (NavBarListener) context;
    }

    /**
     * Cancels the countdown and saves how much of it remains. The time since startTime is
     * subtracted from the stored value, or from TIME_CHAT when the stored value still equals it.
     * For example, with 600,000 ms stored and 150,000 ms spent here, 450,000 ms is saved for the
     * next opening.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (rateUsTimer != null) {
            rateUsTimer.cancel();
        }

         if (presenter.getTimeOfRateUs() == ConstantsApp.TIME_CHAT) {
             presenter.setTimeOfRateUs((ConstantsApp.TIME_CHAT - (new Date().getTime() - startTime)));
        } else {
             presenter.setTimeOfRateUs(presenter.getTimeOfRateUs() - (new Date().getTime() - startTime));
        }
    }


    @Override
    public void showConnectBar() {
        connectCardView.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideConnectBar() {
        // INVISIBLE keeps the card's space in the layout while it is hidden.
        connectCardView.setVisibility(View.INVISIBLE);
    }

    /**
     * Rebuilds the sticker pager from the presenter's sticker lists and pack list on every
     * opening. It wires a listener whose sends mirror a typed message and whose buy requests go to
     * buyInapp.
     */
    private void preloadStickersFragment() {
        FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
        List<Stickers> lists = presenter.getStickersLists();
        List<Sticker> stickerPacksList = presenter.getStickersPackLists();
        StickersFragment.StickersListener listener = new StickersFragment.StickersListener() {
            @Override
            public void sendStickers(String path, String stickerName) {
                MessageTask messageTask = new MessageTask();
                messageTask.execute();

                KitMessage stickerMessage = new KitMessage(
                        UUID.randomUUID().toString(),
                        stickerName,
                        user,
                        new Date());
                stickerMessage.setImage(new KitMessage.Image(path));
                messageAdapter.addToStart(stickerMessage, true);
                chat.getMessages().add(stickerMessage);
                presenter.addLastMessage(stickerMessage);
                dialog.setLastMessage(stickerMessage);
                presenter.addChat(chat);
                messageAdapter.notifyDataSetChanged();
                new Handler().postDelayed(() -> presenter.clickSend(stickerName), 3000);
            }

            @Override
            public void buyStickers() {
                buyInapp(Constants.KEY_POP_UP_STICKERS);
            }
        };
        adapter = new StickersFragmentAdapter(fragmentManager, context, lists, stickerPacksList, listener);
        viewPager.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        tabLayout.setupWithViewPager(viewPager);
        // setupWithViewPager rebuilds the tabs from the adapter. Each tab then has its custom view
        // cleared and replaced by the one from adapter.getTabView.
        for (int i = 0; i < tabLayout.getTabCount(); i++) {
            TabLayout.Tab tab = tabLayout.getTabAt(i);
            tab.setCustomView(null);
            tab.setCustomView(adapter.getTabView(i));
        }
    }

    @Override
    public void showStickersFragment() {
        // The keyboard is closed before the panel opens, because the keyboard observer would close
        // the panel when the keyboard is shown.
        hideKeyboard();
        stickersFragment.setVisibility(View.VISIBLE);
        preloadStickersFragment();
    }

    @Override
    public void hideStickersFragment() {
        stickersFragment.setVisibility(View.GONE);
    }

    @Override
    public void setBotImage() {
        if (getArguments().getString("botImage") != null && getArguments().getString("botImage").contains("android.resource://")) {
            botImage.setImageURI(Uri.parse(getArguments().getString("botImage")));
        } else if (getArguments().getString("botImage").contains("file://")) {
            botImage.setImageURI(Uri.parse(getArguments().getString("botImage")));
        } else {
            botImage.setImageDrawable(getResources().getDrawable(Integer.parseInt(getArguments().getString("botImage"))));
        }
    }

    /**
     * Shows the typing indicator for five seconds. The wait runs in doInBackground, so the UI
     * thread is not blocked, and the list is refreshed when it ends.
     */
    class MessageTask extends AsyncTask<Void, Void, Void> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            typingView.setVisibility(View.VISIBLE);
        }

        @Override
        protected Void doInBackground(Void... params) {
            try {
                TimeUnit.SECONDS.sleep(5);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            typingView.setVisibility(View.INVISIBLE);
            messageAdapter.notifyDataSetChanged();
        }
    }

    public interface NavBarListener {
        void hideNavigationBar();

        void showNavigationBar();
    }

    public interface ShowBackgroundListener {
        void showBackground(int background);
    }

    /**
     * Hides the soft keyboard using the focused view's window token. Without a focused view, input
     * manager or token it returns without doing anything.
     */
    private void hideKeyboard() {
        try {
            View view = requireActivity().getCurrentFocus();
            InputMethodManager inputMethodManager = (InputMethodManager) requireActivity().getSystemService(Context.INPUT_METHOD_SERVICE);

            if (view == null || inputMethodManager == null) {
                return;
            }
            IBinder token = view.getWindowToken();
            if (token != null) {
                inputMethodManager.hideSoftInputFromWindow(token, 0);
            }
        } catch (AssertionError e) {
            e.printStackTrace();
        }
    }

    private void timer(long timerValue) {

        startTime = new Date().getTime();
        // Ticks every minute, but only onFinish acts. The cancel in onDestroy stops it before
        // askRatings, and the time left is saved there.
        rateUsTimer = new CountDownTimer(timerValue, 60 * 1000) {
            public void onTick(long millisUntilFinished) {
            }

            public void onFinish() {
                askRatings();
                Activity activity = getActivity();
                // The finished flag is saved only when the fragment still has an activity when the
                // countdown ends.
                if (activity != null) {
                    activity.getPreferences(Context.MODE_PRIVATE).edit().putBoolean("TimerFinish", true).apply();
                }
            }
        }.start();
    }

    /**
     * Maps background indexes 0 to 5 to the six bg_boy drawables and sends the chosen one to the
     * host activity.
     */
    private void showBackground(int imageId) {

        switch (imageId) {
            case 0:
                showBackgroundListener.showBackground(R.drawable.bg_boy1);
                break;
            case 1:
                showBackgroundListener.showBackground(R.drawable.bg_boy2);
                break;
            case 2:
                showBackgroundListener.showBackground(R.drawable.bg_boy3);
                break;
            case 3:
                showBackgroundListener.showBackground(R.drawable.bg_boy4);
                break;
            case 4:
                showBackgroundListener.showBackground(R.drawable.bg_boy5);
                break;
            case 5:
                showBackgroundListener.showBackground(R.drawable.bg_boy6);
                break;
            // Any other index, including the default 6, uses the "themeID" preference, which falls
            // back to bg1.
            default:
                showBackgroundListener.showBackground(context.getSharedPreferences("base", Context.MODE_PRIVATE).getInt("themeID", R.drawable.bg1));
                break;
        }
    }

    /**
     * Removes the service texts posted by createBotReply and buyInapp (block_chat, ads_message,
     * want_stickers and the two popup keys) from the restored chat.
     */
    private void deleteInfoMessage(){
        // i advances only when nothing is removed, because a removal shifts the next message into
        // slot i.
        int i = 0;
        while (i < chat.getMessages().size()  ){
                if ((chat.getMessages().size() != 0
                        && chat.getMessages().get(i).getText().equals(getResources().getString(R.string.block_chat)))
                        ||(chat.getMessages().get(i).getText().equals(getResources().getString(R.string.ads_message)))
                        ||(chat.getMessages().get(i).getText().equals(getResources().getString(R.string.want_stickers)))
                        ||(chat.getMessages().get(i).getText().equals(Constants.KEY_POP_UP_LIMIT)
                ||(chat.getMessages().get(i).getText().equals(Constants.KEY_POP_UP_MESSAGE)))) {
                    deleteLastMessage(chat.getMessages().get(i));
                } else {
                    i++;
                }
        }
    }

    /**
     * Removes the message from the stored chat and from the adapter. The change is persisted by
     * the next addChat, such as the one in onPause.
     */
    private void deleteLastMessage(KitMessage message){
        chat.getMessages().remove(message);
        messageAdapter.delete(message);
    }

    /**
     * Tablet-only callbacks: onUpdateItemTimer is called when a reply hits the chat block, and
     * onUpdateItemLastMessage after every bot reply.
     */
    public interface UpdateItemListener {
        void onUpdateItemTimer();
        void onUpdateItemLastMessage();
    }
}
