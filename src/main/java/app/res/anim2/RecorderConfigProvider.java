package app.res.anim2;

import com.zalberex.fibp.R;

/**
 * The title-bar art and colours of the picture viewers.
 */
public final class RecorderConfigProvider {
    public static final int pa_titleback = R.drawable.pa_titleback;
    public static final int show_larger_img_del = R.drawable.show_larger_img_del;
    public static final int show_larger_img_show_dailog = R.color.show_larger_img_show_dailog;

    private RecorderConfigProvider() {
    }
}
