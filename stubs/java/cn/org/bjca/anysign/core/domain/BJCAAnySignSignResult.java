package cn.org.bjca.anysign.core.domain;

import android.graphics.Bitmap;

/**
 * Stand-in for the BJCA AnySign SDK's single-input signing result (the SDK is not served): the
 * code (0 done), the signature, its recorded strokes and any photo or video evidence.
 */
public class BJCAAnySignSignResult {
    public int resultCode;
    public Bitmap signature;
    public String[] pointStack;
    public byte[] eviPic;
    public String eviVideo;
}
