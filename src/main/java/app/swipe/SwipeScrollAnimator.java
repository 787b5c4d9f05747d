/*
 * Drives horizontal scrolling of the wrapped view from a ValueAnimator, turning each animated
 * value into a scroll by the change since the previous frame.
 */
package app.swipe;

import android.animation.ValueAnimator;
import android.view.View;
import android.widget.AbsListView;

import app.swipe.core.ScrollContentWrapper;
import app.swipe.util.SwipeUtil;

public class SwipeScrollAnimator extends ScrollContentWrapper {

    public SwipeScrollAnimator(View scrollableView) {
        super(scrollableView);
    }

    @Override
    public ValueAnimator.AnimatorUpdateListener getAnimatorUpdateListener(int velocityX) {
        // Returns itself as the listener only when the velocity is non-zero and the view can move
        // that way: negative velocity needs canScrollDown, positive needs canScrollUp. Otherwise
        // it returns null.
        if (scrollableView != null && velocityX != 0 &&
                (velocityX < 0 && ScrollChecker.canScrollDown(scrollableView) ||
                        velocityX > 0 && ScrollChecker.canScrollUp(scrollableView))) {

            // listener是自己, 记录初始值
            lastScrollValue = velocityX;
            return this;
        }
        return null;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        // Scrolls by the delta from lastScrollValue, so values 30 then 22 scroll by -8. Failures
        // are swallowed, and lastScrollValue still advances.
        int curValue = (int) animation.getAnimatedValue();
        try {
            if (scrollableView instanceof AbsListView) {
                SwipeUtil.scrollListBy((AbsListView) scrollableView, curValue - lastScrollValue);
            } else {
                scrollableView.scrollBy(curValue - lastScrollValue, 0);
            }
        } catch (Throwable unEx) {

        }
        lastScrollValue = curValue;
    }

}
