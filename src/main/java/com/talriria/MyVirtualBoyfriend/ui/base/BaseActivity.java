/*
 * Hosts the main screen: a bottom navigation bar that swaps the chats, boyfriends, profile and
 * settings fragments into one container, plus a bottom ad banner, a themed background and a
 * transparent popup for native ad content. The fragments call back through the listener interfaces
 * to show or hide the bar, open a tab, set a background, apply a theme or relabel the bar. The
 * SadManager listener is registered in onStart and removed in onStop, and its callbacks fill the
 * banner, show or dismiss the popup and relock orientation around full-screen content. Purchase
 * callbacks hide the banner or show a pop-up on failure. A launch counter in the "base"
 * preferences triggers a delayed Play review request.
 */
package com.talriria.MyVirtualBoyfriend.ui.base;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.obrinex.analytics.Analytic;
import com.obrinex.preferences.PreferenceStorage;
import com.obrinex.sadmanager.SadManager;
import com.google.android.play.core.review.ReviewInfo;
import com.google.android.play.core.review.ReviewManager;
import com.google.android.play.core.review.ReviewManagerFactory;
import com.google.android.play.core.tasks.Task;
import com.talriria.MyVirtualBoyfriend.App;
import com.talriria.MyVirtualBoyfriend.R;
import com.talriria.MyVirtualBoyfriend.ads.SadManagerListenerImpl;
import com.talriria.MyVirtualBoyfriend.ads.activity.SubscriptionsActivity;
import com.talriria.MyVirtualBoyfriend.ads.constants.Constants;
import com.talriria.MyVirtualBoyfriend.ads.inapp.BillingManager;
import com.talriria.MyVirtualBoyfriend.ads.inapp.PreferencesHelper;
import com.talriria.MyVirtualBoyfriend.ads.inapp.SkuDetailsListener;
import com.talriria.MyVirtualBoyfriend.analytics.Analytics;
import com.talriria.MyVirtualBoyfriend.constants.ConstantsApp;
import com.talriria.MyVirtualBoyfriend.ui.boyfriends.view.BoyfriendsFragment;
import com.talriria.MyVirtualBoyfriend.ui.chat.view.ChatFragment;
import com.talriria.MyVirtualBoyfriend.ui.chats.view.ChatsFragment;
import com.talriria.MyVirtualBoyfriend.ui.profile.view.MainProfileFragment;
import com.talriria.MyVirtualBoyfriend.ui.rateus.RateUs;
import com.talriria.MyVirtualBoyfriend.ui.settings.LanguageFragment;
import com.talriria.MyVirtualBoyfriend.ui.settings.SettingFragment;
import com.talriria.MyVirtualBoyfriend.ui.settings.ThemeFragment;
import com.theartofdev.edmodo.cropper.CropImage;

import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class BaseActivity extends SubscriptionsActivity implements BillingManager.OnPaymentListener, MainProfileFragment.CreateUserListener, ChatFragment.NavBarListener, ChatFragment.ShowBackgroundListener, BoyfriendsFragment.ShowBackgroundListener, BoyfriendsFragment.ChatsListener, RateUs.ShowRateUsListener, SkuDetailsListener, ThemeFragment.ShowThemeListener, LanguageFragment.Languagelistener {
    /**
     * One popup is reused for every native content module. While it shows, back presses are
     * ignored, and it is closed by the module close callbacks.
     */
    private final PopupWindow window = new PopupWindow();
    private ImageView background;
    private RelativeLayout banner;
    private ImageButton menu;
    /**
     * view and the three resId fields record the currently highlighted tab: its button, image ID,
     * text ID and inactive drawable. They are used to repaint that tab when another one is chosen.
     */
    private View view;
    private int resIdImage;
    private int resIdText;
    private int resIdDrawable;
    ConstraintLayout containerChatFragment;
    BoyfriendsFragment  boyfriendsFragment;
    ChatsFragment chatsFragment;
    MainProfileFragment mainProfileFragment;
    SettingFragment settingFragment;
    ConstraintLayout bottomNavigationView;
    private RelativeLayout popUp;

    /**
     * Receives ad framework callbacks. It is attached only between onStart and onStop, so nothing
     * here runs while the activity is stopped.
     */
    private final SadManagerListenerImpl sAdManagerListener = new SadManagerListenerImpl() {

        @Override
        public void standardBannerIsReadyToShow(View view, Map<String, Object> parameters) {
            // Places the ready banner view inside the bottom banner layout found in onCreate.
            SadManager.presentStandardBannerWithParameters(view, banner, parameters);
            Log.d(Constants.ECO_FRAMEWORK_TAG, "on standardBannerIsReadyToShow");
        }

        @Override
        public void standardBannerCloseButtonClicked() {
            onStandardBannerCloseButtonClick();
        }


        @Override
        public void contentIsReady(List<Map<String, Map<String, Object>>> parameters) {
            Log.d(Constants.ECO_FRAMEWORK_TAG, "contentIsReady");
            // Each entry maps keys to parameter maps, and only its key set is inspected. Every key
            // is logged, and one analytics event is sent per entry that holds the go-to-screen
            // key.
            for (Map<String, Map<String, Object>> content : parameters) {
                for (String key : content.keySet()) {
                    Log.d(Constants.ECO_FRAMEWORK_TAG, "key = " + key);
                }
                if (content.containsKey(Constants.KEY_GO_TO_SCREEN)) {
                    Analytic.getLoggerApi().logEvent(Constants.KEY_GO_TO_SCREEN);
                }
            }
        }

        @Override
        public void nativeContentIsReadyToShow(List<String> nativeIDs) {
            // Only the two create-bot modules are shown here; any other native IDs are ignored.
            if (nativeIDs.contains(Constants.KEY_CREATE_BOT) || nativeIDs.contains(Constants.KEY_CREATE_BOT_SALE)) {
                // The popup fills the screen over a black background set to alpha 0, so it covers
                // everything transparently and the native content decides what is seen.
                window.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
                window.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
                window.setBackgroundDrawable(new ColorDrawable(Color.BLACK));
                window.getBackground().setAlpha(0);
                LinearLayout wrapperView = new LinearLayout(BaseActivity.this);
                window.setContentView(wrapperView);

                // If both IDs are ready, the plain create-bot module is chosen over the sale one.
                if (nativeIDs.contains(Constants.KEY_CREATE_BOT)) {
                    SadManager.presentNativeContent(Constants.KEY_CREATE_BOT, wrapperView);
                } else {
                    SadManager.presentNativeContent(Constants.KEY_CREATE_BOT_SALE, wrapperView);
                }

                // Because the popup is reused, it is shown only when it is not already visible.
                if (!window.isShowing()) {
                    window.showAtLocation(getWindow().getDecorView().getRootView(), Gravity.CENTER, 0, 0);
                }
            }
        }

        @Override
        public void nativeCloseButtonClicked(String moduleId) {
            Log.d(Constants.ECO_FRAMEWORK_TAG, "nativeCloseButtonClicked -> " + moduleId);
            SadManager.dismissNativeContent(moduleId);
            if (window.isShowing()) {
                window.dismiss();
            }
        }

        @Override
        public void nativeContentNeedClose(String moduleId) {
            Log.d(Constants.ECO_FRAMEWORK_TAG, "nativeContentNeedClose -> " + moduleId);
            SadManager.dismissNativeContent(moduleId);
            Log.d(Constants.ECO_FRAMEWORK_TAG, "window.isShowing() -> " + window.isShowing());
            if (window.isShowing()) {
                // runOnUiThread runs the dismiss at once when already on the main thread and
                // otherwise posts it there. The log below may therefore still report the popup as
                // showing.
                runOnUiThread(window::dismiss);
            }
            Log.d(Constants.ECO_FRAMEWORK_TAG, "window.isShowing() -> " + window.isShowing());
        }

        @Override
        public void fullScreenContentDidDisappear(String id) {
            Log.d(Constants.ECO_FRAMEWORK_TAG, "fullScreenContentDidDisappear -> " + id);
            // When full-screen content appears or goes away, orientation is relocked the same way
            // onCreate does it: landscape on tablets, portrait otherwise.
            if (getResources().getBoolean(R.bool.isTablet)) {
                BaseActivity.this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            } else {
                BaseActivity.this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            }
        }

        @Override
        public void fullScreenContentWillAppear(String customTag, String id) {
            Log.d(Constants.ECO_FRAMEWORK_TAG, "fullScreenContentWillAppear -> " + customTag);
            if (getResources().getBoolean(R.bool.isTablet)) {
                BaseActivity.this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            } else {
                BaseActivity.this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            }
        }
    };

    /**
     * The "base" file holds the first-run flag, the launch counter, the profile photo URI and the
     * theme ID.
     */
    SharedPreferences preferences;

    @Override
    public void disableAds() {
        hideLowerBanner();
    }

    /**
     * Only the banner view is hidden; the ad listener stays registered.
     */
    private void hideLowerBanner() {
        banner.setVisibility(View.GONE);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Orientation is locked from the isTablet resource: landscape on tablets, portrait
        // otherwise.
        if (getResources().getBoolean(R.bool.isTablet)) {
            BaseActivity.this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        } else {
            BaseActivity.this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        // The locale is applied to the default and to the resources before setContentView, so the
        // inflated layout already uses App.locale strings.
        Locale.setDefault(App.locale);
        Configuration config = new Configuration();
        config.locale = App.locale;
        getResources().updateConfiguration(config, getResources().getDisplayMetrics());
        setContentView(R.layout.activity_base);

        mainProfileFragment = new MainProfileFragment();
        boyfriendsFragment = new BoyfriendsFragment();
        chatsFragment = new ChatsFragment();
        settingFragment = new SettingFragment();
        // This must be assigned before initNavBar, which reads the first-run flag from it.
        preferences = getSharedPreferences("base", MODE_PRIVATE);

        setTheme();

        // background and banner are looked up before initNavBar, because it hides the banner on
        // first run and may call onNavigationMenu, which touches background.
        background = findViewById(R.id.background);
        banner = findViewById(R.id.banner);
        menu = findViewById(R.id.action_menu_button);
        initNavBar();
        // The "first" flag defaults to true, so a fresh install opens on the profile fragment;
        // otherwise the chats tab is opened.
        if (preferences.getBoolean("first", true)) {
            getSupportFragmentManager().beginTransaction().replace(R.id.containerFragment, mainProfileFragment).commit();
        } else {
            onNavigationMenu(findViewById(R.id.action_chats_button));
        }

        // The counter is bumped before the check, so on the first launch it goes from 0 to 1. The
        // rating prompt is posted only on the launch whose count equals ConstantsApp.LAUNCH,
        // delayed by ConstantsApp.TIME.
        setCountLaunch();
        if (getCountLaunch() == ConstantsApp.LAUNCH) {
            new Handler().postDelayed(this::askRatings, ConstantsApp.TIME);
        }
    }

    @Override
    public void paymentSuccess() {
        disableAds();
    }

    /**
     * Forwards the clicked view to the profile fragment, which handles the checkbox.
     */
    public void onCheckboxClicked(View view) {
        mainProfileFragment.onCheckboxClicked(view);
    }

    @Override
    public void showNavigation() {
        bottomNavigationView.setVisibility(View.VISIBLE);
        if(!PreferencesHelper.getInstance(this).isPurchased()) {
            banner.setVisibility(View.VISIBLE);
        }
        onNavigationMenu(findViewById(R.id.action_boyfriends_button));
    }

    @Override
    public void hideNavigationBar() {
        // Hides the bottom bar; the banner is hidden here only for purchased users.
        bottomNavigationView.setVisibility(View.GONE);
        if(PreferencesHelper.getInstance(this).isPurchased()) {
            banner.setVisibility(View.GONE);
        }
    }

    @Override
    public void showNavigationBar() {
        // Restores the bar and the banner for non-purchasers, hides any chat background and
        // reopens the chats tab.
        bottomNavigationView.setVisibility(View.VISIBLE);
        if(!PreferencesHelper.getInstance(this).isPurchased()) {
            banner.setVisibility(View.VISIBLE);
        }
        background.setVisibility(View.INVISIBLE);
        onNavigationMenu(findViewById(R.id.action_chats_button));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only crop results are handled here; other request codes go only to the superclass.
        if (requestCode == CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE) {
            CropImage.ActivityResult result = CropImage.getActivityResult(data);
            if (resultCode == RESULT_OK) {
                Uri resultUri = result.getUri();
                // The cropped image URI is saved under "profilePhoto" and then passed to the
                // profile fragment.
                preferences.edit().putString("profilePhoto", resultUri.toString()).apply();
                mainProfileFragment.setProfilePhoto(resultUri.toString());
            } else if (resultCode == CropImage.CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE) {
                // A crop error is only logged; the UI does not change.
                Log.d("Error", "-> " + result.getError());
            }
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // This is paired with the removal in onStop, so callbacks arrive only while the activity
        // is started.
        SadManager.addSAdManagerListener(sAdManagerListener);
        // Computes milliseconds since the first-launch time saved by initNavBar, casts the result
        // to int and stores it as the offer timer under KEY_TIMER_ON_OFFER.
        int current = (int) (new Date().getTime() - PreferencesHelper.getInstance(this).getTimeFirstLaunch());
        PreferenceStorage.putInt(this, PreferenceStorage.CROSSPROMO_FS_ENVIRONMENT, Constants.KEY_TIMER_ON_OFFER, current);
    }

    @Override
    protected void onStop() {
        super.onStop();
        SadManager.removeSAdManagerListener(sAdManagerListener);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The theme is reapplied on every resume so that a theme choice made elsewhere shows up.
        setTheme();
        // initPurchase runs before isPurchased is read. A purchased state hides the banner, and
        // the observer is added afterwards.
        inappHelper.initPurchase(this, this);
        Log.d(Constants.SUBSCRIPTION_TAG, "is purchased = " + inappHelper.isPurchased());
        if (inappHelper.isPurchased()) {
            Log.d(Constants.SUBSCRIPTION_TAG, "disable banner");
            disableAds();
        }
        inappHelper.addObserver();
    }

    @Override
    public void onBackPressed() {
        // Back is swallowed while the native popup shows; the popup closes only through the module
        // close callbacks.
        if (!window.isShowing()) {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    public void setTheme() {
        ConstraintLayout constraintLayout = findViewById(R.id.activity_base);
        // Reads the drawable ID stored as "themeID", defaulting to bg1, and sets it as the root
        // layout background. It runs from onCreate, onResume and showTheme.
        constraintLayout.setBackground(getResources().getDrawable(getSharedPreferences("base", MODE_PRIVATE).getInt("themeID", R.drawable.bg1)));
    }

    @Override
    public void showBackground(int id) {
        background.setVisibility(View.VISIBLE);
        // id is a drawable resource ID. The image stays until a navigation button other than the
        // menu hides it.
        background.setImageDrawable(getResources().getDrawable(id));
    }

    @Override
    public void askRatings() {
        // Play In-App Review runs in two steps: first a ReviewInfo is requested, then the flow is
        // launched with it.
        ReviewManager manager = ReviewManagerFactory.create(getBaseContext());
        Task<ReviewInfo> request = manager.requestReviewFlow();
        request.addOnCompleteListener(task -> {
            if (task.isSuccessful()) {
                // We got the ReviewInfo object
                ReviewInfo reviewInfo = task.getResult();
                Task<Void> flow = manager.launchReviewFlow(getActivity(), reviewInfo);
                // The flow's completion does not reveal whether a review was given, so the
                // analytics event is sent on any completion.
                flow.addOnCompleteListener(flowTask -> Analytics.getInstance().sendLogEvent()).addOnFailureListener(e -> {
                    Log.e("rateUs", "onFailure");
                });

            } else {
                Log.e("rateUs", "Review error");
            }
        }).addOnFailureListener(e -> Log.e("rateUs", "Review error"));
    }

    private void setCountLaunch() {
        // This is a read-increment-write, so a stored 4 becomes 5. apply writes asynchronously but
        // updates the in-memory value at once, so the getCountLaunch that follows in onCreate
        // already sees 5.
        preferences.edit().putInt("CountLaunch", getCountLaunch() + 1).apply();
    }

    private int getCountLaunch() {
        // Returns 0 when no count has been stored yet.
        return preferences.getInt("CountLaunch", 0);
    }

    @Override
    public void showTheme(int themeId) {
        // themeId is not used; the theme is reread from preferences instead.
        setTheme();
    }

    private void initNavBar() {
        bottomNavigationView = findViewById(R.id.nav_bar);
        bottomNavigationView.setVisibility(View.GONE);
        if (preferences.getBoolean("first", true)) {
            bottomNavigationView.setVisibility(View.GONE);
            banner.setVisibility(View.GONE);
            // Records the first-run start time, which onStart later reads to compute the elapsed
            // time.
            PreferencesHelper.getInstance(this).setTimeFirstLaunch(new Date().getTime());
        } else {
            bottomNavigationView.setVisibility(View.VISIBLE);
            // On later runs the chats tab is opened here.
            onNavigationMenu(findViewById(R.id.action_chats_button));
        }
    }

    public void onNavigationMenu(View view) {
        // Any tab button hides the background image; the menu button leaves it as it is.
        if (view.getId() != R.id.action_menu_button) {
            background.setVisibility(View.INVISIBLE);
        }
        containerChatFragment = findViewById(R.id.containerChatFragment);
        // The chat container is hidden for every button and shown again only for the chats tab.
        containerChatFragment.setVisibility(View.INVISIBLE);
        switch (view.getId()) {
            case R.id.action_chats_button: {
                containerChatFragment.setVisibility(View.VISIBLE);
                this.getSupportFragmentManager()
                        .beginTransaction()
                        .replace(R.id.containerFragment, chatsFragment, "UpdateChatsTag")
                        .commit();
                // With no tab highlighted yet, only the new tab is painted active. When switching,
                // the previous tab is first repainted with its stored inactive drawable and black
                // text, then the new tab is painted active. Tapping the current tab repeats only
                // the fragment transaction. For example, if chats is active and boyfriends is
                // tapped, chats is reset to chats_navigation and boyfriends is set to
                // boys_navigation_active.
                if (this.view == null) {
                    selectorButton(R.id.action_chats_image, R.id.action_chats_text, R.drawable.chat_navigation_active, R.color.colorActiveBar, view, R.drawable.chats_navigation);
                } else if (this.view != view) {
                    selectorButton(this.resIdImage, this.resIdText, this.resIdDrawable, R.color.black, view, R.drawable.chats_navigation);
                    selectorButton(R.id.action_chats_image, R.id.action_chats_text, R.drawable.chat_navigation_active, R.color.colorActiveBar, view, R.drawable.chats_navigation);
                }
            }
            break;
            case R.id.action_boyfriends_button: {
                this.getSupportFragmentManager()
                        .beginTransaction()
                        .replace(R.id.containerFragment, boyfriendsFragment)
                        .commit();
                // Same highlight rule as the chats case, using the boyfriends image, text and
                // drawables.
                if (this.view == null) {
                    selectorButton(R.id.action_boyfriends_image, R.id.action_boyfriends_text, R.drawable.boys_navigation_active, R.color.colorActiveBar, view, R.drawable.boyfriends_navigation);
                } else if (this.view != view) {
                    selectorButton(this.resIdImage, this.resIdText, this.resIdDrawable, R.color.black, view, R.drawable.boyfriends_navigation);
                    selectorButton(R.id.action_boyfriends_image, R.id.action_boyfriends_text, R.drawable.boys_navigation_active, R.color.colorActiveBar, view, R.drawable.boyfriends_navigation);
                }
            }
            break;

            case R.id.action_profile_button: {
                this.getSupportFragmentManager()
                        .beginTransaction()
                        .replace(R.id.containerFragment, mainProfileFragment)
                        .commit();
                // Same highlight rule as the chats case, using the profile image, text and
                // drawables.
                if (this.view == null) {
                    selectorButton(R.id.action_profile_image, R.id.action_profile_text, R.drawable.profile_navigation_active, R.color.colorActiveBar, view, R.drawable.profile_navigation);
                } else if (this.view != view) {
                    selectorButton(this.resIdImage, this.resIdText, this.resIdDrawable, R.color.black, view, R.drawable.profile_navigation);
                    selectorButton(R.id.action_profile_image, R.id.action_profile_text, R.drawable.profile_navigation_active, R.color.colorActiveBar, view, R.drawable.profile_navigation);
                }
            }
            break;

            case R.id.action_settings_button: {
                this.getSupportFragmentManager()
                        .beginTransaction()
                        .replace(R.id.containerFragment, settingFragment)
                        .commit();
                // Same highlight rule as the chats case, using the settings image, text and
                // drawables.
                if (this.view == null) {
                    selectorButton(R.id.action_settings_image, R.id.action_settings_text, R.drawable.settings_navigation_active, R.color.colorActiveBar, view, R.drawable.settings_navigation);
                } else if (this.view != view) {
                    selectorButton(this.resIdImage, this.resIdText, this.resIdDrawable, R.color.black, view, R.drawable.settings_navigation);
                    selectorButton(R.id.action_settings_image, R.id.action_settings_text, R.drawable.settings_navigation_active, R.color.colorActiveBar, view, R.drawable.settings_navigation);
                }
            }
            break;
            case R.id.action_menu_button: {
                // Toggles all four labels together. Each call reads isVisible before it flips, so
                // when it is false all labels appear and the menu icon becomes close_fragment; the
                // next tap hides them again.
                initTextView(R.id.action_chats_text);
                initTextView(R.id.action_boyfriends_text);
                initTextView(R.id.action_profile_text);
                initTextView(R.id.action_settings_text);
                isVisible = !isVisible;
            }
        }
    }

    /**
     * Paints one tab and records it as the current tab. resIdDrawable is the inactive image kept
     * for resetting this tab later, and the next call overwrites all four fields.
     */
    private void selectorButton(int image, int text, int drawable, int color, View view, int resIdDrawable) {
        ImageView imageView = findViewById(image);
        imageView.setImageDrawable(getResources().getDrawable(drawable));
        TextView textView = findViewById(text);
        textView.setTextColor(getResources().getColor(color));
        this.view = view;
        this.resIdImage = image;
        this.resIdText = text;
        this.resIdDrawable = resIdDrawable;
    }

    /**
     * Tracks whether the navigation labels are shown; they start hidden.
     */
    private boolean isVisible = false;

    private void initTextView(int textView) {
        TextView view = findViewById(textView);
        if (!isVisible) {
            view.setVisibility(View.VISIBLE);
            menu.setImageDrawable(getResources().getDrawable(R.drawable.close_fragment));
        } else {
            view.setVisibility(View.GONE);
            menu.setImageDrawable(getResources().getDrawable(R.drawable.menu_navigation));
        }
    }

    @Override
    public void setLanguage() {
        // Reloads the label strings after a language change so the bar matches the new locale.
        TextView boyfriends = findViewById(R.id.action_boyfriends_text);
        boyfriends.setText(R.string.boyfriends);
        TextView chat = findViewById(R.id.action_chats_text);
        chat.setText(R.string.chats);
        TextView profile = findViewById(R.id.action_profile_text);
        profile.setText(R.string.profile);
        TextView settings = findViewById(R.id.action_settings_text);
        settings.setText(R.string.settings);
    }

    @Override
    public void onChats() {
        onNavigationMenu(findViewById(R.id.action_chats_button));
    }

    public void onClosePopUp(View v) {
        // popUp is assigned only in the failure callbacks, so this relies on one of them having
        // run first.
        popUp.setVisibility(View.INVISIBLE);
    }

    @Override
    public void paymentFailure() {
        // Both failure callbacks look up and show the same bottom pop-up.
        popUp = findViewById(R.id.pop_up_close_bottom_banner);
        popUp.setVisibility(View.VISIBLE);
    }

    @Override
    public void successPayment() {
        // Both success callbacks hide the banner through disableAds.
        disableAds();
    }

    @Override
    public void failurePayment() {
        popUp = findViewById(R.id.pop_up_close_bottom_banner);
        popUp.setVisibility(View.VISIBLE);
    }

    @Override
    public void onSkuDetails(String price) {
    }
}
