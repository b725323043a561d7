/*
 * Lets the user pick one of nine background themes, shown as a list in portrait and a three-column
 * grid in landscape. A tap saves the theme's name and resource id to the private "base"
 * preferences and passes the id to the host's ShowThemeListener. It then moves the check mark and
 * detaches and re-attaches the fragment, which rebuilds the view. The host context must implement
 * both listener interfaces, because onAttach casts it to each of them.
 */
package com.talriria.MyVirtualBoyfriend.ui.settings;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.talriria.MyVirtualBoyfriend.R;
import com.talriria.MyVirtualBoyfriend.model.enums.ThemeItem;
import com.talriria.MyVirtualBoyfriend.ui.chat.view.ChatFragment;
import com.talriria.MyVirtualBoyfriend.ui.settings.adapter.ThemeAdapter;

import java.util.Arrays;
import java.util.Collection;
import java.util.Objects;

public class ThemeFragment extends Fragment {

    //region FIELDS
    private ChatFragment.NavBarListener navBarListener;
    private ShowThemeListener showThemeListener;
    private Toolbar toolbar;
    private RecyclerView themeList;
    private ThemeAdapter themeAdapter;

    /**
     * Implemented by the host activity. showTheme receives the theme's resource id, which is the
     * same value saved under themeID.
     */
    public interface ShowThemeListener {
        void showTheme(int id);
    }
    //endregion

    //region METHODS
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_theme, container, false);
        themeList = view.findViewById(R.id.themeList);

        // Only portrait hides the navigation bar and wires the toolbar's back action. Landscape
        // leaves the bar alone and uses a grid.
        if(this.getResources().getConfiguration().orientation== Configuration.ORIENTATION_PORTRAIT) {
            navBarListener.hideNavigationBar();
            themeList.setLayoutManager(new LinearLayoutManager(getContext()));

            toolbar = view.findViewById(R.id.toolbarLanguage);
            toolbar.setNavigationOnClickListener(v -> {
                // Removes this fragment and then shows the bar again, undoing what opening it did.
                // navBarListener was set in onAttach, so it is non-null here.
                Objects.requireNonNull(getActivity()).getSupportFragmentManager().beginTransaction().remove(this).commit();
                navBarListener.showNavigationBar();
            });
        }else{
            themeList.setLayoutManager(new GridLayoutManager(getContext(), 3));
        }

        themeAdapter = new ThemeAdapter();
        themeAdapter.setThemeListener((item, position, sharedPosition) -> {
            // loadTheme matches on the saved name, while themeID holds the resource id that is
            // also passed to showTheme.
            Objects.requireNonNull(getActivity()).getSharedPreferences("base", Context.MODE_PRIVATE).edit()
                    .putString("theme",item.getName()).apply();

            getActivity().getSharedPreferences("base", Context.MODE_PRIVATE).edit()
                    .putInt("themeID",item.getThemeRecId()).apply();

            showThemeListener.showTheme(item.getThemeRecId());

            // getList builds a new list, but it holds the same ThemeItem constants the adapter
            // shows. Clearing every flag and then setting the matching name leaves only the picked
            // theme checked in the adapter.
            for(ThemeItem themeItem: getList()){
                themeItem.setCheck(false);
                if(themeItem.getName().equals(item.getName())){
                    themeItem.setCheck(true);
                }
            }

            // Only the two affected rows are redrawn: the tapped row and sharedPosition, the row
            // checked before the tap (0 if none was). For example, moving from BG3 to BG7
            // refreshes rows 6 and 2.
            themeAdapter.notifyItemChanged(position);
            themeAdapter.notifyItemChanged(sharedPosition);

            // Detaching and re-attaching destroys and recreates this fragment's view, so
            // onCreateView runs again and builds a new adapter from the updated flags.
            FragmentTransaction transaction = Objects.requireNonNull(getActivity()).getSupportFragmentManager().beginTransaction();
            transaction.detach(this);
            transaction.attach(this);
            transaction.commit();
        });

        themeList.setAdapter(themeAdapter);

        loadTheme();

        return view;
    }

    /**
     * Checks each item whose name equals the saved theme, or "bg1" when nothing is saved. Flags
     * are only set here, never cleared.
     */
    private void loadTheme(){
        Collection<ThemeItem> list = getList();
        for (ThemeItem item : list) {
            if(item.getName().equals(Objects.requireNonNull(getContext()).getSharedPreferences("base", Context.MODE_PRIVATE)
                    .getString("theme", "bg1"))) {
                item.setCheck(true);
            }
        }
        themeAdapter.setItems(list);
    }

    /**
     * The fixed order BG1 to BG9 sets each item's adapter position, and these are the positions
     * the click handler receives.
     */
    private Collection<ThemeItem> getList(){
        return Arrays.asList(
                ThemeItem.BG1,
                ThemeItem.BG2,
                ThemeItem.BG3,
                ThemeItem.BG4,
                ThemeItem.BG5,
                ThemeItem.BG6,
                ThemeItem.BG7,
                ThemeItem.BG8,
                ThemeItem.BG9
        );
    }
    //endregion

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // Both casts require the host context to implement ChatFragment.NavBarListener and
        // ShowThemeListener; if it does not, attaching throws ClassCastException.
        this.navBarListener = (ChatFragment.NavBarListener) context;
        this.showThemeListener = (ShowThemeListener) context;
    }
}
