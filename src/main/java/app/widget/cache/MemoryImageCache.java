package app.widget.cache;

import android.graphics.Bitmap;
import android.util.LruCache;

/**
 * Bitmaps kept in memory, up to an eighth of the heap, the least recently used going first.
 */
public class MemoryImageCache implements ImageCache {
    private final LruCache<String, Bitmap> cache =
            new LruCache<String, Bitmap>((int) (Runtime.getRuntime().maxMemory() / 8)) {
                @Override
                protected int sizeOf(String key, Bitmap value) {
                    return value.getByteCount();
                }
            };

    @Override
    public void put(String url, Bitmap value) {
        if (url != null && value != null) {
            cache.put(url, value);
        }
    }

    @Override
    public Bitmap get(String url) {
        return url == null ? null : cache.get(url);
    }
}
