/*
 * Animates a frame's measured height between zero and its full content height. The expansion field
 * is a fraction from 0 to 1, and onMeasure scales the measured height by it. expand, collapse and
 * toggle all go through animateTo, which runs a ValueAnimator from the current fraction to the
 * target. On each frame setExpansion updates visibility and layout and reports to the one
 * listener.
 */
package com.zalberex.fibp.widget.expand;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * A container that folds its content away vertically and unfolds it again, animated; listeners
 * hear each step with the fraction shown and the state (COLLAPSED, COLLAPSING, EXPANDING,
 * EXPANDED).
 */
public class ExpandableLayout extends FrameLayout {
    public static final int COLLAPSED = 0;
    public static final int COLLAPSING = 1;
    public static final int EXPANDING = 2;
    public static final int EXPANDED = 3;

    public interface OnExpansionUpdateListener {
        void onExpansionUpdate(float expansionFraction, int state);
    }

    /**
     * Fraction of the content height shown, from 0 to 1. It starts at 0, matching the COLLAPSED
     * state.
     */
    private float expansion;
    private int state = COLLAPSED;
    /**
     * Milliseconds. A new value applies only to animations started afterwards.
     */
    private int duration = 300;
    private ValueAnimator animator;
    private OnExpansionUpdateListener listener;

    public ExpandableLayout(Context context) {
        this(context, null);
    }

    public ExpandableLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnExpansionUpdateListener(OnExpansionUpdateListener listener) {
        this.listener = listener;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public boolean isExpanded() {
        // EXPANDING counts as expanded, so a toggle while unfolding reverses into a collapse.
        return state == EXPANDING || state == EXPANDED;
    }

    public int getState() {
        return state;
    }

    public float getExpansion() {
        return expansion;
    }

    public void toggle() {
        if (isExpanded()) {
            collapse();
        } else {
            expand();
        }
    }

    public void expand() {
        animateTo(1f);
    }

    public void collapse() {
        animateTo(0f);
    }

    private void animateTo(final float target) {
        // A running animation is stopped so two can't write the fraction at once. The new one
        // starts where the old one stopped; for example, a collapse at 0.4 animates from 0.4 to 0.
        if (animator != null) {
            animator.cancel();
        }
        state = target > expansion ? EXPANDING : COLLAPSING;
        animator = ValueAnimator.ofFloat(expansion, target);
        animator.setDuration(duration);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float value = (Float) animation.getAnimatedValue();
                // The final state is set before setExpansion, so the listener's last call carries
                // COLLAPSED or EXPANDED. An expand at a fraction of 1 starts as COLLAPSING and
                // turns EXPANDED on that frame.
                if (value == target) {
                    state = target == 0f ? COLLAPSED : EXPANDED;
                }
                setExpansion(value);
            }
        });
        animator.start();
    }

    private void setExpansion(float value) {
        expansion = value;
        // The view becomes GONE only when fully collapsed, so a zero-height view takes no room.
        // requestLayout reruns onMeasure with the new fraction.
        setVisibility(value == 0f && state == COLLAPSED ? GONE : VISIBLE);
        requestLayout();
        if (listener != null) {
            listener.onExpansionUpdate(value, state);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // For example, content measuring 200 px at expansion 0.25 is laid out 50 px tall.
        setMeasuredDimension(getMeasuredWidth(), Math.round(getMeasuredHeight() * expansion));
    }
}
