/*
 * Holds the share sheet's drawable ids, each taken from the R.drawable entry of the same name, so
 * removing one of those drawables breaks compilation here.
 */
package app.res.color;

import com.zalberex.fibp.R;

/**
 * The channel icons of the share sheet.
 */
public final class ShareRes {
    public static final int share_group = R.drawable.share_group;
    public static final int share_friend = R.drawable.share_friend;
    public static final int share_wx = R.drawable.share_wx;
    public static final int share_qq = R.drawable.share_qq;
    public static final int share_qzone = R.drawable.share_qzone;
    public static final int share_linkurl = R.drawable.share_linkurl;
    public static final int share_job = R.drawable.share_job;
    public static final int share_download = R.drawable.share_download;
    public static final int share_we_chat_work = R.drawable.share_we_chat_work;

    /**
     * The private constructor keeps this holder of constants from being instantiated.
     */
    private ShareRes() {
    }
}
