package app.res.anim2;

import com.zalberex.fibp.R;

/**
 * The layouts of the picture screens, under the names those screens use.
 */
public final class ResourceIds {
    public static final int activity_photoalbum = R.layout.activity_photoalbum;
    public static final int activity_photoalbum_gridview = R.layout.activity_photoalbum_gridview;
    public static final int layout_include_title = R.layout.layout_include_title;
    public static final int layout_pa_fragment_picture = R.layout.layout_pa_fragment_picture;
    public static final int layout_show_gif = R.layout.layout_show_gif;
    public static final int photoalbum_gridview_item = R.layout.photoalbum_gridview_item;
    public static final int photoalbum_item = R.layout.photoalbum_item;
    public static final int show_picture_item = R.layout.show_picture_item;

    private ResourceIds() {
    }
}
