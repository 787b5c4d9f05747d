/*
 * A horizontal row with a grey label TextView followed by a darker content TextView. Both are
 * vertically centred and sized to their text. Every constructor chains to the three-argument one,
 * which builds the children once. setLabel and setContent only replace text, and addLine appends a
 * 2 px divider after them.
 */
package com.garnonia.recorder.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

public final class LabelText extends LinearLayout {
    private TextView mTvLabel;
    private TextView mTvContent;

    private View mView;

    public LabelText(Context context) {
        this(context, null);
    }

    private void initView(Context context) {
        setOrientation(HORIZONTAL);
        mTvLabel = new TextView(context);
        mTvContent = new TextView(context);

        // Created here but attached only by addLine.
        mView = new View(context);

        mTvLabel.setTextColor(Color.parseColor("#999999"));
        mTvContent.setTextColor(Color.parseColor("#333333"));
        LinearLayout.LayoutParams lpLabel = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        lpLabel.gravity = Gravity.CENTER_VERTICAL;

        addView(mTvLabel, lpLabel);
        LinearLayout.LayoutParams lpContent = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        lpContent.gravity = Gravity.CENTER_VERTICAL;
        addView(mTvContent, lpContent);
    }

    /**
     * Adds the same mView on each call. A second call would hit an IllegalStateException, because
     * the view already has a parent, so call it at most once. The row is horizontal, so the line
     * sits to the right of the content, not below it.
     */
    public void addLine() {
        LayoutParams lpLine = new LayoutParams(LayoutParams.MATCH_PARENT, 2);
        lpLine.gravity = Gravity.CENTER;
        mView.setBackgroundColor(Color.parseColor("#bbbbbb"));
        addView(mView, lpLine);
    }

    public void setLabel(String title) {
        mTvLabel.setText(title);
    }

    public void setContent(String content) {
        mTvContent.setText(content);
    }

    public LabelText(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LabelText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        initView(context);
    }
}
