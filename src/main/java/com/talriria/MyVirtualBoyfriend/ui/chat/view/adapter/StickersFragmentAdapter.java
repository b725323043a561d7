/*
 * Pager adapter for the sticker panel: one page per Stickers entry, plus a custom tab view showing
 * each entry's preview image. Each page is a StickersFragment built from the full sticker pack and
 * filtered by its own position.
 */
package com.talriria.MyVirtualBoyfriend.ui.chat.view.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.bumptech.glide.Glide;
import com.talriria.MyVirtualBoyfriend.R;
import com.talriria.MyVirtualBoyfriend.model.data.Stickers;
import com.talriria.MyVirtualBoyfriend.model.rest.Sticker;
import com.talriria.MyVirtualBoyfriend.ui.chat.view.StickersFragment;

import java.util.List;

public class StickersFragmentAdapter extends FragmentStatePagerAdapter {
    private final Context context;
    private final List<Stickers> stickers;
    private final List<Sticker> stickersPack;
    private StickersFragment.StickersListener listener;
    /**
     * Fixed from the Stickers list size at construction; later changes to that list do not change
     * the page count.
     */
    private final int pageCount;

    public StickersFragmentAdapter(@NonNull FragmentManager manager, Context context, List<Stickers> stickers, List<Sticker> stickersPack, StickersFragment.StickersListener listener) {
        super(manager);
        this.context = context;
        this.stickers = stickers;
        this.stickersPack = stickersPack;
        this.listener = listener;
        this.pageCount = stickers.size();
    }

    @Override
    public int getCount() {
        return pageCount;
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        // The position doubles as the category index that newInstance filters on, so page order
        // follows that mapping; positions past 5 produce empty pages.
        return new StickersFragment().newInstance(position, stickersPack, listener);
    }

    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {
        return null;
    }

    /**
     * Glide loads the entry's preview into the tab, showing the sticker_tab placeholder until the
     * image arrives.
     */
    public View getTabView(int position) {
        View view = View.inflate(context, R.layout.custom_tab_stickers, null);
        ImageView imageViewPreview = view.findViewById(R.id.preview_stickers_tab);
        Glide.with(context)
                .load(stickers.get(position).getPreview())
                .centerInside()
                .placeholder(R.drawable.sticker_tab)
                .into(imageViewPreview);
        return view;
    }
}
