package com.zalberex.fibp.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Paint;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import lib.common.core.Attrs;

public class AutoFitTextView extends AppCompatTextView {
    public float textSize;
    public int maxTextSize;
    public boolean autoFitEnabled;
    public Paint paint;

    public AutoFitTextView(Context context) {
        this(context, null);
    }

    public AutoFitTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AutoFitTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        TypedArray array = context.obtainStyledAttributes(attrs, Attrs.AutoFitTextView);
        // Attribute index 1 is the maximum size, defaulting to 43 px; index 0 enables fitting and
        // defaults to true.
        maxTextSize = array.getDimensionPixelSize(1, 43);
        autoFitEnabled = array.getBoolean(0, true);
        array.recycle();
        // Runs after the attributes are read and recycled, so the first fit already uses the
        // maximum size and enabled flag.
        refitText();
    }

    @Override
    public native void onTextChanged(CharSequence text, int start, int before, int after);

    @Override
    public native void onSizeChanged(int w, int h, int oldw, int oldh);

    public final native void refitText();

    public native void resizeText(String text, int width);

    public final native String getFittedText(int width);
}
