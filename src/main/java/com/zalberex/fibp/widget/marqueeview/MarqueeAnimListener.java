/*
 * Turns a MarqueeView's enabled state off when an animation starts, and back on when it ends or
 * repeats. MarqueeView.initAttrs attaches one instance to the in-animation only, so the
 * out-animation leaves the enabled state alone.
 */
package com.zalberex.fibp.widget.marqueeview;

import android.view.animation.Animation;

public class MarqueeAnimListener implements Animation.AnimationListener {
    public final MarqueeView marqueeView;

    public MarqueeAnimListener(MarqueeView marqueeView) {
        this.marqueeView = marqueeView;
    }

    /** While an item slides in, taps don't reach the marquee. */
    @Override
    public void onAnimationStart(Animation animation) {
        marqueeView.setEnabled(false);
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        marqueeView.setEnabled(true);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
        marqueeView.setEnabled(true);
    }
}
