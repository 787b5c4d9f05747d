/*
 * An image view that the user can drag inside its parent and that slides to the nearer side when
 * released. dispatchTouchEvent drives it all. ACTION_DOWN refreshes the limits through
 * updateBounds. ACTION_MOVE starts a drag after a long press or a move past the touch slop, then
 * moves the view within minX..maxX and minY..maxY. ACTION_UP or ACTION_CANCEL calls moveToEdge
 * when snapToEdge is set. onSizeChanged also refreshes the limits, and enableDrag set to false
 * sends every touch to the normal dispatch.
 */
package com.zalberex.fibp.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * @Description: 可拖动view类
 */
public class DragView extends AppCompatImageView {

    // 长按触发拖动
    public long longPressTimeout = 500;
    // 触摸边缘智能贴边
    public boolean snapToEdge = true;
    // 是否允许拖动
    public boolean enableDrag = true;

    // 长按开始时间
    public long pressTime = 0;
    // 按下的最终时间
    public long clickTime = 0;
    // 长按开始x坐标
    public float downX;
    // 长按开始y坐标
    public float downY;
    // 最后的x坐标
    public int lastX;
    // 最后的y坐标
    public int lastY;
    // 是否在拖动
    public boolean dragging;
    // 是否在移动
    public boolean moved;

    // 是否依附于一个目标
    public boolean attached;
    // 可移动宽度
    public int parentWidth;
    // 可移动高度
    public int parentHeight;
    // 最后的可移动X点
    public int viewLeft;
    // 最后的可移动Y点
    public int viewTop;
    /**
     * Right and bottom edges that moveToEdge records from the target x and the current width and
     * height.
     */
    public int viewRight;
    public int viewBottom;

    // 最小x滑动距离
    public int minX;
    // 最小y滑动距离
    public int minY;
    // 最大x滑动距离
    public int maxX;
    // 最大y滑动距离
    public int maxY;

    // 系统定义滑动距离
    public int touchSlop;
    // 是否长按
    public boolean longPressed;

    // 状态栏高度
    public int statusBarHeight;

    public DragView(Context context) {
        this(context, null);
    }

    public DragView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** The area the view may move in: its parent, below the status bar. */
    public void updateBounds() {
        // Without a parent, the earlier parentWidth and parentHeight stay, and they are 0 before
        // any parent has been seen.
        View parent = (View) getParent();
        if (parent != null) {
            parentWidth = parent.getWidth();
            parentHeight = parent.getHeight();
        }
        // Looks up the platform's status_bar_height dimension by name; an id of 0 means it was not
        // found, and the height stays 0.
        int id = getResources().getIdentifier("status_bar_height", "dimen", "android");
        statusBarHeight = id > 0 ? getResources().getDimensionPixelSize(id) : 0;
        touchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
        minX = 0;
        minY = 0;
        // The largest x that keeps the right edge inside the parent. A 1080-wide parent and a
        // 150-wide view give 930; a view wider than its parent gets 0, so it cannot move sideways.
        maxX = Math.max(0, parentWidth - getWidth());
        maxY = Math.max(0, parentHeight - getHeight());
    }

    /** Slides to the nearer side of the parent. */
    public void moveToEdge() {
        // Compares the view's centre with the parent's centre. In a 1080-wide parent, a view at x
        // 300 with width 150 has its centre at 375, under 540, so it goes to minX.
        float target = getX() + getWidth() / 2f < parentWidth / 2f ? minX : maxX;
        animate().x(target).setDuration(200).start();
        // The recorded position uses the animation's target, not the current x, because the
        // animation finishes later.
        viewLeft = (int) target;
        viewTop = (int) getY();
        viewRight = viewLeft + getWidth();
        viewBottom = viewTop + getHeight();
    }

    /**
     * A press held for the long-press time, or a move past the touch slop, drags the view within
     * its bounds; on release it snaps to the nearer edge. A press that never moved is a click.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        if (!enableDrag) {
            return super.dispatchTouchEvent(event);
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // The limits are read again on each press, since the parent's size may have
                // changed since the last layout.
                updateBounds();
                downX = event.getRawX();
                downY = event.getRawY();
                lastX = (int) downX;
                lastY = (int) downY;
                pressTime = System.currentTimeMillis();
                dragging = false;
                moved = false;
                longPressed = false;
                // The press is passed on so the view's own press and click handling starts;
                // returning true keeps the rest of this gesture coming here.
                super.dispatchTouchEvent(event);
                return true;
            case MotionEvent.ACTION_MOVE:
                // The long press is checked only when a move event arrives, not by a timer, so a
                // press with no move events never becomes a drag.
                if (!longPressed && System.currentTimeMillis() - pressTime >= longPressTimeout) {
                    longPressed = true;
                }
                // The deltas are taken from the last handled position, so each event adds only the
                // motion since the one before.
                float dx = event.getRawX() - lastX;
                float dy = event.getRawY() - lastY;
                if (!dragging && (longPressed || Math.abs(event.getRawX() - downX) > touchSlop
                        || Math.abs(event.getRawY() - downY) > touchSlop)) {
                    dragging = true;
                }
                if (dragging) {
                    moved = true;
                    // Each axis is clamped on its own: with maxX 930 and x at 920, a move of +40
                    // stops at 930.
                    setX(Math.max(minX, Math.min(maxX, getX() + dx)));
                    setY(Math.max(minY, Math.min(maxY, getY() + dy)));
                    lastX = (int) event.getRawX();
                    lastY = (int) event.getRawY();
                    // A move during a drag is consumed, so the superclass never sees it.
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                clickTime = System.currentTimeMillis();
                // Only a gesture that dragged is swallowed on release; a press that never moved
                // reaches the superclass, which can treat it as a click.
                if (moved) {
                    dragging = false;
                    if (snapToEdge) {
                        moveToEdge();
                    }
                    return true;
                }
                break;
            default:
                break;
        }
        return super.dispatchTouchEvent(event);
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Works out maxX and maxY again from the new size.
        updateBounds();
    }

    /**
     * 包装目标view
     */
    public class ViewWrapper {
        /**
         * An inner, non-static class, so each wrapper also holds a reference to its DragView.
         */
        public View view;

        public ViewWrapper(View view) {
            this.view = view;
        }
    }
}
