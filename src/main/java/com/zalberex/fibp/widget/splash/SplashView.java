/*
 * An image view that crops its picture to fill the view (CENTER_CROP, set at construction) and can
 * drop the picture again through release.
 */
package com.zalberex.fibp.widget.splash;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/** The full-screen splash picture of the re-entry splash; release() lets the picture go. */
public class SplashView extends AppCompatImageView {

    public SplashView(Context context) {
        this(context, null);
    }

    public SplashView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.CENTER_CROP);
    }

    public void release() {
        Drawable drawable = getDrawable();
        if (drawable != null) {
            // Clearing the callback stops the drawable calling back into this view for redraws
            // before it is removed.
            drawable.setCallback(null);
        }
        setImageDrawable(null);
    }
}
