package com.garnonia.base.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

/**
 * 滚轮选择控件：竖直排列的选项，选中项滚到顶部
 */
public class WheelView extends ScrollView {
    public WheelView(Context context) {
        super(context);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Selects the item at position (the children of the wheel's single layout child) and scrolls
     * it to the top once laid out.
     */
    public void setSeletion(final int position) {
        post(new Runnable() {
            @Override
            public void run() {
                if (getChildCount() > 0 && getChildAt(0) instanceof ViewGroup) {
                    ViewGroup items = (ViewGroup) getChildAt(0);
                    if (position >= 0 && position < items.getChildCount()) {
                        View item = items.getChildAt(position);
                        smoothScrollTo(0, item.getTop());
                    }
                }
            }
        });
    }
}
