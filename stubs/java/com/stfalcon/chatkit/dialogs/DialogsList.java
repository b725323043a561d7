// Stand-in for the chat UI kit's DialogsList view (com.stfalcon.chatkit); the library is not
// obtainable. A RecyclerView with a vertical list layout.
package com.stfalcon.chatkit.dialogs;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class DialogsList extends RecyclerView {

    public DialogsList(Context context) {
        super(context);
    }

    public DialogsList(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Unlike ChatKit, which throws, plain RecyclerView adapters are accepted here.
     */
    public void setAdapter(DialogsListAdapter<?> adapter) {
        setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        super.setAdapter(adapter);
    }
}
