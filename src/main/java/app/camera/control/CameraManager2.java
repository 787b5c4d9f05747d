/*
 * Manages one camera for a scanning screen. It opens and configures the camera, runs the preview,
 * passes preview frames and autofocus results to caller handlers, and maps a centred square scan
 * box from screen to preview coordinates. init creates the shared instance once. Callers then call
 * openDriver with a surface and startPreview, and can then request frames or focus; a request is
 * ignored unless the camera is open and previewing. stopPreview detaches the handlers of both
 * callbacks, and closeDriver powers the camera off and releases it. Both framing rectangles are
 * computed once and cached for the life of the manager.
 */
package app.camera.control;

import android.content.Context;
import android.graphics.PixelFormat;
import android.graphics.Point;
import android.graphics.Rect;
import android.hardware.Camera;
import android.os.Build;
import android.os.Handler;
import android.view.SurfaceHolder;

import java.io.IOException;

public final class CameraManager2 {

    public static final int SDK_INT;

    static {
        int sdkInt;
        try {
            sdkInt = Integer.parseInt(Build.VERSION.SDK);
        } catch (NumberFormatException ex) {
            // An unparseable version string falls back to 10000, which passes any greater-than
            // version test.
            sdkInt = 10000;
        }
        SDK_INT = sdkInt;
    }

    public static CameraManager2 instance;
    public final Context context;
    public final CameraConfigurationManager configManager;
    public Camera camera;
    public boolean initialized;
    public boolean previewing;
    public final boolean useOneShotPreview;
    public final PreviewCallback previewCallback;
    public final AutoFocusCallback autoFocusCallback;
    public Rect framingRect;
    public Rect framingRectInPreview;

    public static CameraManager2 getInstance() {
        return instance;
    }

    public static void init(Context context) {
        // Only the first call creates the instance; contexts passed in later calls are ignored.
        if (instance == null) {
            instance = new CameraManager2(context);
        }
    }

    public CameraManager2(Context context) {
        this.context = context;
        this.configManager = new CameraConfigurationManager(context);
        // On SDK levels above 3, a one-shot preview callback is re-armed for each frame request;
        // otherwise a persistent callback is registered.
        if (Integer.parseInt(Build.VERSION.SDK) > 3) {
            useOneShotPreview = true;
        } else {
            useOneShotPreview = false;
        }
        previewCallback = new PreviewCallback(configManager, useOneShotPreview);
        autoFocusCallback = new AutoFocusCallback();
    }

    public YuvLuminanceSource buildLuminanceSource(byte[] data, int width, int height) {
        Rect rect = getFramingRectInPreview();
        int previewFormat = configManager.getPreviewFormat();
        String previewFormatString = configManager.getPreviewFormatString();
        // Semi-planar YCbCr 422/420 formats and the "yuv420p" format string are cropped to the
        // framing rectangle in preview coordinates; any other format throws.
        switch (previewFormat) {
            case PixelFormat.YCbCr_422_SP:
            case PixelFormat.YCbCr_420_SP:
                return new YuvLuminanceSource(data, width, height, rect.left, rect.top, rect.width(), rect.height());
        }
        if ("yuv420p".equals(previewFormatString)) {
            return new YuvLuminanceSource(data, width, height, rect.left, rect.top, rect.width(), rect.height());
        }
        throw new IllegalArgumentException("Unsupported picture format: " + previewFormat + '/' + previewFormatString);
    }

    public void closeDriver() {
        if (camera != null) {
            CameraPowerHelper.powerOff();
            camera.release();
            // Nulling the field lets a later openDriver open the camera again.
            camera = null;
        }
    }

    public Rect getFramingRect() {
        Point point = configManager.getScreenResolution();
        if (point == null)
            return null;
        if (framingRect == null) {
            // The rectangle is only built once the camera is open; before openDriver this returns
            // null and caches nothing.
            if (camera == null)
                return null;
            // 取屏幕宽高各70%中较小者作为居中的正方形扫描框边长
            int i = point.x * 7 / 10;
            int j = point.y * 7 / 10;
            if (i < j) {
                j = i;
            } else {
                i = j;
            }
            // Example: on a 1080x1920 screen the side is min(756, 1344) = 756, so k = 162 and m =
            // 582, giving the rectangle (162, 582, 918, 1338).
            int k = (point.x - i) / 2;
            int m = (point.y - j) / 2;
            framingRect = new Rect(k, m, k + i, m + j);
        }

        return framingRect;
    }

    public Rect getFramingRectInPreview() {
        if (framingRectInPreview == null) {
            // Example: with a 1280x720 preview on a 1080x1920 screen, (162, 582, 918, 1338) maps
            // to left 162*720/1080 = 108, right 612, top 582*1280/1920 = 388, and bottom 892.
            Rect rect = new Rect(getFramingRect());
            Point point1 = configManager.getCameraResolution();
            Point point2 = configManager.getScreenResolution();
            // 预览分辨率的宽高与屏幕相反，按交换后的比例换算
            rect.left = rect.left * point1.y / point2.x;
            rect.right = rect.right * point1.y / point2.x;
            rect.top = rect.top * point1.x / point2.y;
            rect.bottom = rect.bottom * point1.x / point2.y;
            framingRectInPreview = rect;
        }
        return framingRectInPreview;
    }

    public void openDriver(SurfaceHolder surfaceholder) throws IOException {
        if (camera == null) {
            camera = Camera.open();
            if (camera == null)
                throw new IOException();
            camera.setPreviewDisplay(surfaceholder);

            // Camera parameters are read only on the first open, while the desired parameters are
            // applied again on every open.
            if (!initialized) {
                initialized = true;
                configManager.initFromCameraParameters(camera);
            }
            configManager.setDesiredCameraParameters(camera);

            CameraPowerHelper.powerOn();
        }
    }

    public void requestAutoFocus(Handler handler, int i) {
        if (camera != null && previewing) {
            // The handler is attached before autoFocus starts, so the result of this request
            // reaches it.
            autoFocusCallback.setHandler(handler, i);
            camera.autoFocus(autoFocusCallback);
        }
    }

    public void requestPreviewFrame(Handler handler, int i) {
        if (camera != null && previewing) {
            previewCallback.setHandler(handler, i);
            if (useOneShotPreview)
                camera.setOneShotPreviewCallback(previewCallback);
            else
                camera.setPreviewCallback(previewCallback);
        }
    }

    public void startPreview() {
        if (camera != null && !previewing) {
            camera.startPreview();
            previewing = true;
        }
    }

    public void stopPreview() {
        if (camera != null && previewing) {
            // A persistent callback must be unregistered before stopping; a one-shot callback
            // detaches itself after firing.
            if (!useOneShotPreview)
                camera.setPreviewCallback(null);
            camera.stopPreview();
            previewCallback.setHandler(null, 0);
            // With its handler cleared, the focus callback ignores any result that arrives after
            // preview has stopped.
            autoFocusCallback.setHandler(null, 0);
            previewing = false;
        }
    }
}
