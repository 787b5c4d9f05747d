package com.pingan.insurance.sdk.scan;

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
import com.google.zxing.common.HybridBinarizer;
import com.pingan.insurance.sdk.activity.ScanCodeActivity;

import java.util.EnumMap;
import java.util.Map;
import java.util.Vector;

import app.camera.control.CameraManager2;
import app.camera.control.YuvLuminanceSource;

/**
 * The SDK scan screen's capture loop: asks the camera for a preview frame, decodes it on its own
 * thread (result points go to the viewfinder), and hands a found code to the screen or asks for
 * the next frame.
 */
public final class CaptureActivityHandler extends Handler {
    static final int DECODE = 1;
    static final int DECODE_SUCCEEDED = 2;
    static final int DECODE_FAILED = 3;
    static final int AUTO_FOCUS = 4;
    static final int QUIT = 5;

    private final ScanCodeActivity activity;
    private final HandlerThread decodeThread;
    private final Handler decodeHandler;
    private final MultiFormatReader reader = new MultiFormatReader();
    private boolean running;

    public CaptureActivityHandler(ScanCodeActivity activity, Vector<BarcodeFormat> decodeFormats, String characterSet) {
        super(Looper.getMainLooper());
        this.activity = activity;
        Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
        if (decodeFormats != null && !decodeFormats.isEmpty()) {
            hints.put(DecodeHintType.POSSIBLE_FORMATS, decodeFormats);
        }
        if (characterSet != null) {
            hints.put(DecodeHintType.CHARACTER_SET, characterSet);
        }
        hints.put(DecodeHintType.NEED_RESULT_POINT_CALLBACK, new ViewfinderResultPointCallback(activity.getViewfinderView()));
        reader.setHints(hints);
        decodeThread = new HandlerThread("ScanDecode");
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

    /** Stops the preview and the decode thread; nothing reaches the screen afterwards. */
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
