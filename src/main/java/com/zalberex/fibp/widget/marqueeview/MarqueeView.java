/*
 * Shows the item views a TimeProvider supplies and cycles through them as a ViewFlipper.
 * setMarqueeFactory stores the provider, calls attachView(this) on it, and rebuilds the children.
 * As an Observer, the view rebuilds again whenever the current factory notifies it. refreshViews
 * always stops flipping, replaces every child, and restarts flipping only when autoStart is on and
 * there is more than one child.
 */
package com.zalberex.fibp.widget.marqueeview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ViewFlipper;

import app.account.cancel.AnimRes;
import app.account.cancel.marquee.TimeProvider;

import java.util.List;
import java.util.Observable;
import java.util.Observer;

public class MarqueeView<T extends View, E> extends ViewFlipper implements Observer {
    /**
     * Animation resources applied once in initAttrs. Changing them afterwards has no effect.
     */
    public final int inAnimRes = AnimRes.in_right;
    public final int outAnimRes = AnimRes.out_left;
    public TimeProvider<T, E> factory;
    public boolean autoStart = true;

    public MarqueeView(Context context) {
        this(context, null);
    }

    public void setMarqueeFactory(TimeProvider<T, E> factory) {
        this.factory = factory;
        factory.attachView(this);
        refreshViews();
    }

    public MarqueeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttrs(attrs);
    }



    /** Items slide in from the right and out to the left, three seconds apart. */
    public final void initAttrs(AttributeSet attrs) {
        // Items change every 3000 ms. setAnimDuration changes only how long each slide lasts, not
        // this interval.
        setFlipInterval(3000);
        setInAnimation(getContext(), inAnimRes);
        setOutAnimation(getContext(), outAnimRes);
        // getInAnimation is non-null here because the line above just set it.
        getInAnimation().setAnimationListener(new MarqueeAnimListener(this));
    }

    /** Shows the factory's current views; several of them flip on their own when autoStart is on. */
    public void refreshViews() {
        if (isFlipping()) {
            stopFlipping();
        }
        removeAllViews();
        List<T> views = factory == null ? null : factory.getMarqueeViews();
        if (views != null) {
            for (T view : views) {
                // A view can have only one parent, so a factory view that is still attached
                // elsewhere is detached first. Otherwise addView would throw
                // IllegalStateException.
                if (view.getParent() instanceof ViewGroup) {
                    ((ViewGroup) view.getParent()).removeView(view);
                }
                addView(view);
            }
        }
        // A single child has nothing to flip to, so flipping starts only with two or more
        // children.
        if (autoStart && getChildCount() > 1) {
            startFlipping();
        }
    }

    public void setAnimDuration(long animDuration) {
        if (getInAnimation() != null) {
            getInAnimation().setDuration(animDuration);
        }
        if (getOutAnimation() != null) {
            getOutAnimation().setDuration(animDuration);
        }
    }

    /** The factory's data changed. */
    @Override
    public void update(Observable observable, Object o) {
        // Notifications from any Observable other than the current factory are ignored.
        if (observable == factory) {
            refreshViews();
        }
    }
}
