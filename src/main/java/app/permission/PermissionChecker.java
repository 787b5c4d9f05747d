/*
 * Checks the camera by opening and releasing it once; an exception from open counts as not ready.
 */
package app.permission;

import android.hardware.Camera;

/**
 * 相机是否真正可用：有的机型授权后仍打不开相机，打开一次再释放来确认
 */
public class PermissionChecker {
    @SuppressWarnings("deprecation")
    public static boolean isCameraReady() {
        Camera camera = null;
        try {
            camera = Camera.open();
            return true;
        } catch (Exception e) {
            return false;
        } finally {
            // The release sits in finally, so the camera is not left held after the check returns
            // true.
            if (camera != null) {
                camera.release();
            }
        }
    }
}
