/*
 * Shows language items as rows with an icon, a title and a check mark, and reports taps to a
 * single OnLanguageClickListener. A tap passes the item, its row and the row of the currently
 * checked item, so the listener can change flags and redraw both rows. The adapter itself never
 * changes isCheck.
 */
package com.talriria.MyVirtualBoyfriend.ui.settings.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.talriria.MyVirtualBoyfriend.R;
import com.talriria.MyVirtualBoyfriend.model.enums.LanguageItem;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class LanguageAdapter extends RecyclerView.Adapter<LanguageAdapter.ViewHolder> {

    //region FIELDS
    private final List<LanguageItem> languageItems = new ArrayList<>();
    private OnLanguageClickListener languageListener;
    //endregion

    public interface OnLanguageClickListener {
        /**
         * sharedPosition is the index of the checked item at tap time, or 0 when no item is
         * checked.
         */
        void onLanguageClick(LanguageItem item, int position, int sharedPosition);
    }

    //region METHODS
    public void setLanguageListener(OnLanguageClickListener languageListener) {
        this.languageListener = languageListener;
    }

    /**
     * Appends rather than replaces, so a second call duplicates every row. It then redraws the
     * whole list.
     */
    public void setItems(Collection<LanguageItem> languageItems) {
        this.languageItems.addAll(languageItems);
        notifyDataSetChanged();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        private final ImageView languageIcon;
        private final TextView languageTitle;
        private final ImageView languageCheck;

        ViewHolder(View view) {
            super(view);
            languageIcon = view.findViewById(R.id.itemLanguageIcon);
            languageTitle = view.findViewById(R.id.itemLanguageTitle);
            languageCheck = view.findViewById(R.id.languageIsCheck);
        }

        void bind(LanguageItem item) {
            languageIcon.setImageResource(item.getIconRecId());
            languageTitle.setText(item.getTitleRecId());
            // The check mark follows isCheck both ways, so a recycled row keeps no stale check.
            if (item.isCheck()) {
                languageCheck.setVisibility(View.VISIBLE);
            } else {
                languageCheck.setVisibility(View.INVISIBLE);
            }
        }
    }
    //endregion

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_language, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.bind(languageItems.get(position));

        // The listener is called without a null check, so setLanguageListener must run before any
        // row can be tapped.
        holder.itemView.setOnClickListener(view -> {
            // If several items are checked, the last one wins. indexOf returns the first equal
            // element, so with the second of three items checked the result is 1.
            int sharedPosition = 0;
            for (LanguageItem l : languageItems) {
                if (l.isCheck()) {
                    sharedPosition = languageItems.indexOf(l);
                }
            }
            // position is the value captured when this row was bound.
            languageListener.onLanguageClick(languageItems.get(position), position, sharedPosition);
        });
    }

    @Override
    public int getItemCount() {
        return languageItems.size();
    }
}
