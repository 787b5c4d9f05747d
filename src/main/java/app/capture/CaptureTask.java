/*
 * Describes one screenshot job. A subclass supplies the view to render, the file path and its own
 * execute logic. capture hands the task to the shared ScreenshotManager, which draws
 * getCaptureView on its worker thread, saves to getPath when that is non-empty, and reports to the
 * callback on the main thread.
 */
package app.capture;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

    public  abstract class CaptureTask {

        public  ScreenshotManager manager;
        public ViewGroup container;
        public Context context;
        /**
         * Set by subclasses; when null or empty the bitmap is only rendered and returned, and no
         * file is written.
         */
        public  String path;

        public abstract View getCaptureView();

        public CaptureTask(ViewGroup container) {
            this.context = container.getContext();
            this.container = container;
            manager = ScreenshotManager.getInstance();
        }

        public abstract void execute(ScreenshotManager.ScreenshotCallback callback) throws Exception;

        public String getPath() {
            return path;
        }

        public void capture(ScreenshotManager.ScreenshotCallback callback) {
            manager. captureAndSave(this, callback);

        }

        /**
         * The capture view is ready: renders and saves it, then reports to the callback.
         */
        public void notifyCallback(ScreenshotManager.ScreenshotCallback callback) {
            capture(callback);
        }

    }
