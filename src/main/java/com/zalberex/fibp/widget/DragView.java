package com.zalberex.fibp.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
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
        // Attributes are not read here, so the flags keep their field defaults: a 500 ms long
        // press, edge snapping on, and dragging on.
        super(context, attrs);
    }

    public native void updateBounds();

    public native void moveToEdge();

    @Override
    public native boolean dispatchTouchEvent(MotionEvent event);

    @Override
    public native void onSizeChanged(int w, int h, int oldw, int oldh);

    /**
     * 包装目标view
     */
    public class ViewWrapper {
        /**
         * ViewWrapper is an inner class, so each instance also holds its enclosing DragView.
         */
        public View view;

        public ViewWrapper(View view) {
            this.view = view;
        }
    }
}
