/*
 * Renders incoming chat text bubbles and turns some of them into purchase prompts or dismissible
 * pop-ups. onBind tests the message text against several resource strings and two constant keys in
 * a fixed order. It then calls one styling helper, which sets the bubble background, size and text
 * colour and decides which of the action button and two close buttons are visible. Clicks go to
 * the OnBuyClickListener inside the Payload passed at construction. After styling, a purchase
 * reported by InappHelper resets the bubble to the plain incoming look, overriding whichever
 * prompt was chosen.
 */
package com.talriria.MyVirtualBoyfriend.ui.chat.view.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talriria.MyVirtualBoyfriend.R;
import com.talriria.MyVirtualBoyfriend.ads.constants.Constants;
import com.talriria.MyVirtualBoyfriend.ads.inapp.InappHelper;
import com.talriria.MyVirtualBoyfriend.model.chatkit.KitMessage;
import com.stfalcon.chatkit.messages.MessageHolders;

public class CustomIncomingTextMessageViewHolder extends MessageHolders.IncomingTextMessageViewHolder<KitMessage> {

    private Button button;
    private Button closeTop;
    private Button closeBottom;
    private LinearLayout bubble;
    private TextView messageText;

    /**
     * Views are looked up once per holder and restyled on every bind, because holders are reused
     * for different messages.
     */
    public CustomIncomingTextMessageViewHolder(View itemView, Object payload) {
        super(itemView, payload);
        button = itemView.findViewById(R.id.button);
        closeTop = itemView.findViewById(R.id.close_top);
        closeBottom = itemView.findViewById(R.id.close_bottom);
        bubble = itemView.findViewById(R.id.bubble);
        messageText = itemView.findViewById(R.id.messageText);
    }

    @Override
    public void onBind(KitMessage kitMessage) {
        super.onBind(kitMessage);
        // A recycled holder may come from a closed pop-up, whose bubble was hidden and whose text
        // was padded.
        bubble.setVisibility(View.VISIBLE);
        messageText.setPadding(0, 0, 0, 0);
        // The payload may be null; each click handler checks it and its listener before use.
        Payload payload = (Payload) this.payload;
        // All three typefaces are loaded from assets on every bind, whether or not the chosen
        // branch uses them.
        Typeface typeface = Typeface.createFromAsset(itemView.getContext().getAssets(), "comfortaa_medium.ttf");
        Typeface typefaceBold = Typeface.createFromAsset(itemView.getContext().getAssets(), "comfortaa_bold.ttf");
        Typeface typefaceBlack = Typeface.createFromAsset(itemView.getContext().getAssets(), "roboto_black.ttf");
        messageText.setTypeface(typeface);
        // The first matching substring wins. A text containing both the block-chat and ads strings
        // is styled as the limit prompt. Any text containing pers_no_pay is caught here before the
        // two key checks below.
        if (kitMessage.getText().contains(itemView.getContext().getResources().getString(R.string.block_chat))) {
            sendMessageLimit(typefaceBlack, payload);
        } else if (kitMessage.getText().contains(itemView.getContext().getString(R.string.ads_message))) {
            sendMessageADS(typefaceBold, payload);
        } else if (kitMessage.getText().contains(itemView.getContext().getString(R.string.want_stickers))) {
            sendMessageStickers(typefaceBold, payload);
        } else if (kitMessage.getText().contains(itemView.getContext().getString(R.string.pers_no_pay))) {
            sendMessagePopUpBlockChat(payload, kitMessage);
        } else if (kitMessage.getText().contains(Constants.KEY_POP_UP_LIMIT)) {
            sendMessagePopUpBlockChat(payload, kitMessage);
            // The displayed text is replaced by two resource strings joined by a blank line, so
            // the key inside the message is never shown.
            String message = itemView.getContext().getResources().getString(R.string.pers_no_pay) + "\n\n" +
                    itemView.getContext().getResources().getString(R.string.pers_days_free);
            messageText.setText(message);
        } else if (kitMessage.getText().contains(Constants.KEY_POP_UP_MESSAGE)) {
            sendMessagePopUp(payload, kitMessage);
            String message = itemView.getContext().getResources().getString(R.string.pers_no_pay) + "\n\n" +
                    itemView.getContext().getResources().getString(R.string.pers_days_free);
            messageText.setText(message);
        } else {
            // Ordinary messages hide every button and restore the default bubble, undoing styling
            // left by an earlier bind of this holder.
            button.setVisibility(View.GONE);
            closeBottom.setVisibility(View.GONE);
            closeTop.setVisibility(View.GONE);
            messageText.setTextColor(itemView.getContext().getResources().getColor(R.color.black));
            bubble.setBackground(itemView.getContext().getResources().getDrawable(R.drawable.incoming_background));
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            bubble.setLayoutParams(layoutParams);
        }
        // Runs after the branch above, so for purchased users every message, prompts and pop-ups
        // included, gets the plain look. Text set by the pop-up branches is kept.
        if (InappHelper.getInstance(itemView.getContext()).isPurchased()) {
            button.setVisibility(View.GONE);
            closeBottom.setVisibility(View.GONE);
            closeTop.setVisibility(View.GONE);
            messageText.setTextColor(itemView.getContext().getResources().getColor(R.color.black));
            bubble.setBackground(itemView.getContext().getResources().getDrawable(R.drawable.incoming_background));
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            bubble.setLayoutParams(layoutParams);
        }
    }

    /**
     * Limit prompt: white text on the dialog background with a remove-restriction button whose
     * click reports KEY_POP_UP_LIMIT.
     */
    private void sendMessageLimit(Typeface typeface, final Payload payload) {
        button.setVisibility(View.VISIBLE);
        closeBottom.setVisibility(View.GONE);
        closeTop.setVisibility(View.GONE);
        button.setTextColor(Color.BLACK);
        button.setText(itemView.getContext().getResources().getString(R.string.remove_restriction));
        button.setTypeface(typeface);
        button.setTextSize(14);
        button.setBackground(itemView.getContext().getResources().getDrawable(R.drawable.remove_message_gradient));
        messageText.setTextColor(itemView.getContext().getResources().getColor(R.color.white));
        bubble.setBackground(itemView.getContext().getResources().getDrawable(R.drawable.dialog));
        // Phones size the bubble to its content; tablets fix its width at 800 pixels.
        if (!itemView.getContext().getResources().getBoolean(R.bool.isTablet)) {
            bubble.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        } else {
            bubble.setLayoutParams(new RelativeLayout.LayoutParams(800, ViewGroup.LayoutParams.WRAP_CONTENT));
        }

        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (payload != null && payload.onBuyClickListener != null) {
                    payload.onBuyClickListener.onBuyClick(Constants.KEY_POP_UP_LIMIT);
                }
            }
        });
    }

    /**
     * Stickers offer: default bubble with a gradient button that reports KEY_POP_UP_MESSAGE.
     */
    private void sendMessageStickers(Typeface typeface, final Payload payload) {
        bubble.setBackground(itemView.getContext().getResources().getDrawable(R.drawable.incoming_background));
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        bubble.setLayoutParams(layoutParams);
        button.setVisibility(View.VISIBLE);
        closeBottom.setVisibility(View.GONE);
        closeTop.setVisibility(View.GONE);
        button.setBackground(itemView.getContext().getResources().getDrawable(R.drawable.i_want_stickers_gradient));
        button.setText(itemView.getContext().getString(R.string.want_cool_sticker));
        button.setTextSize(16);
        button.setTypeface(typeface);
        button.setTextColor(Color.WHITE);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (payload != null && payload.onBuyClickListener != null) {
                    payload.onBuyClickListener.onBuyClick(Constants.KEY_POP_UP_MESSAGE);
                }
            }
        });
    }

    /**
     * Pop-up with a top close button. Closing asks the listener to delete the message and hides
     * the bubble at once.
     */
    private void sendMessagePopUp(final Payload payload, final KitMessage kitMessage) {
        button.setVisibility(View.GONE);
        closeBottom.setVisibility(View.GONE);
        closeTop.setVisibility(View.VISIBLE);
        bubble.setBackground(itemView.getContext().getResources().getDrawable(R.drawable.pop_up_stickers));
        bubble.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        messageText.setTextColor(itemView.getContext().getResources().getColor(R.color.white));
        messageText.setTextSize(14.0f);
        closeTop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (payload != null && payload.onBuyClickListener != null) {
                    payload.onBuyClickListener.onDeleteMessage(kitMessage);
                    bubble.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * Block-chat pop-up: a fixed 340 by 120 dp bubble with a bottom close button, and 25 pixels of
     * top padding on the text. Closing works as in sendMessagePopUp.
     */
    private void sendMessagePopUpBlockChat(final Payload payload, final KitMessage kitMessage) {
        button.setVisibility(View.GONE);
        closeTop.setVisibility(View.GONE);
        closeBottom.setVisibility(View.VISIBLE);
        bubble.setBackground(itemView.getContext().getResources().getDrawable(R.drawable.pop_up_remove));
        // Example: at density 2.0 the bubble is 680 by 240 pixels.
        bubble.setLayoutParams(new RelativeLayout.LayoutParams((int) pxFromDp(itemView.getContext(),340),
                (int) pxFromDp(itemView.getContext(), 120)));
        messageText.setTextColor(itemView.getContext().getResources().getColor(R.color.white));
        messageText.setPadding(0,25, 0, 0);
        messageText.setTextSize(14.0f);
        closeBottom.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (payload != null && payload.onBuyClickListener != null) {
                    payload.onBuyClickListener.onDeleteMessage(kitMessage);
                    bubble.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * Ads prompt: same look as the stickers offer with the remove-ads label. It also reports
     * KEY_POP_UP_MESSAGE, so the listener cannot tell the two buttons apart by key.
     */
    private void sendMessageADS(Typeface typeface, final Payload payload) {
        bubble.setBackground(itemView.getContext().getResources().getDrawable(R.drawable.incoming_background));
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        bubble.setLayoutParams(layoutParams);
        button.setVisibility(View.VISIBLE);
        closeBottom.setVisibility(View.GONE);
        closeTop.setVisibility(View.GONE);
        button.setBackground(itemView.getContext().getResources().getDrawable(R.drawable.i_want_stickers_gradient));
        button.setText(itemView.getContext().getString(R.string.remove_ads_button));
        button.setTextSize(16);
        button.setTypeface(typeface);
        button.setTextColor(Color.WHITE);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (payload != null && payload.onBuyClickListener != null) {
                    payload.onBuyClickListener.onBuyClick(Constants.KEY_POP_UP_MESSAGE);
                }
            }
        });
    }

    /**
     * Multiplies dp by the display density; the int cast at the call site truncates. For example,
     * 340 dp at density 1.5 gives 510.
     */
    private static float pxFromDp(Context context, float dp) {
        return dp * context.getResources().getDisplayMetrics().density;
    }

    /**
     * Carried as the holder's payload; if its listener is null, the buttons do nothing.
     */
    public static class Payload {
        public OnBuyClickListener onBuyClickListener;
    }

    /**
     * onBuyClick receives the prompt's key; onDeleteMessage receives the message whose pop-up was
     * closed.
     */
    public interface OnBuyClickListener {
        void onBuyClick(String key);
        void onDeleteMessage(KitMessage kitMessage);
    }
}
