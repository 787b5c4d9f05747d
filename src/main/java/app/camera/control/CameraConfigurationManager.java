/*
 * Call initFromCameraParameters first: it records the preview format, the screen size and the
 * preview size it picks. setDesiredCameraParameters then applies that size with a 90-degree
 * display rotation. The getters hand these values to other scanner code.
 */
package app.camera.control;

import android.content.Context;
import android.graphics.Point;
import android.hardware.Camera;
import android.util.DisplayMetrics;

import java.util.List;

/** The screen and preview sizes and the preview format of the scanner's camera. */
final class CameraConfigurationManager {

    private final Context context;
    private Point screenResolution;
    private Point cameraResolution;
    private int previewFormat;
    /**
     * Raw value of the "preview-format" parameter; null when the camera doesn't report it.
     */
    private String previewFormatString;

    CameraConfigurationManager(Context context) {
        this.context = context;
    }

    /** Reads the screen size and picks the supported preview size nearest to it. */
    void initFromCameraParameters(Camera camera) {
        Camera.Parameters parameters = camera.getParameters();
        previewFormat = parameters.getPreviewFormat();
        previewFormatString = parameters.get("preview-format");
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        screenResolution = new Point(metrics.widthPixels, metrics.heightPixels);
        // Width and height are swapped to match the preview to the screen as it is turned 90
        // degrees in setDesiredCameraParameters.
        cameraResolution = findBestPreviewSize(parameters, new Point(screenResolution.y, screenResolution.x));
    }

    void setDesiredCameraParameters(Camera camera) {
        Camera.Parameters parameters = camera.getParameters();
        // Needs initFromCameraParameters first; without it cameraResolution is null.
        parameters.setPreviewSize(cameraResolution.x, cameraResolution.y);
        camera.setParameters(parameters);
        camera.setDisplayOrientation(90);
    }

    private static Point findBestPreviewSize(Camera.Parameters parameters, Point target) {
        List<Camera.Size> sizes = parameters.getSupportedPreviewSizes();
        if (sizes == null || sizes.isEmpty()) {
            // When no list is offered, the camera's current preview size is kept.
            Camera.Size size = parameters.getPreviewSize();
            return new Point(size.width, size.height);
        }
        Camera.Size best = sizes.get(0);
        long bestDiff = Long.MAX_VALUE;
        for (Camera.Size size : sizes) {
            // Scores the summed width and height gap. For a target of 1920x1080, 1280x720 scores
            // 1000 and 1920x1080 scores 0. Because the test is strict, the earliest size wins a
            // tie.
            long diff = Math.abs(size.width - target.x) + Math.abs(size.height - target.y);
            if (diff < bestDiff) {
                bestDiff = diff;
                best = size;
            }
        }
        return new Point(best.width, best.height);
    }

    Point getCameraResolution() {
        return cameraResolution;
    }

    Point getScreenResolution() {
        return screenResolution;
    }

    int getPreviewFormat() {
        return previewFormat;
    }

    String getPreviewFormatString() {
        return previewFormatString;
    }
}
