/*
 * Layout-change listener that decides whether the soft keyboard is open. It measures how far the
 * visible window frame falls short of the root view's bottom and reports only changes of that
 * state to the subclass.
 */
package app.cache;

import android.graphics.Rect;
import android.util.DisplayMetrics;
import android.view.View;

public abstract class KeyboardVisibilityListener  implements  View.OnLayoutChangeListener {
    public boolean keyboardVisible = false;

    public int thresholdDp = 100;

    public final boolean isKeyboardShowing(View v) {
        if (null == v) {
            return false;
        }
        Rect r = new Rect();
        v.getWindowVisibleDisplayFrame(r);
        DisplayMetrics displayMetrics = v.getResources().getDisplayMetrics();
        // The gap is in pixels, so the dp threshold is scaled by density: at density 3.0 the
        // default 100 dp means more than 300 px must be covered.
        return v.getBottom() - r.bottom > thresholdDp * displayMetrics.density;
    }

    @Override
    public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        boolean isShown = isKeyboardShowing(v.getRootView());
        // Keeping the last state means repeated layouts with the keyboard still open do not fire
        // the callback again.
        if (keyboardVisible != isShown) {
            keyboardVisible = isShown;
            onKeyboardVisibilityChanged(isShown);
        }
    }

    public abstract void onKeyboardVisibilityChanged(boolean isShown);

}
