/*
 * Renders views to bitmaps on one background HandlerThread and delivers results on the main
 * thread. A single lazily created instance owns both handlers. captureAndSave draws the task's
 * view, optionally saves it through ImageUtils and posts the error and bitmap to the callback.
 * captureAsync runs the task's own execute on the worker and reports only failures itself. Work
 * posted to workHandler runs one job at a time, in posting order.
 */
package app.capture;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;

/**
 * 截屏功能，放到后台进行
 */
public class ScreenshotManager {

    public static ScreenshotManager instance;
    public HandlerThread workerThread;
    //子线程handler
    public Handler workHandler;
    //主线程handler
    public Handler mainHandler;

    public ScreenshotManager() {
        workerThread = new HandlerThread(ScreenshotManager.class.getSimpleName());
        // The thread must be started before getLooper can return its looper; nothing in this class
        // quits it.
        workerThread.start();

        workHandler = new Handler(workerThread.getLooper());
        mainHandler = new Handler(Looper.getMainLooper());
    }


    public static ScreenshotManager getInstance() {
        if (null == instance) {
            synchronized (ScreenshotManager.class) {
                if (null == instance)
                    instance = new ScreenshotManager();
            }
        }
        return instance;
    }

    public final Bitmap drawViewToBitmap(View shareView) {
        // The view must already have layout params with explicit pixel sizes, since those sizes
        // are forced as EXACTLY specs. For example, 750 by 1334 gives a 750 by 1334 ARGB_8888
        // bitmap of 4,002,000 bytes at four bytes per pixel, and a zero size makes createBitmap
        // throw.
        int specWidth = View.MeasureSpec.makeMeasureSpec(shareView.getLayoutParams().width, View.MeasureSpec.EXACTLY);
        int specHeight = View.MeasureSpec.makeMeasureSpec(shareView.getLayoutParams().height, View.MeasureSpec.EXACTLY);
        shareView.measure(specWidth, specHeight);
        shareView.layout(0, 0, shareView.getMeasuredWidth(), shareView.getMeasuredHeight());

        Bitmap bmp = Bitmap.createBitmap(shareView.getWidth(), shareView.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas c = new Canvas(bmp);
        shareView.draw(c);
        return bmp;
    }

    public void captureAsync(final CaptureTask task, final ScreenshotCallback callback) {
        workHandler.post(new Runnable() {

            @Override
            public void run() {
                try {
                    // On success the task must call the callback itself; only a thrown exception
                    // is reported here, with a null bitmap, on the main thread.
                    task.execute(callback);
                }
                catch( final  Exception e) {
                    e.printStackTrace();
                    if( callback!= null) {
                        runOnMain(new Runnable() {
                            @Override
                            public void run() {
                                callback.onResult(e, null);

                            }
                        });
                    }
                }
            }
        });
    }
    
    public void captureAndSave(final CaptureTask task, final ScreenshotCallback callback) {
        workHandler.post(new Runnable() {
            @Override
            public void run() {
                Exception resultError = null;
                Bitmap bitmap = null;
                // Runs on the worker thread and outside the try block, so anything it throws is
                // not passed to the callback.
                View captureView = task.getCaptureView();
                try {
                    bitmap = drawViewToBitmap(captureView);
                    String path = task.getPath();
                    // An empty path skips saving and the bitmap is still delivered; a failed save
                    // yields both a non-null bitmap and a "pic save failed" error.
                    if (!TextUtils.isEmpty(path)) {
                        boolean resultOk = ImageUtils.saveBitmap(bitmap, path);
                        if (!resultOk) {
                            resultError = new RuntimeException("pic save failed");
                        }
                    }
                } catch (Exception e) {
                    resultError = e;
                    e.printStackTrace();
                }
                if (null != callback) {
                    final  Bitmap finalBitmap = bitmap;
                    final  Exception finalResultError = resultError;
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onResult(finalResultError, finalBitmap);
                        }
                    });
                }
            }
        });
    }


    public interface ScreenshotCallback {
        void onResult(final Throwable error, final Bitmap bitmap);
    }


    public final void runOnMain(Runnable r) {
        mainHandler.post(r);
    }
}
