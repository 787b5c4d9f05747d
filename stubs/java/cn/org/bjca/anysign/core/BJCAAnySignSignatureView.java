package cn.org.bjca.anysign.core;

import android.content.Context;
import android.graphics.Bitmap;

import cn.org.bjca.anysign.component.signatureview.AnySignSignatureView;
import cn.org.bjca.anysign.component.signatureview.consts.AnySignImgType;

/** Stand-in for the BJCA signing screen's pad (the SDK is not served): the signature, scaled. */
public class BJCAAnySignSignatureView extends AnySignSignatureView {
    public BJCAAnySignSignatureView(Context context) {
        super(context);
    }

    /** The inked part of the pad, scaled by ratio. */
    public Bitmap scaleSignature(float ratio) {
        Bitmap drawn = getDrawing(AnySignImgType.SIGN_ALL_CUTOUT_IMG);
        int width = Math.max(1, Math.round(drawn.getWidth() * ratio));
        int height = Math.max(1, Math.round(drawn.getHeight() * ratio));
        return Bitmap.createScaledBitmap(drawn, width, height, true);
    }
}
