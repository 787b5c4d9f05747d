/*
 * Snapshot of the application's display metrics, with a density derived from the dots-per-inch
 * value, plus a static px-to-dp converter.
 */
package app.cache;

import android.content.Context;
import android.content.res.Resources;
import android.util.DisplayMetrics;

public class ScreenMetrics {

    public DisplayMetrics displayMetrics;
    public float densityDpi = 0;
    public float density = 0;

    public ScreenMetrics(Context context) {
        super();
        displayMetrics = new DisplayMetrics();
        Resources resources = context.getApplicationContext().getResources();
        displayMetrics = resources.getDisplayMetrics();

        this.densityDpi = displayMetrics.densityDpi;
        // Dividing by DENSITY_DEFAULT, which is 160, turns dpi into a scale factor, so 480 dpi
        // gives 3.0.
        this.density = this.getDensityDpi() / (float) DisplayMetrics.DENSITY_DEFAULT;
    }

    public static int pxToDp(Context context, float pxSize)
    {
        float density = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds to the nearest value: 100 px at density 3.0 is
        // 33.33, plus 0.5 gives 33.83, which truncates to 33.
        return (int) (pxSize / density + 0.5f);
    }


    public float getDensityDpi() {
        return densityDpi;
    }

    public int getWidthPixels() {
        return displayMetrics.widthPixels;
    }

    @Override
    public String toString()
    {
        return " dmDensityDpi:" + this.densityDpi;
    }

}
