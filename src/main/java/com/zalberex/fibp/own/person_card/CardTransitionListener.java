package com.zalberex.fibp.own.person_card;

import android.animation.Animator;

import app.person.medal.MedalFragment;
import androidx.fragment.app.FragmentManager;

/**
 * Holds the activity, the fragment manager and the medal fragment. Every animator callback is empty, so attaching
 * this listener has no effect on the animation.
 */
public class CardTransitionListener implements Animator.AnimatorListener {

    private final PersonCardActivity activity;
    private final FragmentManager animator;
    private final MedalFragment fragment;

    public CardTransitionListener(PersonCardActivity activity, FragmentManager animator, MedalFragment fragment) {
        this.activity = activity;
        this.animator = animator;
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
