/*
 * Moves a vertical pair of icon views as one group with the finger by changing the group's
 * translation. Each touch first passes onInterceptTouchEvent, which records where the press began
 * and marks a drag once the finger has moved past the system touch slop. From then on the group
 * takes the events, and onTouchEvent moves it, clamped inside the parent. A release that never
 * became a drag is turned into a click on the group.
 */
package com.telravo.common.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.garnonia.sdkbuilder.R;

/**
 * The floating button group of the task list home: a help icon on top and the personal-centre
 * icon below, which together can be dragged along the screen. The icons carry the ids the home
 * screen's click handler tells apart (R.id.help, R.id.person_center).
 */
public class DrComplexDragView extends LinearLayout {
    private final ImageView topImg;
    private final ImageView bottomImg;
    /**
     * Raw screen coordinates. downX and downY hold where the press began; lastX and lastY hold
     * where the previous move ended. Raw values are used because local coordinates shift as the
     * view itself moves.
     */
    private float downX, downY, lastX, lastY;
    /**
     * Becomes true once the finger has left the slop. It decides whether the intercept takes the
     * events from the icons and whether a release counts as a click.
     */
    private boolean dragging;

    public DrComplexDragView(Context context) {
        this(context, null);
    }

    public DrComplexDragView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        topImg = new ImageView(context);
        topImg.setId(R.id.help);
        topImg.setImageResource(R.drawable.parecorded_navigation_help);
        // Spoken labels for accessibility services, since the icons carry no text.
        topImg.setContentDescription("帮助");
        bottomImg = new ImageView(context);
        bottomImg.setId(R.id.person_center);
        bottomImg.setImageResource(R.drawable.parecorded_navigation_personal);
        bottomImg.setContentDescription("个人中心");
        addView(topImg, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        addView(bottomImg, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    public ImageView getTopImg() {
        return topImg;
    }

    public ImageView getbottomImg() {
        return bottomImg;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = lastX = ev.getRawX();
                downY = lastY = ev.getRawY();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                int slop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
                // Either axis alone may pass the slop. With a slop of 8 px, a move of 10 px
                // sideways and 0 down starts a drag.
                if (Math.abs(ev.getRawX() - downX) > slop || Math.abs(ev.getRawY() - downY) > slop) dragging = true;
                break;
            default:
                break;
        }
        // Once this returns true, the children lose the rest of the gesture (they receive a
        // cancel), so a dragged icon does not fire its own click.
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_MOVE) {
            // Drag only within the parent, the view keeps its place after release.
            View parent = (View) getParent();
            float x = getTranslationX() + ev.getRawX() - lastX;
            float y = getTranslationY() + ev.getRawY() - lastY;
            if (parent != null) {
                // Example: with getLeft() 100, getRight() 200 and a parent 1080 wide, x stays
                // between -100 and 880, so the group's edges never pass the parent's.
                x = Math.max(-getLeft(), Math.min(x, parent.getWidth() - getRight()));
                y = Math.max(-getTop(), Math.min(y, parent.getHeight() - getBottom()));
            }
            setTranslationX(x);
            setTranslationY(y);
            // Stored after each move so that the next move adds only its own distance.
            lastX = ev.getRawX();
            lastY = ev.getRawY();
            return true;
        }
        if (ev.getAction() == MotionEvent.ACTION_UP && !dragging) performClick();
        return true;
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }
}
