/*
 * A text view whose background serves as a progress bar: setValue writes a localized count
 * message, styles the text and sets the clip level of the background's second layer from value
 * against maxValue.
 */
package com.talriria.MyVirtualBoyfriend.ui.customview;

import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.ClipDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.util.AttributeSet;
import android.view.Gravity;

import androidx.appcompat.widget.AppCompatTextView;

import com.talriria.MyVirtualBoyfriend.App;
import com.talriria.MyVirtualBoyfriend.R;

public class ProgressTextView extends AppCompatTextView {

    private Context context;
    /**
     * Divisor for the clip level; it defaults to 100, and zero makes setValue throw
     * ArithmeticException.
     */
    private int maxValue = 100;

    public ProgressTextView(Context context) {
        super(context);
        this.context = context;
    }

    public ProgressTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    public ProgressTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
    }

    public void setMaxValue(int value) {
        maxValue = value;
    }

    /**
     * The level is value*10000/maxValue in integer math, with 10000 as full: 25 of 100 gives 2500,
     * and 1 of 3 gives 3333. The background must be a LayerDrawable with a ClipDrawable at index
     * 1, or the casts throw.
     */
    public synchronized void setValue(int value, int number) {
        String s;
        String locale = App.locale.getLanguage();

            // Above one, Italian and Korean use their own string; otherwise the general string
            // formats number.
            if (number > 1) {
                s = (locale.equals("it") || locale.equals("ko")) ? String.format(context.getResources().getString(R.string.vip_be_online_it_kr), number) : String.format(context.getResources().getString(R.string.vip_be_online), number);
            } else {
                s = String.format(context.getResources().getString(R.string.vip_be_online), number);
            }
            setText(s);
            setGravity(Gravity.CENTER);
            setTypeface(Typeface.createFromAsset(context.getAssets(), "comfortaa_bold.ttf"));
            setTextColor(context.getResources().getColor(R.color.white));
            setTextSize(18f);
            // the second background layer is the clip drawable showing the progress
            Drawable clip = ((LayerDrawable) getBackground()).getDrawable(1);
            ((ClipDrawable) clip).setLevel(value * 10000 / maxValue);
            drawableStateChanged();

    }
}
