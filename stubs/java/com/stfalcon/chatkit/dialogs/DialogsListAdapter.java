// Stand-in for the chat UI kit's DialogsListAdapter (com.stfalcon.chatkit); the library is not
// obtainable. Rows are inflated from the given layout and bound by a holder class built by
// reflection from its (View) constructor. Items are kept in insertion order; upsertItem replaces
// the item with the same id.
package com.stfalcon.chatkit.dialogs;

import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.stfalcon.chatkit.commons.ImageLoader;
import com.stfalcon.chatkit.commons.models.IDialog;
import com.stfalcon.chatkit.commons.models.IMessage;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class DialogsListAdapter<DIALOG extends IDialog<?>>
        extends RecyclerView.Adapter<DialogsListAdapter.DialogViewHolder<DIALOG>> {

    private final int itemLayoutId;
    private final Class<? extends DialogViewHolder<?>> holderClass;
    private final ImageLoader imageLoader;
    private final List<DIALOG> items = new ArrayList<>();
    private OnDialogViewClickListener<DIALOG> onDialogViewClickListener;

    public DialogsListAdapter(int itemLayoutId, Class<? extends DialogViewHolder<?>> holderClass, ImageLoader imageLoader) {
        this.itemLayoutId = itemLayoutId;
        this.holderClass = holderClass;
        this.imageLoader = imageLoader;
    }

    /**
     * Replaces the item with the same getId(), or appends the dialog when there is none.
     */
    public void upsertItem(DIALOG dialog) {
        for (int i = 0; i < items.size(); i++) {
            if (Objects.equals(items.get(i).getId(), dialog.getId())) {
                items.set(i, dialog);
                notifyItemChanged(i);
                return;
            }
        }
        items.add(dialog);
        notifyItemInserted(items.size() - 1);
    }

    public void setOnDialogViewClickListener(OnDialogViewClickListener<DIALOG> listener) {
        this.onDialogViewClickListener = listener;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @NonNull
    @Override
    @SuppressWarnings("unchecked")
    public DialogViewHolder<DIALOG> onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(itemLayoutId, parent, false);
        DialogViewHolder<DIALOG> holder;
        try {
            Constructor<? extends DialogViewHolder<?>> constructor = holderClass.getDeclaredConstructor(View.class);
            constructor.setAccessible(true);
            holder = (DialogViewHolder<DIALOG>) constructor.newInstance(view);
        } catch (InvocationTargetException e) {
            if (e.getCause() instanceof RuntimeException) {
                throw (RuntimeException) e.getCause();
            }
            throw new IllegalStateException("Cannot create " + holderClass.getName(), e.getCause());
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Cannot create " + holderClass.getName(), e);
        }
        holder.imageLoader = imageLoader;
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull DialogViewHolder<DIALOG> holder, int position) {
        final DIALOG dialog = items.get(position);
        holder.itemView.setOnClickListener(v -> {
            if (onDialogViewClickListener != null) {
                onDialogViewClickListener.onDialogViewClick(v, dialog);
            }
        });
        holder.onBind(dialog);
    }

    public interface OnDialogViewClickListener<DIALOG extends IDialog<?>> {
        void onDialogViewClick(View view, DIALOG dialog);
    }

    /**
     * Base row holder: onBind shows the dialog's name, last message and its time in the row's views
     * with the id names dialogName, dialogLastMessage and dialogDate (where the layout has them);
     * subclasses add to that. The adapter handles row clicks.
     */
    public abstract static class DialogViewHolder<DIALOG extends IDialog<?>> extends RecyclerView.ViewHolder {
        protected ImageLoader imageLoader;

        public DialogViewHolder(View itemView) {
            super(itemView);
        }

        /**
         * This onBind fills only the name, the last message text and its time; ChatKit's
         * DialogViewHolder also loads the dialog photo through the image loader and shows the
         * unread count.
         */
        public void onBind(DIALOG dialog) {
            IMessage last = dialog.getLastMessage();
            setText("dialogName", dialog.getDialogName());
            setText("dialogLastMessage", last == null ? "" : last.getText());
            setText("dialogDate", last == null || last.getCreatedAt() == null ? ""
                    : DateFormat.getTimeFormat(itemView.getContext()).format(last.getCreatedAt()));
        }

        private void setText(String idName, String text) {
            int id = itemView.getResources().getIdentifier(idName, "id", itemView.getContext().getPackageName());
            View view = id == 0 ? null : itemView.findViewById(id);
            if (view instanceof TextView) {
                ((TextView) view).setText(text);
            }
        }
    }
}
