/*
 * One tab of the bottom bar: an icon, a title and a badge dot whose look comes from a
 * BottomTabItem bean. setBottomBarItemBean must run before select or unselect, because both read
 * the bean's icon URLs, placeholders and colour strings. The selected flag turns either call into
 * a no-op when the state would not change. select also hides the badge and plays a short upward
 * bounce of the icon.
 */
package com.zalberex.fibp.bottombar;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.OvershootInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.zalberex.fibp.R;
import com.zalberex.fibp.widget.RadiusTextView;

import com.bumptech.glide.Glide;
import app.common.core.tab.BottomTabItem;

public class BottomBarItem extends ConstraintLayout {
    public ImageView iconView;
    public TextView titleView;
    public RadiusTextView pointView;
    public BottomTabItem bean;
    public boolean selected = false;
    public ObjectAnimator bounceAnimator;
    /**
     * The icon's top when the animator was last built; each bounce starts and ends at this
     * position.
     */
    public int originalY;
    public int animReady;

    public BottomBarItem(Context context) {
        super(context);
    }

    public BottomBarItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);

    }

    private void setIconY(ValueAnimator valueAnimator) {
        float fl = (Float) valueAnimator.getAnimatedValue();
        iconView.setY(fl);
    }

    public void unselect() {
        if (!selected) {
            return;
        }
        selected = false;
        Glide.with(getContext()).load(bean.normalIconUrl).placeholder(bean.normalIconRes).into(iconView);
        // Color.parseColor throws IllegalArgumentException for a colour string it cannot read, so
        // every bean colour must be in a form it accepts, such as "#RRGGBB".
        titleView.setTextColor(Color.parseColor(bean.normalTextColor));
    }

    public void hidePoint() {
        pointView.setVisibility(GONE);
    }

    public final void initView(Context context) {
        View root = LayoutInflater.from(context).inflate(R.layout.view_bottom_bar_item, this, true);
        iconView = root.findViewById(R.id.iv);
        titleView = root.findViewById(R.id.tv);
        pointView = root.findViewById(R.id.point);
    }

    public final void initAnimator() {
        // Read during select, after layout, so getTop gives the laid-out position. For example, a
        // top of 40 moves the icon 40 → 30 → 40 over 500 ms, and the overshoot interpolator
        // carries it briefly past the final value.
        originalY = iconView.getTop();
        ValueAnimator.AnimatorUpdateListener updateListener = valueAnimator -> setIconY(valueAnimator);
        bounceAnimator = ObjectAnimator.ofFloat(iconView, "y", originalY, originalY - 10, originalY).setDuration(500);
        bounceAnimator.setInterpolator(new OvershootInterpolator());
        bounceAnimator.addUpdateListener(updateListener);
    }

    public void select() {
        if (selected) {
            return;
        }
        selected = true;
        // While animReady is 0, its default, each selection cancels any previous animator and
        // builds a new one from the icon's current top.
        if (animReady == 0) {
            if (bounceAnimator != null) {
                bounceAnimator.cancel();
            }
            initAnimator();
        }
        hidePoint();
        Glide.with(getContext()).load(bean.selectedIconUrl).placeholder(bean.selectedIconRes).into(iconView);
        titleView.setTextColor(Color.parseColor(bean.selectedTextColor));
        // A bounce that is still running is cancelled and restarted from the beginning, so two
        // bounces never overlap.
        if (bounceAnimator.isRunning()) {
            bounceAnimator.cancel();
        }
        bounceAnimator.start();
    }

    public void setBottomBarItemBean(BottomTabItem bean) {
        this.bean = bean;
        titleView.setText(bean.title);
        // The icon set is picked to match the current state, so swapping the bean keeps the
        // visible selection; the title colour stays as select or unselect last set it.
        if (selected) {
            Glide.with(getContext()).load(bean.selectedIconUrl).placeholder(bean.selectedIconRes).into(iconView);
        } else {
            Glide.with(getContext()).load(bean.normalIconUrl).placeholder(bean.normalIconRes).into(iconView);
        }

    }
}
