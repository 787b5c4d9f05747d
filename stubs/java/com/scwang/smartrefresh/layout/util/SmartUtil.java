/*
 * Stand-in for SmartRefreshLayout 1.1.x (not served by any registry),
 * written from the app's implementers: only the members they declare.
 */
package com.scwang.smartrefresh.layout.util;

import android.content.res.Resources;

/** Dp to px. */
public final class SmartUtil {
    private SmartUtil() {
    }

    public static int dp2px(float dp) {
        return (int) (0.5f + dp * Resources.getSystem().getDisplayMetrics().density);
    }
}
