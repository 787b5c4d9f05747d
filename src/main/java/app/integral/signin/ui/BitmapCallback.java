/*
 * Finishes a ShareImageTask once its cover image load returns: it shows the loaded bitmap, or the
 * default cover when the bitmap is null, then has the poster notify the screenshot callback.
 */
package app.integral.signin.ui;

import android.graphics.Bitmap;

import com.zalberex.fibp.R;

import app.account.cancel.BitmapLoadTask;

public class BitmapCallback extends BitmapLoadTask.LoadListener {

    private final ShareImageTask task;

    public BitmapCallback(ShareImageTask shareImageTask) {
        task=shareImageTask;
    }

    @Override
    public void onLoadStart() {

    }

    @Override
    public void onBitmapLoaded(Bitmap bitmap) {
        if (bitmap == null){
            task.poster.coverImage.setImageDrawable(task.poster.coverImage.getContext()
                    .getResources().getDrawable(R.mipmap.bg_sign_default));
        }else{
            task.poster.coverImage.setImageBitmap(bitmap);
        }
        // Runs on both branches, so the callback is notified even when no bitmap arrived.
        task.poster.finishCapture(task.callback);
    }
}
