// Stand-in for the chat UI kit's MessageHolders (com.stfalcon.chatkit); the library is not
// obtainable. It maps the four message view types (incoming/outcoming x text/image) to holder
// classes and layouts. Holders are built by reflection from a (View, Object payload) or a (View)
// constructor. A view type without a config gets a default holder whose view is built in code,
// because this stand-in has no resources of its own.
package com.stfalcon.chatkit.messages;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.stfalcon.chatkit.commons.ImageLoader;
import com.stfalcon.chatkit.commons.models.IMessage;
import com.stfalcon.chatkit.commons.models.MessageContentType;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;

public class MessageHolders {
    /**
     * Only the four message types exist here; the library also has a date-header view type, which
     * this adapter never produces.
     */
    static final int VIEW_TYPE_INCOMING_TEXT = 0;
    static final int VIEW_TYPE_OUTCOMING_TEXT = 1;
    static final int VIEW_TYPE_INCOMING_IMAGE = 2;
    static final int VIEW_TYPE_OUTCOMING_IMAGE = 3;

    private final Config[] configs = new Config[4];

    public MessageHolders setIncomingTextConfig(Class<? extends BaseMessageViewHolder<?>> holder,
                                                int layoutRes, Object payload) {
        configs[VIEW_TYPE_INCOMING_TEXT] = new Config(holder, layoutRes, payload);
        return this;
    }

    public MessageHolders setOutcomingTextConfig(Class<? extends BaseMessageViewHolder<?>> holder, int layoutRes) {
        configs[VIEW_TYPE_OUTCOMING_TEXT] = new Config(holder, layoutRes, null);
        return this;
    }

    public MessageHolders setOutcomingImageConfig(Class<? extends BaseMessageViewHolder<?>> holder, int layoutRes) {
        configs[VIEW_TYPE_OUTCOMING_IMAGE] = new Config(holder, layoutRes, null);
        return this;
    }

    /**
     * Outcoming when the sender's id equals senderId; image when the message implements
     * MessageContentType.Image with a non-null url.
     */
    static int getViewType(IMessage message, String senderId) {
        boolean outcoming = message.getUser() != null && senderId != null
                && senderId.equals(message.getUser().getId());
        boolean image = imageUrlOf(message) != null;
        if (image) {
            return outcoming ? VIEW_TYPE_OUTCOMING_IMAGE : VIEW_TYPE_INCOMING_IMAGE;
        }
        return outcoming ? VIEW_TYPE_OUTCOMING_TEXT : VIEW_TYPE_INCOMING_TEXT;
    }

    static String imageUrlOf(IMessage message) {
        return message instanceof MessageContentType.Image
                ? ((MessageContentType.Image) message).getImageUrl() : null;
    }

    BaseMessageViewHolder<?> createViewHolder(ViewGroup parent, int viewType, ImageLoader imageLoader) {
        Config config = configs[viewType];
        BaseMessageViewHolder<?> holder;
        if (config == null) {
            holder = createDefaultHolder(parent.getContext(), viewType);
        } else {
            View view = LayoutInflater.from(parent.getContext()).inflate(config.layoutRes, parent, false);
            holder = instantiate(config.holderClass, view, config.payload);
        }
        holder.imageLoader = imageLoader;
        return holder;
    }

    private static BaseMessageViewHolder<?> instantiate(Class<? extends BaseMessageViewHolder<?>> holderClass,
                                                        View view, Object payload) {
        try {
            BaseMessageViewHolder<?> holder;
            try {
                Constructor<? extends BaseMessageViewHolder<?>> constructor =
                        holderClass.getDeclaredConstructor(View.class, Object.class);
                constructor.setAccessible(true);
                holder = constructor.newInstance(view, payload);
            } catch (NoSuchMethodException e) {
                Constructor<? extends BaseMessageViewHolder<?>> constructor =
                        holderClass.getDeclaredConstructor(View.class);
                constructor.setAccessible(true);
                holder = constructor.newInstance(view);
                holder.payload = payload;
            }
            return holder;
        } catch (InvocationTargetException e) {
            if (e.getCause() instanceof RuntimeException) {
                throw (RuntimeException) e.getCause();
            }
            throw new IllegalStateException("Cannot create " + holderClass.getName(), e.getCause());
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Cannot create " + holderClass.getName(), e);
        }
    }

    private static BaseMessageViewHolder<?> createDefaultHolder(Context context, int viewType) {
        boolean outcoming = viewType == VIEW_TYPE_OUTCOMING_TEXT || viewType == VIEW_TYPE_OUTCOMING_IMAGE;
        boolean image = viewType == VIEW_TYPE_INCOMING_IMAGE || viewType == VIEW_TYPE_OUTCOMING_IMAGE;
        int padding = Math.round(8 * context.getResources().getDisplayMetrics().density);
        FrameLayout root = new FrameLayout(context);
        root.setLayoutParams(new RecyclerView.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        root.setPadding(padding, padding, padding, padding);
        View content;
        if (image) {
            ImageView imageView = new ImageView(context);
            imageView.setAdjustViewBounds(true);
            content = imageView;
        } else {
            content = new TextView(context);
        }
        root.addView(content, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, outcoming ? Gravity.END : Gravity.START));
        // These views show only the text or the image; the library's default holders also draw a
        // bubble and the message time and, for incoming messages, the sender's avatar.
        return image ? new ImageMessageViewHolder<>(root, null) : new TextMessageViewHolder<>(root, null);
    }

    /**
     * Finds a view of the app's layout by its id name (the stand-in has no R class). When the id
     * is missing, the first view of the wanted type in the tree is used; null if there is none.
     */
    static <T extends View> T findViewByName(View root, String idName, Class<T> type) {
        Context context = root.getContext();
        int id = context.getResources().getIdentifier(idName, "id", context.getPackageName());
        View view = id != 0 ? root.findViewById(id) : null;
        return type.isInstance(view) ? type.cast(view) : findFirst(root, type);
    }

    private static <T extends View> T findFirst(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                T found = findFirst(group.getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static final class Config {
        final Class<? extends BaseMessageViewHolder<?>> holderClass;
        final int layoutRes;
        final Object payload;

        Config(Class<? extends BaseMessageViewHolder<?>> holderClass, int layoutRes, Object payload) {
            this.holderClass = holderClass;
            this.layoutRes = layoutRes;
            this.payload = payload;
        }
    }

    /**
     * Common base of all message holders: the payload given with the holder's config and the
     * adapter's image loader.
     */
    public abstract static class BaseMessageViewHolder<MESSAGE extends IMessage> extends RecyclerView.ViewHolder {
        protected Object payload;
        ImageLoader imageLoader;

        public BaseMessageViewHolder(View itemView, Object payload) {
            super(itemView);
            this.payload = payload;
        }

        public abstract void onBind(MESSAGE message);
    }

    /**
     * Shows the message text in the layout's TextView with id name "messageText".
     */
    public static class TextMessageViewHolder<MESSAGE extends IMessage> extends BaseMessageViewHolder<MESSAGE> {
        private final TextView text;

        public TextMessageViewHolder(View itemView, Object payload) {
            super(itemView, payload);
            text = findViewByName(itemView, "messageText", TextView.class);
        }

        @Override
        public void onBind(MESSAGE message) {
            // Only the text is set; the library's text holders also fill in the message time and,
            // for incoming messages, load the sender's avatar through the ImageLoader.
            if (text != null) {
                text.setText(message.getText());
            }
        }
    }

    /**
     * Loads the message's image url into the layout's ImageView with id name "image" through the
     * adapter's ImageLoader.
     */
    public static class ImageMessageViewHolder<MESSAGE extends IMessage> extends BaseMessageViewHolder<MESSAGE> {
        private final ImageView image;

        public ImageMessageViewHolder(View itemView, Object payload) {
            super(itemView, payload);
            image = findViewByName(itemView, "image", ImageView.class);
        }

        @Override
        public void onBind(MESSAGE message) {
            String url = imageUrlOf(message);
            if (image != null && url != null && imageLoader != null) {
                // The config's payload is handed to the loader; the library passes the value of
                // getPayloadForImageLoader instead, which is null unless a holder overrides it.
                imageLoader.loadImage(image, url, payload);
            }
        }
    }

    public static class IncomingTextMessageViewHolder<MESSAGE extends IMessage> extends TextMessageViewHolder<MESSAGE> {
        public IncomingTextMessageViewHolder(View itemView, Object payload) {
            super(itemView, payload);
        }

        public IncomingTextMessageViewHolder(View itemView) {
            this(itemView, null);
        }
    }

    public static class OutcomingTextMessageViewHolder<MESSAGE extends IMessage> extends TextMessageViewHolder<MESSAGE> {
        public OutcomingTextMessageViewHolder(View itemView) {
            this(itemView, null);
        }

        public OutcomingTextMessageViewHolder(View itemView, Object payload) {
            super(itemView, payload);
        }
    }

    public static class OutcomingImageMessageViewHolder<MESSAGE extends IMessage> extends ImageMessageViewHolder<MESSAGE> {
        public OutcomingImageMessageViewHolder(View itemView, Object payload) {
            super(itemView, payload);
        }

        public OutcomingImageMessageViewHolder(View itemView) {
            this(itemView, null);
        }
    }
}
