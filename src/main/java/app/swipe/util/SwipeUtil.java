/*
 * Static helpers for swipe layouts: hit-testing a child under a touch point, recognising
 * scrollable view types, and scrolling a list by pixels.
 */
package app.swipe.util;

import android.graphics.PointF;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AbsListView;
import android.widget.ScrollView;

import androidx.core.view.NestedScrollingChild;
import androidx.core.view.NestedScrollingParent;
import androidx.viewpager.widget.ViewPager;

public final class SwipeUtil {

    private SwipeUtil() {
    }

    /**
     * Whether (x, y) in the group's coordinates falls inside the visible child; outOffset gets
     * the shift that turns the point into the child's coordinates.
     */
    public static boolean isTouchPointInView(ViewGroup group, View child, float x, float y, PointF outOffset) {
        if (child.getVisibility() != View.VISIBLE) {
            return false;
        }
        // Adding the group's scroll and subtracting the child's edge maps group coordinates to the
        // child's: with scrollX 0 and left 50, x 80 becomes 30.
        float offsetX = group.getScrollX() - child.getLeft();
        float offsetY = group.getScrollY() - child.getTop();
        float localX = x + offsetX;
        float localY = y + offsetY;
        // Right and bottom edges are exclusive, and outOffset is written only on a hit, so a miss
        // leaves it unchanged.
        boolean inside = localX >= 0 && localY >= 0 && localX < child.getWidth() && localY < child.getHeight();
        if (inside && outOffset != null) {
            outOffset.set(offsetX, offsetY);
        }
        return inside;
    }

    /**
     * Checks the view's type only, not whether it currently has anything to scroll.
     */
    public static boolean isScrollableView(View view) {
        return view instanceof AbsListView || view instanceof ScrollView || view instanceof WebView
                || view instanceof ViewPager || view instanceof NestedScrollingChild
                || view instanceof NestedScrollingParent;
    }

    public static void scrollListBy(AbsListView listView, int y) {
        listView.scrollListBy(y);
    }
}
