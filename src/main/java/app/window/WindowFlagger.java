package app.window;

import android.app.Activity;

/**
 * 为 Activity 窗口设置标志
 */
public interface WindowFlagger {
    /**
     * Called by WindowFlagHelper.applyFlags with the activity whose window gets the flags; some
     * implementations do nothing.
     */
    void apply(Activity activity);
}
