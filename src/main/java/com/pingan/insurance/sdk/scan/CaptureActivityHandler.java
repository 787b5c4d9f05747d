package com.pingan.insurance.sdk.scan;

import com.app.core.scan.camera.CaptureHandler;
import com.google.zxing.BarcodeFormat;
import com.pingan.insurance.sdk.activity.ScanCodeActivity;

import java.util.Vector;

/** The SDK scan screen's capture loop: the app's CaptureHandler, drawing result points on the SDK's viewfinder. */
public final class CaptureActivityHandler extends CaptureHandler {

    public CaptureActivityHandler(ScanCodeActivity activity, Vector<BarcodeFormat> decodeFormats, String characterSet) {
        super(activity, decodeFormats, characterSet, new ViewfinderResultPointCallback(activity.getViewfinderView()));
    }
}
