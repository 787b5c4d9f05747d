/*
 * An image view that starts its background animation whenever a background is set, whether by
 * drawable or by resource id. Each setter first lets the superclass install the background, then
 * starts it when it is Animatable, such as an AnimationDrawable. A background that is not
 * Animatable is shown as usual.
 */
package com.zalberex.fibp.widget;

import android.content.Context;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * @Description: gif 文件播放视图
 */
public class GifView extends AppCompatImageView {

    /**
     * 使用xml 文件布局时需要调用的构造方法
     */
    public GifView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public GifView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** An animated background (a GIF's frames) starts playing as soon as it is set. */
    @Override
    public void setBackgroundDrawable(Drawable background) {
        super.setBackgroundDrawable(background);
        if (background instanceof Animatable) {
            ((Animatable) background).start();
        }
    }

    @Override
    public void setBackgroundResource(int resid) {
        // Only an id was given, so the drawable is read back with getBackground before it is
        // checked and started.
        super.setBackgroundResource(resid);
        Drawable background = getBackground();
        if (background instanceof Animatable) {
            ((Animatable) background).start();
        }
    }
}
