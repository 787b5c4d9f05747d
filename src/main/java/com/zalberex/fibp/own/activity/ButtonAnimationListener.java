package com.zalberex.fibp.own.activity;

import android.view.View;
import android.view.animation.Animation;
import android.widget.Button;

/**
 *
 * CMU-CALLBACK Button Animation Listener接口回调
 * <ul>
 *     <li>开始动画</li>
 *     <li>结束动画</li>
 *     <li>重复动画</li>
 * </ul>
 */
public class ButtonAnimationListener implements Animation.AnimationListener {

    public final ContentPopup contentPopup;

    public final Button b1;

    public final Button b2;

    public final View v;

    /**
     * v is the view that SubmitResponseCallback animates after a successful submit. b1 and b2 are
     * the two popup buttons.
     */
    public ButtonAnimationListener(ContentPopup contentPopup, Button b1, Button b2, View v) {
        this.contentPopup = contentPopup;
        this.b1 = b1;
        this.b2 = b2;
        this.v = v;
    }

    /**
     * Both buttons are re-enabled here and again on each repeat. With the one reverse repeat from
     * buildScaleAnimation, they come back halfway through.
     */
    @Override public void onAnimationEnd(Animation animation) {
        b1.setEnabled(true);
        b2.setEnabled(true);
    }

    @Override public void onAnimationRepeat(Animation animation) {
        b1.setEnabled(true);
        b2.setEnabled(true);
    }

    @Override public void onAnimationStart(Animation animation) {

    }
}
