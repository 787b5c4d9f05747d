/*
 * Drops clicks that arrive less than 2000 ms after the last accepted one; lastClickTime is static,
 * so the window spans all instances.
 */
package app.listener;

import android.view.View;

public abstract class ThrottledClickListener implements View.OnClickListener {
    public static long lastClickTime = 0;

    @Override
    public void onClick(View v) {
        long now = System.currentTimeMillis();
        if (now - lastClickTime >= 2000) {
            lastClickTime = now;
            onThrottledClick(v);
        }
    }

    public abstract void onThrottledClick(View v);
}
