package cn.org.bjca.anysign.core.domain;

import android.graphics.Bitmap;

/** Stand-in for the BJCA AnySign SDK's written character with its points (the SDK is not served). */
public class ScaleBitmapAndPoints {
    public Bitmap bitmap;
    public String points;
}
