package lib.share.res;

import com.zalberex.fibp.R;

/**
 * Texts the share helper shows, by this name.
 */
public final class ShareStrings {
  public static final int share_noBitmap = R.string.share_noBitmap;

  public static final int share_noInstallWW = R.string.share_noInstallWW;

  public static final int share_noInstallWX = R.string.share_noInstallWX;
}
