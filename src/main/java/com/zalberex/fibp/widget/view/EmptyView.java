package com.zalberex.fibp.widget.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalberex.fibp.R;

/**
 * What a list shows when it has nothing: a picture and a line of text, for an empty result or a
 * network problem.
 */
public class EmptyView extends LinearLayout {
    public ImageView iconView;
    public TextView textView;

    public EmptyView(Context context) {
        this(context, null);
    }

    public EmptyView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public EmptyView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        iconView = new ImageView(context);
        addView(iconView);
        textView = new TextView(context);
        textView.setGravity(Gravity.CENTER);
        textView.setPadding(0, (int) (12 * getResources().getDisplayMetrics().density), 0, 0);
        addView(textView);
    }

    /** Shows the picture and text (0: no picture). */
    public void setContent(int iconRes, String text) {
        if (iconRes != 0) {
            iconView.setImageResource(iconRes);
        }
        iconView.setVisibility(iconRes != 0 ? VISIBLE : GONE);
        textView.setText(text);
    }

    public void setEmpty(int iconRes, String text) {
        setContent(iconRes, text);
    }

    public void setEmptyContent(int iconRes, String text) {
        setContent(iconRes, text);
    }

    /** Shows the empty state and makes the view visible. */
    public void showEmpty(int iconRes, String text) {
        setContent(iconRes, text);
        setVisibility(VISIBLE);
    }

    public void showNoNetwork() {
        showEmpty(R.drawable.default_network, "网络未连接，请检查网络设置");
    }

    public void showNetworkError() {
        showEmpty(R.drawable.default_network, "网络连接故障了，请重新尝试~");
    }
}
