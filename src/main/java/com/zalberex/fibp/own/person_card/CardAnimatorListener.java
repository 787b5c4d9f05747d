/*
 * Animator listener that holds a card activity and a medal fragment but leaves all four animation
 * callbacks empty, so attaching it does not change how an animation runs or ends.
 */
package com.zalberex.fibp.own.person_card;

import android.animation.Animator;

import app.person.medal.MedalFragment;

public class CardAnimatorListener implements Animator.AnimatorListener {

    private final PersonCardActivity activity;
    private final MedalFragment fragment;

    public CardAnimatorListener(PersonCardActivity activity, MedalFragment fragment) {
        this.activity = activity;
        this.fragment = fragment;
    }

    @Override
    public void onAnimationStart(Animator animation) {
    }

    @Override
    public void onAnimationEnd(Animator animation) {
    }

    @Override
    public void onAnimationCancel(Animator animation) {
    }

    @Override
    public void onAnimationRepeat(Animator animation) {

    }
}
