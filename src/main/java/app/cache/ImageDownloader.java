package app.cache;

import android.content.res.Resources;

/** Helpers for laying out downloaded images. */
public class ImageDownloader {

    /** dp to whole pixels on this device's screen, rounded to nearest. */
    public static int dpToPx(float dp) {
        return Math.round(dp * Resources.getSystem().getDisplayMetrics().density);
    }
}
