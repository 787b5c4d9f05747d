package com.zalberex.fibp.widget.slidingTagLayout;

import android.content.Context;
import android.util.AttributeSet;

/** The tag row of the second product list: the same row, its titles set through {@link #setTitles}. */
public class SlidingTagLayouttwo extends SlidingTagLayout {

    public SlidingTagLayouttwo(Context context) {
        super(context);
    }

    public SlidingTagLayouttwo(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setTitles(int tabLayoutId, String[] titles) {
        setTabData(tabLayoutId, titles);
    }
}
