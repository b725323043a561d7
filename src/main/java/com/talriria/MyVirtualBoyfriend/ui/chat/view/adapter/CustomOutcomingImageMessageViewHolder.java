/*
 * Outgoing image message holder that adds nothing to the ChatKit base class: the payload goes to
 * the base constructor and binding defers to the base onBind.
 */
package com.talriria.MyVirtualBoyfriend.ui.chat.view.adapter;

import android.view.View;

import com.talriria.MyVirtualBoyfriend.model.chatkit.KitMessage;
import com.stfalcon.chatkit.messages.MessageHolders;

public class CustomOutcomingImageMessageViewHolder extends MessageHolders.OutcomingImageMessageViewHolder<KitMessage> {

    public CustomOutcomingImageMessageViewHolder(View itemView, Object payload) {
        super(itemView, payload);
    }

    @Override
    public void onBind(KitMessage message) {
        super.onBind(message);
    }
}
