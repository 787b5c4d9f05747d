package app.browser;

import android.widget.ImageView;

import com.bumptech.glide.Glide;

/** Loads one picture of the image browser (a uri or an address) into its view. */
public class AacRequester {

    public void load(ImageView view, Object image) {
        Glide.with(view.getContext()).load(image instanceof String ? (String) image : String.valueOf(image)).into(view);
    }
}
