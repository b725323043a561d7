/*
 * Shows the list of bot chats and routes taps on them. onCreateView builds the presenter, the
 * ChatKit adapter, the banner and the click handlers; onResume then calls updateChats, which pulls
 * dialogs through the presenter, decides from purchase and trial state which ones are open, and
 * upserts them plus a trailing coming-soon row. A tap on an open dialog builds a ChatFragment from
 * the dialog's fields, covering the whole screen on phones or filling a side pane on tablets,
 * while a tap on a locked one only stores preference data and logs analytics. The isTablet
 * resource flag picks the phone or tablet path throughout.
 */
package com.talriria.MyVirtualBoyfriend.ui.chats.view;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;

import com.obrinex.analytics.Analytic;
import com.obrinex.preferences.PreferenceStorage;
import com.obrinex.sadmanager.SadManager;
import com.talriria.MyVirtualBoyfriend.App;
import com.talriria.MyVirtualBoyfriend.R;
import com.talriria.MyVirtualBoyfriend.ads.constants.Constants;
import com.talriria.MyVirtualBoyfriend.ads.inapp.InappHelper;
import com.talriria.MyVirtualBoyfriend.ads.inapp.PreferencesHelper;
import com.talriria.MyVirtualBoyfriend.model.chatkit.KitDialog;
import com.talriria.MyVirtualBoyfriend.model.chatkit.KitMessage;
import com.talriria.MyVirtualBoyfriend.model.chatkit.KitUser;
import com.talriria.MyVirtualBoyfriend.ui.banner.BannerFragment;
import com.talriria.MyVirtualBoyfriend.ui.boyfriends.view.CreateNewBoyfriendFragment;
import com.talriria.MyVirtualBoyfriend.ui.chat.view.ChatFragment;
import com.talriria.MyVirtualBoyfriend.ui.chats.presenter.ChatsPresenter;
import com.talriria.MyVirtualBoyfriend.ui.chats.presenter.ChatsPresenterFactory;
import com.talriria.MyVirtualBoyfriend.ui.chats.view.adapter.CustomDialogViewHolder;
import com.stfalcon.chatkit.commons.ImageLoader;
import com.stfalcon.chatkit.commons.models.IDialog;
import com.stfalcon.chatkit.dialogs.DialogsList;
import com.stfalcon.chatkit.dialogs.DialogsListAdapter;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.UUID;

public class ChatsFragment extends Fragment implements ChatsView {

    private ChatsPresenter presenter;

    private View baseView;

    /**
     * The row highlighted on tablets; after each tap both point at the same row, so lastView is
     * the one whose background is reset on the next tap.
     */
    private View currentView, lastView;

    private Context context;

    private DialogsList dialogsList;
    private DialogsListAdapter adapter;

    private PreferencesHelper preferencesHelper;

    private TextView chatsTitle;

    private ConstraintLayout createBoyfriend;

    /**
     * The chat most recently opened by a tap; on tablets the create-boyfriend click removes it
     * from the side pane.
     */
    private ChatFragment chatFragment;

    /**
     * Separate from the phone banner added as a child fragment; on tablets showUpperBanner puts it
     * in the chat pane and the create-boyfriend click removes it.
     */
    private BannerFragment bannerFragment;

    /**
     * Looked up only on phones, so it stays null on tablets; onResume checks for null before
     * hiding it, and showUpperBanner reaches it only on the phone path.
     */
    private ConstraintLayout bannerContainer;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        context = getContext();
        preferencesHelper = PreferencesHelper.getInstance(context);
        baseView = inflater.inflate(R.layout.fragment_chats, container, false);
        // A new presenter is built on each view creation and gets this fragment attached as its
        // view before anything is called through it.
        presenter = ChatsPresenterFactory.createPresenter(baseView.getContext());
        presenter.onAttachView(this);
        dialogsList = baseView.findViewById(R.id.chatsList);
        chatsTitle = baseView.findViewById(R.id.chatsTitle);
        ImageLoader imageLoader = new ImageLoader() {
            @Override
            public void loadImage(ImageView imageView, @Nullable String url, @Nullable Object payload) {
            }
        };

        // The image loader has an empty body, so the adapter loads no images itself; rows come
        // from item_dialog_chats through CustomDialogViewHolder.
        adapter = new DialogsListAdapter<>(R.layout.item_dialog_chats, CustomDialogViewHolder.class, imageLoader);

        // Phones host a banner child fragment inside bannerContainer; tablets have no such
        // container and use bannerFragment in the chat pane instead.
        if(!getResources().getBoolean(R.bool.isTablet)) {
            bannerContainer = baseView.findViewById(R.id.bannerContainer);
            getChildFragmentManager()
                    .beginTransaction()
                    .add(R.id.bannerContainer, new BannerFragment())
                    .commit();
        }

        bannerFragment = new BannerFragment();

        dialogsList.setAdapter(adapter);
        if(adapter.getItemCount() != 0) {
            int orientation = getResources().getConfiguration().orientation;
            switch (orientation){
                case Configuration.ORIENTATION_PORTRAIT:
                    chatsTitle.setVisibility(View.INVISIBLE);
                    break;
                case Configuration.ORIENTATION_LANDSCAPE:
                    break;
            }
        }

        presenter.viewIsReady();

        // Set here because onResume reads it, and onResume always runs after onCreateView.
        inappHelper = InappHelper.getInstance(getContext());

        showUpperBanner();

        adapter.setOnDialogViewClickListener(new DialogsListAdapter.OnDialogViewClickListener() {
            @Override
            public void onDialogViewClick(View view, IDialog dialog) {
                // Dialog names hold a string resource id as decimal text; a name of an optional
                // sign and digits is parsed, while any other name leaves posNumber at 0.
                int posNumber = 0;
                if( dialog.getDialogName().matches("[-+]?\\d+")){
                    posNumber = Integer.parseInt(dialog.getDialogName());
                }
                // Taps on items that aren't KitDialog, and on the coming-soon row whose name is
                // the coming_soon_chat id, do nothing.
                if(!(dialog instanceof KitDialog) || posNumber == R.string.coming_soon_chat) return;
                    // Buyers get the restriction flag forced on, which the access check below
                    // requires before a chat opens.
                    if(PreferencesHelper.getInstance(context).isPurchased()) presenter.setRestrictionOfCommunication(true);
                    //on tablets highlight the selected dialog and reset the background of the previous one
                    if(context.getResources().getBoolean(R.bool.isTablet)){
                        // The first tap only paints its row white; every later tap first resets
                        // the previous row to transparent.
                        if(currentView == null) {
                            view.setBackgroundColor(context.getResources().getColor(R.color.white));
                            currentView = view;
                            lastView = view;
                        } else {
                            lastView.setBackgroundColor(context.getResources().getColor(R.color.transparent));
                            view.setBackgroundColor(context.getResources().getColor(R.color.white));
                            currentView = view;
                            lastView = view;
                        }
                    }
                    // A chat opens only when the dialog is marked open and the restriction flag is
                    // on; otherwise the locked branch runs.
                    if (((KitDialog) dialog).getAccess() && presenter.isRestrictionOfCommunication()) {
                        Bundle args = new Bundle();
                        args.putString("dialogId", dialog.getId());
                        // Dialog ids are 1-based positions in the bot list, so id "3" reads
                        // getBots().get(2); an id that isn't a number throws NumberFormatException
                        // here.
                        String botId = presenter.getBots().get(Integer.parseInt(dialog.getId()) - 1).getId();
                        args.putString("botId", botId);
                        args.putString("botName", dialog.getDialogName());
                        // getBackground turns the resource id held in the name into a background
                        // index from 0 to 6.
                        args.putInt("botBackground", getBackground(dialog.getDialogName()));
                        args.putString("botImage", dialog.getDialogPhoto());
                        chatFragment = new ChatFragment();
                        chatFragment.setArguments(args);
                        // Phones replace the whole screen container; tablets replace only the chat
                        // pane and keep the list visible, so only they also listen for chat
                        // updates.
                        if(!getResources().getBoolean(R.bool.isTablet))
                            getActivity().getSupportFragmentManager()
                                .beginTransaction()
                                .replace(R.id.containerFragment, chatFragment)
                                .commit();
                        else {
                            getActivity().getSupportFragmentManager()
                                    .beginTransaction()
                                    .replace(R.id.containerChatFragment, chatFragment)
                                    .commit();
                            chatFragment.setUpdateItemListener(new ChatFragment.UpdateItemListener() {
                                @Override
                                public void onUpdateItemTimer() {
                                    Log.e("chat", "onUpdateItemTimer");
                                    // Redraws every row so a changed timer shows up in the list.
                                    adapter.notifyDataSetChanged();
                                    adapter.notifyItemChanged(0);
                                }

                                @Override
                                public void onUpdateItemLastMessage() {
                                    Log.e("chat", "onUpdateItemLastMessage");
                                    // Detaching and then reattaching the fragment tagged
                                    // UpdateChatsTag makes the fragment manager destroy and
                                    // recreate its view.
                                    Fragment updateChatsFragment = getActivity().getSupportFragmentManager().findFragmentByTag("UpdateChatsTag");
                                    getActivity().getSupportFragmentManager()
                                        .beginTransaction()
                                        .detach(updateChatsFragment)
                                        .attach(updateChatsFragment)
                                        .commit();

                                }
                            });
                        }
                    } else {
                        // Locked taps open nothing: with the sale banner on, the time since first
                        // launch is stored and a timer event logged; otherwise a blocked-bot event
                        // is logged.
                        if(PreferencesHelper.getInstance(getContext()).isShowSaleBanner()) {
                            // Milliseconds since first launch; the cast keeps only the low 32
                            // bits, so once the span passes Integer.MAX_VALUE ms, about 24.8 days,
                            // the stored value wraps to negative.
                            int time = (int) (new Date().getTime() - PreferencesHelper.getInstance(getContext()).getTimeFirstLaunch());
                            PreferenceStorage.putInt(getContext(), PreferenceStorage.CROSSPROMO_FS_ENVIRONMENT, Constants.KEY_TIMER_ON_OFFER, time);
                            Analytic.getLoggerApi().logEvent(Constants.KEY_TIMER_ON);
                        } else {
                            Analytic.getLoggerApi().logEvent(Constants.KEY_BLOCKED_BOT);
                        }
                    }
            }
        });

        createBoyfriend = baseView.findViewById(R.id.item_include);

        createBoyfriend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Replaces the main container on both layouts; tablets also clear the open chat
                // and the banner from the chat pane, each in its own transaction.
                Fragment fragment = new CreateNewBoyfriendFragment();
                getActivity().getSupportFragmentManager()
                        .beginTransaction()
                        .replace(R.id.containerFragment, fragment)
                        .commit();
                if (getResources().getBoolean(R.bool.isTablet)) {
                    if (chatFragment != null)
                        getActivity().getSupportFragmentManager()
                                .beginTransaction()
                                .remove(chatFragment)
                                .commit();
                    if (bannerFragment != null)
                        getActivity().getSupportFragmentManager()
                                .beginTransaction()
                                .remove(bannerFragment)
                                .commit();
                }
            }
        });

        return baseView;
    }

    private  InappHelper inappHelper;

    @Override
    public void onResume() {
        super.onResume();

        // Buyers get the plain add icon on the create-boyfriend row and, on phones in portrait,
        // the banner hidden.
        if (inappHelper.isPurchased()){
            ImageView imageAdd = createBoyfriend.findViewById(R.id.create_new_boyfriend_button);
            imageAdd.setImageDrawable(getActivity().getResources().getDrawable(R.drawable.add));
            // the banner container only exists on phones
            if (bannerContainer != null && getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT)
                bannerContainer.setVisibility(View.GONE);

        }

        // Runs on every resume, so the list follows the current purchase and trial state;
        // upserting keeps repeated runs from duplicating rows.
        updateChats();

    }

    /**
     * Sets access per dialog: without a purchase only kevin_name is open and every other dialog is
     * locked; a purchase without a trial opens all; during a trial, day 1 opens kevin_name and
     * edward_name, day 2 adds daniel_name, day 3 adds max_name, and names that aren't numeric stay
     * open. For any other trial day value access is left as the manager returned it.
     */
    private void updateChats() {

        List<KitDialog> dialogs = presenter.getAllDialogs(App.locale.getLanguage());
        for (KitDialog dialog: dialogs) {
            if (!preferencesHelper.isPurchased()){
                if (dialog.getDialogName().equals(String.valueOf(R.string.kevin_name)))
                    dialog.setAccess(true);
                else
                    setPremiumIconChat(dialog);
            } else {
                if(PreferencesHelper.getInstance(context).isPurchased() && preferencesHelper.isTrial()){
                    if(preferencesHelper.isDayTrial() == 1)
                        if(dialog.getDialogName().matches("[-+]?\\d+") &&
                                !dialog.getDialogName().equals(String.valueOf(R.string.kevin_name)) &&
                                !dialog.getDialogName().equals(String.valueOf(R.string.edward_name))) {
                            setPremiumIconChat(dialog);
                        } else
                            dialog.setAccess(true);
                    else if(preferencesHelper.isDayTrial() == 2)
                        if(dialog.getDialogName().matches("[-+]?\\d+") &&
                                !dialog.getDialogName().equals(String.valueOf(R.string.kevin_name)) &&
                                !dialog.getDialogName().equals(String.valueOf(R.string.edward_name)) &&
                                !dialog.getDialogName().equals(String.valueOf(R.string.daniel_name))){
                            setPremiumIconChat(dialog);
                        } else
                            dialog.setAccess(true);
                    else if(preferencesHelper.isDayTrial() == 3)
                        if(dialog.getDialogName().matches("[-+]?\\d+") &&
                                !dialog.getDialogName().equals(String.valueOf(R.string.kevin_name)) &&
                                !dialog.getDialogName().equals(String.valueOf(R.string.edward_name)) &&
                                !dialog.getDialogName().equals(String.valueOf(R.string.daniel_name)) &&
                                !dialog.getDialogName().equals(String.valueOf(R.string.max_name)))
                            setPremiumIconChat(dialog);
                        else
                            dialog.setAccess(true);
                } else
                    dialog.setAccess(true);
            }
            // upsertItem replaces the row with the same id or appends it; the coming-soon row is
            // upserted after all real dialogs.
            adapter.upsertItem(dialog);
        }
        adapter.upsertItem(addComingSoon());
    }

    /**
     * Marks a dialog locked and replaces its preview with the premium text, authored by the user
     * of the current last message, which must therefore be present; the presenter also stores that
     * message.
     */
    private void setPremiumIconChat(KitDialog dialog) {
        KitMessage lastMessage = (KitMessage) dialog.getLastMessage();
        KitMessage lectureMessage = new KitMessage(UUID.randomUUID().toString(),
                getString(R.string.premium),
                (KitUser) lastMessage.getUser(),
                new Date());
        dialog.setAccess(false);
        presenter.addLastMessage(lectureMessage);
        dialog.setLastMessage(lectureMessage);
    }

    /**
     * Shows the top banner only to non-buyers, and only when SadManager reports content ready for
     * the top-banner event with no parameters. Tablets put bannerFragment in the chat pane; phones
     * reveal bannerContainer, found in onCreateView.
     */
    private void showUpperBanner() {
        HashMap<String, Object> parameters = new HashMap<>();
        boolean ready = SadManager.isContentReadyForEventWithName(Constants.KEY_CLICKING_ON_THE_TOP_BANNER, parameters);

        if(!preferencesHelper.isPurchased() && ready){
            if(getResources().getBoolean(R.bool.isTablet)) getActivity().getSupportFragmentManager()
                    .beginTransaction()
                    .replace(R.id.containerChatFragment, bannerFragment)
                    .commit();
            else
                bannerContainer.setVisibility(View.VISIBLE);

        }
    }

    /**
     * Maps a name holding a string resource id to a background index: kevin_name gives 0, up
     * through riku_name at 5, while any other number, or a name that isn't a number, gives 6.
     */
    private int getBackground(String dialogName) {
        try {
            int posNumber = Integer.parseInt(dialogName);
            switch (posNumber) {
                case R.string.kevin_name:
                    return 0;
                case R.string.edward_name:
                    return 1;
                case R.string.daniel_name:
                    return 2;
                case R.string.max_name:
                    return 3;
                case R.string.chris_name:
                    return 4;
                case R.string.riku_name:
                    return 5;
                default:
                    return 6;
            }
        } catch (NumberFormatException numberFormatException) {
            return 6;
        }
    }

    /**
     * Builds the coming-soon row with an empty id, the boy7 drawable id as photo, the
     * coming_soon_chat id as name, one placeholder user and an empty last message. It is marked
     * open, yet the click handler returns before using it.
     */
    private KitDialog addComingSoon() {
        List<KitUser> users;
        users = new ArrayList<>();
        KitUser user = new KitUser("user", "name", "boy1",0);
        users.add(user);
        KitMessage lastMessage = new KitMessage(UUID.randomUUID().toString(), "", user, new Date());

        KitDialog kitDialog = new KitDialog("", String.valueOf(R.drawable.boy7), String.valueOf(R.string.coming_soon_chat),  users);
        kitDialog.setLastMessage(lastMessage);
        kitDialog.setAccess(true);

        return kitDialog;
    }

}
