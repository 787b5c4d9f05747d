package com.zalberex.fibp.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Paint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;

import androidx.appcompat.widget.AppCompatTextView;

import com.zalberex.fibp.R;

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
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.AutoFitTextView);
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
    public void onTextChanged(CharSequence text, int start, int before, int after) {
        super.onTextChanged(text, start, before, after);
        resizeText(text.toString(), getWidth());
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (w != oldw) {
            resizeText(getText().toString(), w);
        }
    }

    /** Takes the current size and paint, then fits the text to the current width. */
    public final void refitText() {
        textSize = getTextSize();
        paint = new Paint();
        paint.set(getPaint());
        resizeText(getText().toString(), getWidth());
    }

    /** Shrinks the text size from the maximum, a pixel at a time, until the text fits the width. */
    public void resizeText(String text, int width) {
        // The platform constructor sets text before this class has its paint.
        if (!autoFitEnabled || paint == null || text == null || width <= 0) {
            return;
        }
        int available = width - getPaddingLeft() - getPaddingRight();
        float size = maxTextSize;
        paint.setTextSize(size);
        while (size > 1 && paint.measureText(text) > available) {
            size -= 1;
            paint.setTextSize(size);
        }
        textSize = size;
        setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
    }

    /** The text cut with an ellipsis to the given width, at the current size. */
    public final String getFittedText(int width) {
        int available = width - getPaddingLeft() - getPaddingRight();
        return TextUtils.ellipsize(getText(), getPaint(), Math.max(0, available), TextUtils.TruncateAt.END).toString();
    }
}
