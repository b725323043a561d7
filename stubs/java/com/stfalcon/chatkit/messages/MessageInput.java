// Stand-in for the chat UI kit's MessageInput view (com.stfalcon.chatkit); the library is not
// obtainable. A horizontal row built in code: a text field and a send button. Sending non-blank
// text calls the InputListener and clears the field when the listener returns true.
package com.stfalcon.chatkit.messages;

import android.content.Context;
import android.text.InputType;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

public class MessageInput extends LinearLayout {
    private final EditText input;
    private final Button button;
    private InputListener inputListener;

    public MessageInput(Context context) {
        this(context, null);
    }

    public MessageInput(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        input = new EditText(context);
        input.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_CAP_SENTENCES
                | InputType.TYPE_TEXT_FLAG_MULTI_LINE);
        input.setMaxLines(4);
        addView(input, new LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        button = new Button(context);
        button.setText("\u27A4");
        button.setOnClickListener(v -> submit());
        addView(button, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    public void setInputListener(InputListener inputListener) {
        this.inputListener = inputListener;
    }

    public EditText getInputEditText() {
        return input;
    }

    public Button getButton() {
        return button;
    }

    private void submit() {
        // A String copy is handed over, so later edits of the field do not change it.
        String text = input.getText().toString();
        // The button stays enabled here, whereas the library disables its send button while the
        // field is empty, so blank text is turned away at this point.
        if (text.trim().isEmpty() || inputListener == null) {
            return;
        }
        if (inputListener.onSubmit(text)) {
            input.setText("");
        }
    }

    public interface InputListener {
        boolean onSubmit(CharSequence input);
    }
}
