/*
 * Adapter for theme previews. Each row loads the theme's image by resource id through Glide and
 * shows a check mark when the item is flagged. Taps go to one OnThemeClickListener with the item,
 * its row and the row of the currently checked item. Flags are changed only by whoever owns the
 * listener.
 */
package com.talriria.MyVirtualBoyfriend.ui.settings.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.talriria.MyVirtualBoyfriend.R;
import com.talriria.MyVirtualBoyfriend.model.enums.ThemeItem;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class ThemeAdapter extends RecyclerView.Adapter<ThemeAdapter.ViewHolder> {

    //region FIELDS
    private final List<ThemeItem> themeItems = new ArrayList<>();
    private OnThemeClickListener themeListener;
    //endregion

    public interface OnThemeClickListener {
        /**
         * sharedPosition is the row of the item checked before the tap, or 0 when none is checked.
         */
        void onThemeClick(ThemeItem item, int position, int sharedPosition);
    }

    //region METHODS
    public void setThemeListener(OnThemeClickListener themeListener) {
        this.themeListener = themeListener;
    }

    /**
     * Adds to the existing items instead of replacing them, then redraws everything.
     */
    public void setItems(Collection<ThemeItem> themeItems) {
        this.themeItems.addAll(themeItems);
        notifyDataSetChanged();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        private final ImageView themeBg;
        private final ImageView themeIsCheck;

        ViewHolder(View view) {
            super(view);
            themeBg = view.findViewById(R.id.itemTheme);
            themeIsCheck = view.findViewById(R.id.themeIsCheck);
        }

        void bind(ThemeItem item) {
            // The theme's resource id serves both as the preview image and as the id the listener
            // saves.
            Glide.with(itemView.getContext()).load(item.getThemeRecId()).into(themeBg);
            // Both branches set visibility, so a recycled row never shows another theme's check
            // mark.
            if (item.isCheck()) {
                themeIsCheck.setVisibility(View.VISIBLE);
            } else {
                themeIsCheck.setVisibility(View.INVISIBLE);
            }
        }
    }
    //endregion

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_theme, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.bind(themeItems.get(position));

        holder.itemView.setOnClickListener(view -> {
            // Defaults to 0 when nothing is checked. If BG5 is checked this becomes 4, the row the
            // listener redraws as the old selection.
            int sharedPosition = 0;
            for (ThemeItem t : themeItems) {
                if (t.isCheck()) {
                    sharedPosition = themeItems.indexOf(t);
                }
            }
            // There is no null check, so setThemeListener must be called before the first tap.
            themeListener.onThemeClick(themeItems.get(position), position, sharedPosition);
        });
    }

    @Override
    public int getItemCount() {
        return themeItems.size();
    }
}
