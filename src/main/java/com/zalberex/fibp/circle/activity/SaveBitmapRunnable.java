/*
 * Saves one loaded picture on the background executor, then increments the batch counter. Only the
 * run whose increment reaches the URL count posts the listener to the UI thread, with this
 * picture's path, or null if saving failed, and it skips the post while the activity is finishing.
 */
package com.zalberex.fibp.circle.activity;

import android.graphics.Bitmap;

import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

public class SaveBitmapRunnable implements Runnable {
    public final ImageLoadTarget target;
    public final Bitmap bitmap;

    public SaveBitmapRunnable(ImageLoadTarget target, Bitmap bitmap) {
        this.target = target;
        this.bitmap = bitmap;
    }

    @Override
    public void run() {
        String savePath = CircleSelectActivity.callSavePicture(target.activity, bitmap, target.url);
        AtomicInteger count = CircleSelectActivity.getDownloadCounter(target.activity);
        int currentCount = count.incrementAndGet();
        List urls = target.urls;
        int size = urls.size();
        if (currentCount == size) {
            if (null != CircleSelectActivity.getContextOf(target.activity) && !target.activity.isFinishing()) {
                target.activity.runOnUiThread(
                    () -> {
                        target.listener.onSuccess(savePath);
                    }
                );
            }
        }
    }
}
