/*
 * Shows zodiac signs as RecyclerView rows, each with a title and an image taken from its Zodiac
 * value. setItems fills the shared list and refreshes the view. Binding and click handling both
 * read that list by position. A tap swaps the row's image for the sign's checked variant and then
 * passes the sign to the registered listener.
 */
package com.talriria.MyVirtualBoyfriend.ui.zodiac.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.talriria.MyVirtualBoyfriend.R;
import com.talriria.MyVirtualBoyfriend.model.enums.Zodiac;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class ZodiacAdapter extends RecyclerView.Adapter<ZodiacAdapter.ViewHolder> {

    public interface OnZodiacClickListener {
        void onZodiacClick(Zodiac zodiac);
    }

    private final List<Zodiac> zodiacList = new ArrayList<>();
    private OnZodiacClickListener zodiacClickListener;

    public void setZodiacClickListener(@Nullable OnZodiacClickListener zodiacClickListener) {
        this.zodiacClickListener = zodiacClickListener;
    }

    public void setItems(@NonNull Collection<Zodiac> list) {
        // Adds to the signs already held instead of replacing them, so calling this with 3 signs
        // after 12 gives 15 rows.
        zodiacList.addAll(list);
        // Rebinds every row, and bind sets the plain image again, so checked images from earlier
        // taps go back to plain.
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Passes the parent with attachToRoot false so the row layout gets its params while the
        // RecyclerView attaches it.
        final View view = LayoutInflater.from(parent.getContext()).inflate(
                R.layout.item_zodiac, parent, false
        );
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        holder.bind(zodiacList.get(position));
    }

    @Override
    public int getItemCount() {
        return zodiacList.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        private final ImageView zodiacImage;
        private final TextView zodiacTitle;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);

            zodiacImage = itemView.findViewById(R.id.zodiacImage);
            zodiacTitle = itemView.findViewById(R.id.zodiacTitle);

            itemView.setOnClickListener(v -> {
                // Looks up the sign by the row's position when it is tapped, not when the row was
                // bound.
                final Zodiac zodiac = zodiacList.get(getLayoutPosition());
                // Show the checked image of the picked sign before notifying the listener
                zodiacImage.setImageResource(zodiac.getImageIdResCheck());
                zodiacClickListener.onZodiacClick(zodiac);
            });
        }

        public void bind(@NonNull Zodiac zodiac) {
            zodiacTitle.setText(zodiac.getTitleIdRes());
            zodiacImage.setImageResource(zodiac.getImageIdRes());
        }
    }
}
