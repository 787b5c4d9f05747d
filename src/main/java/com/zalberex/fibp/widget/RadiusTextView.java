/*
 * Text view drawn on a rounded GradientDrawable background. Every constructor builds this through
 * initAttrs, and on API 21 and later the view is also clipped to the same rounded outline.
 */
package com.zalberex.fibp.widget;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.util.AttributeSet;
import android.util.TypedValue;

import androidx.appcompat.widget.AppCompatTextView;

public class RadiusTextView extends AppCompatTextView {

    public GradientDrawable backgroundDrawable;

    public RadiusTextView(Context context) {
        super(context);
        initAttrs(context, null);
    }

    public RadiusTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttrs(context, attrs);
    }

    public RadiusTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttrs(context, attrs);
    }

    public final void initAttrs(Context context, AttributeSet attrs) {
        // The corner radius is 4dp converted to pixels; at density 2.0 that is 8px.
        float radius = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4, context.getResources().getDisplayMetrics());
        backgroundDrawable = new GradientDrawable();
        backgroundDrawable.setCornerRadius(radius);
        setBackground(backgroundDrawable);

        // Older versions keep only the rounded background and do not clip the content.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            setOutlineProvider(new RadiusOutlineProvider(this, radius));
            setClipToOutline(true);
        }
    }

    /**
     * Colors the rounded drawable instead of replacing the background, so the corners survive a
     * color change.
     */
    @Override
    public void setBackgroundColor(int color) {
        backgroundDrawable.setColor(color);
    }

}
