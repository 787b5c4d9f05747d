/*
 * Vertical scroll view that keeps its scroll position inside a band from upBorder to downBorder.
 * onTouchEvent moves the content itself on each drag step and clamps it to the band, while
 * onScrollChanged snaps back any position reached another way, and computeScroll steps the
 * Scroller animation while one is running.
 */
package com.zalberex.fibp.integral.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.ScrollView;
import android.widget.Scroller;

import androidx.core.view.ViewConfigurationCompat;

public class MyScorllView extends ScrollView {

    public float currentTouchY;
    public float downTouchY;
    public float lastTouchY;
    public Scroller scroller;
    public int touchSlop;
    /**
     * Both default to 0, so until the setters run every position clamps to 0: a drag that would
     * reach scrollY 50 takes the downBorder branch and is sent back to 0.
     */
    public int upBorder;
    public int downBorder;

    public MyScorllView(Context context) {
        this(context, null);
    }

    @Override
    public void computeScroll() {
        if (this.scroller.computeScrollOffset()) {
            scrollTo(this.scroller.getCurrX(), this.scroller.getCurrY());
            postInvalidate();
        }
        super.computeScroll();
    }

    @Override
    public void fling(int velocityY) {
        super.fling(velocityY);
    }

    @Override
    public void onScrollChanged(int l, int t, int oldl, int oldt) {
        // Assumes upBorder is not above downBorder; the corrective scrollTo raises another
        // onScrollChanged whose t lies inside the band, so that call reaches super.
        if (t < this.upBorder){
            scrollTo(0,upBorder);
        }else if (t > downBorder){
            scrollTo(0,downBorder);
        }else{
            super.onScrollChanged(l, t, oldl, oldt);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent motionEvent) {
        switch (motionEvent.getAction()){
            case MotionEvent.ACTION_DOWN:
                // Raw screen coordinates are used so the reference point does not shift as the
                // view's own content scrolls.
                this.lastTouchY = motionEvent.getRawY();
                this.downTouchY = this.lastTouchY;
                break;
            case MotionEvent.ACTION_MOVE:
                this.currentTouchY = motionEvent.getRawY();
                // Positive when the finger moves up: going from lastTouchY 500 to 470 gives i =
                // 30; with scrollY 100 and downBorder 120 the sum 130 is clamped to 120.
                int i = (int) (this.lastTouchY - this.currentTouchY);
                // Clamp to the borders and consume the event
                if (getScrollY() + i < this.upBorder){
                    // lastTouchY is left unchanged in both clamped branches, so the next move is
                    // measured from the last point that scrolled freely.
                    scrollTo(0,this.upBorder);
                    return true;
                }else if (getScrollY() + i > this.downBorder){
                    scrollTo(0,downBorder);
                    return true;
                }else {
                    scrollBy(0, i);
                    this.lastTouchY = this.currentTouchY;
                    return true;
                }
        }
        return super.onTouchEvent(motionEvent);
    }

    public void setDownBorder(int downBorder) {
        this.downBorder = downBorder;
    }

    public void setUpBorder(int upBorder) {
        this.upBorder = upBorder;
    }

    public MyScorllView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        this.scroller = new Scroller(context);
        this.touchSlop = ViewConfigurationCompat.getScaledPagingTouchSlop(ViewConfiguration.get(context));
    }

    public MyScorllView(Context context, AttributeSet attributeSet, int defStyleAttr) {
        this(context, attributeSet);
    }
}
