package com.zalberex.fibp.widget.container;

import android.content.Context;
import android.util.AttributeSet;

import com.zalberex.fibp.widget.taglayout.FlowLayout;

/**
 * Lays its children out left to right in rows, wrapping to a new row when one doesn't fit (the
 * topic chips of a post).
 */
public class QMUIFloatLayout extends FlowLayout {
    public QMUIFloatLayout(Context context) {
        super(context);
    }

    public QMUIFloatLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
