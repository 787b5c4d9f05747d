package app.account.cancel;

import com.zalberex.fibp.R;

/** The slide animations of the marquee. */
public final class AnimRes {
    public static final int in_right = R.anim.in_right;
    public static final int out_left = R.anim.out_left;
}
