package cn.org.bjca.anysign.android.api.core;

import android.graphics.Bitmap;
import android.util.Base64;

import java.io.ByteArrayOutputStream;

/**
 * Stand-in for the BJCA AnySign SDK's signed place (the SDK is not served): its context id, rule,
 * image size and the written image, kept as Base64 PNG once saved.
 */
public class Signature {
    public int Cid;
    public Bitmap signature;
    public SignRule SignRule;
    public ImageSize ImageSize = new ImageSize(0, 0);
    public String Image;

    public void save() {
        if (signature == null) {
            return;
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        signature.compress(Bitmap.CompressFormat.PNG, 100, out);
        Image = Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP);
    }
}
