/*
 * Outgoing text bubble that keeps ChatKit's default binding, then applies the Comfortaa medium
 * font from assets to the message text.
 */
package com.talriria.MyVirtualBoyfriend.ui.chat.view.adapter;

import android.graphics.Typeface;
import android.view.View;
import android.widget.TextView;

import com.talriria.MyVirtualBoyfriend.R;
import com.talriria.MyVirtualBoyfriend.model.chatkit.KitMessage;
import com.stfalcon.chatkit.messages.MessageHolders;

public class CustomOutcomingTextMessageViewHolder extends MessageHolders.OutcomingTextMessageViewHolder<KitMessage> {

    private TextView messageText;

    public CustomOutcomingTextMessageViewHolder(View itemView) {
        super(itemView);
        messageText = itemView.findViewById(R.id.messageText);
    }

    @Override
    public void onBind(KitMessage message) {
        super.onBind(message);
        // Loaded from assets on every bind rather than cached in the holder.
        Typeface typeface = Typeface.createFromAsset(itemView.getContext().getAssets(), "comfortaa_medium.ttf");
        messageText.setTypeface(typeface);
    }
}
