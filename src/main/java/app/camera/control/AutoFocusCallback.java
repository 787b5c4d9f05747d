/*
 * Relays each autofocus result to a handler as a message whose object is the success flag, sent
 * after a 1.5 second delay.
 */
package app.camera.control;

import android.hardware.Camera;
import android.os.Handler;
import android.os.Message;

/**
 * 相机自动聚焦回调
 */
public final class AutoFocusCallback implements Camera.AutoFocusCallback {
    public static final String TAG = AutoFocusCallback.class.getSimpleName();

    public Handler handler;
    public int focusMessageId;

    public void setHandler(Handler autoFocusHandler, int autoFocusMessage) {
        this.handler = autoFocusHandler;
        this.focusMessageId = autoFocusMessage;
    }

    @Override
    public void onAutoFocus(boolean b, Camera camera) {
        if (handler != null) {
            Message message = handler.obtainMessage(focusMessageId, b);
            handler.sendMessageDelayed(message, 1500L);
            // Clearing the handler makes delivery one-shot, so later callbacks are dropped until
            // setHandler is called for the next focus request.
            handler = null;
        }
    }
}
