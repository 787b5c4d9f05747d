/*
 * Supplies a bitmap built with a Context and offers a way to stop that work early.
 */
package app.account.cancel;

import android.content.Context;
import android.graphics.Bitmap;

public interface BitmapSource {

    boolean cancel();

    Bitmap createBitmap(Context context);

}
