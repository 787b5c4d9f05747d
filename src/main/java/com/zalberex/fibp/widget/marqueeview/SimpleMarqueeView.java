/*
 * A MarqueeView whose item views are TextViews and whose items are of any type E. It adds only the
 * two standard view constructors.
 */
package com.zalberex.fibp.widget.marqueeview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * A marquee of text lines.
 */
public class SimpleMarqueeView<E> extends MarqueeView<TextView, E> {

    public SimpleMarqueeView(Context context) {
        super(context);
    }

    public SimpleMarqueeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
