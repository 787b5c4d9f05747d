package app.widget.cache;

import android.graphics.Bitmap;

import java.io.IOException;

/**
 * A store of bitmaps by their address; a store on disk may fail to read or write.
 */
public interface ImageCache {

    void put(String url, Bitmap value) throws IOException;

    Bitmap get(String url) throws IOException;
}
