/*
 * TextSwitcher whose two child text views come from its own makeView factory. Each created view is
 * kept in textViews, so setColor, setTextPadding and setGravityCenter can style all of them at
 * once. The first view made is held in currentView for layoutCurrentView. Both constructors load
 * maskColor, register the factory and store the default mode.
 */
package com.zalberex.fibp.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.TextSwitcher;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import app.account.cancel.ColorResources;

import java.util.ArrayList;

/**
 * <br/>一个完全自定义的TextSwitcher.
 * <br/>使用方式作为TextSwitcher使用,继承ViewSwitcher.ViewFactory
 * <br/>复写     @Override    public View makeView()   函数,返回值为一个TextView
 * <p>
 * <br/>使用  setMode(int mode)  设置模式
 * <br/> setGravityCenter(boolean gravityCenter),默认为false时,字左对齐.true时,字居中
 */

@SuppressLint("WrongCall")
public class RollTextView extends TextSwitcher implements ViewSwitcher.ViewFactory {

    public Context context;
    public int maskColor;

    public RollTextView(Context context) {
        super(context);
        this.context = context;
        maskColor = context.getResources().getColor(ColorResources.color_70000000);
        // Field initializers have already run after super(), so textViews exists when setFactory
        // makes the switcher call makeView for its two children.
        setFactory(this);
        setMode(mode);
    }

    public RollTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        maskColor = context.getResources().getColor(ColorResources.color_70000000);
        setFactory(this);
        setMode(mode);
    }

    public static final String TAG = RollTextView.class.getSimpleName();
    /**
     * 上下滚动切换文字的时间间隔 单位毫秒 不设置则默认为7000ms
     */
    public long interval = 7 * 1000;
    public int mode = 0;
    public int index;
    /**
     * 当前显示的textView
     */
    public TextView currentView;
    public ArrayList<TextView> textViews = new ArrayList<>();
    public int scrollOffset;
    public int textWidth;
    public int textHeight;

    // dp 转 px
    public final int dip2px(Context context, float dpValue) {
        // Rounds to the nearest pixel: 10dp at density 2.75 is 27.5, and adding 0.5 gives 28.
        return (int) (dpValue * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public final void layoutCurrentView(int left, int top, int right, int bottom) {
        if (currentView != null) {
            // Does nothing until makeView has run at least once.
            currentView.layout(left, top, right, bottom);
        }
    }

    /**
     * Styling reaches only the views made so far; views created later keep their defaults.
     */
    public final void setTextPadding(int left, int top, int right, int bottom) {
        for (TextView textView : textViews) {
            textView.setPadding(left, top, right, bottom);
        }
    }

    public int getIndex() {
        return index;
    }

    @Override
    public View makeView() {
        TextView textView = new TextView(context);
        textView.setSingleLine(true);
        textViews.add(textView);
        // Only the first view created becomes currentView; later views are only appended to the
        // list.
        if (currentView == null) {
            currentView = textView;
        }
        return textView;
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    public void setColor(String color) {
        // Color.parseColor throws IllegalArgumentException for a string it cannot parse, before
        // any view is changed.
        int textColor = Color.parseColor(color);
        for (TextView textView : textViews) {
            textView.setTextColor(textColor);
        }
    }

    public void setGravityCenter(boolean gravityCenter) {
        for (TextView textView : textViews) {
            textView.setGravity(gravityCenter ? Gravity.CENTER : Gravity.START | Gravity.CENTER_VERTICAL);
        }
    }

    public void setMode(int mode) {
        this.mode = mode;
    }
}
