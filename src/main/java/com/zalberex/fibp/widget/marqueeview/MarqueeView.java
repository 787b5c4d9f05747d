package com.zalberex.fibp.widget.marqueeview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ViewFlipper;

import app.account.cancel.AnimRes;
import app.account.cancel.marquee.TimeProvider;

import java.util.Observable;
import java.util.Observer;

/**
 * Flips through views supplied by a TimeProvider and observes it through update. New views slide
 * in from the right and out to the left.
 */
public class MarqueeView<T extends View, E> extends ViewFlipper implements Observer {
    public final int inAnimRes = AnimRes.in_right;
    public final int outAnimRes = AnimRes.out_left;
    public TimeProvider<T, E> factory;
    public boolean autoStart = true;

    public MarqueeView(Context context) {
        this(context, null);
    }

    /**
     * A null factory throws at attachView. The children are rebuilt at once for the new factory.
     */
    public void setMarqueeFactory(TimeProvider<T, E> factory) {
        this.factory = factory;
        factory.attachView(this);
        refreshViews();
    }

    public MarqueeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttrs(attrs);
    }



    public final native void initAttrs(AttributeSet attrs);

    public native void refreshViews();

    public native void setAnimDuration(long animDuration);

    @Override
    public native void update(Observable observable, Object o);
}
