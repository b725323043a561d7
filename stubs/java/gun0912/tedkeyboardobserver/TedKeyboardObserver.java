// Stand-in for the keyboard visibility observer gun0912.tedkeyboardobserver.TedKeyboardObserver;
// the library is not obtainable. It watches global layouts of the activity's content view and
// treats the keyboard as shown while more than 15% of the root view's height is covered (the
// visible display frame ends above it). Only changes are reported, starting from "hidden".
package gun0912.tedkeyboardobserver;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

public class TedKeyboardObserver {
    private static final float KEYBOARD_MIN_SHARE = 0.15f;

    private final Activity activity;

    public TedKeyboardObserver(Activity activity) {
        this.activity = activity;
    }

    public void listen(final OnKeyboardListener listener) {
        final View content = activity.findViewById(android.R.id.content);
        if (content == null || listener == null) {
            return;
        }
        content.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            private final Rect visible = new Rect();
            private boolean shown;

            @Override
            public void onGlobalLayout() {
                int rootHeight = content.getRootView().getHeight();
                if (rootHeight <= 0) {
                    return;
                }
                content.getWindowVisibleDisplayFrame(visible);
                boolean nowShown = rootHeight - visible.bottom > rootHeight * KEYBOARD_MIN_SHARE;
                if (nowShown != shown) {
                    shown = nowShown;
                    listener.onKeyboardChange(nowShown);
                }
            }
        });
    }

    public interface OnKeyboardListener {
        void onKeyboardChange(boolean isShow);
    }
}
