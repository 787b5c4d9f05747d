package app.core.lib.permission;

import android.hardware.Camera;

/**
 * Checks on the device before a permission-guarded action.
 */
public final class PermissionHelper {
    private PermissionHelper() {
    }

    /** Whether the device has a camera that can be opened now (none when another app holds it). */
    public static boolean isCameraAvailable() {
        if (Camera.getNumberOfCameras() == 0) {
            return false;
        }
        Camera camera = null;
        try {
            camera = Camera.open(0);
            return camera != null;
        } catch (RuntimeException e) {
            return false;
        } finally {
            if (camera != null) {
                camera.release();
            }
        }
    }
}
