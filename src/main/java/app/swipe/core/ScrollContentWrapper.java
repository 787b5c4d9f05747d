package app.swipe.core;

import android.animation.ValueAnimator;
import android.view.View;

/**
 * Wraps the scrollable content of a swipe layout; subclasses scroll it along with the layout's
 * fling animation (getAnimatorUpdateListener returns null when the content cannot follow).
 */
public abstract class ScrollContentWrapper implements ValueAnimator.AnimatorUpdateListener {

    public View scrollableView;
    public int lastScrollValue;

    public ScrollContentWrapper(View scrollableView) {
        this.scrollableView = scrollableView;
    }

    public abstract ValueAnimator.AnimatorUpdateListener getAnimatorUpdateListener(int velocityX);
}
