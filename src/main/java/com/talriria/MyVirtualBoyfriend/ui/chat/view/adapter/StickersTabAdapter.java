/*
 * Grid adapter that shows each sticker path as a square image loaded by Glide. getItem returns the
 * path string, and the item id is the position.
 */
package com.talriria.MyVirtualBoyfriend.ui.chat.view.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.talriria.MyVirtualBoyfriend.R;

import java.util.List;

public class StickersTabAdapter extends BaseAdapter {
    private final Context context;
    private final List<String> stickersList;

    public StickersTabAdapter(Context context, List<String> stickers) {
        this.context = context;
        this.stickersList = stickers;
    }

    @Override
    public int getCount() {
        return stickersList.size();
    }

    @Override
    public Object getItem(int i) {
        return stickersList.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        final ImageView imageView;
        // A new ImageView is built only when the grid offers no view for reuse; reused views are
        // cast back to ImageView.
        if (view == null) {
            imageView = new ImageView(context);
            // Size and padding are raw pixels, not dp: 180 by 180 with 8 pixels on each side.
            imageView.setLayoutParams(new AbsListView.LayoutParams(180, 180));
            imageView.setPadding(8, 8, 8, 8);
            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        } else {
            imageView = (ImageView) view;
        }
        String path = stickersList.get(i);
        // Glide cancels any earlier request aimed at this view, so a reused cell does not end up
        // showing an older sticker.
        Glide.with(context)
                .load(path)
                .centerInside()
                .placeholder(R.drawable.sticker)
                .into(imageView);
        return imageView;
    }
}
