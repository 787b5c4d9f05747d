/*
 * An ImageView whose measured height is fixed to its width times 800/1290, whatever height its
 * parent offers.
 */
package com.pingan.aicertification.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import hotfix.patch.proxy.PatchChange;
import hotfix.patch.proxy.PatchDispatcher;

public class CameraFloatImageView extends ImageView {
    public static PatchChange changeQuickRedirect;

    public CameraFloatImageView(Context context) {
        super(context);
    }

    public CameraFloatImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CameraFloatImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public CameraFloatImageView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (PatchDispatcher.dispatch(new Object[]{new Integer(widthMeasureSpec), new Integer(heightMeasureSpec)}, this, changeQuickRedirect, false, 7922, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int width = MeasureSpec.getSize(widthMeasureSpec);
        // Uses the width size from the spec whatever its mode; a width of 1080 gives 864000 / 1290
        // = 669.77, cut to 669, and a spec size of 0 gives 0.
        int scaleHeight = (int) (width * 800f / 1290f);
        // EXACTLY makes ImageView take this height instead of sizing to the drawable or the
        // parent's limit.
        int newHeightMeasureSpec = MeasureSpec.makeMeasureSpec(scaleHeight, MeasureSpec.EXACTLY);
        super.onMeasure(widthMeasureSpec, newHeightMeasureSpec);
    }
}
