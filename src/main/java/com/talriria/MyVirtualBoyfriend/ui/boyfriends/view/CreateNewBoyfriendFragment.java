/*
 * Builds a custom chat bot from a form and saves it through the boyfriend presenter. Text watchers
 * on the name and age fields and a shared click listener on eight trait checkboxes update the
 * fields name, botAge and checkBoxFieldFilled, then call onAllFieldFilled to enable or disable the
 * save button. The photo button and the zodiac button start a crop activity and a picker fragment,
 * which write back into avatar and zodiacImg. On save, a purchased user gets a Bot assembled from
 * this state and is sent to the chats list. The host activity must supply the navigation bar and
 * background callbacks, since onAttach casts the context to both.
 */
package com.talriria.MyVirtualBoyfriend.ui.boyfriends.view;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;
import com.obrinex.analytics.Analytic;
import com.obrinex.sadmanager.SadManager;
import com.mikhaellopez.circularimageview.CircularImageView;
import com.talriria.MyVirtualBoyfriend.App;
import com.talriria.MyVirtualBoyfriend.R;
import com.talriria.MyVirtualBoyfriend.ads.constants.Constants;
import com.talriria.MyVirtualBoyfriend.ads.inapp.PreferencesHelper;
import com.talriria.MyVirtualBoyfriend.constants.ConstantsApp;
import com.talriria.MyVirtualBoyfriend.model.data.Bot;
import com.talriria.MyVirtualBoyfriend.model.enums.Zodiac;
import com.talriria.MyVirtualBoyfriend.ui.banner.BannerFragment;
import com.talriria.MyVirtualBoyfriend.ui.boyfriends.presenter.BoyfriendPresenter;
import com.talriria.MyVirtualBoyfriend.ui.boyfriends.presenter.BoyfriendPresentorFactory;
import com.talriria.MyVirtualBoyfriend.ui.chat.view.ChatFragment;
import com.talriria.MyVirtualBoyfriend.ui.chats.view.ChatsFragment;
import com.talriria.MyVirtualBoyfriend.ui.profile.view.MainProfileFragment;
import com.talriria.MyVirtualBoyfriend.ui.zodiac.ZodiacFragment;
import com.theartofdev.edmodo.cropper.CropImage;
import com.theartofdev.edmodo.cropper.CropImageView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Objects;
import java.util.Random;
import java.util.UUID;

import static android.app.Activity.RESULT_OK;

public class CreateNewBoyfriendFragment extends Fragment {

    /**
     * Both listeners are cast from the host context in onAttach and used from onCreateView onward,
     * so they are set before any click handler runs.
     */
    private ChatFragment.NavBarListener navBarListener;
    private ChatFragment.ShowBackgroundListener backgroundListener;

    private BoyfriendPresenter presenter;

    //binding
    private EditText botName, botAgeEdit;
    private ImageButton addPhotoButton;
    private CircularImageView botPhoto;
    private Button userZodiac;
    private ImageView zodiacImage;
    private Button saveButton;
    private ImageView backButton;
    private ConstraintLayout bannerContainer;

    /**
     * Drawable id stored on the Bot as its zodiac; it starts at the Aries list image until the
     * picker replaces it.
     */
    private int zodiacImg;
    /**
     * Holds either a drawable id turned into a string (the default) or the string form of the
     * cropped image URI.
     */
    private String avatar;

    //variables
    private int botAge;
    private CheckBox cocky, modest, intellect, emotional,
                     gentleman, lovelace, romantic, funny;
    /**
     * Selected trait labels, each ending in a newline, in the order they were checked; on save
     * they are joined into the bot's profile.
     */
    private ArrayList<String> checkBoxFieldFilled = new ArrayList<>();

    private String name = "";
    private StringBuilder profile;

    /**
     * Shows the banner container only when nothing is purchased and the ad manager reports content
     * ready for the top-banner event. It never hides the container; onResume does that.
     */
    private void showUpperBanner() {
        boolean shouldShowSaleBanner = SadManager.isContentReadyForEventWithName(
                Constants.KEY_CLICKING_ON_THE_TOP_BANNER, new HashMap<>());
        if (!PreferencesHelper.getInstance(Objects.requireNonNull(getContext())).isPurchased() && shouldShowSaleBanner) {
            bannerContainer.setVisibility(View.VISIBLE);
        }
    }

    public View onCreateView(LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        View view = inflater.inflate(R.layout.fragment_create_new_boyfriend, container, false);

        // The presenter is created before the listeners below, which use it only on save.
        presenter = BoyfriendPresentorFactory.createNewPresenter(view.getContext());

        bannerContainer = view.findViewById(R.id.bannerContainer);
        // The banner fragment is added into the container whether or not the container is made
        // visible by showUpperBanner.
        getChildFragmentManager().beginTransaction().add(R.id.bannerContainer,
                new BannerFragment(R.drawable.banner_gradient_radius)).commit();
        showUpperBanner();

        //by default
        botName = view.findViewById(R.id.profileNameCreate);
        botAgeEdit = view.findViewById(R.id.userAge);
        addPhotoButton = view.findViewById(R.id.addPhotoButton);
        botPhoto = view.findViewById(R.id.defaultAvatarImage);
        userZodiac = view.findViewById(R.id.zodiacButton);
        zodiacImage = view.findViewById(R.id.zodiacImageProfile);
        // Defaults used if the user never opens the zodiac picker or the photo cropper.
        zodiacImg = Zodiac.ARIES.getImageIdRes();
        avatar = String.valueOf(R.drawable.boy);
        saveButton = view.findViewById(R.id.saveBoyfriendButton);
        backButton = view.findViewById(R.id.back_button_create_fragment);

        //checkboxs
        romantic = view.findViewById(R.id.romanticBCheck);
        // Every checkbox shares one listener, which tells them apart by view id.
        romantic.setOnClickListener(checkBoxClickListener);
        funny = view.findViewById(R.id.funnyCheck);
        funny.setOnClickListener(checkBoxClickListener);
        cocky = view.findViewById(R.id.cockyBCheck);
        cocky.setOnClickListener(checkBoxClickListener);
        lovelace = view.findViewById(R.id.lovelaceCheck);
        lovelace.setOnClickListener(checkBoxClickListener);
        modest = view.findViewById(R.id.modestBCheck);
        modest.setOnClickListener(checkBoxClickListener);
        intellect = view.findViewById(R.id.intellectCheck);
        intellect.setOnClickListener(checkBoxClickListener);
        emotional = view.findViewById(R.id.emotionalBCheck);
        emotional.setOnClickListener(checkBoxClickListener);
        gentleman = view.findViewById(R.id.gentlemanCheck);
        gentleman.setOnClickListener(checkBoxClickListener);

        // The navigation bar stays hidden while the form is open; the back and save paths show it
        // again.
        navBarListener.hideNavigationBar();
        backgroundListener.showBackground(this.getContext().getSharedPreferences("base", Context.MODE_PRIVATE)
                .getInt("themeID", R.drawable.bg1));

        // Parses whatever text the age field holds when the view is inflated, so that text must be
        // a valid integer or parseInt throws.
        botAge = Integer.parseInt(botAgeEdit.getText().toString());

        // watcher for name
        botName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // Records the text as it was before the change; onTextChanged overwrites it with
                // the new text straight away.
                name = String.valueOf(s);
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                name = String.valueOf(s);
                onAllFieldFilled();
            }

            @Override
            public void afterTextChanged(Editable s) {
                onAllFieldFilled();
            }
        });

        // watcher for age
        botAgeEdit.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // put zero since crush
                if(s.length() == 0){
                    botAge = 0;
                } else {
                    botAge = Integer.parseInt(s.toString());
                }

                onAllFieldFilled();
            }

            @Override
            public void afterTextChanged(Editable s) {
                // listener for bad-input
                if(s.toString().length() == 1 && s.toString().startsWith("0")) s.clear();

                onAllFieldFilled();
            }
        });

        // code for edittext
        botAgeEdit.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // The selection change is posted so it runs after the touch has been handled and
                // the cursor moved to the touch point, leaving the cursor at the end of the
                // number; returning false lets normal touch handling continue.
                if(botAgeEdit.getText().length() != 0) {
                    botAgeEdit.post(new Runnable() {
                        @Override
                        public void run() {
                            botAgeEdit.setSelection(botAgeEdit.getText().length());
                        }
                    });
                }

                return false;
            }
        });

        botAgeEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Pressing Done on the keyboard moves on to the zodiac picker. Returning true
                // consumes every editor action, not only Done.
                if(actionId == EditorInfo.IME_ACTION_DONE) {
                    onClickZodiacButton();
                }
                return true;
            }
        });

        botAgeEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Gaining focus empties the field, so botAge drops to 0 and the save button is
                // disabled until a new age is typed.
                if (hasFocus) {
                    botAgeEdit.setText("");
                }
            }
        });

        addPhotoButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the cropper with an oval shape and a square aspect ratio; the result
                // returns to onActivityResult of this fragment because the fragment is passed to
                // start.
                CropImage.activity().setCropShape(CropImageView.CropShape.OVAL)
                        .setAspectRatio(100, 100)
                        .start(view.getContext(), CreateNewBoyfriendFragment.this);
            }
        });

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Removes this fragment, then puts a fresh chats list in the main container and
                // restores the navigation bar hidden in onCreateView.
                getActivity().getSupportFragmentManager().beginTransaction().
                        remove(CreateNewBoyfriendFragment.this).commit();
                getActivity().getSupportFragmentManager().beginTransaction().
                        replace(R.id.containerFragment, new ChatsFragment()).commit();
                navBarListener.showNavigationBar();
            }
        });

        userZodiac.setOnClickListener(new View.OnClickListener(){
            public void onClick(View v){
                onClickZodiacButton();
            }
        });

        saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) throws IndexOutOfBoundsException {
                // Only a purchased user can save; otherwise the click only logs the blocked-bot
                // event.
                if(PreferencesHelper.getInstance(Objects.requireNonNull(getContext())).isPurchased()){
                    // id taken from the user of a random open bot dialog
                    String id = presenter
                            .getAllDialogs(App.locale.getLanguage())
                            .get(new Random().nextInt(ConstantsApp.NUMBERS_OPEN_BOTS))
                            .getUsers()
                            .get(1)
                            .getId();
                    // The size passed here is only the builder's starting capacity; the loop
                    // appends each trait label with its newline, so checking two traits gives
                    // their two labels on separate lines.
                    profile = new StringBuilder(checkBoxFieldFilled.size());
                    for (String string: checkBoxFieldFilled) {
                        profile.append(string);
                    }
                    // The two empty strings fill the remaining constructor arguments; avatar,
                    // background theme, age, profile and zodiac are set afterwards from the
                    // fragment's state.
                    Bot bot = new Bot(id, name, App.locale.getLanguage(), "", "");
                    bot.setAvatar(getAvatar());
                    bot.setAvatarChat(getAvatar());
                    bot.setBackground(getActivity().getSharedPreferences("base", Context.MODE_PRIVATE)
                            .getInt("themeID", R.drawable.bg1));
                    bot.setAge(botAge);
                    bot.setProfile(profile.toString());
                    bot.setZodiac(zodiacImg);
                    // A random UUID gives each created bot its own unique id, apart from the id
                    // borrowed from an open dialog above.
                    bot.setUniqueId(UUID.randomUUID().toString());

                    presenter.addBots(bot);

                    getActivity().getSupportFragmentManager().beginTransaction()
                            .replace(R.id.containerFragment, new ChatsFragment()).commit();
                    navBarListener.showNavigationBar();
                } else if(PreferencesHelper.getInstance(Objects.requireNonNull(getContext())).isShowSaleBanner())
                    Analytic.getLoggerApi().logEvent(Constants.KEY_BLOCKED_BOT);
                else Analytic.getLoggerApi().logEvent(Constants.KEY_BLOCKED_BOT);
            }
        });

        return view;
    }

    /**
     * Hides the keyboard, then shows the zodiac picker in its own container. The callback updates
     * three things: the large image on this form, the list image id kept for the Bot, and the
     * button's title.
     */
    private void onClickZodiacButton(){
        hideKeyboard();
        getActivity().getSupportFragmentManager().beginTransaction()
                .replace(R.id.containerZodiacFragment,
                        new ZodiacFragment(new MainProfileFragment.OnZodiacListener() {
                            @Override
                            public void setZodiac(Zodiac zodiac) {
                                zodiacImage.setImageResource(zodiac.getImageIdResProfile());
                                zodiacImg = zodiac.getImageIdRes();
                                userZodiac.setText(zodiac.getTitleIdRes());
                            }
                        }))
                .commit();
    }

    /**
     * Each case adds the checkbox's localized label plus a newline when it becomes checked and
     * removes that same string when it is unchecked. Since a checkbox alternates between the two
     * states, each label appears in the list at most once, and ArrayList.remove drops only the
     * first equal entry.
     */
    private View.OnClickListener checkBoxClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            CheckBox checkBox = (CheckBox) v;
            boolean checked = checkBox.isChecked();

            // Closes the keyboard so it does not cover the form after a trait is picked.
            hideKeyboard();

            switch (checkBox.getId()) {
                case R.id.cockyBCheck:
                    if(checked) checkBoxFieldFilled.add(getString(R.string.cockyB_check) + "\n");
                    else {
                        checkBoxFieldFilled.remove(getString(R.string.cockyB_check) + "\n");
                    }
                    break;
                case R.id.modestBCheck:
                    if(checked) checkBoxFieldFilled.add(getString(R.string.modestB_check) + "\n");
                    else {
                        checkBoxFieldFilled.remove(getString(R.string.modestB_check) + "\n");
                    }
                    break;
                case R.id.intellectCheck:
                    if(checked) checkBoxFieldFilled.add(getString(R.string.intellect_check) + "\n");
                    else {
                        checkBoxFieldFilled.remove(getString(R.string.intellect_check) + "\n");
                    }
                    break;
                case R.id.emotionalBCheck:
                    if(checked) checkBoxFieldFilled.add(getString(R.string.emotionalB_check) + "\n");
                    else {
                        checkBoxFieldFilled.remove(getString(R.string.emotionalB_check) + "\n");
                    }
                    break;
                case R.id.gentlemanCheck:
                    if(checked) checkBoxFieldFilled.add(getString(R.string.gentleman_check) + "\n");
                    else {
                        checkBoxFieldFilled.remove(getString(R.string.gentleman_check) + "\n");
                    }
                    break;
                case R.id.lovelaceCheck:
                    if(checked) checkBoxFieldFilled.add(getString(R.string.lovelace_check) + "\n");
                    else {
                        checkBoxFieldFilled.remove(getString(R.string.lovelace_check) + "\n");
                    }
                    break;
                case R.id.romanticBCheck:
                    if(checked) checkBoxFieldFilled.add(getString(R.string.romanticB_check) + "\n");
                    else {
                        checkBoxFieldFilled.remove(getString(R.string.romanticB_check) + "\n");
                    }
                    break;
                case R.id.funnyCheck:
                    if(checked) checkBoxFieldFilled.add(getString(R.string.funny_check) + "\n");
                    else {
                        checkBoxFieldFilled.remove(getString(R.string.funny_check) + "\n");
                    }
                    break;
            }

            // Re-evaluates the save button after every trait change, so unchecking the last trait
            // disables it.
            onAllFieldFilled();
        }
    };

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only results from the cropper are handled; any other request code is ignored.
        if (requestCode == CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE) {
            CropImage.ActivityResult result = CropImage.getActivityResult(data);
            if (resultCode == RESULT_OK) {
                Uri resultUri = result.getUri();
                // The URI string replaces the default avatar and Glide shows the cropped image in
                // the round photo view. A cancelled crop leaves the previous avatar.
                avatar = resultUri.toString();
                Glide
                        .with(requireContext())
                        .load(resultUri)
                        .into(botPhoto);
            } else if (resultCode == CropImage.CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE) {
                Exception error = result.getError();
                // A crop error is only logged; the avatar keeps its previous value.
                Log.e("Error", "CropImage -> " + error);
            }
        }
    }

    /**
     * Save is enabled only when a name is typed, the age is non-zero and at least one trait is
     * checked. The photo and zodiac are optional because both have defaults.
     */
    private void onAllFieldFilled(){

        // For example, name "Alex", age 25 and one trait enables the button, while the same with
        // the age field empty disables it.
        if(!name.equals("") && botAge != 0 && !checkBoxFieldFilled.isEmpty()){
            saveButton.setEnabled(true);
            saveButton.setTextColor(getActivity().getResources().getColor(R.color.colorButtonTextEnable));
        } else {
            saveButton.setEnabled(false);
            saveButton.setTextColor(getActivity().getResources().getColor(R.color.colorButtonTextDisable));
        }
    }

    private String getAvatar(){
        return this.avatar;
    }

    private void hideKeyboard(){
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        // The current focus may be null when no view holds focus; the resulting
        // NullPointerException is caught and only logged.
        View view = getActivity().getCurrentFocus();

        try {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }catch (NullPointerException ex){
            Log.e("Error", "hideKeyboard");
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host activity must implement both interfaces, or these casts throw
        // ClassCastException when the fragment attaches.
        this.navBarListener = (ChatFragment.NavBarListener) context;
        this.backgroundListener = (ChatFragment.ShowBackgroundListener) context;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Checks the purchase state again one second after each resume and hides the banner once a
        // purchase is recorded, including one made after showUpperBanner ran.
        new Handler().postDelayed(() -> {
            if(PreferencesHelper.getInstance(Objects.requireNonNull(getContext())).isPurchased())
                bannerContainer.setVisibility(View.GONE);
        }, 1000);
    }
}
