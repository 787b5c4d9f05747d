/*
 * Holds the agreement popup, its agree and cancel buttons and the activity's agreement line, so
 * AgreeClickListener and SubmitResponseCallback can reach all of them through one object. As an
 * animation listener it turns both buttons back on at each repeat and at the end, and does nothing
 * at the start.
 */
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

    public final Button agreeButton;

    public final Button cancelButton;

    public final View agreementView;

    /**
     * agreementView is the view that SubmitResponseCallback animates after a successful submit.
     */
    public ButtonAnimationListener(ContentPopup contentPopup, Button agreeButton, Button cancelButton, View agreementView) {
        this.contentPopup = contentPopup;
        this.agreeButton = agreeButton;
        this.cancelButton = cancelButton;
        this.agreementView = agreementView;
    }

    @Override public void onAnimationEnd(Animation animation) {
        agreeButton.setEnabled(true);
        cancelButton.setEnabled(true);
    }

    /**
     * For an animation built by buildScaleAnimation, this fires once, after the 200 ms grow phase.
     */
    @Override public void onAnimationRepeat(Animation animation) {
        agreeButton.setEnabled(true);
        cancelButton.setEnabled(true);
    }

    @Override public void onAnimationStart(Animation animation) {

    }
}
