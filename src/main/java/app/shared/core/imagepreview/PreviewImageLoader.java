/*
 * Supplies the image viewer's loader: each requested uri is loaded by Glide, tied to the given
 * context, straight into the supplied view.
 */
package app.shared.core.imagepreview;

import android.content.Context;
import android.net.Uri;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.zalberex.fibp.imagewatcher.ImageWatcher;

/** Loads the previewed pictures through Glide. */
public class PreviewImageLoader implements ImageWatcher.Loader {

    @Override
    public void load(Context context, Uri uri, ImageView view) {
        Glide.with(context).load(uri).into(view);
    }
}
