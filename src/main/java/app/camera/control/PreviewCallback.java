/*
 * Set a handler and message code with setHandler. The next preview frame is sent there as a
 * Message, with the preview width and height as arg1 and arg2 and the raw frame bytes as obj. The
 * handler is then cleared until setHandler is called again.
 */
package app.camera.control;

import android.graphics.Point;
import android.hardware.Camera;
import android.os.Handler;
import android.os.Message;

/** Hands each preview frame, with its size, to the handler that asked for it (once per request). */
final class PreviewCallback implements Camera.PreviewCallback {

    private final CameraConfigurationManager configManager;
    private final boolean useOneShotPreview;
    private Handler previewHandler;
    private int previewMessage;

    PreviewCallback(CameraConfigurationManager configManager, boolean useOneShotPreview) {
        this.configManager = configManager;
        this.useOneShotPreview = useOneShotPreview;
    }

    void setHandler(Handler previewHandler, int previewMessage) {
        this.previewHandler = previewHandler;
        this.previewMessage = previewMessage;
    }

    @Override
    public void onPreviewFrame(byte[] data, Camera camera) {
        Point resolution = configManager.getCameraResolution();
        if (!useOneShotPreview) {
            camera.setPreviewCallback(null);
        }
        // Frames that arrive with no handler set, or before a preview size is known, are dropped.
        if (previewHandler != null && resolution != null) {
            Message message = previewHandler.obtainMessage(previewMessage, resolution.x, resolution.y, data);
            message.sendToTarget();
            previewHandler = null;
        }
    }
}
