/*
 * Builds, in code, a vertical centred stack of one ImageView over one TextView. setContent only
 * fills them, and setEmpty and setEmptyContent do exactly the same. showEmpty also makes the view
 * visible, and the two network helpers pass their own string resources through it. Nothing here
 * hides the view again; that is left to setVisibility.
 */
package com.zalberex.fibp.widget.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalberex.fibp.R;

/**
 * What a list shows in place of its rows: an icon over a line of text, for "nothing here", "no
 * network" or "network error".
 */
public class EmptyView extends LinearLayout {

    private final ImageView iconView;
    private final TextView textView;

    public EmptyView(Context context) {
        this(context, null);
    }

    public EmptyView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        iconView = new ImageView(context);
        textView = new TextView(context);
        textView.setGravity(Gravity.CENTER);
        addView(iconView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        addView(textView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    /** Sets the icon and text without changing visibility. */
    public void setContent(int iconRes, String text) {
        iconView.setImageResource(iconRes);
        textView.setText(text);
    }

    public void setEmpty(int iconRes, String text) {
        setContent(iconRes, text);
    }

    public void setEmptyContent(int iconRes, String text) {
        setContent(iconRes, text);
    }

    public void showEmpty(int iconRes, String text) {
        setContent(iconRes, text);
        setVisibility(VISIBLE);
    }

    public void showNoNetwork() {
        // Both network states share one icon and differ only in their string.
        showEmpty(R.drawable.empty_no_network, getContext().getString(R.string.main_empty_no_network));
    }

    public void showNetworkError() {
        showEmpty(R.drawable.empty_no_network, getContext().getString(R.string.main_empty_network_error));
    }

    /**
     * The getters expose the inner views for styling beyond the icon and text.
     */
    public ImageView getIconView() {
        return iconView;
    }

    public TextView getTextView() {
        return textView;
    }
}
