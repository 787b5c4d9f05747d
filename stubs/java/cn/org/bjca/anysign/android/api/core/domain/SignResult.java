package cn.org.bjca.anysign.android.api.core.domain;

import android.graphics.Bitmap;

/** Stand-in for the BJCA AnySign SDK's signing result (the SDK is not served). */
public class SignResult {
    public int signIndex;
    public int signType;
    public int resultCode;
    public Bitmap signature;
    public byte[] eviPic;
}
