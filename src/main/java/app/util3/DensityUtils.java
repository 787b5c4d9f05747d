/*
 * Converts dp to pixels from the Context's display density, rounding to the nearest whole pixel.
 */
package app.util3;

import android.content.Context;

public class DensityUtils {

    public static int dp2px(Context context, float dipValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dipValue * scale + 0.5f);
    }
}
