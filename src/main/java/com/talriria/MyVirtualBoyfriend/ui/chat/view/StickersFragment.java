/*
 * Shows one page of stickers in a grid and reports taps to a listener. newInstance filters the
 * full sticker list by a name substring chosen from the page index, 0 through 5. It puts the
 * matching paths and names into a new fragment's arguments as two parallel lists and attaches the
 * listener. onCreate reads the lists back, and onCreateView hands the paths to StickersTabAdapter.
 * A tap sends the sticker at that position when PreferencesHelper reports a purchase, and asks the
 * listener to offer the purchase otherwise.
 */
package com.talriria.MyVirtualBoyfriend.ui.chat.view;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.talriria.MyVirtualBoyfriend.R;
import com.talriria.MyVirtualBoyfriend.ads.inapp.PreferencesHelper;
import com.talriria.MyVirtualBoyfriend.model.rest.Sticker;
import com.talriria.MyVirtualBoyfriend.ui.chat.view.adapter.StickersTabAdapter;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class StickersFragment extends Fragment {
    /**
     * Argument key for the path list; the name list is stored under "name".
     */
    private static final String ARG_PAGE = "ARG_PAGE";

    private StickersListener listener;

    /**
     * Filled by newInstance on the instance it is called on; entries are only appended, never
     * cleared.
     */
    private ArrayList<String> stickersPath = new ArrayList<>();
    private ArrayList<String> stickersName = new ArrayList<>();

    /**
     * Read back from the arguments in onCreate; index i of each list describes the same sticker,
     * because both lists were filled in one pass.
     */
    private ArrayList<String> paths;
    private ArrayList<String> names;

    /**
     * Each sticker whose name contains the page's keyword is added, in list order, to both lists
     * at the same index. For example, page 1 keeps only names containing "Cactus". A page outside
     * 0 to 5 matches nothing and gives an empty grid. The listener is set on the new fragment
     * directly and is not stored in the arguments.
     */
    public StickersFragment newInstance(int page, List<Sticker> stickers, StickersListener listener) {
        Bundle args = new Bundle();
        for (int c=0; c<stickers.size(); c++) {
            if (page == 0 && stickers.get(c).getName().contains("Ping")) {
                this.stickersPath.add(stickers.get(c).getPath());
                this.stickersName.add(stickers.get(c).getName());
            }
            if (page == 1 && stickers.get(c).getName().contains("Cactus")) {
                this.stickersPath.add(stickers.get(c).getPath());
                this.stickersName.add(stickers.get(c).getName());
            }
            if (page == 2 && stickers.get(c).getName().contains("Chick")) {
                this.stickersPath.add(stickers.get(c).getPath());
                this.stickersName.add(stickers.get(c).getName());
            }
            if (page == 3 && stickers.get(c).getName().contains("Inu")) {
                this.stickersPath.add(stickers.get(c).getPath());
                this.stickersName.add(stickers.get(c).getName());
            }
            if (page == 4 && stickers.get(c).getName().contains("Arbuz")) {
                this.stickersPath.add(stickers.get(c).getPath());
                this.stickersName.add(stickers.get(c).getName());
            }
            if (page == 5 && stickers.get(c).getName().contains("Racoon")) {
                this.stickersPath.add(stickers.get(c).getPath());
                this.stickersName.add(stickers.get(c).getName());
            }
        }
        args.putStringArrayList(ARG_PAGE, this.stickersPath);
        args.putStringArrayList("name", this.stickersName);
        StickersFragment fragment = new StickersFragment();
        fragment.setArguments(args);
        fragment.setOnItemClickListener(listener);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // paths and names stay null when no arguments were set.
        if (getArguments() != null) {
            paths = getArguments().getStringArrayList(ARG_PAGE);
            names = getArguments().getStringArrayList("name");
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = View.inflate(getContext(), R.layout.fragment_stickers_tab, null);

        GridView gridView = view.findViewById(R.id.gridView);

        // Grid positions equal indexes into paths, and the click handler below relies on that.
        StickersTabAdapter adapter = new StickersTabAdapter(getContext(), paths);
        gridView.setAdapter(adapter);

        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Purchase state is read at tap time, so a purchase made while the grid is open
                // applies from the next tap.
                if (PreferencesHelper.getInstance(Objects.requireNonNull(getContext())).isPurchased()) {
                    // One position indexes both lists because they were filled in parallel.
                    listener.sendStickers(paths.get(position), names.get(position));
                } else {
                    listener.buyStickers();
                }
            }
        });
        return view;
    }

    /**
     * Callbacks for a tapped sticker: send it, or offer the purchase.
     */
    public interface StickersListener {
        void sendStickers(String path, String stickerName);
        void buyStickers();
    }

    public void setOnItemClickListener(StickersListener listener) {
        this.listener = listener;
    }
}
