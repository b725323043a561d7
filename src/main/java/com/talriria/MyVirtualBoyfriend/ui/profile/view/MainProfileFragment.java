/*
 * Runs the profile screen: an age field, a zodiac picker, six trait checkboxes, Save and Later
 * buttons, and a child fragment that holds the name and photo. onCreateView finds the widgets and
 * sets Aries as the default sign. It then builds the presenter, attaches itself and calls
 * viewIsReady, so the presenter reads and fills the form through the ProfileView getters and
 * setters. Each edit calls the presenter back through OnAllFilledListener.isFilled. The age, the
 * zodiac resource ids and the trait list are fields shared by the listeners, the lifecycle
 * callbacks and the presenter. onStop and both buttons call presenter.onSave.
 */
package com.talriria.MyVirtualBoyfriend.ui.profile.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;

import com.talriria.MyVirtualBoyfriend.R;
import com.talriria.MyVirtualBoyfriend.ads.inapp.InappHelper;
import com.talriria.MyVirtualBoyfriend.model.enums.Zodiac;
import com.talriria.MyVirtualBoyfriend.ui.banner.BannerFragment;
import com.talriria.MyVirtualBoyfriend.ui.boyfriends.view.BoyfriendsFragment;
import com.talriria.MyVirtualBoyfriend.ui.profile.presenter.ProfilePresenter;
import com.talriria.MyVirtualBoyfriend.ui.profile.presenter.ProfilePresenterFactory;
import com.talriria.MyVirtualBoyfriend.ui.profile.view.fragments.CreateProfileFragment;
import com.talriria.MyVirtualBoyfriend.ui.profile.view.fragments.ProfileFragment;
import com.talriria.MyVirtualBoyfriend.ui.zodiac.ZodiacFragment;

import java.util.ArrayList;
import java.util.Objects;
import java.util.Set;

public class MainProfileFragment extends Fragment implements ProfileView {
    private CreateProfileFragment createProfileFragment;
    private ProfileFragment profileFragment;

    /**
     * Current age, read by getUserAge and the presenter; 0 means the field is blank.
     */
    private int userAge;
    /**
     * The age the field showed before focus wiped it; onStop saves it back if none was typed.
     */
    private int userAgeBeforeFocus;
    private Button saveButton;
    private Button laterButton;

    private EditText userAgeEdit;

    private ImageView zodiacImage;
    /**
     * Drawable and string resource ids of the chosen sign; getZodiacImage and getZodiacTitle
     * return these ids, not the widgets' contents.
     */
    private int zodiacImageResId;
    private Button userZodiac;
    private int zodiacTitleResId;

    private CheckBox romantic, social, cocky, emotional, attentive, modest;
    /**
     * One code per checked trait box: R, S, C, A, E or M. getUserInterests returns this same list,
     * so changes the caller makes reach this fragment.
     */
    private ArrayList<String> userInterests;

    private OnAllFilledListener allFilledListener;
    private TextWatcher textWatcherName;

    /**
     * The private "base" preferences file, handed to the presenter through getPreferences.
     */
    private SharedPreferences preferences;

    private ProfilePresenter presenter;

    private ConstraintLayout bannerContainer;

    public MainProfileFragment() {}

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_main_profile, container, false);

        bannerContainer = view.findViewById(R.id.bannerContainerProfile);
        getChildFragmentManager().beginTransaction().add(
                R.id.bannerContainerProfile,
                new BannerFragment(R.drawable.banner_gradient_radius)).commit();

        presenter = ProfilePresenterFactory.createPresenter(view.getContext());
        // The factory's presenter must also implement OnAllFilledListener, or this cast throws
        // ClassCastException.
        allFilledListener = (OnAllFilledListener) presenter;

        preferences = view.getContext().getSharedPreferences("base", Context.MODE_PRIVATE);

        // Needs presenter and bannerContainer assigned first, because showUpperBanner uses both.
        showUpperBanner();

        userAgeEdit = view.findViewById(R.id.userAge);

        zodiacImage = view.findViewById(R.id.zodiacImageProfile);
        userZodiac = view.findViewById(R.id.zodiacButton);

        romantic = view.findViewById(R.id.checkRomantic);
        social = view.findViewById(R.id.socialCheck);
        cocky = view.findViewById(R.id.cockyCheck);
        attentive = view.findViewById(R.id.attentiveCheck);
        emotional = view.findViewById(R.id.emotionalCheck);
        modest = view.findViewById(R.id.modestCheck);

        userInterests = new ArrayList<>();

        saveButton = view.findViewById(R.id.saveUserButton);
        laterButton = view.findViewById(R.id.laterUserButton);

        userZodiac.setOnClickListener(v -> onClickZodiacButton());

        // Both buttons save and then swap in BoyfriendsFragment; removing this fragment also runs
        // onStop, which saves again outside edit mode.
        saveButton.setOnClickListener(v -> {
            presenter.onSave();
            Objects.requireNonNull(getActivity()).getSupportFragmentManager().beginTransaction()
                    .replace(R.id.containerFragment, new BoyfriendsFragment()).commit();
        });
        laterButton.setOnClickListener(v -> {
            presenter.onSave();
            Objects.requireNonNull(getActivity()).getSupportFragmentManager().beginTransaction()
                    .replace(R.id.containerFragment, new BoyfriendsFragment()).commit();
        });

        // Aries is set before the presenter runs, so any sign the presenter sets in viewIsReady
        // replaces it.
        zodiacTitleResId = Zodiac.ARIES.getTitleIdRes();
        zodiacImageResId = Zodiac.ARIES.getImageIdResProfile();
        zodiacImage.setImageResource(zodiacImageResId);
        userZodiac.setText(zodiacTitleResId);

        // Widgets must be found before this point, because the presenter may call the view setters
        // at once.
        presenter.onAttachView(this);
        presenter.viewIsReady();

        TextWatcher ageTextWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) { }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // An emptied field stores 0, so Save stays disabled while the field is blank.
                if (s.length() == 0) {
                    userAge = 0;
                } else {
                    userAge = Integer.parseInt(s.toString());
                }
                allFilledListener.isFilled();
            }

            @Override
            public void afterTextChanged(Editable s) {
                // A single leading "0" is cleared. Clearing fires onTextChanged again with empty
                // text, which sets userAge to 0.
                if (s.toString().length() == 1 && s.toString().startsWith("0")) {
                    s.clear();
                }
            }
        };
        // Calls isFilled at every stage of a name edit; onResume attaches it to the create
        // fragment's name field.
        textWatcherName = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                allFilledListener.isFilled();
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                allFilledListener.isFilled();
            }

            @Override
            public void afterTextChanged(Editable s) {
                allFilledListener.isFilled();
            }
        };
        // The post runs after the EditText handles the touch, so the cursor moves to the end of
        // the age. Returning false keeps the normal touch handling, including focus.
        userAgeEdit.setOnTouchListener((v, event) -> {
            if (userAgeEdit.getText().length() != 0) {
                userAgeEdit.post(() -> userAgeEdit.setSelection(userAgeEdit.getText().length()));
            }
            return false;
        });
        // Attached only after viewIsReady, so ages the presenter sets during it do not go through
        // isFilled.
        userAgeEdit.addTextChangedListener(ageTextWatcher);
        // Gaining focus wipes the field, so userAge drops to 0 until the user types a new value.
        userAgeEdit.setOnFocusChangeListener((v, hasFocus) -> {
            if (hasFocus) {
                if (userAge != 0) {
                    userAgeBeforeFocus = userAge;
                }
                userAgeEdit.setText("");
            }
        });
        // Done on the keyboard opens the zodiac picker; returning true consumes every editor
        // action, Done or not.
        userAgeEdit.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                onClickZodiacButton();
            }
            return true;
        });

        // Queued on the main looper, so stickers load after onCreateView has returned.
        new Handler(Looper.getMainLooper()).post(() -> presenter.loadStickers(getContext()));

        return view;
    }

    /**
     * The keyboard is hidden before the picker is shown over containerZodiacFragment. The pick is
     * shown and kept for the next save.
     */
    private void onClickZodiacButton() {
        hideKeyboard();
        Objects.requireNonNull(getActivity()).getSupportFragmentManager().beginTransaction()
                .replace(R.id.containerZodiacFragment, new ZodiacFragment(zodiac -> {
                    setZodiacImage(zodiac.getImageIdResProfile());
                    setZodiacTitle(zodiac.getTitleIdRes());
                })).commit();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (data == null) return;

        // A missing extra gives 0 for that id.
        zodiacImageResId = data.getIntExtra("image", 0);
        zodiacTitleResId = data.getIntExtra("title", 0);
        zodiacImage.setImageResource(data.getIntExtra("image", 0));
        userZodiac.setText(data.getIntExtra("title", 0));
    }

    /**
     * Adds the box's code when it is checked and removes it when it is not. add does not check for
     * duplicates, and remove drops only the first match. Keyboard is hidden and isFilled runs
     * whatever the id.
     */
    public void onCheckboxClicked(View view) {
        // Is the view now checked?
        boolean checked = ((CheckBox) view).isChecked();

        hideKeyboard();

        switch (view.getId()) {
            case R.id.checkRomantic: {
                if (checked) {
                    userInterests.add("R");
                } else {
                    userInterests.remove("R");
                }
                break;
            }
            case R.id.socialCheck: {
                if (checked) {
                    userInterests.add("S");
                } else {
                    userInterests.remove("S");
                }
                break;
            }
            case R.id.cockyCheck: {
                if (checked) {
                    userInterests.add("C");
                } else {
                    userInterests.remove("C");
                }
                break;
            }
            case R.id.attentiveCheck: {
                if (checked) {
                    userInterests.add("A");
                } else {
                    userInterests.remove("A");
                }
                break;
            }
            case R.id.emotionalCheck: {
                if (checked) {
                    userInterests.add("E");
                } else {
                    userInterests.remove("E");
                }
                break;
            }
            case R.id.modestCheck: {
                if (checked) {
                    userInterests.add("M");
                } else {
                    userInterests.remove("M");
                }
                break;
            }
        }
        allFilledListener.isFilled();
    }

    /**
     * The upper banner is shown only when nothing is purchased and the user is not new; otherwise
     * its visibility stays as the layout set it.
     */
    private void showUpperBanner() {
        if (!InappHelper.getInstance(Objects.requireNonNull(getContext())).isPurchased()) {
            if (!presenter.isNewUser()) {
                Log.d("myLog", "BANNER");
                bannerContainer.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
    }

    @Override
    public void onStop() {
        super.onStop();
        // Leaving the screen saves automatically except in edit mode, where only the buttons save.
        // An age field left empty keeps the age it had before focus wiped it.
        if(!presenter.isEditUser()) {
            // The field was blanked on focus and nothing was typed, so the age from before focus
            // is restored. If the field was never focused, that age is 0: setText("0") runs the
            // age watcher, which clears the lone "0", so the field ends blank and the age saved is
            // 0.
            if (userAge == 0) {
                setUserAge(userAgeBeforeFocus);
            }
            presenter.onSave();
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // Assumes showFragment(1) has created createProfileFragment.
        if (presenter.isEditUser()){
            createProfileFragment.getName().addTextChangedListener(textWatcherName);
        }

        // Hides the banner once a purchase exists, even if showUpperBanner showed it earlier.
        if (InappHelper.getInstance(Objects.requireNonNull(getContext())).isPurchased()) {
            bannerContainer.setVisibility(View.GONE);
        }
    }

    @Override
    public String getUserName() {
        // New users type their name in the create fragment; existing users' names come from the
        // profile fragment.
        if (presenter.isNewUser()) {
            return createProfileFragment.getName().getText().toString();
        } else {
            return profileFragment.getName();
        }
    }

    @Override
    public void setUserName(String name) {
        // Only the profile fragment gets the name, so showFragment(2) must have run.
        profileFragment.setName(name);
    }

    @Override
    public int getUserAge() {
        return userAge;
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void setUserAge(int age) {
        userAge = age;
        userAgeEdit.setText(String.valueOf(age));
    }

    @Override
    public SharedPreferences getPreferences() {
        return preferences;
    }

    @Override
    public void showFragment(int type) {
        switch (type) {
            case 1:
                createProfileFragment = new CreateProfileFragment();
                getChildFragmentManager().beginTransaction().add(
                        R.id.cont,
                        createProfileFragment).commit();
                // New profiles start at age 20. The age is set through setUserAge, which writes
                // both the field and userAge.
                setUserAge(20);
                break;
            case 2:
                profileFragment = new ProfileFragment();
                getChildFragmentManager().beginTransaction().add(
                        R.id.cont,
                        profileFragment).commit();
                break;
            default:
                break;
        }
    }

    @Override
    public void hideSaveButton() {
        // GONE frees the Save button's space; INVISIBLE keeps the space of the Later button.
        saveButton.setVisibility(View.GONE);
        laterButton.setVisibility(View.INVISIBLE);
    }

    @Override
    public void stateSaveButton(boolean state) {
        // Enabled state and text colour change together, from the enabled or disabled colour
        // resource.
        saveButton.setEnabled(state);
        if (state) {
            saveButton.setTextColor(Objects.requireNonNull(getActivity()).getResources().getColor(R.color.colorButtonTextEnable));
        } else {
            saveButton.setTextColor(Objects.requireNonNull(getActivity()).getResources().getColor(R.color.colorButtonTextDisable));
        }
    }

    @Override
    public ArrayList<String> getUserInterests() {
        return userInterests;
    }

    @Override
    public void setUserInterests(Set<String> userInterestsSet) {
        // Replaces the list, then only checks boxes for codes in the set: boxes already checked
        // stay checked, and unknown codes are kept without checking anything.
        userInterests.clear();
        userInterests.addAll(userInterestsSet);
        for (String interest : userInterests) {
            if (interest.equals("R")) {
                romantic.setChecked(true);
            }
            if (interest.equals("S")) {
                social.setChecked(true);
            }
            if (interest.equals("C")) {
                cocky.setChecked(true);
            }
            if (interest.equals("A")) {
                attentive.setChecked(true);
            }
            if (interest.equals("E")) {
                emotional.setChecked(true);
            }
            if (interest.equals("M")) {
                modest.setChecked(true);
            }
        }
    }

    @Override
    public int getZodiacImage() {
        return zodiacImageResId;
    }

    @Override
    public void setZodiacImage(int zodiacImageResId) {
        this.zodiacImageResId = zodiacImageResId;
        zodiacImage.setImageResource(zodiacImageResId);
    }

    @Override
    public int getZodiacTitle() {
        return zodiacTitleResId;
    }

    @Override
    public void setZodiacTitle(int zodiacTitleResId) {
        this.zodiacTitleResId = zodiacTitleResId;
        userZodiac.setText(zodiacTitleResId);
    }

    @Override
    public void setProfilePhoto(String photoUri) {
        if (presenter.isNewUser()) {
            // Routed by isNewUser to the child fragment that showFragment added for that case.
            createProfileFragment.setImageUri(photoUri);
        } else {
            profileFragment.setProfilePhoto(photoUri);
        }
    }

    /**
     * Implemented by the presenter (see the cast in onCreateView); called after every age, name or
     * trait change.
     */
    public interface OnAllFilledListener{
        void isFilled();
    }

    public interface OnZodiacListener {
        void setZodiac(Zodiac zodiac);
    }

    public interface CreateUserListener {
        void showNavigation();
    }

    /**
     * getCurrentFocus can be null when no view has focus; the NullPointerException that follows is
     * caught and logged, and the keyboard is left as it is.
     */
    private void hideKeyboard() {
        InputMethodManager inputMethodManager =
                (InputMethodManager) Objects.requireNonNull(getActivity()).getSystemService(Context.INPUT_METHOD_SERVICE);
        View view = getActivity().getCurrentFocus();
        try {
            inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
        } catch (NullPointerException e) {
            Log.e("Error", "hideKeyboard");
        }
    }
}
