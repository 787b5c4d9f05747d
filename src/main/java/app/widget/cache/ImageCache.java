package app.widget.cache;

import android.graphics.Bitmap;

/**
 * A store of bitmaps by their address.
 */
public interface ImageCache {

    void put(String url, Bitmap value);

    Bitmap get(String url);
}
