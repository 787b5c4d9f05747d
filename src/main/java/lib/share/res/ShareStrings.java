package lib.share.res;

import com.zalberex.fibp.R;

/**
 * The texts PaShareUtil shows when a share can't be made.
 */
public final class ShareStrings {
    public static final int share_noInstallWX = R.string.share_noInstallWX;
    public static final int share_noInstallWW = R.string.share_noInstallWW;
    public static final int share_noBitmap = R.string.share_noBitmap;

    private ShareStrings() {
    }
}
