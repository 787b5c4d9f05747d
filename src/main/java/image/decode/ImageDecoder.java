/*
 * Contract for a decoder that reports an image's size from a Uri, decodes sampled regions and
 * releases its resources.
 */
package image.decode;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.graphics.Rect;
import android.net.Uri;

public interface ImageDecoder {
    boolean isAvailable();
    Point decodeBounds(Context appContext, Uri uri) throws Exception;
    Bitmap decodeRegion(Rect rect, int sampleSize);
    void recycle();
}
