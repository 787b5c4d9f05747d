/*
 * Decides whether a pull may begin at the start or end edge by asking whether the content under
 * the touch point can still scroll that way. canPullAtStart and canPullAtEnd pass the inherited
 * touchPoint into recursive walks. Each walk descends to the child containing the point, shifting
 * the point into that child's coordinates and restoring it afterwards. On API 14 and later, the
 * edge tests use horizontal scrolling.
 */
package app.swipe;

import android.graphics.PointF;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;

import app.swipe.core.ScrollBoundaryDecider;
import app.swipe.util.SwipeUtil;

public class ScrollChecker extends ScrollBoundaryDecider {

    @Override
    public boolean canPullAtStart(View scrollableView) {
        return canChildScrollUp(scrollableView, touchPoint);
    }

    @Override
    public boolean canPullAtEnd(View scrollableView) {
        return canChildScrollDown(scrollableView, touchPoint, assumeChildScrollable);
    }

    /**
     * Before API 14, a list counts as able to go forward when items lie past the last visible one
     * or when the last child's bottom exceeds the bottom padding. Other views are checked with
     * scrollY < 0. From API 14 it asks canScrollHorizontally(1).
     */
    public static boolean canScrollDown(View view) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            if (view instanceof AbsListView) {
                final AbsListView absListView = (AbsListView) view;
                int count = absListView.getChildCount();
                return count > 0
                        && (absListView.getLastVisiblePosition() < count - 1
                        || absListView.getChildAt(count - 1).getBottom() > absListView.getPaddingBottom());
            } else {
                return view.getScrollY() < 0;
            }
        } else {
            return view.canScrollHorizontally(1);
        }
    }

    /**
     * Mirrors canScrollDown toward the start. It checks for a first visible position above 0 or a
     * first child top above the top padding, then scrollY > 0, or canScrollHorizontally(-1) from
     * API 14.
     */
    public static boolean canScrollUp(View view) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            if (view instanceof AbsListView) {
                final AbsListView absListView = (AbsListView) view;
                return absListView.getChildCount() > 0
                        && (absListView.getFirstVisiblePosition() > 0
                        || absListView.getChildAt(0).getTop() < absListView.getPaddingTop());
            } else {
                return view.getScrollY() > 0;
            }
        } else {
            return view.canScrollHorizontally(-1);
        }
    }

    /**
     * Returns false when a visible view can still scroll toward the start, or when the touched
     * child is tagged "fixed". Otherwise it recurses into the child under the point, and returns
     * true when no deeper child decides.
     */
    public static boolean canChildScrollUp(View parent, PointF pointF) {
        if (canScrollUp(parent) && parent.getVisibility() == View.VISIBLE) {
            return false;
        }


        if (parent instanceof ViewGroup && pointF != null) {

            ViewGroup viewGroup = (ViewGroup) parent;
            int childCount = viewGroup.getChildCount();
            // 判断点（x，y）是否在View范围内
            PointF offsetPt = new PointF();

            // 优先上层view(可能被遮挡)
            for (int i = childCount; i > 0; --i) {
                // Children are visited from the last one, which draws on top, so the topmost view
                // under the point wins.
                View child = viewGroup.getChildAt(i - 1);
                if (SwipeUtil.isTouchPointInView(viewGroup, child, pointF.x, pointF.y, offsetPt)) {
                    // 忽略fixed滚动的view
                    if ("fixed".equals(child.getTag())) {
                        return false;
                    }
                    // The shared point is shifted into the child's coordinates and shifted back
                    // afterwards, so the caller and later checks still see the original position.
                    pointF.offset(offsetPt.x, offsetPt.y);
                    boolean can = canChildScrollUp(child, pointF);
                    pointF.offset(-offsetPt.x, -offsetPt.y);
                    return can;
                }
            }

        }


        return true;

    }

    /**
     * Runs the same walk toward the end edge, but visits children from the first and does not
     * descend into a view that SwipeUtil reports as scrollable. When nothing decides, the result
     * is true if assumeChildScrollable is set, otherwise canScrollUp of the view.
     */
    public static boolean canChildScrollDown(View parent, PointF pointF, boolean assumeChildScrollable) {
        if (canScrollDown(parent) && parent.getVisibility() == View.VISIBLE) {
            return false;
        }


        if (parent instanceof ViewGroup && pointF != null && !SwipeUtil.isScrollableView(parent)) {
            ViewGroup viewGroup = (ViewGroup) parent;
            int childCount = viewGroup.getChildCount();
            // 判断点（x，y）是否在View范围内
            PointF offsetPt = new PointF();

            for (int i = 0; i < childCount; ++i) {
                View child = viewGroup.getChildAt(i);
                if (SwipeUtil.isTouchPointInView(viewGroup, child, pointF.x, pointF.y, offsetPt)) {
                    // 忽略fixed view
                    if ("fixed".equals(child.getTag())) {
                        return false;
                    }

                    // 降级到子view
                    pointF.offset(offsetPt.x, offsetPt.y);
                    boolean can = canChildScrollDown(child, pointF, assumeChildScrollable);
                    pointF.offset(-offsetPt.x, -offsetPt.y);
                    return can;
                }
            }
        }


        return assumeChildScrollable || canScrollUp(parent);
    }
}
