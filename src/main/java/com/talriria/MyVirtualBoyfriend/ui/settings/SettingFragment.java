/*
 * Shows the settings screen. Toggles for sound, vibration and keyboard are stored as booleans in
 * the "base" preferences. The theme and language entries open other fragments in
 * settings_fragment_container. Portrait adds a banner fragment and shows its container only for
 * unpurchased users with ready content. Landscape hides the navigation bar, wires the toolbar back
 * action and opens the language list at once. As LanguageSettingslistener, it reloads its own
 * labels when the language changes.
 */
package com.talriria.MyVirtualBoyfriend.ui.settings;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;

import com.obrinex.sadmanager.SadManager;
import com.talriria.MyVirtualBoyfriend.R;
import com.talriria.MyVirtualBoyfriend.ads.constants.Constants;
import com.talriria.MyVirtualBoyfriend.ads.inapp.InappHelper;
import com.talriria.MyVirtualBoyfriend.ui.banner.BannerFragment;
import com.talriria.MyVirtualBoyfriend.ui.boyfriends.view.BoyfriendsFragment;
import com.talriria.MyVirtualBoyfriend.ui.chat.view.ChatFragment;

import java.util.HashMap;
import java.util.Objects;

public class SettingFragment extends Fragment implements LanguageFragment.LanguageSettingslistener {

    private View baseView;
    private CardView theme, languageView;
    private Switch soundSwitch, vibrationSwitch, keyboardSwitch;
    private Toolbar toolbar;
    private ChatFragment.NavBarListener navBarListener;
    private BoyfriendsFragment.ChatsListener chatsListener;
    private ConstraintLayout bannerSettingsContainer;
    private TextView settingsTitle;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        baseView = inflater.inflate(R.layout.fragment_settings, container, false);

        // The portrait and landscape branches bind different fields: settingsTitle and the banner
        // container in portrait, toolbar in landscape. setLanguage relies on the same split.
        if(getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT){
            bannerSettingsContainer = baseView.findViewById(R.id.bannerSettingsContainer);
            settingsTitle = baseView.findViewById(R.id.toolbarSettingsTitle);

            // The banner fragment is always added in portrait. Whether its container is shown is
            // decided separately by showUpperBanner.
            getChildFragmentManager().beginTransaction().add(R.id.bannerSettingsContainer, new BannerFragment()).commit();

            showUpperBanner();
        }else{
            navBarListener.hideNavigationBar();
            toolbar = baseView.findViewById(R.id.toolbarSettings);
            // Back from landscape settings returns the host to chats and restores the navigation
            // bar.
            toolbar.setNavigationOnClickListener(view -> {
                chatsListener.onChats();
                navBarListener.showNavigationBar();
            });
            onClickLanguage();
        }

        languageView = baseView.findViewById(R.id.languageView);
        soundSwitch = baseView.findViewById(R.id.soundSettingsSwitch);
        vibrationSwitch = baseView.findViewById(R.id.vibrationSettingsSwitch);
        keyboardSwitch = baseView.findViewById(R.id.keyboardSettingsSwitch);
        theme = baseView.findViewById(R.id.themeView);

        languageView.setOnClickListener(view -> onClickLanguage());

        // Each switch starts from its stored flag, with sound and vibration defaulting to on and
        // keyboard to off. Each change writes the new checked state under the same key.
        soundSwitch.setChecked(getActivity().getSharedPreferences("base", Context.MODE_PRIVATE).getBoolean("sound", true));
        soundSwitch.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if(isChecked){
                getActivity().getSharedPreferences("base", Context.MODE_PRIVATE).edit().putBoolean("sound", true).apply();
            }else{
                getActivity().getSharedPreferences("base", Context.MODE_PRIVATE).edit().putBoolean("sound", false).apply();
            }
        });

        vibrationSwitch.setChecked(getActivity().getSharedPreferences("base", Context.MODE_PRIVATE).getBoolean("vibration", true));
        vibrationSwitch.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if(isChecked){
                getActivity().getSharedPreferences("base", Context.MODE_PRIVATE).edit().putBoolean("vibration", true).apply();
            }else{
                getActivity().getSharedPreferences("base", Context.MODE_PRIVATE).edit().putBoolean("vibration", false).apply();
            }
        });

        keyboardSwitch.setChecked(getActivity().getSharedPreferences("base", Context.MODE_PRIVATE).getBoolean("keyboard", false));
        keyboardSwitch.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if(isChecked){
                getActivity().getSharedPreferences("base", Context.MODE_PRIVATE).edit().putBoolean("keyboard", true).apply();
            }else{
                getActivity().getSharedPreferences("base", Context.MODE_PRIVATE).edit().putBoolean("keyboard", false).apply();
            }
        });

        theme.setOnClickListener(view -> {
            Objects.requireNonNull(getActivity()).getSupportFragmentManager().beginTransaction().replace(R.id.settings_fragment_container, new ThemeFragment()).commit();
        });

        return baseView;
    }

    /**
     * Registers this fragment as the language list's settings listener, so a language pick
     * relabels this screen.
     */
    private void onClickLanguage() {
        LanguageFragment languageFragment = new LanguageFragment();
        languageFragment.setListener(SettingFragment.this);
        Objects.requireNonNull(getActivity()).getSupportFragmentManager().beginTransaction()
                .replace(R.id.settings_fragment_container, languageFragment)
                .commit();
    }

    /**
     * Shows the container only if nothing has been purchased and SadManager reports content ready
     * for the top-banner event. Otherwise the container keeps the visibility set by the layout.
     */
    private void showUpperBanner() {
        boolean showBanner = SadManager.isContentReadyForEventWithName(Constants.KEY_CLICKING_ON_THE_TOP_BANNER, new HashMap<>());

        boolean showSettingsBanner = (!InappHelper.getInstance(getContext()).isPurchased()) && showBanner;
        if (showSettingsBanner)
            bannerSettingsContainer.setVisibility(View.VISIBLE);
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);

        // The host must implement NavBarListener and ChatsListener, or the casts throw
        // ClassCastException.
        navBarListener = (ChatFragment.NavBarListener) context;
        chatsListener = (BoyfriendsFragment.ChatsListener) context;
    }

    @Override
    public void setLanguage() {
        if(getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT){
            settingsTitle.setText(R.string.settings);
        }else{
            toolbar.setTitle(R.string.settings);
        }
        ((TextView) baseView.findViewById(R.id.languageSettingTitle)).setText(R.string.language_settings);
        ((TextView) baseView.findViewById(R.id.soundSettingTitle)).setText(R.string.sound_settings);
        ((TextView) baseView.findViewById(R.id.vibrationSettingTitle)).setText(R.string.vibration_settings);
        ((TextView) baseView.findViewById(R.id.keyboardSettingTitle)).setText(R.string.keyboard_settings);
        ((TextView) baseView.findViewById(R.id.themeSettingTitle)).setText(R.string.theme_settings);
    }
}
