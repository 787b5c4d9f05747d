package app.res.color;

import com.zalberex.fibp.R;

/**
 * The texts of the share sheet.
 */
public final class ShareTexts {
    public static final int share_error = R.string.share_error;

    private ShareTexts() {
    }
}
