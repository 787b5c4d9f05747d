package cn.org.bjca.anysign.core.UI;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.style.ImageSpan;

/** Stand-in for the BJCA AnySign SDK's handwritten-character span (the SDK is not served). */
public class BJCAAnySignTaggedImageSpan extends ImageSpan {
    public BJCAAnySignTaggedImageSpan(Context context, Bitmap bitmap) {
        super(context, bitmap);
    }
}
