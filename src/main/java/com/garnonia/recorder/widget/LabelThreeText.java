/*
 * A horizontal label/content row for stacked lists. It uses a fixed-width grey label, so content
 * in stacked rows lines up, and bold dark content, both sized from the ocft_sp_14 dimension. The
 * width depends on the constructor: ocft_dp_124 for the XML-style constructors, ocft_dp_104 for
 * the boolean constructor with isHead false, or wrap-content when isHead is true. isTop leaves the
 * label's gravity unset, so it stays at the top of the row when the content is taller. addLine
 * appends a light 2 px divider to the right.
 */
package com.garnonia.recorder.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garnonia.sdkbuilder.R;

public class LabelThreeText extends LinearLayout {
    private TextView mTvLabel;
    private TextView mTvContent;

    private View mView;

    public LabelThreeText(Context context) {
        this(context, null);
    }

    private void initView(Context context, int width, boolean isTop) {
        setOrientation(HORIZONTAL);
        mTvLabel = new TextView(context);
        mTvContent = new TextView(context);

        mView = new View(context);

        mTvLabel.setTextColor(Color.parseColor("#999999"));
        // Uses COMPLEX_UNIT_PX because getDimensionPixelSize already converts to pixels; passing
        // the value as sp would scale it a second time.
        mTvLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.ocft_sp_14));
        mTvContent.setTextColor(Color.parseColor("#333333"));
        mTvContent.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.ocft_sp_14));
        mTvContent.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));

        // The label is fixed width, but the content is wrap-content, so long content can run past
        // the row's edge.
        LinearLayout.LayoutParams lpLabel = new LayoutParams(width, LayoutParams.WRAP_CONTENT);
        if (!isTop) {
            lpLabel.gravity = Gravity.CENTER_VERTICAL;
        }

        addView(mTvLabel, lpLabel);
        LinearLayout.LayoutParams lpContent = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        lpContent.gravity = Gravity.CENTER_VERTICAL;
        addView(mTvContent, lpContent);
    }

    /**
     * Can be called at most once, because mView is added again on each call and already has a
     * parent after the first.
     */
    public void addLine() {
        LayoutParams lpLine = new LayoutParams(LayoutParams.MATCH_PARENT, 2);
        lpLine.gravity = Gravity.CENTER;
        mView.setBackgroundColor(Color.parseColor("#eeeeee"));
        addView(mView, lpLine);
    }

    public void setLabel(String title) {
        mTvLabel.setText(title);
    }

    public void setContent(String content) {
        mTvContent.setText(content);
    }

    public LabelThreeText(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LabelThreeText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context, getResources().getDimensionPixelSize(R.dimen.ocft_dp_124), false);
    }

    public LabelThreeText(Context context, boolean isHead, boolean isTop) {
        // Calls super directly rather than chaining to this(...), so initView runs once with the
        // chosen width; chaining would build the children twice.
        super(context, null, 0);
        int width = LayoutParams.WRAP_CONTENT;
        if (isHead) {
            initView(context, width, isTop);
        } else {
            initView(context, getResources().getDimensionPixelSize(R.dimen.ocft_dp_104), isTop);
        }
    }
}
