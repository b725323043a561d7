/*
 * Shows one bot as a page. onCreateView inflates item_boyfriend and fills the name, age, profile
 * text, avatar and zodiac image from values given through the setters before the view is built. It
 * then picks one of three layouts by comparing the name against string resource ids: the
 * coming-soon placeholder, the promo subscription offer or the regular profile. Name and profile
 * hold either a numeric string resource id or literal text, and numeric forms are resolved with
 * getString. An info overlay with blackout panels opens and closes through one shared flag, and
 * callers switch premium state with lock or unlock once the view exists.
 */
package com.talriria.MyVirtualBoyfriend.ui.boyfriends.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;
import com.mikhaellopez.circularimageview.CircularImageView;
import com.talriria.MyVirtualBoyfriend.R;
import com.talriria.MyVirtualBoyfriend.ads.inapp.InappHelper;
import com.talriria.MyVirtualBoyfriend.ads.inapp.PreferencesHelper;
import com.talriria.MyVirtualBoyfriend.constants.ConstantsApp;
import com.talriria.MyVirtualBoyfriend.model.enums.Boyfriends;

import java.util.Objects;

public class BoyfriendItemFragment extends Fragment {
    private ImageView boyfriendPhoto;
    private ImageView premiumIconOn;
    private ImageView premiumIconOff;
    private RelativeLayout infoButton;
    private ImageView animIcon;
    private TextView boyfriendName;
    private TextView profileBot;
    private ImageView botProfile;
    private TextView termsOfUse;
    private TextView privacyPolice;
    private TextView subscribeText;
    private TextView promo_offer_head_title;
    private TextView infoText;
    ScrollView scrollProfile;
    private ConstraintLayout infoFragment;
    private ConstraintLayout promoOffer;
    private ConstraintLayout boyfriendsItem;
    private ImageView boyfriendZodiacIcon;

    private ImageView comingProfileNoTimer;
    private CircularImageView avatarNewBot;

    private ImageView avatar_boyfriend_promo;
    private ImageView promo_offer_head;
    private ImageView promo_offer_mask;

    /**
     * True while the info overlay is shown; every clickInfo listener flips it, so the info button,
     * close button and blackout all share one open or closed state.
     */
    private boolean isCheck = false;
    /**
     * True while the promo terms are scrolled into view; each tap on showTerms flips it.
     */
    private boolean isShow = false;

    /**
     * Bot data supplied by the setters before onCreateView runs and kept across recreation by
     * onSaveInstanceState and onCreate; name and profile hold either a numeric string resource id
     * or literal text.
     */
    private int age;
    private String name;
    private int image;
    private String profile;

    private String imageUri;
    private String idBot;
    private String imageChat;
    private String imageChatUri;
    private int zodiacIconRes;
    private int background;
    /**
     * Current vertical offset for autoScroll; it grows by one on each timer tick and returns to 0
     * when the timer finishes.
     */
    int intervalY = 0;

    @Nullable
    private View baseView;
    @Nullable
    private Context context;
    @Nullable
    private AnimationDrawable animationEmoji;

    /**
     * Told about overlay visibility on phones only; it must be set through setShowBlackout before
     * the overlay is toggled on a phone.
     */
    private ShowBlackout showBlackout;

    private ScrollView scrollPromo;
    private TextView showTerms;

    /**
     * Dimming panels shown with the info overlay; blackoutStart and blackoutEnd are looked up only
     * on tablets and stay null on phones.
     */
    private ConstraintLayout blackout;
    private ConstraintLayout blackoutTop;
    private ConstraintLayout blackoutBottom;
    private ConstraintLayout blackoutStart;
    private ConstraintLayout blackoutEnd;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // Inflated without attaching, because the fragment manager adds the returned view to the
        // container itself.
        baseView = inflater.inflate(R.layout.item_boyfriend, container, false);
        this.context = getContext();
        boyfriendPhoto = baseView.findViewById(R.id.avatar_boyfriend);
        premiumIconOn = baseView.findViewById(R.id.ic_premium_on);
        premiumIconOff = baseView.findViewById(R.id.ic_premium_off);
        infoButton = baseView.findViewById(R.id.info_premium);
        boyfriendName = baseView.findViewById(R.id.name_boyfriend);
        boyfriendZodiacIcon = baseView.findViewById(R.id.ic_zodiac);
        profileBot = baseView.findViewById(R.id.profile_boyfriend);
        comingProfileNoTimer = baseView.findViewById(R.id.comingSoonProfileNoTimer);
        botProfile = baseView.findViewById(R.id.imageView);
        scrollProfile = baseView.findViewById(R.id.scrollViewProfile);
        scrollPromo = baseView.findViewById(R.id.scroll_view_promo);
        infoFragment = baseView.findViewById(R.id.containerFragmentInfo);
        promoOffer = baseView.findViewById(R.id.promo_offer);
        boyfriendsItem = baseView.findViewById(R.id.boyfriends_item);
        animIcon = baseView.findViewById(R.id.anim_premium);
        avatarNewBot = baseView.findViewById(R.id.avatar_new_boyfriend);
        blackout = baseView.findViewById(R.id.blackout);
        blackoutTop = baseView.findViewById(R.id.blackoutTop);
        blackoutBottom = baseView.findViewById(R.id.blackoutBottom);
        showTerms = baseView.findViewById(R.id.subscribe_terms_button);
        avatar_boyfriend_promo = baseView.findViewById(R.id.avatar_boyfriend_promo);
        promo_offer_head = baseView.findViewById(R.id.promo_offer_head);
        promo_offer_mask = baseView.findViewById(R.id.promo_offer_mask);
        promo_offer_head_title = baseView.findViewById(R.id.promo_offer_head_title);
        subscribeText = baseView.findViewById(R.id.subscribe_text);
        privacyPolice = baseView.findViewById(R.id.promo_privacy_text);
        termsOfUse = baseView.findViewById(R.id.promo_terms_text);
        infoText = baseView.findViewById(R.id.info_text);

        // blackoutStart and blackoutEnd exist only in the tablet layout, so they are looked up
        // here, and used later, only when isTablet is true.
        if (getResources().getBoolean(R.bool.isTablet)) {
            blackoutStart = baseView.findViewById(R.id.blackoutStart);
            blackoutEnd = baseView.findViewById(R.id.blackoutEnd);
        }

        String name = "";
        // Built-in bots store their name as a string resource id
        if (getAge() != 0) {
            // A name made of digits, optionally signed, is a resource id and is resolved first;
            // for example, a literal name "Alex" with age 25 gives "Alex, 25".
            if (getName().matches("[-+]?\\d+")) {
                    name = getString(Integer.parseInt(getName())) + ", " + getAge();
            } else {
                name = getName() + ", " + getAge();
            }
        } else {
            // With age 0 no age is appended and the name is always parsed as a resource id, so it
            // must be numeric in this case.
            name = getString(Integer.parseInt(getName()));
        }

        boyfriendName.setText(name);

            // A numeric profile is the string resource of a built-in bot; literal text marks a
            // user-made bot, which swaps the rectangular photo for the circular avatar.
            if (getProfile().matches("[-+]?\\d+")) {
                profileBot.setText(getString(Integer.parseInt(getProfile())));
            } else {
                    profileBot.setText(getProfile());
                    avatarNewBot.setVisibility(View.VISIBLE);
                    boyfriendPhoto.setVisibility(View.INVISIBLE);


            }

        // The visibility set just above chooses the image path: built-in bots get the drawable as
        // a background, while the others load into the circular avatar through Glide, using the
        // URI string when it is present and the drawable id otherwise.
        if (boyfriendPhoto.getVisibility() == View.VISIBLE) {
            if(getResources().getBoolean(R.bool.isTablet)) {
                    boyfriendPhoto.setBackground(context.getResources().getDrawable(getImage()));
            } else {
                boyfriendPhoto.setBackground(context.getResources().getDrawable(getImage()));
            }
        } else {
            if (getImageUri() != null) {
                Glide.with(requireContext())
                        .load(getImageUri())
                        .into(avatarNewBot);
            } else {
                Glide.with(requireContext())
                        .load(getImage())
                        .into(avatarNewBot);
            }
        }

        // Zero means no zodiac icon. On phones the icon view is hidden instead, and a drawable
        // named profile_ plus the icon's entry name is loaded into botProfile by an
        // android.resource URI, so that drawable must exist in the package.
        if (zodiacIconRes != 0) {
            if(getResources().getBoolean(R.bool.isTablet)) {
                boyfriendZodiacIcon.setImageResource(zodiacIconRes);
            } else {
                String zodiacIconName = context.getResources().getResourceEntryName(zodiacIconRes);
                boyfriendZodiacIcon.setVisibility(View.GONE);
                String path = "android.resource://" + context.getPackageName() + "/drawable/" + "profile_" + zodiacIconName;
                botProfile.setImageURI(Uri.parse(path));
            }
        }

        // checkName matches only numeric names, so bots with literal names always fall through to
        // the regular branch. Coming-soon replaces the shown text with the PERS placeholder
        // values.
        if (checkName(R.string.coming_soon)) {
            boyfriendZodiacIcon.setVisibility(View.INVISIBLE);
            botProfile.setVisibility(View.INVISIBLE);
            boyfriendName.setText(Boyfriends.PERS.getName());
            profileBot.setText(Boyfriends.PERS.getProfile());

            comingProfileNoTimer.setVisibility(View.VISIBLE);
            showTerms.setVisibility(View.INVISIBLE);

        } else if (checkName(R.string.promo_offer)) {
            if(getResources().getBoolean(R.bool.isTablet)) {
                promoOffer.setVisibility(View.VISIBLE);
                boyfriendsItem.setVisibility(View.INVISIBLE);
            } else {
                avatar_boyfriend_promo.setVisibility(View.VISIBLE);
                promo_offer_head.setVisibility(View.VISIBLE);
                promo_offer_mask.setVisibility(View.VISIBLE);
                boyfriendPhoto.setVisibility(View.INVISIBLE);
                botProfile.setVisibility(View.INVISIBLE);
                profileBot.setVisibility(View.INVISIBLE);
                boyfriendName.setVisibility(View.INVISIBLE);
                scrollPromo.setVisibility(View.VISIBLE);
                promo_offer_head_title.setVisibility(View.VISIBLE);
                showTerms.setVisibility(View.VISIBLE);
            }
        } else {
            // Regular bots reset the promo views explicitly, which restores the profile views on
            // phones.
            if(getResources().getBoolean(R.bool.isTablet)) {
                promoOffer.setVisibility(View.INVISIBLE);
                boyfriendsItem.setVisibility(View.VISIBLE);
            } else {
                avatar_boyfriend_promo.setVisibility(View.INVISIBLE);
                promo_offer_head.setVisibility(View.INVISIBLE);
                promo_offer_mask.setVisibility(View.INVISIBLE);
                botProfile.setVisibility(View.VISIBLE);
                profileBot.setVisibility(View.VISIBLE);
                boyfriendName.setVisibility(View.VISIBLE);
                scrollPromo.setVisibility(View.INVISIBLE);
                promo_offer_head_title.setVisibility(View.INVISIBLE);
                showTerms.setVisibility(View.INVISIBLE);
            }
        }

        // Info text is chosen by the name's resource id; bots not listed keep the text the layout
        // gives.
        if (checkName(R.string.daniel_name)) infoText.setText(context.getText(R.string.vip_pers_info_1_day));
        else if (checkName(R.string.max_name)) infoText.setText(context.getText(R.string.vip_pers_info_2_day));
        else if (checkName(R.string.chris_name) || checkName(R.string.riku_name))
            infoText.setText(context.getText(R.string.vip_pers_info_3_day));

        // Compares the decimal form of a resource id with the name string, so it matches built-in
        // bots whose name holds that id. Kevin gets the animated photo, Edward keeps the default
        // icons, and every other bot gets the info icon for both premium states.
        if (getName().contains(String.valueOf(R.string.kevin_name))) {
            showEmoji();
        } else if (getName().contains(String.valueOf(R.string.edward_name))) {
            // this bot keeps its default premium icons

        } else {
            premiumIconOff.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_vip_boy_info));
            premiumIconOn.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_vip_boy_info));
        }
        // The shown overlay includes fragment_info, so its close button is in this view.
        ImageView close = baseView.findViewById(R.id.info_close);
        // Each call builds a separate listener, but all of them toggle the shared isCheck field,
        // so the overlay opened from one view can be closed from another.
        infoButton.setOnClickListener(clickInfo());
        close.setOnClickListener(clickInfo());
        blackout.setOnClickListener(clickInfo());
        if(getResources().getBoolean(R.bool.isTablet)) {
            blackoutStart.setOnClickListener(clickInfo());
            blackoutEnd.setOnClickListener(clickInfo());
        }

        // When isShow is false the promo scroll jumps to y 550 and shows the up arrow; when it is
        // true it scrolls back with a negative offset and shows the down arrow.
        showTerms.setOnClickListener(v -> {
            if (!isShow) {
                scrollPromo.scrollTo(0, 550);
                showTerms.setText(Objects.requireNonNull(getContext()).getString(R.string.promo_arrow_up));
            } else {
                scrollPromo.scrollTo(0, -1000);
                showTerms.setText(Objects.requireNonNull(getContext()).getString(R.string.promo_arrow_down));
            }

            isShow = !isShow;
        });
        privacyPolice.setOnClickListener(v -> goToUrl(ConstantsApp.URL_PRIVACY_POLICY));
        termsOfUse.setOnClickListener(v -> goToUrl(ConstantsApp.URL_TERMS_OF_USE));

        // promo_subscribe is a format string; its placeholder receives the monthly price from
        // InappHelper, or the sale price when the sale banner preference is on.
        String intro = Objects.requireNonNull(getContext()).getResources().getString(R.string.promo_subscribe);
        if ( PreferencesHelper.getInstance(requireContext()).isShowSaleBanner()) {
            subscribeText.setText(String.format(intro, InappHelper.getInstance(getContext()).querySkuDetailsSaleMonth()));
        } else {
            subscribeText.setText(String.format(intro, InappHelper.getInstance(getContext()).querySkuDetailsMonth()));
        }

        return baseView;
    }

    /**
     * After a 500 ms delay, a timer ticking every 100 ms for 8000 ms scrolls the profile down one
     * pixel per tick, about 80 pixels in all, then scrolls by -80 and resets intervalY. Each call
     * starts a new timer, and every timer writes the same intervalY.
     */
    private void autoScroll() {
        new Handler(Looper.getMainLooper()).postDelayed(() -> new CountDownTimer(8000, 100) {
            public void onTick(long millisUntilFinished) {
                scrollProfile.scrollTo(0, intervalY);
                intervalY++;
            }

            public void onFinish() {
                scrollProfile.scrollTo(0, -80);
                intervalY = 0;
            }
        }.start(), 500);
    }

    /**
     * Returns a new listener on every call; the toggle state lives in isCheck, not in the
     * listener.
     */
    private View.OnClickListener clickInfo() {
        return v -> {
            if (!isCheck) {
                showInfo(View.VISIBLE);
                isCheck = true;
            } else {
                showInfo(View.INVISIBLE);
                isCheck = false;
            }
        };
    }

    /**
     * Lets the host react to the info overlay on phones; it receives View.VISIBLE or
     * View.INVISIBLE.
     */
    public interface ShowBlackout {
        void onShowBlackout(int show);
    }

    public void setShowBlackout(ShowBlackout showBlackout) {
        this.showBlackout = showBlackout;
    }

    /**
     * Shows or hides the info panel together with its blackout panels. Tablets also toggle the
     * side panels, while phones pass the visibility to showBlackout. It needs the views found in
     * onCreateView.
     */
    public void showInfo(int visibility) {
        infoFragment.setVisibility(visibility);
        blackout.setVisibility(visibility);
        blackoutTop.setVisibility(visibility);
        blackoutBottom.setVisibility(visibility);
        if(getResources().getBoolean(R.bool.isTablet)) {
            blackoutStart.setVisibility(visibility);
            blackoutEnd.setVisibility(visibility);
        } else {
            showBlackout.onShowBlackout(visibility);
        }
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setAge(int age) { this.age = age; }

    public int getAge() { return this.age; }

    public String getName() {
        return name;
    }

    String getIdBot() {
        return idBot;
    }

    public void setIdBot(String idBot) {
        this.idBot = idBot;
    }

    /**
     * Drawable resource id of the bot photo; 0 means none, and showEmoji then does nothing.
     */
    private int getImage() {
        return image;
    }

    String getAvatarChat() {
        return imageChat;
    }

    public void setAvatarChat(String imageChat) {
        this.imageChat = imageChat;
    }

    private String getImageUri() {
        return imageUri;
    }

    String getAvatarChatUri() {
        return imageChatUri;
    }

    public void setImage(int image) {
        this.image = image;
    }

    public void setImageUri(String imageUri) {
        this.imageUri = imageUri;
    }

    public void setAvatarChatUri(String imageUri) {
        this.imageChatUri = imageUri;
    }

    public void setBackground(int background) {
        this.background = background;
    }

    public int getBackground() { return background; }

    public void setProfile(String profile) {
        this.profile = profile;
    }

    public String getProfile() {
        return profile;
    }

    public void setZodiacIconRes(int zodiacIconRes) {
        this.zodiacIconRes = zodiacIconRes;
    }

    /**
     * The framework recreates fragments through this no-argument constructor. Fields set through
     * the setters are then read back from the saved state in onCreate.
     */
    public BoyfriendItemFragment() {
    }

    /**
     * On first creation the bundle is null and the values from the setters stay. On recreation
     * every field is read back under the key onSaveInstanceState wrote, so the two key lists must
     * match.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            age = savedInstanceState.getInt("age");
            name = savedInstanceState.getString("name");
            image = savedInstanceState.getInt("image");
            profile = savedInstanceState.getString("profile");
            imageUri = savedInstanceState.getString("imageUri");
            idBot = savedInstanceState.getString("idBot");
            imageChat = savedInstanceState.getString("imageChat");
            imageChatUri = savedInstanceState.getString("imageChatUri");
            zodiacIconRes = savedInstanceState.getInt("zodiacIconRes");
            background = savedInstanceState.getInt("background");
        }
    }

    /**
     * Writes each setter-backed field so that onCreate can restore it after the framework
     * recreates the fragment through the no-argument constructor.
     */
    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("age", age);
        outState.putString("name", name);
        outState.putInt("image", image);
        outState.putString("profile", profile);
        outState.putString("imageUri", imageUri);
        outState.putString("idBot", idBot);
        outState.putString("imageChat", imageChat);
        outState.putString("imageChatUri", imageChatUri);
        outState.putInt("zodiacIconRes", zodiacIconRes);
        outState.putInt("background", background);
    }

    /**
     * Uses views, so it must run after onCreateView. Shows the info button and the animated key
     * icon, whose background must be an AnimationDrawable for the cast and start to work.
     */
    void lock() {
        autoScroll();
        infoButton.setVisibility(View.VISIBLE);
        animIcon.setVisibility(View.VISIBLE);

        AnimationDrawable animKey = (AnimationDrawable) animIcon.getBackground();
        animKey.start();
    }

    /**
     * Hides the off-state premium icon and the info button and leaves the on-state icon as it is;
     * it also starts the profile auto-scroll.
     */
    void unlock() {
        autoScroll();
        premiumIconOff.setVisibility(View.INVISIBLE);
        infoButton.setVisibility(View.INVISIBLE);
    }

    /**
     * True only when the stored name is a numeric string equal to the given id; for example, a
     * name equal to String.valueOf(R.string.max_name) matches R.string.max_name, and literal names
     * never match.
     */
    private boolean checkName(int name) {
        if (this.name.matches("[-+]?\\d+")) return Integer.parseInt(this.name) == name;
        return false;
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
    }

    /**
     * Sets the photo drawable as the background and starts it as a frame animation. Either of the
     * two caught exception types is logged and leaves the photo without the animation.
     */
    void showEmoji() {
        try {
            if (getImage() != 0) {
                boyfriendPhoto.setBackground(context.getResources().getDrawable(getImage()));
                animationEmoji = (AnimationDrawable) boyfriendPhoto.getBackground();
                animationEmoji.start();
            }
        } catch (IllegalArgumentException | ClassCastException e) {
            Log.d("Error", " -> " + e.getLocalizedMessage());
        }
    }

    /**
     * Opens the link in whatever app handles ACTION_VIEW for the parsed URI.
     */
    private void goToUrl (String s) {
        Uri uriUrl = Uri.parse(s);
        Intent launchBrowser = new Intent(Intent.ACTION_VIEW, uriUrl);
        startActivity(launchBrowser);
    }
}
