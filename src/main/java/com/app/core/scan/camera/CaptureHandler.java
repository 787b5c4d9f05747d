package com.app.core.scan.camera;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.ResultPointCallback;
import com.google.zxing.common.HybridBinarizer;

import app.camera.control.CameraManager2;
import app.camera.control.YuvLuminanceSource;

import java.util.EnumMap;
import java.util.Map;
import java.util.Vector;

/**
 * Runs the live scan: asks the camera for a preview frame, decodes it on its own thread (result
 * points go to the viewfinder), and either hands the result to the screen or asks for the next
 * frame. Serves the app's CaptureActivity and, through CaptureActivityHandler, the SDK's scan screen.
 */
public class CaptureHandler extends Handler {

    /** What the handler calls on its scan screen. */
    public interface Screen {
        void handleDecode(Result result, Bitmap barcode);

        void drawViewfinder();
    }

    public static final int DECODE = 1;
    public static final int DECODE_SUCCEEDED = 2;
    public static final int DECODE_FAILED = 3;
    public static final int AUTO_FOCUS = 4;
    public static final int QUIT = 5;

    private final Screen activity;
    private final HandlerThread decodeThread;
    private final Handler decodeHandler;
    private final MultiFormatReader reader = new MultiFormatReader();
    private boolean running;

    public CaptureHandler(Screen activity, Vector<BarcodeFormat> decodeFormats, String characterSet, ResultPointCallback points) {
        super(Looper.getMainLooper());
        this.activity = activity;
        Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
        if (decodeFormats != null && !decodeFormats.isEmpty()) {
            hints.put(DecodeHintType.POSSIBLE_FORMATS, decodeFormats);
        }
        if (characterSet != null) {
            hints.put(DecodeHintType.CHARACTER_SET, characterSet);
        }
        hints.put(DecodeHintType.NEED_RESULT_POINT_CALLBACK, points);
        reader.setHints(hints);
        decodeThread = new HandlerThread("Decode");
        decodeThread.start();
        decodeHandler = new Handler(decodeThread.getLooper()) {
            @Override
            public void handleMessage(Message msg) {
                if (msg.what == DECODE) {
                    decode((byte[]) msg.obj, msg.arg1, msg.arg2);
                } else if (msg.what == QUIT) {
                    Looper.myLooper().quit();
                }
            }
        };
        CameraManager2 camera = CameraManager2.getInstance();
        if (camera != null) {
            camera.startPreview();
        }
        restartPreviewAndDecode();
    }

    private void decode(byte[] data, int width, int height) {
        Result result = null;
        CameraManager2 camera = CameraManager2.getInstance();
        if (camera != null && data != null) {
            try {
                YuvLuminanceSource source = camera.buildLuminanceSource(data, width, height);
                result = reader.decodeWithState(new BinaryBitmap(new HybridBinarizer(source)));
            } catch (ReaderException | IllegalArgumentException ignored) {
                // no code in this frame
            } finally {
                reader.reset();
            }
        }
        obtainMessage(result != null ? DECODE_SUCCEEDED : DECODE_FAILED, result).sendToTarget();
    }

    @Override
    public void handleMessage(Message msg) {
        if (!running) {
            return;
        }
        CameraManager2 camera = CameraManager2.getInstance();
        switch (msg.what) {
            case AUTO_FOCUS:
                if (camera != null) {
                    camera.requestAutoFocus(this, AUTO_FOCUS);
                }
                break;
            case DECODE_SUCCEEDED:
                running = false;
                activity.handleDecode((Result) msg.obj, null);
                break;
            case DECODE_FAILED:
                if (camera != null) {
                    camera.requestPreviewFrame(decodeHandler, DECODE);
                }
                break;
            default:
                break;
        }
    }

    /** Asks for the next frame (and focus) and redraws the viewfinder. */
    public void restartPreviewAndDecode() {
        running = true;
        CameraManager2 camera = CameraManager2.getInstance();
        if (camera != null) {
            camera.requestPreviewFrame(decodeHandler, DECODE);
            camera.requestAutoFocus(this, AUTO_FOCUS);
        }
        activity.drawViewfinder();
    }

    /** Stops the preview and the decode thread; no message reaches the screen afterwards. */
    public void quitSynchronously() {
        running = false;
        CameraManager2 camera = CameraManager2.getInstance();
        if (camera != null) {
            camera.stopPreview();
        }
        decodeHandler.obtainMessage(QUIT).sendToTarget();
        try {
            decodeThread.join(500L);
        } catch (InterruptedException ignored) {
            Thread.currentThread().interrupt();
        }
        removeMessages(DECODE_SUCCEEDED);
        removeMessages(DECODE_FAILED);
    }
}
