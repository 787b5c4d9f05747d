package com.zalberex.fibp.widget.marqueeview;

import android.view.animation.Animation;

/**
 * Animation callbacks for the one MarqueeView given at construction.
 */
public class MarqueeAnimListener implements Animation.AnimationListener {
    public final MarqueeView marqueeView;

    public MarqueeAnimListener(MarqueeView marqueeView) {
        this.marqueeView = marqueeView;
    }

    @Override
    public native void onAnimationStart(Animation animation);

    @Override
    public native void onAnimationEnd(Animation animation);

    @Override
    public native void onAnimationRepeat(Animation animation);
}
