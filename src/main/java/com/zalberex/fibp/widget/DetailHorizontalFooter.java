/*
 * Acts as a SmartRefresh load-more footer that shows an arrow icon and four title lines, and turns
 * the arrow as the content is pulled. The layout calls onInitialized first and hands over the
 * kernel. onMoving then sets the arrow's angle from the drag percent, onReleased animates it to
 * 180 degrees, and onFinish animates it back. None of the state callbacks change the titles.
 */
package com.zalberex.fibp.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.zalberex.fibp.R;
import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.api.RefreshKernel;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.constant.SpinnerStyle;
import com.scwang.smartrefresh.layout.util.SmartUtil;

/**
 * @Description: 详情上拉加载
 */
public class DetailHorizontalFooter extends ConstraintLayout implements RefreshFooter {


    /**
     * The arrow that onMoving, onReleased and onFinish turn.
     */
    public ImageView iconView;
    /**
     * The four title views always take the same colour, given by setPrimaryColors.
     */
    public TextView titleView1;
    public TextView titleView2;
    public TextView titleView3;
    public TextView titleView4;

    /**
     * Null until onInitialized runs; onMoving turns nothing while it is null.
     */
    public RefreshKernel refreshKernel;

    public DetailHorizontalFooter(Context context) {
        this(context, null);
    }

    public DetailHorizontalFooter(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DetailHorizontalFooter(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Inflates the footer layout into this view, so the lookups below search its children.
        inflate(context, R.layout.widget_footer_detail_horizonal, this);
        iconView = findViewById(R.id.footer_icon);
        titleView1 = findViewById(R.id.footer_title_1);
        titleView2 = findViewById(R.id.footer_title_2);
        titleView3 = findViewById(R.id.footer_title_3);
        titleView4 = findViewById(R.id.footer_title_4);
        // Adds 13 dp of padding above and below only when the XML gave neither, and not in the
        // layout editor preview.
        if (!isInEditMode() && getPaddingTop() == 0 && getPaddingBottom() == 0) {
            int px13 = SmartUtil.dp2px(13.0f);
            setPadding(getPaddingLeft(), px13, getPaddingRight(), px13);
        }
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public SpinnerStyle getSpinnerStyle() {
        // Translate makes the footer move along with the content as it is pulled.
        return SpinnerStyle.Translate;
    }

    @Override
    public void setPrimaryColors(int... colors) {
        // Only the first colour is used; an empty array leaves the colours as they are.
        if (colors.length > 0) {
            titleView1.setTextColor(colors[0]);
            titleView2.setTextColor(colors[0]);
            titleView3.setTextColor(colors[0]);
            titleView4.setTextColor(colors[0]);
        }
    }

    @Override
    public void onInitialized(RefreshKernel kernel, int height, int extendHeight) {
        this.refreshKernel = kernel;
    }

    @Override
    public void onMoving(boolean isDragging, float percent, int offset, int height, int extendHeight) {
        // A negative offset (an int compared with -0.0f) adds 1.1111111 to the percent. A percent
        // of 0.2 then becomes 1.3111111, and the part over 1 gives about 56 degrees.
        if (offset < -0.0f) {
            percent += 1.1111111f;
        }
        if (refreshKernel != null) {
            // The icon only rotates after onInitialized has stored a kernel. Over 1 only the excess
            // counts, so 0.5 gives 90 degrees and 1.25 gives 45 degrees.
            iconView.setRotation(180 * (percent > 1 ? (percent - 1) : percent));
        }
    }

    @Override
    public void onReleased(RefreshLayout refreshLayout, int height, int extendHeight) {
        // 180 degrees is the same angle that a pull of exactly 100 percent reaches in onMoving.
        iconView.animate().rotation(180f).setDuration(200);
    }

    /**
     * Horizontal drags are ignored, in line with isSupportHorizontalDrag returning false.
     */
    @Override
    public void onHorizontalDrag(float percent, int offset, int offsetMax) {

    }

    @Override
    public void onStartAnimator(RefreshLayout refreshLayout, int height, int extendHeight) {

    }

    @Override
    public boolean isSupportHorizontalDrag() {
        return false;
    }

    @Override
    public boolean setNoMoreData(boolean noMoreData) {
        // Returns false and changes nothing when the layout reports that there is no more data.
        return false;
    }

    @Override
    public int onFinish(RefreshLayout refreshLayout, boolean success) {
        // Turns the icon back for the next drag; the layout waits as long as the turn takes.
        iconView.animate().rotation(0f).setDuration(200);
        return 200;
    }

    @Override
    public void onStateChanged(RefreshLayout refreshLayout, RefreshState oldState, RefreshState newState) {

    }
}
