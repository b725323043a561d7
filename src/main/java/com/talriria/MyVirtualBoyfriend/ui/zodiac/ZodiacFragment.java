/*
 * Shows every Zodiac value as a list on phones or a four-column grid on tablets, inside a
 * container looked up in the parent view. Opening makes that container visible. Any drag on it,
 * the close button or a pick hides it again, and close or pick also removes the fragment. On
 * phones, a drag on the list expands the picker to fill its parent and reveals the close button
 * and spacer.
 */
package com.talriria.MyVirtualBoyfriend.ui.zodiac;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.talriria.MyVirtualBoyfriend.R;
import com.talriria.MyVirtualBoyfriend.model.enums.Zodiac;
import com.talriria.MyVirtualBoyfriend.ui.profile.view.MainProfileFragment;
import com.talriria.MyVirtualBoyfriend.ui.zodiac.adapter.ZodiacAdapter;

import java.util.Arrays;
import java.util.Collection;
import java.util.Objects;

/**
 * Zodiac sign picker. The chosen sign goes to the OnZodiacListener given to the constructor. A
 * picker the system recreates has no listener, so a pick there only closes it.
 */
public class ZodiacFragment extends Fragment {

    //region FIELDS
    private RecyclerView zodiacList;
    private ZodiacAdapter zodiacAdapter;
    private ImageView closeButton;
    private ConstraintLayout zodiacFragment;
    private ConstraintLayout containerZodiacFragment;
    private LinearLayout space;
    private TextView title;
    /**
     * Null when the fragment is built through the no-argument constructor, so the pick handler
     * checks it before use.
     */
    private final MainProfileFragment.OnZodiacListener onZodiacListener;
    //endregion

    public ZodiacFragment(MainProfileFragment.OnZodiacListener onZodiacListener) {
        this.onZodiacListener = onZodiacListener;
    }

    /**
     * Used by the system to recreate the picker, for example after a configuration change.
     */
    public ZodiacFragment() {
        this(null);
    }

    //region METHODS
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View view = inflater.inflate(R.layout.fragment_zodiac, container, false);
        zodiacList = view.findViewById(R.id.zodiacList);
        closeButton = view.findViewById(R.id.close_zodiac_fragment);
        zodiacFragment = view.findViewById(R.id.zodiac_fragment);
        space = view.findViewById(R.id.space);
        title = view.findViewById(R.id.textView2);
        // Looks the container up in the parent ViewGroup, so the fragment must be added with a
        // non-null container that holds containerZodiacFragment. Otherwise this line throws
        // NullPointerException.
        containerZodiacFragment = container.findViewById(R.id.containerZodiacFragment);
        containerZodiacFragment.setVisibility(View.VISIBLE);
        // Any ACTION_MOVE hides the container. Returning false leaves the event unconsumed, so the
        // view's own handling still runs.
        containerZodiacFragment.setOnTouchListener((v, event) -> {
            if (event.getAction() == MotionEvent.ACTION_MOVE)
                containerZodiacFragment.setVisibility(View.INVISIBLE);
            return false;
        });
        // isTablet is a boolean resource, so this branch follows the device's resource qualifiers.
        if (!getResources().getBoolean(R.bool.isTablet)) {
            zodiacList.setOnTouchListener((v, motionEvent) -> {
                if (motionEvent.getAction() == MotionEvent.ACTION_MOVE) {
                    // New MATCH_PARENT params in both directions make the picker fill its parent.
                    // This repeats on every move event, and returning false keeps the list
                    // scrolling.
                    zodiacFragment.setLayoutParams(new ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.MATCH_PARENT,
                            ConstraintLayout.LayoutParams.MATCH_PARENT));
                    closeButton.setVisibility(View.VISIBLE);
                    space.setVisibility(View.VISIBLE);
                    title.setTextColor(Color.BLACK);
                }
                return false;
            });
        } else {
            zodiacList.setLayoutManager(new GridLayoutManager(getActivity(), 4));
        }
        // The container is a view in the parent, not in this fragment, so it is hidden explicitly
        // before the fragment is removed.
        closeButton.setOnClickListener(v -> {
            containerZodiacFragment.setVisibility(View.INVISIBLE);
            Objects.requireNonNull(getActivity()).getSupportFragmentManager().beginTransaction().remove(this).commit();
        });
        initRecyclerView();
        loadZodiac();
        return view;
    }

    private void initRecyclerView() {
        // One column on phones and four on tablets. This call sets the layout manager that is
        // finally used.
        if (!getResources().getBoolean(R.bool.isTablet)) {
            zodiacList.setLayoutManager(new LinearLayoutManager(getActivity()));
        } else {
            zodiacList.setLayoutManager(new GridLayoutManager(getActivity(), 4));
        }
        zodiacAdapter = new ZodiacAdapter();
        // A pick hides the container, passes the sign on when a listener exists, and then removes
        // the fragment. requireNonNull throws if the fragment is no longer attached to an
        // activity.
        zodiacAdapter.setZodiacClickListener(zodiac -> {
            containerZodiacFragment.setVisibility(View.INVISIBLE);
            if (onZodiacListener != null) {
                onZodiacListener.setZodiac(zodiac);
            }
            setZodiac();
            Objects.requireNonNull(getActivity()).getSupportFragmentManager().beginTransaction().remove(this).commit();
        });
        zodiacList.setAdapter(zodiacAdapter);
    }

    private void loadZodiac() {
        Collection<Zodiac> list = getList();
        zodiacAdapter.setItems(list);
    }

    private Collection<Zodiac> getList() {
        // values() returns the signs in declaration order, which is the order the list shows.
        return Arrays.asList(Zodiac.values());
    }

    private void setZodiac() {}
    //endregion
}
