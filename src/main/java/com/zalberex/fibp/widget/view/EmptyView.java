package com.zalberex.fibp.widget.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalberex.fibp.R;

/**
 * What a list shows in place of its rows: a picture and a line of text, for an empty result, no
 * network or a failed request. The set* methods change the content; the show* methods change it
 * and show the view.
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

    public void setContent(int iconRes, String text) {
        iconView.setImageResource(iconRes);
        textView.setText(text);
    }

    public void setEmptyContent(int iconRes, String text) {
        setContent(iconRes, text);
    }

    public void setEmpty(int iconRes, String text) {
        setContent(iconRes, text);
    }

    public void showEmpty(int iconRes, String text) {
        setContent(iconRes, text);
        setVisibility(View.VISIBLE);
    }

    public void showNoNetwork() {
        showEmpty(R.drawable.default_network, "网络不可用，请检查网络设置");
    }

    public void showNetworkError() {
        showEmpty(R.drawable.default_network, "网络异常，请稍后重试");
    }

    public String getText() {
        return textView.getText().toString();
    }
}
