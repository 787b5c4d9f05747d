/*
 * Loads a bitmap from a BitmapSource on whatever thread runs this task and reports progress
 * through a Handler. run posts a start message, then a message carrying the bitmap, and the
 * LoadHandler turns each one back into a callback on its own thread. A cancel flag, set by cancel,
 * is checked before each post.
 */
package app.account.cancel;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;

public class BitmapLoadTask implements Runnable {
    public Context context;
    public BitmapSource source;
    public boolean cancelled = false;
    public LoadHandler resultHandler;

    public BitmapLoadTask(Context context, BitmapSource source) {
        this.source = source;
        this.context = context;
    }

    public void cancel() {
        cancelled = true;
        if(source != null) {
            source.cancel();
        }
    }

    public void setResultHandler(LoadHandler resultHandler) {
        this.resultHandler = resultHandler;
    }

    @Override
    public void run() {
        if(source != null) {
            if(resultHandler != null && !cancelled) {
                resultHandler.sendMessage(resultHandler.obtainMessage(0));
            }

            // The source is asked for a bitmap only when this check passes, so a cancel after the
            // start message skips that work.
            if(resultHandler != null && !cancelled) {
                resultHandler.sendMessage(resultHandler.obtainMessage(1, source.createBitmap(context)));
            }

            // This is cleared after one run, so running the same task again hands createBitmap a
            // null context.
            context = null;
        }

    }

    public static abstract class LoadListener {
        public abstract void onBitmapLoaded(Bitmap result);
        public abstract void onLoadStart();
    }

    public static class LoadHandler extends Handler {

        @Override
        public void handleMessage(Message msg) {
            switch(msg.what) {
                case 0:
                    onLoadStart();
                    break;
                case 1:
                    onBitmapLoaded((Bitmap)msg.obj);
            }

        }

        public void onLoadStart() {
        }

        public void onBitmapLoaded(Bitmap result) {
        }
    }
}
