/*
 * Shows a swipeable pager of bot profiles, sets the screen background and the start button's
 * label, look and lock state for each page from purchase and trial flags, and opens a chat for the
 * chosen bot. onCreateView builds the pager, dots indicator and both listeners, and attaches the
 * presenter, which feeds pages through showBotList and is told to load in onStart. The host
 * activity must implement ShowBackgroundListener and ChatsListener, because onAttach casts the
 * context to both and later calls rely on them. Starting a chat registers the bot with the
 * presenter and swaps in a ChatFragment, full screen in portrait or in a side container otherwise.
 */
package com.talriria.MyVirtualBoyfriend.ui.boyfriends.view;

import android.content.ContentResolver;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.obrinex.analytics.Analytic;
import com.obrinex.preferences.PreferenceStorage;
import com.talriria.MyVirtualBoyfriend.R;
import com.talriria.MyVirtualBoyfriend.ads.constants.Constants;
import com.talriria.MyVirtualBoyfriend.ads.inapp.InappHelper;
import com.talriria.MyVirtualBoyfriend.ads.inapp.PreferencesHelper;
import com.talriria.MyVirtualBoyfriend.ads.inapp.PurchaseListener;
import com.talriria.MyVirtualBoyfriend.constants.ConstantsApp;
import com.talriria.MyVirtualBoyfriend.model.chatkit.KitUser;
import com.talriria.MyVirtualBoyfriend.model.data.BotList;
import com.talriria.MyVirtualBoyfriend.ui.boyfriends.adapter.BoyfriendPagerAdapter;
import com.talriria.MyVirtualBoyfriend.ui.boyfriends.presenter.BoyfriendPresenter;
import com.talriria.MyVirtualBoyfriend.ui.boyfriends.presenter.BoyfriendPresentorFactory;
import com.talriria.MyVirtualBoyfriend.ui.chat.view.ChatFragment;
import com.talriria.MyVirtualBoyfriend.ui.customview.ProgressTextView;
import com.talriria.MyVirtualBoyfriend.ui.profile.view.fragments.AnimationSelectionBoyfriend;
import com.tbuonomo.viewpagerdotsindicator.DotsIndicator;

import java.util.Date;

import static android.content.Context.MODE_PRIVATE;

/**
 * Serves both as the presenter's view and as the blackout callback that is handed to each page
 * fragment on phones.
 */
public class BoyfriendsFragment extends Fragment implements BoyfriendView, BoyfriendItemFragment.ShowBlackout {

    private ViewPager pager;
    private BoyfriendPagerAdapter adapter;
    private DotsIndicator dotsIndicator;
    private View baseView;
    private Button startChat;
    /**
     * Created and attached in onCreateView and detached in onDestroyView; page callbacks use it
     * for trial countdowns and for registering the chosen bot.
     */
    private BoyfriendPresenter presenter;
    private ShowBackgroundListener showBackgroundListener;
    private ChatsListener chatsListener;
    /**
     * Hidden only when the user has purchased and the layout is a tablet one; on phones it stays
     * visible even after purchase.
     */
    private LinearLayout banner;
    /**
     * Both helpers come from getInstance with this fragment's context; many later lines call
     * PreferencesHelper.getInstance again rather than reading this field.
     */
    private InappHelper inappHelper;
    private PreferencesHelper preferencesHelper;
    /**
     * Shown in place of the start button on a locked trial page, and filled by the presenter's
     * timer callbacks.
     */
    private ProgressTextView progressTextView;
    /**
     * Its visibility comes only from onShowBlackout, which is called both by page fragments and on
     * each page change.
     */
    private ConstraintLayout blackoutBottom;

    /**
     * Receives a drawable resource id to paint behind the pager.
     */
    public interface ShowBackgroundListener {
        void showBackground(int id);
    }

    /**
     * Called just before a chat is placed in the landscape side container.
     */
    public interface ChatsListener {
        void onChats();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Inflated without attaching it to the container; it is returned at the end so the
        // fragment manager attaches it.
        baseView = inflater.inflate(R.layout.fragment_boyfriends, container, false);
        presenter = BoyfriendPresentorFactory.createPresenter(baseView.getContext());
        presenter.onAttachView(this);

        // The selection animation plays once: the flag defaults to true and is set to false right
        // after the transaction is queued, so every later creation skips it.
        if (getActivity().getSharedPreferences("base", MODE_PRIVATE).getBoolean("showAnimate", true)) {
            getActivity()
                    .getSupportFragmentManager()
                    .beginTransaction()
                    .replace(R.id.animationContainerFragment, new AnimationSelectionBoyfriend())
                    .commit();
            getActivity().getSharedPreferences("base", MODE_PRIVATE).edit().putBoolean("showAnimate", false).apply();
        }

        // Uses the child fragment manager so the page fragments are tied to this fragment's
        // lifecycle.
        adapter = new BoyfriendPagerAdapter(getChildFragmentManager(), 0);

        pager = baseView.findViewById(R.id.pager);
        pager.setAdapter(adapter);

        dotsIndicator = baseView.findViewById(R.id.dots_indicator);
        dotsIndicator.setViewPager(pager);

        banner = baseView.findViewById(R.id.banner_space);
        blackoutBottom = baseView.findViewById(R.id.blackoutBottom);

        // The purchase flag and the isTablet resource must both be true; either one alone keeps
        // the banner space.
        if (PreferencesHelper.getInstance(getContext()).isPurchased() && getContext().getResources().getBoolean(R.bool.isTablet)) {
            banner.setVisibility(View.GONE);
        }

        startChat = baseView.findViewById(R.id.startChatButton);

        inappHelper = InappHelper.getInstance(getContext());
        preferencesHelper = PreferencesHelper.getInstance(getContext());

        progressTextView = baseView.findViewById(R.id.pb_horizontal);

        // Only onPageSelected does work. It recomputes background, button and lock state each time
        // a page is selected, so the first page relies on layout defaults and on showBackground(0)
        // at the end of onCreateView.
        pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {

                // On phones the selected page gets this fragment as its blackout callback and the
                // bottom blackout is hidden; tablets skip both.
                if (!getResources().getBoolean(R.bool.isTablet)) {
                    ((BoyfriendItemFragment) adapter.getItem(position)).setShowBlackout(BoyfriendsFragment.this);
                    onShowBlackout(View.INVISIBLE);
                }

                ((BoyfriendItemFragment) adapter.getItem(position)).showInfo(View.INVISIBLE);
                // The page index is passed through showBackground, which may shift it past the
                // offer drawable.
                showBackground(position);
                // Made visible on every selection; branches below may hide it again for
                // coming-soon or locked trial pages.
                startChat.setVisibility(View.VISIBLE);

                ((BoyfriendItemFragment) adapter.getItem(position)).showEmoji();
                // Three kinds of page enter this branch: any page once purchased, the offer page,
                // and page 0. Any other page for an unpurchased user falls to the "meet" branch at
                // the bottom; for example position 2 without purchase goes there.
                if (inappHelper.isPurchased() || position == ConstantsApp.OFFER_POSITION_FOR_PROFILES || position == 0) {
                    if (position == ConstantsApp.OFFER_POSITION_FOR_PROFILES) {
                        // On the offer page: unpurchased with trial shows the promo "try free"
                        // button, unpurchased without trial shows "meet", and purchased per
                        // PreferencesHelper shows "start chat". If the two helpers disagree on
                        // purchase, no branch runs and the button keeps its previous text and
                        // background.
                        if (!inappHelper.isPurchased() && PreferencesHelper.getInstance(getContext()).isTrial()) {
                            startChat.setText(R.string.try_free);
                            startChat.setBackground(getContext().getResources().getDrawable(R.drawable.button_promo_gradient));
                        } else if (!inappHelper.isPurchased() && !PreferencesHelper.getInstance(getContext()).isTrial()) {
                            startChat.setText(R.string.meet);
                            startChat.setBackground(getContext().getResources().getDrawable(R.drawable.choice_boyfriend_button_selector));
                        } else if (PreferencesHelper.getInstance(getContext()).isPurchased()) {
                            startChat.setText(R.string.start_chat);
                            startChat.setBackground(getContext().getResources().getDrawable(R.drawable.choice_boyfriend_button_selector));
                        }
                    } else {
                        if (((BoyfriendItemFragment) adapter.getItem(pager.getCurrentItem())).getName().equals(String.valueOf(R.string.coming_soon))) {
                            startChat.setVisibility(View.INVISIBLE);
                            progressTextView.setVisibility(View.INVISIBLE);
                            startChat.setBackground(getContext().getResources().getDrawable(R.drawable.choice_boyfriend_button_selector));
                        } else if (inappHelper.isPurchased() && preferencesHelper.isTrial()) {
                            startChat.setText(R.string.start_chat);
                            startChat.setBackground(getContext().getResources().getDrawable(R.drawable.choice_boyfriend_button_selector));

                            // Trial day N unlocks positions up to N, so on day 2 positions 0, 1
                            // and 2 open. A name that is not a whole number with optional sign is
                            // also unlocked; anything left is locked.
                            if (preferencesHelper.isPurchased() && preferencesHelper.isTrial() && position <= 1 && preferencesHelper.isDayTrial() == 1) {
                                ((BoyfriendItemFragment) adapter.getItem(position)).unlock();
                            } else if (preferencesHelper.isPurchased() && preferencesHelper.isTrial() && position <= 2 && preferencesHelper.isDayTrial() == 2) {
                                ((BoyfriendItemFragment) adapter.getItem(position)).unlock();
                            } else if (preferencesHelper.isPurchased() && preferencesHelper.isTrial() && position <= 3 && preferencesHelper.isDayTrial() == 3) {
                                ((BoyfriendItemFragment) adapter.getItem(position)).unlock();
                            } else if (!((BoyfriendItemFragment) adapter.getItem(position)).getName().matches("[-+]?\\d+")) {
                                ((BoyfriendItemFragment) adapter.getItem(position)).unlock();
                            } else {
                                ((BoyfriendItemFragment) adapter.getItem(position)).lock();
                                // While still in trial, a locked page swaps the button for a
                                // countdown bar.
                                if (PreferencesHelper.getInstance(getContext()).isTrial()) {
                                    startChat.setVisibility(View.INVISIBLE);
                                    progressTextView.setVisibility(View.VISIBLE);
                                    // Position 2 waits one PERIOD_OPENING_BOTS_TRIAL, position 3
                                    // two, and any other locked position three, with bar maxima of
                                    // 24, 48 and 72 to match.
                                    if (position == 2) {
                                        progressTextView.setMaxValue(24);
                                        presenter.showTimer(getContext(), ConstantsApp.PERIOD_OPENING_BOTS_TRIAL, new ShowTimerListener() {
                                            @Override
                                            public void onTimer(String hours, String minutes, String seconds) {
                                                // The second value is the whole hours left: the bar
                                                // is fed max minus those hours and the hours. With
                                                // max 24 and "5" hours left this is setValue(19, 5). A
                                                // non-numeric string makes parseInt throw inside the
                                                // callback.
                                                progressTextView.setValue(24 - Integer.parseInt(minutes), Integer.parseInt(minutes));
                                            }
                                        });
                                    } else if (position == 3) {
                                        progressTextView.setMaxValue(48);
                                        // The L suffix makes the product long, so doubling the
                                        // period is computed in long arithmetic.
                                        presenter.showTimer(getContext(), ConstantsApp.PERIOD_OPENING_BOTS_TRIAL * 2L, new ShowTimerListener() {
                                            @Override
                                            public void onTimer(String hours, String minutes, String seconds) {
                                                // Same update as the 24 bar, measured against 48:
                                                // with "30" left this is setValue(18, 30).
                                                progressTextView.setValue(48 - Integer.parseInt(minutes), Integer.parseInt(minutes));
                                            }
                                        });
                                    } else {
                                        progressTextView.setMaxValue(72);
                                        // Three periods for every other locked position, so the
                                        // bar runs out of 72.
                                        presenter.showTimer(getContext(), ConstantsApp.PERIOD_OPENING_BOTS_TRIAL * 3L, new ShowTimerListener() {
                                            @Override
                                            public void onTimer(String hours, String minutes, String seconds) {
                                                progressTextView.setValue(72 - Integer.parseInt(minutes), Integer.parseInt(minutes));
                                            }
                                        });
                                    }
                                }
                            }
                        } else {
                            // Reached when the user is not both purchased and in trial, which
                            // includes page 0 for an unpurchased user: the page opens with the
                            // "start chat" label.
                            startChat.setText(R.string.start_chat);
                            startChat.setBackground(getContext().getResources().getDrawable(R.drawable.choice_boyfriend_button_selector));
                            ((BoyfriendItemFragment) adapter.getItem(position)).unlock();
                        }
                    }
                } else {
                    // Every other page for an unpurchased user gets the "meet" label, and is
                    // locked only while the trial flag is set.
                    startChat.setText(R.string.meet);
                    startChat.setBackground(getContext().getResources().getDrawable(R.drawable.choice_boyfriend_button_selector));
                    if (PreferencesHelper.getInstance(getContext()).isTrial()) {
                        ((BoyfriendItemFragment) adapter.getItem(position)).lock();
                    }
                    if (((BoyfriendItemFragment) adapter.getItem(pager.getCurrentItem())).getName().equals(String.valueOf(R.string.coming_soon))) {
                        startChat.setVisibility(View.INVISIBLE);
                        ((BoyfriendItemFragment) adapter.getItem(pager.getCurrentItem())).unlock();
                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        startChat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The 1-based page number, e.g. index 4 gives "5"; onBotSelected derives the
                // dialog id and background index from it.
                String id = String.valueOf(pager.getCurrentItem() + 1);
                // Without purchase, page 0 opens a chat directly, the offer page starts a
                // purchase, and any other page only stores or logs analytics and opens nothing.
                if (!inappHelper.isPurchased()) {
                    if (pager.getCurrentItem() == 0 && (!String.valueOf(R.string.coming_soon).equals(((BoyfriendItemFragment) adapter.getItem(pager.getCurrentItem())).getName()))) {
                        onBotSelected(id);
                    } else if (pager.getCurrentItem() == ConstantsApp.OFFER_POSITION_FOR_PROFILES) {
                        if (PreferencesHelper.getInstance(getContext()).isShowSaleBanner()) {
                            // The sale-banner flag chooses the offer purchase flow over the plain
                            // one. Both flows replace this fragment with a new instance on
                            // success, so the pages are rebuilt under the purchased state; failure
                            // does nothing.
                            inappHelper.launchInappFromOffer(new PurchaseListener() {
                                @Override
                                public void paymentSuccess() {
                                    getActivity()
                                            .getSupportFragmentManager()
                                            .beginTransaction()
                                            .replace(R.id.containerFragment, new BoyfriendsFragment())
                                            .commit();
                                }

                                @Override
                                public void paymentFailure() {

                                }
                            });
                        } else {
                            inappHelper.launchInapp(new PurchaseListener() {
                                @Override
                                public void paymentSuccess() {
                                    getActivity()
                                            .getSupportFragmentManager()
                                            .beginTransaction()
                                            .replace(R.id.containerFragment, new BoyfriendsFragment())
                                            .commit();
                                }

                                @Override
                                public void paymentFailure() {

                                }
                            });
                        }
                    } else {
                        if (PreferencesHelper.getInstance(getContext()).isShowSaleBanner()) {
                            // Milliseconds elapsed since the stored first-launch time, from epoch
                            // milliseconds now minus that value, cast to int before it is stored
                            // under the offer-timer key.
                            int timeLeft = (int) (new Date().getTime() - PreferencesHelper.getInstance(getContext()).getTimeFirstLaunch());
                            PreferenceStorage.putInt(getContext(), PreferenceStorage.CROSSPROMO_FS_ENVIRONMENT, Constants.KEY_TIMER_ON_OFFER, timeLeft);
                            Analytic.getLoggerApi().logEvent(Constants.KEY_TIMER_ON);
                        } else {
                            // Without the sale banner, tapping a locked page only records the
                            // blocked-bot event.
                            Analytic.getLoggerApi().logEvent(Constants.KEY_BLOCKED_BOT);
                        }
                    }
                } else {
                    // Purchased users open a chat from any page.
                    onBotSelected(id);
                }
            }
        });

        // Needed because onPageSelected does not fire for the page shown at start, so page 0 would
        // otherwise have no background.
        showBackground(0);
        return baseView;
    }

    /**
     * When purchased, or when not in trial, indexes above 3 move up by one and skip the offer
     * drawable at 4, so page 4 gets bg_boy5. In trial without purchase no shift happens and page 4
     * shows the offer. Any index past 7 after shifting falls back to the saved themeID, defaulting
     * to bg1.
     */
    private void showBackground(int position) {

        if (PreferencesHelper.getInstance(getContext()).isPurchased() && position > 3) {
            position++;
        } else if (!PreferencesHelper.getInstance(getContext()).isTrial() && position > 3) {
            position++;
        }

        switch (position) {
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
                showBackgroundListener.showBackground(R.drawable.offer);
                break;
            case 5:
                showBackgroundListener.showBackground(R.drawable.bg_boy5);
                break;
            case 6:
                showBackgroundListener.showBackground(R.drawable.bg_boy6);
                break;
            case 7:
                showBackgroundListener.showBackground(R.drawable.bg_coming_soon);
                break;
            default:
                showBackgroundListener.showBackground(getActivity().getSharedPreferences("base", MODE_PRIVATE).getInt("themeID", R.drawable.bg1));
                break;
        }
    }

    /**
     * Reads bot id, name and avatar from the current pager page rather than from the argument,
     * registers the bot with the presenter, then opens ChatFragment. The id argument only sets
     * dialogId and botBackground.
     */
    private void onBotSelected(String id) {
        String botId = ((BoyfriendItemFragment) adapter.getItem(pager.getCurrentItem())).getIdBot();
        String name = ((BoyfriendItemFragment) adapter.getItem(pager.getCurrentItem())).getName();
        String avatar = "";


        // The avatar is first treated as a drawable resource id and turned into an
        // android.resource URI built from that resource's entry name; if parsing or lookup throws,
        // the page's avatar URI string is used instead.
        try {
            avatar = Uri.parse(ContentResolver.SCHEME_ANDROID_RESOURCE +
                    "://" + getActivity().getPackageName() + "/drawable/" +
                    getResources().getResourceEntryName(Integer.parseInt(((BoyfriendItemFragment) adapter.getItem(pager.getCurrentItem())).getAvatarChat()))).toString();
        } catch (Exception e) {
            avatar = ((BoyfriendItemFragment) adapter.getItem(pager.getCurrentItem())).getAvatarChatUri();
            Log.d("myLog", "CATCH -> " + avatar);
        }

        KitUser user = new KitUser(botId, name, null, 20);
        presenter.addBot(user);

        Bundle arguments = new Bundle();
        // Page numbers above 7 move down by one for dialogId, so "9" becomes "8", while 7 and
        // below pass unchanged. botBackground is always the 0-based page index.
        if (Integer.parseInt(id) > 7) {
            arguments.putString("dialogId", String.valueOf(Integer.parseInt(id) - 1));
        } else {
            arguments.putString("dialogId", id);
        }

        arguments.putString("botId", botId);
        arguments.putString("botName", name);
        arguments.putInt("botBackground", Integer.parseInt(id) - 1);
        arguments.putString("botImage", avatar);

        ChatFragment chatFragment = new ChatFragment();

        chatFragment.setArguments(arguments);
        // Portrait replaces the main container; in any other orientation the host is told through
        // onChats first, and the chat then goes into the side container.
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            getActivity()
                    .getSupportFragmentManager()
                    .beginTransaction()
                    .replace(R.id.containerFragment, chatFragment)
                    .commit();
        } else {
            chatsListener.onChats();
            getActivity()
                    .getSupportFragmentManager()
                    .beginTransaction()
                    .replace(R.id.containerChatFragment, chatFragment)
                    .commit();
        }
    }

    @Override
    public void showBotList(BotList botList) {
        // Called by the presenter; the adapter builds its pages from the list using this context.
        adapter.setBotsList(botList, getContext());
    }


    @Override
    public void onStart() {
        super.onStart();
        // Runs on every start, so the presenter is told the view is ready again each time the
        // fragment returns to the foreground.
        presenter.viewIsReady();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Stops the page countdown, which would otherwise keep updating this view's bar.
        presenter.onDetachView();
    }

    @Override
    public void setEnableButton() {
        // Lets the presenter turn the start button back on.
        startChat.setEnabled(true);
    }

    @Override
    public SharedPreferences getPreferences() {
        // The same "base" file that holds showAnimate and themeID; it is read through the inflated
        // view's context, so it only works after onCreateView.
        return baseView.getContext().getSharedPreferences("base", MODE_PRIVATE);
    }

    @Override
    public void onAttach(Context context) {
        // Attach happens before onCreateView, so both listeners exist before showBackground(0)
        // runs. A host missing either interface fails here with ClassCastException.
        super.onAttach(context);
        showBackgroundListener = (ShowBackgroundListener) context;
        chatsListener = (ChatsListener) context;
    }

    @Override
    public void onShowBlackout(int blackout) {
        // Takes a View visibility constant such as View.INVISIBLE and applies it directly to the
        // bottom blackout.
        blackoutBottom.setVisibility(blackout);
    }

    /**
     * The timer delivers its parts as strings: days, whole hours left and minutes of the hour; the
     * callbacks above parse the second, the whole hours left, as an integer.
     */
    public interface ShowTimerListener {
        void onTimer(String hours, String minutes, String seconds);
    }
}
