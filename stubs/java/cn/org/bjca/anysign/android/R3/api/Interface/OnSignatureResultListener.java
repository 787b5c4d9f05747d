package cn.org.bjca.anysign.android.R3.api.Interface;

import android.graphics.Bitmap;

/** Stand-in for the BJCA AnySign SDK's signing listener (the SDK is not served). */
public interface OnSignatureResultListener {
    void onSignResult(int signIndex, Bitmap signature);

    void onCancel(int signIndex);
}
