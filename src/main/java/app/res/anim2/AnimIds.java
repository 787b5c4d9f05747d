package app.res.anim2;

import com.zalberex.fibp.R;

/**
 * The picture shown while a photo thumbnail loads.
 */
public final class AnimIds {
    public static final int default_center = R.drawable.default_center;

    private AnimIds() {
    }
}
