/*
 * Lets the user pick the app language from a fixed list of ten. A click saves the code, switches
 * the process locale and resource configuration, and notifies the host and the optional settings
 * listener. It then detaches and reattaches itself so the list is rebuilt in the new language. In
 * portrait it hides the navigation bar and its toolbar closes it. In landscape neither is done.
 */
package com.talriria.MyVirtualBoyfriend.ui.settings;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.talriria.MyVirtualBoyfriend.App;
import com.talriria.MyVirtualBoyfriend.R;
import com.talriria.MyVirtualBoyfriend.model.enums.LanguageItem;
import com.talriria.MyVirtualBoyfriend.ui.chat.view.ChatFragment;
import com.talriria.MyVirtualBoyfriend.ui.settings.adapter.LanguageAdapter;

import java.util.Arrays;
import java.util.Collection;
import java.util.Locale;
import java.util.Objects;

/**
 * Language picker. The host must implement NavBarListener and Languagelistener. The opener sets
 * the settings listener through setListener; a list the system restores has none, because the
 * settings screen it came from is not shown again.
 */
public class LanguageFragment extends Fragment {

    private Toolbar toolbar;
    private RecyclerView languageList;
    private ChatFragment.NavBarListener navBarListener;
    private LanguageAdapter adapter;
    private Languagelistener languagelistener;
    private LanguageSettingslistener settingslistener;

    /**
     * If this is not set, a language click leaves the settings labels to the next opening.
     */
    void setListener(LanguageSettingslistener settingslistener) {
        this.settingslistener = settingslistener;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_language, container, false);

        languageList = view.findViewById(R.id.languageList);
        languageList.setLayoutManager(new LinearLayoutManager(getContext()));

        // Only portrait has a toolbar close action and hides the navigation bar. In landscape,
        // SettingFragment opens this list and manages the bar itself.
        if(getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT){
            navBarListener.hideNavigationBar();
            toolbar = view.findViewById(R.id.toolbarLanguage);
            toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Objects.requireNonNull(getActivity()).getSupportFragmentManager().beginTransaction()
                            .remove(LanguageFragment.this)
                            .commit();
                    navBarListener.showNavigationBar();
                }
            });
        }

        adapter = new LanguageAdapter();
        adapter.setLanguageListener(new LanguageAdapter.OnLanguageClickListener() {
            @Override
            public void onLanguageClick(LanguageItem languageItem, int position, int sharedPosition) {

                // Saves the code under "languageLocale" in the "base" preferences.
                Objects.requireNonNull(getActivity()).getSharedPreferences("base", Context.MODE_PRIVATE)
                        .edit()
                        .putString("languageLocale", languageItem.getCode())
                        .apply();

                App.locale = new Locale(languageItem.getCode());
                Locale.setDefault(App.locale);
                Configuration config = new Configuration();
                config.locale = App.locale;
                // Changes the app resources' locale, so strings loaded after this point come from
                // the new language.
                getResources().updateConfiguration(config, getResources().getDisplayMetrics());

                // Host first, then settings. Both run after the configuration change, so the text
                // they reload is already translated.
                languagelistener.setLanguage();
                if (settingslistener != null) {
                    settingslistener.setLanguage();
                }

                // getList builds a new list but returns the same LanguageItem objects each time,
                // so these check flags persist. This loop is the only place flags are cleared;
                // loadLanguage only sets them.
                for(LanguageItem item : getList()){
                    item.setCheck(item.getCode().equals(languageItem.getCode()));
                }

                // Detach and attach recreate the view through onCreateView, so the layout and list
                // are rebuilt under the new locale.
                FragmentTransaction tr = Objects.requireNonNull(getActivity()).getSupportFragmentManager().beginTransaction();
                tr.detach(LanguageFragment.this);
                tr.attach(LanguageFragment.this);
                tr.commit();
            }
        });

        languageList.setAdapter(adapter);

        loadLanguage();

        return view;
    }

    /**
     * Marks the item whose code equals App.locale's language. It never clears other flags, so it
     * relies on the click handler having cleared them.
     */
    private void loadLanguage() {
        Collection<LanguageItem> items = getList();
        for(LanguageItem item : items){
            if(item.getCode().equals(App.locale.getLanguage())){
                item.setCheck(true);
            }
        }
        adapter.setItems(items);
    }

    private Collection<LanguageItem> getList(){
        return Arrays.asList(LanguageItem.RU, LanguageItem.EN, LanguageItem.FR, LanguageItem.DE, LanguageItem.CN, LanguageItem.JP, LanguageItem.ES, LanguageItem.IT, LanguageItem.KO, LanguageItem.PT);
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);

        // The host must implement both interfaces, or these casts throw ClassCastException.
        navBarListener = (ChatFragment.NavBarListener) context;
        languagelistener = (Languagelistener) context;
    }

    public interface Languagelistener{
        void setLanguage();
    }

    public interface LanguageSettingslistener{
        void setLanguage();
    }
}
